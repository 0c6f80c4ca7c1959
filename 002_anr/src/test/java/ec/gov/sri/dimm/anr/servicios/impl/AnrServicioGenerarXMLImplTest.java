package ec.gov.sri.dimm.anr.servicios.impl;

import static org.junit.Assert.assertTrue;

import ec.gov.sri.dimm.anr.v01.modeloxml.Anr;
import ec.gov.sri.dimm.anr.v01.modeloxml.AnrDetalleType;
import ec.gov.sri.dimm.anr.v01.modeloxml.AnrTransaccion;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class AnrServicioGenerarXMLImplTest {

	/** The temporary file is written in the ISO-8859-1 its declaration names, so ñ and á survive. */
	@Test
	public void guardarTemporalEscribeEnIso88591() throws Exception {
		AnrTransaccion transaccion = new AnrTransaccion();
		transaccion.setDetalleTransaccion(new AnrDetalleType());
		transaccion.getDetalleTransaccion().setDireccion("AV PEÑA Y SÁNCHEZ");
		Anr anr = new Anr();
		anr.setTransacciones(new Anr.Transacciones());
		anr.getTransacciones().getTransaccion().add(transaccion);

		String path = new AnrServicioGenerarXMLImpl().guardarTemporal(anr, 0);
		String xml = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
		Files.delete(Paths.get(path));
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\""));
		assertTrue(xml, xml.contains("<direccion>AV PEÑA Y SÁNCHEZ</direccion>"));
	}
}
