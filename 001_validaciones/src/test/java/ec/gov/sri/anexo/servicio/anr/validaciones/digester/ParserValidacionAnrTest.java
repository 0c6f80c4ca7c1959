/*
 * Runs whole annex documents through both passes and compares the collected messages in order, so
 * each assertion fixes which checks fire and in what sequence. Each test builds its XML from the
 * small string helpers at the bottom, where a null value omits its element, and validar reads the
 * header with ParserAnexoAnr before handing operativo, anio and mes to ParserValidacionAnr
 * together with a fresh catalog set from variables(). The role combination keys in that catalog
 * decide which participant pairs pass.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.digester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.servicio.core.validacion.VariablesGlobales;
import ec.gov.sri.validacion.Analisis;
import ec.gov.sri.validacion.Critica;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Validates small annex files the way AnrServicioValidacionImpl does: ParserAnexoAnr reads the
 * header, then ParserValidacionAnr runs the rules with the catalogs in VariablesGlobales.
 */
public class ParserValidacionAnrTest {

	/**
	 * Delivering identification type 2 is in tiposIdentificacionAnr, so it passes in every
	 * operativo.
	 */
	private static final String ENTREGA_CEDULA = elementos("tipoIdentificacionEntrega", "2",
			"numeroIdentificacionEntrega", "0102030405");
	private static final String UBICACION = elementos("provincia", "001", "canton", "00101");
	/** Compra venta (2) with every field the 2017 revision requires. */
	private static final String COMPRA_VENTA = "<detalleTransaccion>" + elementos("tipoTransaccion", "2",
			"fechaEscritura", "15/03/2024") + UBICACION + elementos("monto", "85000.00", "avaluoCatastral", "70000.00",
			"parroquia", "0010150", "direccion", "AV. SOLANO 1-23", "numeroPredio", "123", "claveCatastral",
			"0101-22", "montoEfectivoMayor5k", "6000.00") + "</detalleTransaccion>";

	@Test
	public void notarioCorrectoYConErrores() {
		// Receiving 1 and delivering 1 form NOT11, and with the compra venta detail NOT112, both
		// present in the catalogs.
		String vendedorComprador = participante("1", ENTREGA_CEDULA + elementos("tipoRelacionEntrega", "1"), "1",
				elementos("tipoIdentificacionRecibe", "2", "numeroIdentificacionRecibe", "0102030406", "tipoRelacionRecibe", "1"));
		// Receiving role 6 ("no aplica") carries no receiver data.
		String causanteNoAplica = participante("2", ENTREGA_CEDULA + elementos("tipoRelacionEntrega", "1"), "6", "");
		// The second transaction forms NOT62 and, with type 11, NOT6211, so the whole annex is
		// accepted.
		Analisis analisis = validar(anexo("NOT", "03", vendedorComprador + COMPRA_VENTA,
				causanteNoAplica + detalle("11", "20/03/2024", UBICACION)));
		assertTrue(analisis.isAceptado());
		assertEquals(Collections.emptyList(), mensajes(analisis));

		// Type 99 is outside mapaTipoTransaccion, so ConceptoTransaccion skips its type-dependent
		// combination check and only the three detail errors appear.
		analisis = validar(anexo("NOT", "03", vendedorComprador + COMPRA_VENTA,
				causanteNoAplica + detalle("99", "15/03/2099", elementos("provincia", "001", "canton", "00199"))));
		assertEquals(Arrays.asList(
				"\r\nEl campo Tipo Transacción de Los Datos del detalle de la Transacción no esta permitido para el tipo de usuario seleccionado",
				"\r\nEl campo Fecha de Escritura del Detalle de cada Transacción no puede ser posterior a la fecha actual",
				"\r\nEl campo Cantón del Detalle de cada Transacción no se encuentra registrado: 00199"), mensajes(analisis));

		// A detail without its type keeps the required-field error instead of ending the validation.
		analisis = validar(anexo("NOT", "03", causanteNoAplica + detalle(null, "20/03/2024", UBICACION)));
		// The missing type is null, which mapaTipoTransaccion does not contain, so again no
		// combination error is added.
		assertEquals(Arrays.asList("\r\nEl campo Tipo Transacción del Detalle de la Transacción es obligatorio"),
				mensajes(analisis));
	}

	@Test
	public void participantesYCombinacionesDeRoles() {
		String relacion = elementos("tipoRelacionEntrega", "1");
		// Four transactions, one fault each: an unregistered identification type 7, the
		// unregistered pair NOT12, NOT11 with type 11 whose key NOT1111 is absent, and a
		// participant missing both its relation and its receiving role.
		Analisis analisis = validar(anexo("NOT", "03",
				participante("1", elementos("tipoIdentificacionEntrega", "7", "numeroIdentificacionEntrega", "X1") + relacion, "1", "")
						+ COMPRA_VENTA,
				participante("2", ENTREGA_CEDULA + relacion, "1", "") + detalle("11", "20/03/2024", UBICACION),
				participante("1", ENTREGA_CEDULA + relacion, "1", "") + detalle("11", "20/03/2024", UBICACION),
				participante("1", ENTREGA_CEDULA, null, "") + detalle("11", "20/03/2024", UBICACION)));
		// Messages follow transaction order; the last transaction reports only the two required
		// fields because a null receiving role ends ConceptoTransaccion early.
		assertEquals(Arrays.asList(
				"\r\nEl campo Tipo de identificación de quien entrega de los Datos del Participante no se encuentra registrado para el tipo de usuario seleccionado: 7",
				"\r\nLa combinación de Tipo de participante quien recibe y quien entrega de la Transacción no esta permitida para el tipo de usuario seleccionado",
				"\r\nLa combinación de Tipo de participante quien recibe y quien entrega de la Transacción no esta permitida para el Tipo Transacción: 11",
				"\r\nEl campo Tipo de relación respecto a quien entrega de los Datos del Participante es obligatorio",
				"\r\nEl campo Tipo de participante quien recibe de los Datos del Participante es obligatorio"),
				mensajes(analisis));
	}

	@Test
	public void registradoresPropiedadYMercantil() {
		// Under REP receiving 1 and delivering 1 form REP11, and transaction type 6 gives REP116,
		// both registered.
		String propiedad = participante("1", ENTREGA_CEDULA + elementos("tipoRelacionEntrega", "1"), "1", "")
				+ "<detalleTransaccion>" + elementos("tipoTransaccion", "6", "fechaInscripcion", "20/03/2024",
						"fechaEscritura", "10/03/2024") + UBICACION + elementos("monto", "5000") + "</detalleTransaccion>";
		assertEquals(Collections.emptyList(), mensajes(validar(anexo("REP", "03", propiedad))));

		// Annual annex without <mes>: a compra venta inscribed in December needs none of the monthly 2017
		// fields.
		String mercantil = participante("3", elementos("tipoIdentificacionEntrega", "1", "numeroIdentificacionEntrega",
				"0190000000001"), null, "") + "<detalleTransaccion>" + elementos("tipoTransaccion", "2", "fechaInscripcion",
				"20/12/2024", "fechaEscritura", "10/12/2024") + UBICACION + elementos("monto", "15000.00");
		// A null mes omits the element, so this exercises the header without a month.
		String rem = anexo("REM", null, mercantil + "</detalleTransaccion>");
		assertEquals(Collections.emptyList(), mensajes(validar(rem)));

		// Adding the cash amount to the same REM detail yields exactly one message.
		rem = anexo("REM", null, mercantil + elementos("montoEfectivoMayor5k", "6000.00") + "</detalleTransaccion>");
		assertEquals(Arrays.asList("\r\nCuando se trata de un anexo de Registradores de la Propiedad o Mercantiles, "
				+ "no se debe incluir el campo Monto en efectivo"), mensajes(validar(rem)));
	}

	/** The two passes of AnrServicioValidacionImpl.validarArchivo. */
	private static Analisis validar(String xml) {
		// Each pass gets its own stream from entrada, since the header pass reads the first one to
		// its end.
		Anexo anexo = new ParserAnexoAnr().extraerAnexo(entrada(xml));
		return new ParserValidacionAnr(variables(), anexo.getOperativo(), anexo.getAnio(), anexo.getMes())
				.parse(entrada(xml));
	}

	/** The catalogs under the keys AnrServicioValidacionImpl sets, reduced to a few codes. */
	private static VariablesGlobales variables() {
		VariablesGlobales v = new VariablesGlobales();
		v.setVariable("operativosAnr", Arrays.asList("NOT", "REP", "REM"));
		v.setVariable("tiposRelacionFamiliarAnr", Arrays.asList(1, 2, 3));
		v.setVariable("tiposIdentificacionAnr", Arrays.asList(1, 2, 3));
		// Receiving roles 1 and 6; a receiving code outside them makes ConceptoTransaccion skip
		// the combination.
		v.setVariable("rolesRecibe", mapa(1, 6));
		v.setVariable("rolesEntrega", mapa(1, 2, 3));
		v.setVariable("mapaTipoTransaccion", mapa(2, 6, 11));
		v.setVariable("admCantonesMapa", Collections.singletonMap("0101", "CUENCA"));
		v.setVariable("admProvinciasMapa", Collections.singletonMap("01", "AZUAY"));
		v.setVariable("admParroquiasMapa", Collections.singletonMap("0010150", "CUENCA"));
		v.setVariable("tiposInventarioAnr", mapa(1));
		// Keys are operativo, receiving role and delivering role concatenated: NOT62 is receiving
		// 6 with delivering 2.
		v.setVariable("rolesRecibeEntregaAnr", claves("NOT11", "NOT62", "REP11"));
		// The same keys with the transaction type appended: NOT6211 is NOT62 with type 11, REP116
		// is REP11 with type 6.
		v.setVariable("rolesRecibeEntregaAnrMod", claves("NOT112", "NOT6211", "REP116"));
		return v;
	}

	private static Map<Integer, String> mapa(Integer... codigos) {
		// ConceptoParticipante and ConceptoTransaccion use only the keys of these maps.
		Map<Integer, String> mapa = new HashMap<Integer, String>();
		for (Integer codigo : codigos) {
			mapa.put(codigo, "NOMBRE " + codigo);
		}
		return mapa;
	}

	private static Map<String, String> claves(String... claves) {
		// Each key maps to itself, so get returns non-null exactly for registered keys, which is
		// how ConceptoTransaccion tests a combination.
		Map<String, String> mapa = new HashMap<String, String>();
		for (String clave : claves) {
			mapa.put(clave, clave);
		}
		return mapa;
	}

	private static String anexo(String tipo, String mes, String... transacciones) {
		// The declared ISO-8859-1 encoding matches the bytes entrada produces; ruc and anio are
		// fixed and a null mes drops the element.
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><anr><datosInformante>")
				.append(elementos("ruc", "0190000000001", "tipoAnexo", tipo, "anio", "2024", "mes", mes))
				.append("</datosInformante><transacciones>");
		for (String transaccion : transacciones) {
			sb.append("<transaccion>").append(transaccion).append("</transaccion>");
		}
		return sb.append("</transacciones></anr>").toString();
	}

	private static String participante(String entrega, String datosEntrega, String recibe, String datosRecibe) {
		// A null receiving role leaves out tipoParticipanteRecibe, which the model then keeps as
		// null.
		return "<datosParticipante>" + elementos("tipoParticipanteEntrega", entrega) + datosEntrega
				+ elementos("tipoParticipanteRecibe", recibe) + datosRecibe + "</datosParticipante>";
	}

	private static String detalle(String tipo, String fechaEscritura, String ubicacion) {
		return "<detalleTransaccion>" + elementos("tipoTransaccion", tipo, "fechaEscritura", fechaEscritura) + ubicacion
				+ elementos("monto", "1200.50") + "</detalleTransaccion>";
	}

	/** Elements from name/value pairs; a null value leaves its element out. */
	private static String elementos(String... pares) {
		StringBuilder sb = new StringBuilder();
		// Reads name/value pairs two at a time, so the argument count must be even; an odd count
		// reads one past the end and throws.
		for (int i = 0; i < pares.length; i += 2) {
			if (pares[i + 1] != null) {
				sb.append('<').append(pares[i]).append('>').append(pares[i + 1]).append("</").append(pares[i]).append('>');
			}
		}
		return sb.toString();
	}

	private static ByteArrayInputStream entrada(String xml) {
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.ISO_8859_1));
	}

	/**
	 * Messages keep the order of getCriticas, which the assertEquals calls depend on.
	 */
	private static List<String> mensajes(Analisis analisis) {
		List<String> mensajes = new ArrayList<String>();
		for (Critica critica : analisis.getCriticas()) {
			mensajes.add(critica.getMensaje());
		}
		return mensajes;
	}
}
