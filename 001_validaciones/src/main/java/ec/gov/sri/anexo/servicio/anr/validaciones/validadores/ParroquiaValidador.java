/*
 * Checks the parish code of one transaction detail against a lookup map and against the province
 * and canton codes of the same detail, adding errors to the shared Concepto. The map is read once
 * in the constructor from VariablesGlobales under "admParroquiasMapa", and only its lookups are
 * consulted. Checks run in a fixed order: missing value, REM sender, disallowed type, unknown
 * parish. Only a registered parish reaches the province and canton comparisons.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.validadores;

import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.CODIGO_COMPRA_VENTA;
import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.validarCamposRevision2017;
import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.verificarTipoTransaccionNoPermitida;

import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrDetalleTransaccion;
import ec.gov.sri.anexo.servicio.core.validacion.Concepto;
import ec.gov.sri.anexo.servicio.core.validacion.VariablesGlobales;
import ec.gov.sri.validacion.CriticaEstandar;
import ec.gov.sri.validacion.Severidad;

import java.util.Map;

public class ParroquiaValidador {
    private final AnrDetalleTransaccion item;
    private final Concepto concepto;
    private final Map<String, String> parroquias;
    private final String codigoOperativo;
    private final int anio;
    private final int mes;

    public ParroquiaValidador(AnrDetalleTransaccion item, Concepto concepto, VariablesGlobales variables, String codigoOperativo, int anio, int mes) {
        this.item = item;
        this.concepto = concepto;
        this.codigoOperativo = codigoOperativo;
        this.anio = anio;
        this.mes = mes;

        // The lookup below only tests whether get returns null, so a key mapped to null counts as
        // unregistered.
        parroquias = (Map<String, String>) variables.getVariable("admParroquiasMapa");
    }

    public void validar() {
        if (item.getParroquia() == null) {
            if (validarCamposRevision2017(anio, mes) && CODIGO_COMPRA_VENTA.equals(item.getTipoTransaccion())) {
                concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Parroquia: es obligatorio"));
            }
        } else {

            if ("REM".equals(codigoOperativo)) {
                concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nCuando se trata de un anexo de Registradores Mercantiles, no se debe incluir el campo Parroquia"));
            } else if (verificarTipoTransaccionNoPermitida(item.getTipoTransaccion())) {
                concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Parroquia no esta autorizado con la transacción ingresada"));
            } else if (parroquias.get(item.getParroquia()) == null) {
                concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "La Parroquia escogida no se encuentra registrada: " + item.getParroquia()));
            } else {
                // Both comparisons run, so a parish that matches neither code produces two errors;
                // the substring calls need registered codes of at least five characters.
                validarProvinciaCorresponde();
                validarCantonCorresponde();
            }
        }
    }

    private void validarProvinciaCorresponde() {
        // For parish "ABCDEF" the province must be "ABC", and below, the canton must be "ABCDE".
        if (!item.getParroquia().substring(0, 3).equals(item.getProvincia())) {
            concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl código de la provincia escogida es inválido, no corresponde con la parroquia escogida"));
        }
    }

    private void validarCantonCorresponde() {
        if (!item.getParroquia().substring(0, 5).equals(item.getCanton())) {
            concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl código del canton escogido es inválido, no corresponde con la parroquia escogida"));
        }
    }
}
