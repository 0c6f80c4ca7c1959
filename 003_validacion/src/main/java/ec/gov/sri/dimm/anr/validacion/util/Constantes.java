/*
 * String constants shared by the ANR validation code: the three accepted operativo codes, and the
 * keys under which AnrServicioValidacionImpl stores catalog lists and maps in VariablesGlobales.
 * The key strings have to match the names the validation parser uses to look the values up.
 */
package ec.gov.sri.dimm.anr.validacion.util;

public class Constantes {

	/**
	 * An operativo read from the file is compared with these codes by exact, case-sensitive
	 * equals.
	 */
	public static final String OPERATIVO_NOT = "NOT";

	public static final String OPERATIVO_REP = "REP";

	public static final String OPERATIVO_REM = "REM";

	public static final String KEY_TIPOS_OPERATIVOS_ANR = "operativosAnr";

	public static final String KEY_TIPOS_TRANSACCION_ANR = "tipostransaccionAnr";

	public static final String KEY_TIPOS_IDENTIFICACION_ANR = "tiposIdentificacionAnr";

	public static final String KEY_TIPOS_RELACION_FAMILIAR_ANR = "tiposRelacionFamiliarAnr";

	public static final String KEY_CODIGOS_TIPOS_RELACION_FAMILIAR_ANR = "codigosTiposRelacionFamiliarAnr";

	public static final String KEY_ADM_PROVINCIAS_MAPA = "admProvinciasMapa";

	public static final String KEY_ADM_PARROQUIAS_MAPA = "admParroquiasMapa";

	public static final String KEY_ADM_CANTONES_MAPA = "admCantonesMapa";

	public static final String MAPA_TIPOS_TRANSACCION_ANR = "mapaTipoTransaccion";

	public static final String MAPA_ROLES_ENTREGA_TRAMITE_ANR = "rolesEntrega";

	public static final String MAPA_ROLES_RECIBE_TRAMITE_ANR = "rolesRecibe";

	public static final String MAPA_TIPOS_INVENTARIO_ANR = "tiposInventarioAnr";

	/**
	 * Under this key AnrServicioValidacionImpl stores the roles map chosen by operativo (NOT, REP
	 * or REM).
	 */
	public static final String MAPA_ROLES_RECIBE_ENTREGA_ANR = "rolesRecibeEntregaAnr";

	/**
	 * This key holds the roles map that is loaded for every operativo, unlike the per-operativo
	 * map stored under MAPA_ROLES_RECIBE_ENTREGA_ANR.
	 */
	public static final String MAPA_ROLES_RECIBE_ENTREGA_ANR_MOD = "rolesRecibeEntregaAnrMod";

}
