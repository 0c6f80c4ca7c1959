/*
 * Feeds a Digester factory-create rule with AnrInformante objects: both the constructor and reset
 * place a fresh one in the inherited item field, bound to the factory's Digester.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.digester;

import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrInformante;
import ec.gov.sri.anexo.servicio.core.validacion.CommonDigesterFactory;

import org.apache.commons.digester.Digester;

public class AnrInformanteFactory extends CommonDigesterFactory {

	public AnrInformanteFactory(Digester digester) {
		super();
		this.item = new AnrInformante();
		this.setDigester(digester);
		this.item.setDigester(digester);
	}

	protected void reset() {
		this.item = new AnrInformante();
		this.item.setDigester(this.digester);
	}

}
