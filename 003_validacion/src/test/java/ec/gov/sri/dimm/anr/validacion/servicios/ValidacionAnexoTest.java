/*
 * Validates the sample notary annex and variants of it, first against the schema and then against
 * the catalogue rules. Each variant is made by plain text replacement on the resource. The rule
 * check reads from a file, so each variant is written to the folder that JUnit creates anew for
 * each test. Every result is asserted on the joined criticism messages, which also serve as the
 * failure message, so a failing test shows what was reported.
 */
package ec.gov.sri.dimm.anr.validacion.servicios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ec.gov.sri.dimm.anr.validacion.servicios.impl.AnrServicioValidacionImpl;
import ec.gov.sri.dimm.anr.validacion.servicios.util.ValidacionSchema;
import ec.gov.sri.validacion.Analisis;
import ec.gov.sri.validacion.Critica;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Validación de un anexo como lo escribe el programa (JAXB): primero contra anr.xsd y luego contra
 * las reglas de negocio con los catálogos.
 */
public class ValidacionAnexoTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/** El anexo de prueba, con un reemplazo aplicado (pares texto, nuevo texto). */
	private byte[] anexo(String... reemplazos) throws Exception {
		try (InputStream in = getClass().getResourceAsStream("/anexoNotario.xml")) {
			// ISO-8859-1 maps each byte to exactly one char and back, so the accented text returns
			// unchanged whatever the file declares, and the replacements only touch ASCII tags.
			String xml = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
			// Arguments are read in pairs (text, replacement) and every occurrence is replaced;
			// for example, anexo("</anr>", "") drops the closing tag.
			for (int i = 0; i < reemplazos.length; i += 2) {
				xml = xml.replace(reemplazos[i], reemplazos[i + 1]);
			}
			return xml.getBytes(StandardCharsets.ISO_8859_1);
		}
	}

	/**
	 * Messages are joined with no separator, since the tests only search for substrings.
	 */
	private String mensajes(List<Critica> criticas) {
		StringBuilder sb = new StringBuilder();
		for (Critica critica : criticas) {
			sb.append(critica.getMensaje());
		}
		return sb.toString();
	}

	private Analisis esquema(byte[] xml) {
		return new ValidacionSchema().validarXmlAnr(new ByteArrayInputStream(xml));
	}

	private List<Critica> reglas(byte[] xml) throws Exception {
		// validarArchivo takes a path, so the bytes go to a fresh file first.
		File archivo = carpeta.newFile();
		Files.write(archivo.toPath(), xml);
		return new AnrServicioValidacionImpl().validarArchivo(archivo.getPath());
	}

	@Test
	public void esquemaAceptaAnexoSinParroquiaNiDireccion() throws Exception {
		Analisis analisis = esquema(anexo());
		assertTrue(mensajes(analisis.getCriticas()), analisis.isAceptado());
	}

	@Test
	public void esquemaRechazaRucFaltanteYTipoAnexoDesconocido() throws Exception {
		// Removes the whole ruc element, not just its value; the expected message quotes the
		// element as {ruc}.
		Analisis sinRuc = esquema(anexo("<ruc>1790011674001</ruc>", ""));
		assertFalse(sinRuc.isAceptado());
		assertTrue(mensajes(sinRuc.getCriticas()), mensajes(sinRuc.getCriticas()).contains("{ruc}"));

		Analisis xyz = esquema(anexo("<tipoAnexo>NOT</tipoAnexo>", "<tipoAnexo>XYZ</tipoAnexo>"));
		assertFalse(xyz.isAceptado());
		assertTrue(mensajes(xyz.getCriticas()), mensajes(xyz.getCriticas()).contains("'XYZ'"));
	}

	@Test
	public void reglasAceptanAnexoCorrecto() throws Exception {
		List<Critica> criticas = reglas(anexo());
		assertEquals(mensajes(criticas), 0, criticas.size());
	}

	@Test
	public void reglasRechazanCodigosFueraDeCatalogo() throws Exception {
		assertTrue(mensajes(reglas(anexo("<canton>01701</canton>", "<canton>00901</canton>")))
				.contains("no corresponde a la provincia ingresada"));
		// Type 6 is not in the notary set {1, 2, 4, 9, 11} checked in CatalogosManagerTest, so the
		// informant-type rule fires.
		assertTrue(mensajes(reglas(anexo("<tipoTransaccion>9</tipoTransaccion>", "<tipoTransaccion>6</tipoTransaccion>")))
				.contains("no esta permitido para el tipo de usuario"));
		// donante que entrega a un comprador: la pareja de roles no existe para notarios
		assertTrue(mensajes(reglas(anexo("<tipoParticipanteRecibe>3</tipoParticipanteRecibe>",
				"<tipoParticipanteRecibe>1</tipoParticipanteRecibe>"))).contains("combinación"));
		// vendedor y comprador existen, pero no para una donación
		assertTrue(mensajes(reglas(anexo("<tipoTransaccion>2</tipoTransaccion>", "<tipoTransaccion>9</tipoTransaccion>")))
				.contains("no esta permitida para el Tipo Transacción: 9"));
	}

	@Test
	public void reglasNoDanPorValidoUnArchivoQueNoPuedenLeer() throws Exception {
		// Without its closing tag the file cannot be read; the rule check must report an error
		// instead of returning an empty list, which would read as accepted.
		assertTrue(mensajes(reglas(anexo("</anr>", ""))).contains("Error en la validación del archivo"));
	}

}
