/*
 * Checks one transaction-detail record of an ANR annex and adds an error critica through the
 * inherited addCritica for each rule it breaks, with the rules chosen by the operativo code (NOT,
 * REP or REM) and the reporting year and month. validarConcepto drives every step: it reloads the
 * lookup maps from the global variables, then runs the single-field checks, which return flags
 * telling whether a date parsed. Those flags gate the cross-date coherence checks. Last, it hands
 * the record, and this concept, to separate validator objects for parish, cadastral key, address,
 * lot number, cash amount and cadastral appraisal. No check returns early on a failure, so one
 * record can collect many criticas.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.concepto;

import ec.gov.sri.anexo.servicio.anr.validaciones.validadores.AvaluoCatastralValidador;
import ec.gov.sri.anexo.servicio.anr.validaciones.validadores.ClaveCatastralValidador;
import ec.gov.sri.anexo.servicio.anr.validaciones.validadores.DireccionValidador;
import ec.gov.sri.anexo.servicio.anr.validaciones.validadores.MontoEnFectivoValidor;
import ec.gov.sri.anexo.servicio.anr.validaciones.validadores.NumeroPredioValidador;
import ec.gov.sri.anexo.servicio.anr.validaciones.validadores.ParroquiaValidador;
import ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017;
import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrDetalleTransaccion;
import ec.gov.sri.anexo.servicio.core.validacion.Concepto;
import ec.gov.sri.anexo.servicio.core.validacion.CriticasConceptoHandler;
import ec.gov.sri.anexo.servicio.core.validacion.VariablesGlobales;
import ec.gov.sri.validacion.Critica;
import ec.gov.sri.validacion.CriticaEstandar;
import ec.gov.sri.validacion.Severidad;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Holds one operativo and one reporting period for its lifetime, but the lookup maps are refreshed
 * at the start of every validarConcepto call, so one instance can validate many records in turn.
 */
public class ConceptoDetalleTransaccion extends Concepto {

    public static final int ANIO_CAMBIO_PARROQUIA = 2017;

    public static final int MES_CAMBIO_PARROQUIA = 1;

    private final VariablesGlobales variables;
    private final String operativo;
    private final Integer anio;
    private final Integer mes;
    /**
     * Shared parser used by the single-field date checks; the two coherence methods build their
     * own local parser with the same pattern instead. A SimpleDateFormat is lenient by default, so
     * an input such as 31/02/2017 parses and rolls over to 3 March 2017 instead of failing.
     */
    private final SimpleDateFormat sdf;

    /**
     * These four maps stay null until iniciarMapas runs, and every lookup below dereferences them,
     * so they must be loaded before any check runs.
     */
    private Map<Integer, String> mapaInventarios;
    private Map<String, String> provincias;
    private Map<String, String> cantones;
    private Map<Integer, String> mapaTiposTransaccion;
    private static final Logger log = Logger.getLogger(ConceptoDetalleTransaccion.class);

    /**
     * anio and mes define the reporting period that the REP and NOT period checks compare against;
     * mes is 1-based, since obtenerCalendarioUltimoDiaMes subtracts one before building the
     * calendar.
     */
    public ConceptoDetalleTransaccion(CriticasConceptoHandler criticasHandler, VariablesGlobales variableHandler,
            String operativo, Integer anio, Integer mes) {
        this.operativo = operativo;
        this.inicializar(criticasHandler, variableHandler);
        this.variables = variableHandler;
        this.mes = mes;
        this.anio = anio;
        this.sdf = new SimpleDateFormat("dd/MM/yyyy");
    }

    /**
     * The argument must be an AnrDetalleTransaccion, or the cast throws ClassCastException. hoy is
     * taken once, so every "not after today" check in this call compares against the same instant.
     */
    public void validarConcepto(Object obj) throws Exception {
        // Runs first because validarTipoTransaccion and the province and canton checks look values
        // up in these maps.
        iniciarMapas();
        AnrDetalleTransaccion item = (AnrDetalleTransaccion) obj;
        Date hoy = new Date();
        Boolean existeFechaBajaInventario = false;
        // Each flag starts false and is turned true only when the matching date was present and
        // parsed, even if it then failed the future-date rule.
        existeFechaBajaInventario = validarTipoTransaccion(item, hoy, existeFechaBajaInventario);
        Boolean existeFechaInscripcion = false;
        // For NOT this check is skipped and the flag stays false, so the escritura-inscripción
        // coherence check below never runs for notaries.
        existeFechaInscripcion = validacionesRegistradoresPropiedadMercantiles(item, hoy, existeFechaInscripcion);
        Boolean existeFechaEscritura = false;
        existeFechaEscritura = validarFechaEscritura(item, hoy, existeFechaEscritura);
        Boolean existeProvincia = false;
        existeProvincia = validarProvincia(item, hoy, existeProvincia);
        // The canton check needs the province flag, because it compares the two codes only when
        // both were found in their maps.
        validarCanton(item, existeProvincia);
        validarMonto(item);
        validarCamposOpcionalesQueNoDebenEstarPresentes(item);
        // The coherence checks reparse the dates and compare them, so they run only when both
        // dates are known to parse.
        if (existeFechaBajaInventario && existeFechaEscritura) {
            this.validarCoherenciaDeFechasEscrituraBajaInventario(item);
        }

        if (existeFechaEscritura && existeFechaInscripcion) {
            this.validarCoherenciaDeFechasEscrituraInscripcion(item);
        }
        
		// The delegated validators run whatever the earlier checks found; each receives this
		// concept along with whichever of operativo and period it takes.
		ParroquiaValidador parroquiaValidador = new ParroquiaValidador(item, this, variables, operativo, anio, mes);
        parroquiaValidador.validar();

		// Validar clave catastral
		ClaveCatastralValidador claveCatastralValidador = new ClaveCatastralValidador(item, this, operativo, anio, mes);
		claveCatastralValidador.validar();

		// Validar direccion
		DireccionValidador direccionValidador = new DireccionValidador(item, this, operativo, anio, mes);
		direccionValidador.validar();

		// Validar número predio
		NumeroPredioValidador numeroPredioValidador = new NumeroPredioValidador(item, this, operativo, anio, mes);
		numeroPredioValidador.validar();

		// Validar monto en efectivo
		MontoEnFectivoValidor montoEnFectivoValidor = new MontoEnFectivoValidor(item, this, operativo);
		montoEnFectivoValidor.validar();

		// Validar valor avalúo catastral
		AvaluoCatastralValidador avaluoCatastralValidador = new AvaluoCatastralValidador(item, this, anio, mes);
		avaluoCatastralValidador.validar();
    }
    
    /**
     * Acts only for REP and REM. A REP inscription must fall in the reported month: with anio 2017
     * and mes 3 the limit is 31/03/2017 23:59:59.999, so 15/03/2017 passes and 01/04/2017, which
     * maps to 30/04/2017, raises an error. For REM see the existing note on the annual limit.
     */
    private void validarCoherenciaDeFechasEscrituraInscripcion(AnrDetalleTransaccion item) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date fechaInscripcion = null;

        try {
            fechaInscripcion = sdf.parse(item.getFechaInscripcion());
        } catch (ParseException ex) {
            fechaInscripcion = null;
        }
        Date fechaEscritura = null;

        try {
            fechaEscritura = sdf.parse(item.getFechaEscritura());
        } catch (ParseException ex) {
            fechaEscritura = null;
        }
        if ("REP".equals(this.operativo) || "REM".equals(this.operativo)) {
            if ("REP".equals(this.operativo) && fechaInscripcion != null) {
                GregorianCalendar calendarPeriodoInFormado = obtenerCalendarioUltimoDiaMes(anio, mes);
                GregorianCalendar caledarFechaInscripcion = obtenerCalendarioUltimoDiaMes(fechaInscripcion);
                // Both sides are reduced to the last millisecond of their month, so equality here
                // means same month and same year, whatever the day.
                if (!calendarPeriodoInFormado.getTime().equals(caledarFechaInscripcion.getTime())) {
                    Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Fecha de Inscripción del Detalle de cada Transacción debe corresponder al periodo informado");
                    super.addCritica(c);
                }
            }

            if ("REM".equals(this.operativo) && fechaInscripcion != null) {
                // The month argument is 1-based and is reduced by one inside the helper, so
                // passing 12 sets the limit to the last millisecond of December of anio. An error
                // is raised only when the inscription falls in a later month than that. Any
                // earlier month passes, including months of earlier years.
                GregorianCalendar calendarPeriodoInFormado = obtenerCalendarioUltimoDiaMes(anio, 12);
                GregorianCalendar caledarFechaInscripcion = obtenerCalendarioUltimoDiaMes(fechaInscripcion);
                if (!calendarPeriodoInFormado.getTime().equals(caledarFechaInscripcion.getTime()) && !caledarFechaInscripcion.getTime().before(calendarPeriodoInFormado.getTime())) {
                    Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Fecha de Inscripción del Detalle de cada Transacción debe corresponder al periodo informado año:" + anio);
                    super.addCritica(c);
                }
            }

            // Runs for both REP and REM. Comparison is by month, so an escritura of 20/05/2017
            // with an inscripción of 10/05/2017 passes; only an inscription in an earlier month
            // than the escritura is an error.
            if (fechaInscripcion != null && fechaEscritura != null) {
                GregorianCalendar caledarFechaInscripcion = obtenerCalendarioUltimoDiaMes(fechaInscripcion);
                GregorianCalendar calendarFechaEscritura = obtenerCalendarioUltimoDiaMes(fechaEscritura);
                if (!caledarFechaInscripcion.getTime().equals(calendarFechaEscritura.getTime()) && !caledarFechaInscripcion.getTime().after(calendarFechaEscritura.getTime())) {
                    Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Fecha de Escritura del Detalle de cada Transacción debe ser igual o anterior a la Fecha de Inscripción");
                    super.addCritica(c);
                }
            }
        }

    }

    /**
     * Acts only for NOT: the escritura must fall in the reported month, and the inventory
     * write-off date may not be later than the escritura.
     */
    private void validarCoherenciaDeFechasEscrituraBajaInventario(AnrDetalleTransaccion item) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        if ("NOT".equals(this.operativo)) {
            Date fechaEscritura = null;

            try {
                fechaEscritura = sdf.parse(item.getFechaEscritura());
            } catch (ParseException ex) {
                fechaEscritura = null;
            }

            Date fechaBajaInventario = null;

            try {
                fechaBajaInventario = sdf.parse(item.getFechaBajaInventario());
            } catch (ParseException ex) {
                fechaBajaInventario = null;
            }

            if (fechaEscritura != null) {
                GregorianCalendar calendarPeriodoInFormado = obtenerCalendarioUltimoDiaMes(anio, mes);
                GregorianCalendar caledarFechaEscritura = obtenerCalendarioUltimoDiaMes(fechaEscritura);
                // Same month-end comparison as the REP inscription check: escritura 05/06/2017
                // against period 2017/6 passes, against 2017/5 it fails.
                if (!calendarPeriodoInFormado.getTime().equals(caledarFechaEscritura.getTime())) {
                    Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Fecha de Escritura del Detalle de cada Transacción debe corresponder al periodo informado");
                    super.addCritica(c);
                }
            }
            // Unlike the period check, this compares the parsed dates themselves, day by day at
            // midnight. Baja 10/05/2017 with escritura 09/05/2017 is an error; equal dates, or a
            // baja before the escritura, pass.
            if (fechaEscritura != null && fechaBajaInventario != null && !fechaEscritura.equals(fechaBajaInventario) && !fechaEscritura.after(fechaBajaInventario)) {
                {
                    Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Fecha de Baja de Inventario debe ser igual o anterior a la fecha de Escritura");
                    super.addCritica(c);
                }
            }
        }
    }

    /**
     * Flags fields that the operativo or transaction type does not allow. The tests are against
     * null only, so an empty or blank string still counts as present. A missing transaction type
     * is not the write-off code, so under NOT such a record must also omit the write-off date and
     * inventory type.
     */
    private void validarCamposOpcionalesQueNoDebenEstarPresentes(AnrDetalleTransaccion item) {
        if ("NOT".equals(this.operativo) && !UtilValidacionCamposRevision2017.CODIGO_BAJA_INVENTARIO.equals(item.getTipoTransaccion())) {
            if (item.getFechaBajaInventario() != null) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl tipo de transacción registrada no requiere de una fecha de baja de inventario");
                super.addCritica(c);
            }

            if (item.getTipoInventario() != null) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl tipo de transacción registrada no requiere de un tipo de inventario");
                super.addCritica(c);
            }
        }

        // Forbidden fields per operativo: NOT forbids the inscription date; REM forbids inventory
        // type, write-off date and cadastral appraisal; REP forbids inventory type and write-off
        // date. Any other operativo code gets none of these checks.
        if ("NOT".equals(this.operativo)) {
            if (item.getFechaInscripcion() != null) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nCuando se trata de un anexo de notarios, no se debe incluir la fecha de inscripción");
                super.addCritica(c);
            }
        } else if ("REM".equals(this.operativo)) {
            if (item.getTipoInventario() != null) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nCuando se trata de un anexo de Registradores Mercantiles, no se debe incluir el Tipo de Inventario en el Detalle de la transacción");
                super.addCritica(c);
            }

            if (item.getFechaBajaInventario() != null) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nCuando se trata de un anexo de Registradores Mercantiles, no se debe incluir el la Fecha de Baja de Inventarioen el Detalle de la transacción");
                super.addCritica(c);
            }

            if (item.getAvaluoCatastral() != null) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nCuando se trata de un anexo de Registradores Mercantiles, no se debe incluir el Valor de Avalúo Catastral en el Detalle de la transacción");
                super.addCritica(c);
            }
        } else if ("REP".equals(this.operativo)) {
            if (item.getTipoInventario() != null) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nCuando se trata de un anexo de Registradores de la propiedad, no se debe incluir el Tipo de Inventario en el Detalle de la transacción");
                super.addCritica(c);
            }

            if (item.getFechaBajaInventario() != null) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nCuando se trata de un anexo de Registradores de la propiedad, no se debe incluir el la Fecha de Baja de Inventarioen en el Detalle de la transacción");
                super.addCritica(c);
            }
        }

    }

    /**
     * Exposes the global variables, for instance to the validators built in validarConcepto, which
     * receive this concept.
     */
    public VariablesGlobales getVariables() {
        return variables;
    }

    /**
     * Unchecked casts: a variable stored under another type only fails at lookup time. A missing
     * variable leaves its map null, and the first get on it throws NullPointerException.
     */
    private void iniciarMapas() {
        //Se busca el mapa registrado en las variables globales.
        this.mapaInventarios = (Map<Integer, String>) variables.getVariable("tiposInventarioAnr");
        this.provincias = (Map<String, String>) variables.getVariable("admProvinciasMapa");
        this.cantones = (Map<String, String>) variables.getVariable("admCantonesMapa");
        this.mapaTiposTransaccion = (Map<Integer, String>) variables.getVariable("mapaTipoTransaccion");
    }

    /**
     * Builds the last millisecond of the given month. Example: anio 2016, mes 2 starts at 1 Feb
     * 2016, moves to 1 Mar, steps back one day to 29 Feb 2016, then sets 23:59:59.999. Two results
     * are equal exactly when they share year and month.
     */
    private GregorianCalendar obtenerCalendarioUltimoDiaMes(Integer anio, Integer mes) {
        GregorianCalendar cal = new GregorianCalendar(anio, mes - 1, 1);
        cal.add(Calendar.MONTH, 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal;
    }

    /**
     * Same normalisation for a parsed date, in the default time zone, so any date of May 2017
     * becomes 31/05/2017 23:59:59.999 and can be compared with the period or with another date's
     * month-end.
     */
    private GregorianCalendar obtenerCalendarioUltimoDiaMes(Date fecha) {
        GregorianCalendar calFecha = new GregorianCalendar();
        calFecha.setTime(fecha);
        calFecha.add(Calendar.MONTH, 1);
        calFecha.set(Calendar.DAY_OF_MONTH, 1);
        calFecha.add(Calendar.DAY_OF_MONTH, -1);
        calFecha.set(Calendar.HOUR_OF_DAY, 23);
        calFecha.set(Calendar.MINUTE, 59);
        calFecha.set(Calendar.SECOND, 59);
        calFecha.set(Calendar.MILLISECOND, 999);
        return calFecha;
    }

    /**
     * The transaction type must be a key of mapaTiposTransaccion, which the error message treats
     * as the set allowed for the user type. Only the inventory write-off code needs more: under
     * NOT a registered inventory type, and under any operativo a parseable write-off date not
     * after today. The result is true only when that date parsed.
     */
    private boolean validarTipoTransaccion(AnrDetalleTransaccion item, Date hoy, boolean existeFechaBajaInventario) {
        if (item.getTipoTransaccion() == null) {
            Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Tipo Transacción del Detalle de la Transacción es obligatorio");
            super.addCritica(c);
        } else {
            String tipoTransaccion = this.mapaTiposTransaccion.get(item.getTipoTransaccion());
            if (tipoTransaccion == null) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Tipo Transacción de Los Datos del detalle de la Transacción no esta permitido para el tipo de usuario seleccionado");
                super.addCritica(c);
            } else if (item.getTipoTransaccion().intValue() == UtilValidacionCamposRevision2017.CODIGO_BAJA_INVENTARIO.intValue()) {
                if ("NOT".equals(this.operativo)) {
                    if (item.getTipoInventario() == null) {
                        Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Tipo Inventario del Detalle de cada Transacción es obligatorio");
                        super.addCritica(c);
                    } else {
                        String tipoInventario = this.mapaInventarios.get(item.getTipoInventario());
                        if (tipoInventario == null) {
                            Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Tipo Inventario del Detalle de cada Transacción no está registrado: " + item.getTipoInventario());
                            super.addCritica(c);
                        }
                    }
                }

                // trim makes a value of only spaces count as missing rather than as a badly
                // formatted date.
                if (item.getFechaBajaInventario() == null || item.getFechaBajaInventario().trim().length() <= 0) {
                    Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Fecha Baja Inventario del Detalle de cada Transacción es obligatorio");
                    super.addCritica(c);
                } else {
                    Date fecha;
                    try {
                        fecha = sdf.parse(item.getFechaBajaInventario());
                    } catch (ParseException ex) {
                        fecha = null;
                    }
                    if (fecha == null) {
                        Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Fecha Baja Inventario del Detalle de cada Transacción tiene un formato incorrecto");
                        super.addCritica(c);
                    } else {
                        existeFechaBajaInventario = true;
                        // Parsed dates have no time of day, so a write-off dated today is before
                        // hoy and passes; only a later calendar day fails.
                        if (fecha.after(hoy)) {
                            Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Fecha Baja Inventario del Detalle de cada Transacción no puede ser posterior a la fecha actual");
                            super.addCritica(c);
                        }
                    }
                }
            }
        }
        return existeFechaBajaInventario;
    }

    /**
     * Only REP and REM need an inscription date; for other operativos the flag is returned
     * unchanged as false.
     */
    private boolean validacionesRegistradoresPropiedadMercantiles(AnrDetalleTransaccion item, Date hoy, boolean existeFechaInscripcion) {
        if ("REP".equals(this.operativo) || "REM".equals(this.operativo)) {
            if (item.getFechaInscripcion() == null || item.getFechaInscripcion().trim().length() <= 0) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Fecha de Inscripción del Detalle de cada Transacción es obligatorio");
                super.addCritica(c);
            } else {
                Date fechaInscripcion;

                try {
                    fechaInscripcion = sdf.parse(item.getFechaInscripcion());
                } catch (ParseException ex) {
                    fechaInscripcion = null;
                }
                if (fechaInscripcion == null) {
                    Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Fecha de Inscripción del Detalle de cada Transacción tiene un formato incorrecto");
                    super.addCritica(c);
                } else {
                    existeFechaInscripcion = true;
                    if (fechaInscripcion.after(hoy)) {
                        Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Fecha de Inscripción del Detalle de cada Transacción no puede ser posterior a la fecha actual");
                        super.addCritica(c);
                    }
                }
            }
        }
        return existeFechaInscripcion;
    }

    /**
     * The deed date is required under every operativo, and its flag gates both coherence checks in
     * validarConcepto.
     */
    private boolean validarFechaEscritura(AnrDetalleTransaccion item, Date hoy, boolean existeFechaEscritura) {
        if (item.getFechaEscritura() == null || item.getFechaEscritura().trim().length() <= 0) {
            Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Fecha de Escritura del Detalle de cada Transacción es obligatorio");
            super.addCritica(c);
        } else {
            Date fechaEscritura;
            try {
                fechaEscritura = sdf.parse(item.getFechaEscritura());
            } catch (ParseException ex) {
                fechaEscritura = null;
            }
            if (fechaEscritura == null) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Fecha de Escritura del Detalle de cada Transacción tiene un formato incorrecto");
                super.addCritica(c);
            } else {
                existeFechaEscritura = true;
                if (fechaEscritura.after(hoy)) {
                    Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Fecha de Escritura del Detalle de cada Transacción no puede ser posterior a la fecha actual");
                    super.addCritica(c);
                }
            }
        }
        return existeFechaEscritura;
    }

    /**
     * Returns true only when the province is present and its code is in the provincias map; an
     * unregistered value adds an error and leaves the flag false.
     */
    private boolean validarProvincia(AnrDetalleTransaccion item, Date hoy, boolean existeProvincia) {
        //Validaciones de relacionadas a la Provincia del Detalle de la transacción
        if (item.getProvincia() == null || item.getProvincia().trim().length() <= 0) {
            Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Provincia del Detalle de cada Transacción es requerido");
            super.addCritica(c);
        } else {
            // The lookup key is the characters at index 1 and 2; a shorter value is not registered.
            String provincia = item.getProvincia().length() < 3 ? null : this.provincias.get(item.getProvincia().substring(1, 3));
            if (provincia == null) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Provincia del Detalle de cada Transacción no se encuentra registrado: " + item.getProvincia());
                super.addCritica(c);
            } else {
                existeProvincia = true;
            }
        }
        return existeProvincia;
    }

    /**
     * A canton counts as found only when it is at least five characters long and its code is
     * registered, so the substring below cannot go out of range.
     */
    private void validarCanton(AnrDetalleTransaccion item, boolean existeProvincia) {
        //Validaciones de relacionadas al Cantón del Detalle de la transacción
        boolean existeCanton = false;
        if (item.getCanton() == null || item.getCanton().trim().length() <= 0) {
            Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Cantón del Detalle de cada Transacción es obligatorio");
            super.addCritica(c);
        } else {
            // The key is the characters at index 1 to 4; a shorter value is not registered.
            String canton = item.getCanton().length() < 5 ? null : this.cantones.get(item.getCanton().substring(1, 5));
            if (canton == null) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Cantón del Detalle de cada Transacción no se encuentra registrado: " + item.getCanton());
                super.addCritica(c);
            } else {
                existeCanton = true;
            }
        }
        if (existeCanton && existeProvincia) {
            // The whole province value must equal the canton's first three characters: province
            // A12 with canton A1203 passes. A province longer than three characters, though
            // registered by its characters at index 1 and 2, never matches and always raises this
            // error.
            if (!item.getProvincia().equals(item.getCanton().substring(0, 3))) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Cantón del Detalle de cada Transacción no corresponde a la provincia ingresada Cantón: " + item.getCanton() + " Provincia: " + item.getProvincia());
                super.addCritica(c);
            }
        }
    }

    /**
     * The amount is a string that must be present, match the pattern and, except for posesión
     * efectiva, be above zero; each failure adds one error.
     */
    private void validarMonto(AnrDetalleTransaccion item) {
        //Validaciones de relacionadas al Valor de la transacción, deberá tener algún valor.        
        log.info("INICIO validacion Calidad de Datos");
        if (item.getMonto() == null || item.getMonto().trim().length() <= 0) {
            Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Monto de la Transacción es requerido");
            super.addCritica(c);
        } else {
            // The whole string must match: up to nine digits, an optional dot, then one or two
            // digits. 1500.50, 1500.5 and .5 pass; 1500.505, 1,500 and -5 fail. Without a dot up
            // to eleven digits pass, since the last one or two count as the trailing group.
            String pattern = "\\d{0,9}\\.{0,1}\\d{1,2}";
            // The blank test above trims, but matching uses the raw value, so a leading or
            // trailing space gives a format error.
            if (!item.getMonto().matches(pattern)) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Monto de la Transacción tiene un formato incorrecto");
                super.addCritica(c);
            } else {
                BigDecimal monto = new BigDecimal(item.getMonto());
                // The pattern already rejects signs, so this only catches zero amounts.
                // Posesión efectiva (type 4) is exempt and may carry a zero amount; a missing type is not.
                if (!UtilValidacionCamposRevision2017.CODIGO_POSESION_EFECTIVA.equals(item.getTipoTransaccion()) && monto.doubleValue() <= 0) {
                    Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Monto de la transacción debe ser mayor a cero.");
                    log.info("Lanzada Critica: " + c.getMensaje());
                    super.addCritica(c);
                }
            }
        }
        log.info("FIN validacion Calidad de Datos");
    }

}
