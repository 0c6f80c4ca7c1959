/*
 * Validates an annex XML file in two passes over the same path and returns the criticas it finds.
 * The first pass parses the file into an Anexo, whose operativo, anio and mes drive the rest of
 * the work. cargarListas and cargarMapas then fill the instance fields from CatalogosManager, and
 * validarArchivo stores each of them in a VariablesGlobales under its Constantes key. A
 * ParserValidacionAnr built from those variables reads the file a second time and produces the
 * Analisis whose criticas are returned. Any exception becomes a single ERROR critica instead of
 * being thrown to the caller.
 */
package ec.gov.sri.dimm.anr.validacion.servicios.impl;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.servicio.anr.validaciones.digester.ParserAnexoAnr;
import ec.gov.sri.anexo.servicio.anr.validaciones.digester.ParserValidacionAnr;
import ec.gov.sri.anexo.servicio.core.utils.CriticasUtils;
import ec.gov.sri.anexo.servicio.core.utils.UtilidadesStream;
import ec.gov.sri.anexo.servicio.core.validacion.VariablesGlobales;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemTipoIdentificacion;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemTipoRelacion;
import ec.gov.sri.dimm.anr.validacion.CatalogosManager;
import ec.gov.sri.dimm.anr.validacion.servicios.AnrServicioValidacion;
import ec.gov.sri.dimm.anr.validacion.util.Constantes;
import ec.gov.sri.validacion.Analisis;
import ec.gov.sri.validacion.Critica;
import ec.gov.sri.validacion.CriticaEstandar;
import ec.gov.sri.validacion.Severidad;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The catalog fields are working state for one call: validarArchivo rewrites them and reads them
 * back within the same call.
 */
public class AnrServicioValidacionImpl implements AnrServicioValidacion {

	public static final Logger LOG = Logger
			.getLogger(AnrServicioValidacionImpl.class);

	private Map<Integer, String> mapaTipoParticipanteRecibe;

	private Map<Integer, String> mapaTipoParticipanteEntrega;

	private Map<Integer, String> mapaTipoTransaccion;

	private Map<Integer, String> mapaTipoInventario;

	private Map<String, String> mapaCantones;

	private Map<String, String> mapaProvincia;

	private Map<String, String> mapaParroquias;

	private Map<String, String> mapaRolesEntregaRecibe;

	private Map<String, String> mapaParticipantesTransaccion;

	/**
	 * These are the only operativo codes handed to the parser as accepted values, and cargarMapas
	 * compares against the same three constants.
	 */
	private List<String> listaOperativosAnr;

	private List<Integer> codigosRelacion;

	private List<Integer> codigosTipoIdentificacion;

	private final CatalogosManager servicioCatalogos = new CatalogosManager();

	@Override
	public List<Critica> validarArchivo(String path) {
		List<Critica> criticas = new ArrayList<Critica>();
		// Declared outside the try so that finally can close whichever stream is open when an
		// exception occurs.
		FileInputStream xmlFile = null;
		try {
			xmlFile = new FileInputStream(path);
			// The first pass builds the Anexo only to learn its operativo, anio and mes, which
			// choose the catalogs and configure the second parser.
			Anexo anexo = new ParserAnexoAnr().extraerAnexo(xmlFile);
			// These loaders must run before the setVariable calls, because each call stores the
			// field reference that is current at that moment.
			cargarListas();
			cargarMapas(anexo.getOperativo());

			// There are two role maps: MAPA_ROLES_RECIBE_ENTREGA_ANR holds the operativo-specific
			// one, and the _MOD key holds the one loaded for every operativo.
			VariablesGlobales variables = new VariablesGlobales();
			variables.setVariable(Constantes.KEY_TIPOS_OPERATIVOS_ANR,
					listaOperativosAnr);
			variables.setVariable(Constantes.KEY_TIPOS_RELACION_FAMILIAR_ANR,
					codigosRelacion);
			variables.setVariable(Constantes.KEY_TIPOS_IDENTIFICACION_ANR,
					codigosTipoIdentificacion);
			variables.setVariable(Constantes.MAPA_ROLES_RECIBE_TRAMITE_ANR,
					mapaTipoParticipanteRecibe);
			variables.setVariable(Constantes.MAPA_ROLES_ENTREGA_TRAMITE_ANR,
					mapaTipoParticipanteEntrega);
			variables.setVariable(Constantes.MAPA_TIPOS_TRANSACCION_ANR,
					mapaTipoTransaccion);

			variables.setVariable(Constantes.KEY_ADM_CANTONES_MAPA,
					mapaCantones);
			variables.setVariable(Constantes.KEY_ADM_PROVINCIAS_MAPA,
					mapaProvincia);
			variables.setVariable(Constantes.KEY_ADM_PARROQUIAS_MAPA,
					mapaParroquias);
			variables.setVariable(Constantes.MAPA_TIPOS_INVENTARIO_ANR,
					mapaTipoInventario);
			variables.setVariable(Constantes.MAPA_ROLES_RECIBE_ENTREGA_ANR,
					mapaRolesEntregaRecibe);
			variables.setVariable(
					Constantes.MAPA_ROLES_RECIBE_ENTREGA_ANR_MOD,
					mapaParticipantesTransaccion);

			// The first pass has consumed this stream, so it is closed before the file is opened
			// again.
			UtilidadesStream.cerrarStream(xmlFile);

			// A fresh stream makes the validation parser start from the beginning of the file.
			xmlFile = new FileInputStream(path);
			ParserValidacionAnr parser = new ParserValidacionAnr(variables,
					anexo.getOperativo(), anexo.getAnio(), anexo.getMes());

			Analisis analisis = parser.parse(xmlFile);
			criticas = analisis.getCriticas();
			if (!criticas.isEmpty()) {
				// The criticas are trimmed through CriticasUtils only when there is at least one;
				// an empty list is returned as it is.
				criticas = CriticasUtils.extraer100Primeras(analisis);
			}
			UtilidadesStream.cerrarStream(xmlFile);

		} catch (Exception e) {
			LOG.error("Error en la validación el archivo. ", e);
			// A file that cannot be read or validated is reported, never taken as valid.
			criticas = new ArrayList<Critica>();
			// The single critica has code 1 and ERROR severity. Its text starts with CRLF and ends
			// with the exception message, which reads "null" when the exception has none.
			criticas.add(new CriticaEstandar(1L, Severidad.ERROR, "\r\nError en la validación del archivo: " + e.getMessage()));
		} finally {
			// On the normal path this repeats the close done earlier. After an exception, it
			// closes whichever of the two streams was open.
			UtilidadesStream.cerrarStream(xmlFile);
		}

		return criticas;
	}

	/**
	 * The first five catalogs are loaded for every operativo. The four role and transaction maps
	 * are loaded only for NOT, REP or REM. For any other code they keep their previous values,
	 * which are null on the first call. A null operativo throws here and validarArchivo reports it
	 * as a critica.
	 */
	private void cargarMapas(String operativo) {
		mapaCantones = servicioCatalogos.obtenerMapaCanton();
		mapaProvincia = servicioCatalogos.obtenerMapaProvincia();
		mapaParroquias = servicioCatalogos.obtenerMapaParroquias();
		mapaTipoInventario = servicioCatalogos.obtenerMapaTipoInventario();
		mapaParticipantesTransaccion = servicioCatalogos
				.obtenerMapaRolesEntregaRecibeTramites();

		// Each operativo code is distinct, so at most one of the three blocks runs.
		if (operativo.equals(Constantes.OPERATIVO_NOT)) {
			mapaTipoParticipanteEntrega = servicioCatalogos
					.obtenerMapaTipoParticipanteEntregaNotario();
			mapaTipoParticipanteRecibe = servicioCatalogos
					.obtenerMapaTipoParticipanteRecibeNotario();
			mapaTipoTransaccion = servicioCatalogos
					.obtenerMapaTipoTransaccionNotario();
			mapaRolesEntregaRecibe = servicioCatalogos
					.obtenerMapaRolesEntregaRecibeNotario();
		}

		if (operativo.equals(Constantes.OPERATIVO_REP)) {
			mapaTipoParticipanteEntrega = servicioCatalogos
					.obtenerMapaTipoParticipanteEntregaPropiedad();
			mapaTipoParticipanteRecibe = servicioCatalogos
					.obtenerMapaTipoParticipanteRecibePropiedad();
			mapaTipoTransaccion = servicioCatalogos
					.obtenerMapaTipoTransaccionPropiedad();
			mapaRolesEntregaRecibe = servicioCatalogos
					.obtenerMapaRolesEntregaRecibePropiedad();
		}

		if (operativo.equals(Constantes.OPERATIVO_REM)) {
			mapaTipoParticipanteEntrega = servicioCatalogos
					.obtenerMapaTipoParticipanteEntregaMercantil();
			mapaTipoParticipanteRecibe = servicioCatalogos
					.obtenerMapaTipoParticipanteRecibeMercantil();
			mapaTipoTransaccion = servicioCatalogos
					.obtenerMapaTipoTransaccionMercantil();
			mapaRolesEntregaRecibe = servicioCatalogos
					.obtenerMapaRolesEntregaRecibeMercantil();
		}
	}

	/**
	 * Rebuilt on every validation. Catalog codes must be numeric: Integer.parseInt throws
	 * NumberFormatException otherwise, which validarArchivo reports as a critica.
	 */
	private void cargarListas() {
		listaOperativosAnr = Arrays.asList(Constantes.OPERATIVO_NOT,
				Constantes.OPERATIVO_REP, Constantes.OPERATIVO_REM);

		codigosRelacion = new ArrayList<Integer>();
		codigosTipoIdentificacion = new ArrayList<Integer>();

		for (CatalogoItemTipoRelacion tipoRelacionItem : servicioCatalogos
				.obtenerTipoRelacion()) {
			codigosRelacion
					.add(Integer.parseInt(tipoRelacionItem.getCodigo()));
		}

		for (CatalogoItemTipoIdentificacion tipoIdentificacionItem : servicioCatalogos
				.obtenerIdentificacion()) {
			codigosTipoIdentificacion.add(Integer
					.parseInt(tipoIdentificacionItem.getCodigo()));
		}

	}

}
