/*
 * Fills the four compiled Jasper reports with bean rows and checks the printed texts: llenar does
 * the fill and flattens every text element into one string, and each test matches a header line
 * and a run of row values within it. impresion and talon build the parameter maps, both starting
 * from logo, and an empty row list shows what each report prints when there is nothing to show.
 */
package ec.gov.sri.dimm.anr.reportes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ec.gov.sri.dimm.anr.dto.ImpresionNotarioDatos;
import ec.gov.sri.dimm.anr.dto.ImpresionRegistradorMercantilDatos;
import ec.gov.sri.dimm.anr.dto.ImpresionRegistradorPropiedadDatos;
import ec.gov.sri.dimm.anr.dto.ReporteDTO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.junit.Test;

/**
 * Fills each compiled report as AnrVisorJasperPage does, with the parameters the actions pass;
 * the texts of the filled pages are read in page order, each followed by "|".
 */
public class ReportesTest {

	/**
	 * The single text each report prints when the data source has no rows.
	 */
	private static final String SIN_DATOS = "No existen datos para el reporte.";

	private static String llenar(String reporte, Map<String, Object> params, List<?> filas) throws Exception {
		// Compiled reports and the logo come from the test classpath as file paths, so they must
		// be unpacked files rather than entries inside a jar.
		String path = ReportesTest.class.getResource("/reportes/" + reporte + ".jasper").getFile();
		JasperPrint print = JasperFillManager.fillReport(path, params, new JRBeanCollectionDataSource(filas));
		StringBuilder textos = new StringBuilder();
		for (JRPrintPage page : print.getPages()) {
			for (JRPrintElement e : page.getElements()) {
				// Only text elements are read; images and lines add nothing, and a text whose
				// value is empty still adds its '|', as the '||' after the notary relation shows.
				if (e instanceof JRPrintText) {
					textos.append(((JRPrintText) e).getFullText()).append('|');
				}
			}
		}
		return textos.toString();
	}

	private static Map<String, Object> logo() {
		Map<String, Object> params = new HashMap<>();
		params.put("p_pathToImage", ReportesTest.class.getResource("/icons/logo.jpg").getFile());
		return params;
	}

	/** AnrImpresionAction's parameters; the mercantil branch passes no mes. */
	private static Map<String, Object> impresion(String mes) {
		Map<String, Object> params = logo();
		params.put("tipo", "1");
		params.put("anio", "2024");
		// No mes for the mercantile report, whose header then shows only the year.
		if (mes != null)
			params.put("mes", mes);
		params.put("ruc", "1790011674001");
		return params;
	}

	@Test
	public void notarioMuestraUnaLineaPorTransaccion() throws Exception {
		List<ImpresionNotarioDatos> filas = new ArrayList<>();
		// Two rows share a type; the expected text shows each row printed on its own rather than
		// grouped.
		for (String tipo : new String[] { "COMPRA VENTA", "DONACIÓN", "COMPRA VENTA" }) {
			ImpresionNotarioDatos d = new ImpresionNotarioDatos();
			// Row numbers 1, 2, 3 come from the list size before each add.
			d.setNumeroRegistro(filas.size() + 1);
			d.setTipoTransaccion(tipo);
			d.setTipoParticipanteQuienEntrega("VENDEDOR");
			d.setTipoParticipanteQuienRecibe("COMPRADOR");
			d.setTipoRelacion("NINGUNA");
			filas.add(d);
		}
		String textos = llenar("impresionNotario", impresion("03"), filas);
		assertTrue(textos, textos.contains("Impresión de Transacciones-ANR"));
		// The exact spacing between RUC and period is part of the expected text.
		assertTrue(textos, textos.contains("RUC: 1790011674001     Período: 03/2024|"));
		assertTrue(textos, textos.contains("|1|COMPRA VENTA|VENDEDOR|COMPRADOR|NINGUNA||2|DONACIÓN|VENDEDOR|COMPRADOR|NINGUNA||3|COMPRA VENTA|"));
	}

	@Test
	public void propiedadMuestraUnaLineaPorTransaccion() throws Exception {
		List<ImpresionRegistradorPropiedadDatos> filas = new ArrayList<>();
		for (String tipo : new String[] { "COMPRA VENTA", "HIPOTECA", "COMPRA VENTA" }) {
			ImpresionRegistradorPropiedadDatos d = new ImpresionRegistradorPropiedadDatos();
			d.setNumeroRegistro(filas.size() + 1);
			d.setTipoTransaccion(tipo);
			d.setTipoParticipanteQuienEntrega("PROPIETARIO");
			d.setTipoParticipanteQuienRecibe("COMPRADOR");
			d.setTipoRelacion("NINGUNA");
			d.setFechaInscripcion("15/03/2024");
			filas.add(d);
		}
		String textos = llenar("impresionRegistradorPropiedad", impresion("03"), filas);
		assertTrue(textos, textos.contains("RUC: 1790011674001     Período: 03/2024|"));
		assertTrue(textos, textos.contains("|2|HIPOTECA|PROPIETARIO|COMPRADOR|NINGUNA|15/03/2024|3|COMPRA VENTA|"));
	}

	@Test
	public void mercantilMuestraElAnioSinMes() throws Exception {
		List<ImpresionRegistradorMercantilDatos> filas = new ArrayList<>();
		for (String tipo : new String[] { "CONSTITUCIÓN", "AUMENTO DE CAPITAL", "CONSTITUCIÓN" }) {
			ImpresionRegistradorMercantilDatos d = new ImpresionRegistradorMercantilDatos();
			d.setNumeroRegistro(filas.size() + 1);
			d.setTipoTransaccion(tipo);
			d.setTipoParticipanteQuienEntrega("OTORGANTE");
			d.setNumeroIdentificacion("1712345678");
			d.setMonto(new BigDecimal("1500.5"));
			d.setFechaInscripcion("15/03/2024");
			filas.add(d);
		}
		String textos = llenar("impresionRegistroMercantil", impresion(null), filas);
		// Formatted with the JVM's default locale instead of written out; under an English locale
		// 1500.5 becomes 1,500.50.
		String monto = new DecimalFormat("#,##0.00").format(new BigDecimal("1500.5"));
		assertTrue(textos, textos.contains("RUC: 1790011674001     Año: 2024|"));
		assertTrue(textos, textos.contains("|2|AUMENTO DE CAPITAL|OTORGANTE|1712345678|" + monto + "|15/03/2024|3|"));
	}

	@Test
	public void talonMuestraLaCuentaPorTipo() throws Exception {
		List<ReporteDTO> filas = new ArrayList<>();
		filas.add(linea("2", "COMPRA VENTA", 2));
		filas.add(linea("4", "DONACIÓN", 1));
		String textos = llenar("reporteAnr", talon(), filas);
		// idRepresentante is printed as the RUC, and periodoFiscal and fechacarga appear exactly
		// as passed.
		assertTrue(textos, textos.contains("Razón social: NOTARÍA PRIMERA|RUC: 1790011674001|Período fiscal: 03/2024|Fecha de carga: 5-3-2024|"));
		// Each ReporteDTO row prints as code, name and count.
		assertTrue(textos, textos.contains("|2|COMPRA VENTA|2|4|DONACIÓN|1|"));
	}

	@Test
	public void sinFilasDiceQueNoHayDatos() throws Exception {
		List<Object> vacia = Collections.emptyList();
		// Comparing the whole output shows the empty report prints nothing else, not even its
		// header.
		assertEquals(SIN_DATOS + "|", llenar("impresionNotario", impresion("03"), vacia));
		assertEquals(SIN_DATOS + "|", llenar("impresionRegistradorPropiedad", impresion("03"), vacia));
		assertEquals(SIN_DATOS + "|", llenar("impresionRegistroMercantil", impresion(null), vacia));
		assertEquals(SIN_DATOS + "|", llenar("reporteAnr", talon(), vacia));
	}

	/** AnrReporteTalonAction.exportarTalon's parameters for a notario. */
	private static Map<String, Object> talon() {
		// The talon report takes its own parameter names instead of tipo, anio, mes and ruc.
		Map<String, Object> params = logo();
		params.put("fechacarga", "5-3-2024");
		params.put("razonSocial", "NOTARÍA PRIMERA");
		params.put("periodoFiscal", "03/2024");
		params.put("idRepresentante", "1790011674001");
		return params;
	}

	private static ReporteDTO linea(String codigo, String nombre, int contador) {
		ReporteDTO r = new ReporteDTO();
		r.setCodigo(codigo);
		r.setNombre(nombre);
		r.setContador(contador);
		return r;
	}
}
