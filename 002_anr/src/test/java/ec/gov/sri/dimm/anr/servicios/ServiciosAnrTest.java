/*
 * Runs the ANR services end to end on the Spring beans that earlyStartup registers, with the
 * database kept in a temporary folder. One test reads the sample annex, stores the header and each
 * transaction, writes the XML back out from the model and passes it through the schema check and
 * then the rule check. The other test stores a header under another annex type, updates one
 * transaction and then deletes every row. iniciar looks up the beans once and both tests share
 * them, so both tests work on the same database.
 */
package ec.gov.sri.dimm.anr.servicios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ec.gov.sri.dimm.anr.StartupAnr;
import ec.gov.sri.dimm.anr.persistencia.AnrFormulario;
import ec.gov.sri.dimm.anr.persistencia.DetalleFormularioAnr;
import ec.gov.sri.dimm.anr.v01.modeloxml.Anr;
import ec.gov.sri.dimm.anr.v01.modeloxml.AnrTransaccion;
import ec.gov.sri.dimm.anr.v01.modeloxml.TipoAnexoType;
import ec.gov.sri.dimm.anr.validacion.servicios.AnrServicioValidacion;
import ec.gov.sri.dimm.anr.validacion.servicios.util.ValidacionSchema;
import ec.gov.sri.dimm.principal.factory.BeanFactory;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Los servicios ANR como los une el programa: earlyStartup registra applicationContext-ANR.xml y
 * las entidades, y los beans trabajan sobre una base H2 en una carpeta temporal.
 */
public class ServiciosAnrTest {

	/** Un anexo NOT con dos transacciones, con texto acentuado, como lo escribe JAXB. */
	private static final String EJEMPLO = "../003_validacion/src/test/resources/anexoNotario.xml";

	/**
	 * A class rule, so one folder serves both tests, and JUnit creates it before iniciar runs.
	 */
	@ClassRule
	public static TemporaryFolder datos = new TemporaryFolder();

	private static AnrServicioFormulario formularios;
	private static ServicioDetalleFormulario detalles;

	@BeforeClass
	public static void iniciar() {
		// Set before earlyStartup and before the first getBean, which builds the single Spring
		// context; the context is built only once, so a later change to anr.datos would not reach
		// the beans.
		System.setProperty("anr.datos", datos.getRoot().getPath());
		// Must come before any getBean: the context is built only from the files registered up to
		// the first lookup.
		new StartupAnr().earlyStartup();
		formularios = (AnrServicioFormulario) BeanFactory.getBean("servicioFormularioAnr");
		detalles = (ServicioDetalleFormulario) BeanFactory.getBean("servicioDetalleFormulario");
	}

	@Test
	public void anexoImportadoSeGuardaYSuXmlPasaLasValidaciones() throws Exception {
		Anr anr = formularios.fromXmlToAnr(new FileInputStream(EJEMPLO));
		// The returned header carries the id that links each stored transaction to it.
		AnrFormulario cabecera = formularios.guardar(anr);
		for (AnrTransaccion transaccion : anr.getTransacciones().getTransaccion()) {
			detalles.guardar(transaccion, cabecera);
		}
		// The header text joins the period, the RUC and the annex type; for NOT the period
		// includes the month, as in 05/2020.
		assertEquals("05/2020 1790011674001 NOT", formularios.obtenerFormulario(cabecera.getId()).getInformacion());
		assertEquals(2, detalles.obtenerTodosPorIdFormulario(cabecera.getId()).size());

		AnrServicioGenerarXML xml = (AnrServicioGenerarXML) BeanFactory.getBean("servicioGenerarXmlAnr");
		// The XML is written from the in-memory model, not copied from EJEMPLO; an empty list from
		// validarArchivo means no criticism.
		String path = xml.guardarTemporal(anr, cabecera.getId());
		assertTrue(new ValidacionSchema().validarXmlAnr(new FileInputStream(path)).isAceptado());
		assertTrue(((AnrServicioValidacion) BeanFactory.getBean("anrServicioValidacion")).validarArchivo(path).isEmpty());
		// Reading back the second transaction checks that the accented ó survives both the write
		// and the read.
		assertEquals("Av. Amazonas y Colón", formularios.fromXmlToAnr(new FileInputStream(path)).getTransacciones()
				.getTransaccion().get(1).getDetalleTransaccion().getDireccion());
	}

	@Test
	public void transaccionSeActualizaYElAnexoSeEliminaConSusTransacciones() throws Exception {
		Anr anr = formularios.fromXmlToAnr(new FileInputStream(EJEMPLO));
		anr.getDatosInformante().setTipoAnexo(TipoAnexoType.REM);
		AnrFormulario cabecera = formularios.guardar(anr);
		// For REM the period is the year alone, 2020, unlike the 05/2020 of the NOT header above.
		assertEquals("2020 1790011674001 REM", cabecera.getInformacion());

		AnrTransaccion transaccion = anr.getTransacciones().getTransaccion().get(0);
		// guardar returns the new row id, and setting it on the model lets actualizar find that
		// same row.
		transaccion.setId(detalles.guardar(transaccion, cabecera));
		transaccion.getDetalleTransaccion().setMonto(new BigDecimal("31000.00"));
		detalles.actualizar(transaccion);
		// The stored detail holds the transaction as XML, so the new amount appears as the text of
		// its element.
		assertTrue(detalles.obtenerPorId(transaccion.getId()).getDetalleXml().contains("<monto>31000.00</monto>"));

		List<DetalleFormularioAnr> filas = detalles.obtenerTodosPorIdFormulario(cabecera.getId());
		// Every detail row goes first, then the header it refers to.
		for (DetalleFormularioAnr fila : filas) {
			detalles.eliminar(fila);
		}
		formularios.eliminar(cabecera);
		assertTrue(detalles.obtenerTodosPorIdFormulario(cabecera.getId()).isEmpty());
		// The header must be missing from the full list too, not just absent as the owner of
		// details.
		for (AnrFormulario formulario : formularios.obtenerTodos()) {
			assertFalse(formulario.getId() == cabecera.getId());
		}
	}
}
