package ec.gov.sri.anexo.servicio.anr.validaciones.digester;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.servicio.ice.carga.exceptions.DigesterException;

import java.io.InputStream;

import org.apache.commons.digester.Digester;

/**
 * Reads only the header of an annex: operativo (tipoAnexo), anio and mes. Nothing is validated.
 */
public class ParserAnexoAnr {

	/**
	 * The stream is read to its end but not closed.
	 */
	public Anexo extraerAnexo(InputStream xmlFile) {
		Anexo anexo = new Anexo();
		Digester digester = new Digester();
		digester.setValidating(false);
		// The header is the root of the stack, so the setters below fill it directly.
		digester.push(anexo);
		digester.addBeanPropertySetter("anr/datosInformante/tipoAnexo", "operativo");
		digester.addBeanPropertySetter("anr/datosInformante/anio");
		digester.addBeanPropertySetter("anr/datosInformante/mes");
		try {
			// no se resuelven entidades externas del XML recibido
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			digester.parse(xmlFile);
		} catch (Exception e) {
			throw new DigesterException(e);
		}
		// An annex without <mes> (REM is annual) gets month 0, never null: the validators unbox it.
		// With 0, validarCamposRevision2017 (anio >= 2017 && mes >= 1) leaves the monthly 2017 fields
		// (parroquia, direccion, predio, clave, avaluo) unrequired, which REM must not carry; the REM
		// date check uses its own month and the period checks use mes only for NOT and REP.
		if (anexo.getMes() == null) {
			anexo.setMes(0);
		}
		return anexo;
	}

}
