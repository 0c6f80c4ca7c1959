/*
 * Provides AnrParticipante objects to a Digester factory-create rule: the constructor and reset
 * each put a new one in the inherited item field and give it the factory's Digester.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.digester;

import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrParticipante;
import ec.gov.sri.anexo.servicio.core.validacion.CommonDigesterFactory;

import org.apache.commons.digester.Digester;

public class AnrParticipanteFactory extends CommonDigesterFactory {

	public AnrParticipanteFactory(Digester digester) {
		super();
		this.item = new AnrParticipante();
		this.setDigester(digester);
		this.item.setDigester(digester);
	}

	@Override
	protected void reset() {
		this.item = new AnrParticipante();
		this.item.setDigester(this.digester);
	}

}
