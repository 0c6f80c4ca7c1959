package ec.gov.sri.anexo.servicio.core.validacion;

/**
 * Stand-in for the annex-validation library: the digester root that knows the concepto of each
 * node class.
 */
public interface ValidationSupport {

	Concepto getValidator(String className);
}
