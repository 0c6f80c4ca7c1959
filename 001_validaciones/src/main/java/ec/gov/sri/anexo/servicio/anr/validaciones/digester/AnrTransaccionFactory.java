/*
 * Builds AnrTransaccion objects for a Digester factory-create rule: the constructor and reset each
 * store a fresh one in the inherited item field, already given the factory's Digester.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.digester;

import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrTransaccion;
import ec.gov.sri.anexo.servicio.core.validacion.CommonDigesterFactory;

import org.apache.commons.digester.Digester;

public class AnrTransaccionFactory extends CommonDigesterFactory {

	public AnrTransaccionFactory(Digester digester) {
		super();
		this.item = new AnrTransaccion();
		this.setDigester(digester);
		this.item.setDigester(digester);

	}

	protected void reset() {
		this.item = new AnrTransaccion();
		this.item.setDigester(this.digester);
	}

}
