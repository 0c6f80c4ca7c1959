package ec.gov.sri.validacion;

/**
 * Stand-in for the annex-validation library: one finding of a validation.
 */
public interface Critica {

	String getMensaje();

	Severidad getSeveridad();
}
