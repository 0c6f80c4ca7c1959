package ec.gov.sri.anexo.servicio.core.validacion;

import ec.gov.sri.anexo.servicio.ice.carga.exceptions.DigesterException;

import org.apache.commons.digester.Digester;

/**
 * Stand-in for the annex-validation library: base of the nodes a digester builds. processNode asks
 * the digester root (a ValidationSupport) for the concepto of the node's class and runs it.
 */
public class DigesterBeanSupport {

	private Digester digester;

	public void setDigester(Digester digester) {
		this.digester = digester;
	}

	/**
	 * A node class without a concepto is not validated. An exception of the concepto ends the
	 * parse.
	 */
	public void processNode() {
		Concepto concepto = ((ValidationSupport) digester.getRoot()).getValidator(getClass().getName());
		if (concepto == null) {
			return;
		}
		try {
			concepto.validarConcepto(this);
		} catch (Exception e) {
			throw new DigesterException(e);
		}
	}
}
