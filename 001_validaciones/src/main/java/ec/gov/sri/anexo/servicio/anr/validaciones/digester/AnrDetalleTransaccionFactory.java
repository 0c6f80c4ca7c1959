/*
 * Supplies objects for a Digester factory-create rule: the constructor and reset each store a new
 * AnrDetalleTransaccion in the inherited item field and hand it the factory's Digester.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.digester;

import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrDetalleTransaccion;
import ec.gov.sri.anexo.servicio.core.validacion.CommonDigesterFactory;

import org.apache.commons.digester.Digester;

public class AnrDetalleTransaccionFactory extends CommonDigesterFactory {

	public AnrDetalleTransaccionFactory(Digester digester) {
		super();
		this.item = new AnrDetalleTransaccion();
		this.setDigester(digester);
		this.item.setDigester(digester);
	}

	protected void reset() {
		this.item = new AnrDetalleTransaccion();
		this.item.setDigester(this.digester);
	}

}
