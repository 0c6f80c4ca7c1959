/*
 * Checks the cadastral key of one transaction detail and adds each problem found as an error to
 * the shared Concepto. A missing key is an error only from 2017 on for the buy-sell code. A
 * present key is rejected for the REM operative code or, failing that, for a transaction type
 * outside the allowed set, and is then screened for doubled whitespace through
 * DobleEspacioValidador. The same key can therefore collect two errors.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.validadores;

import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.CODIGO_COMPRA_VENTA;
import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.validarCamposRevision2017;
import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.verificarTipoTransaccionNoPermitida;

import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrDetalleTransaccion;
import ec.gov.sri.anexo.servicio.core.validacion.Concepto;
import ec.gov.sri.validacion.CriticaEstandar;
import ec.gov.sri.validacion.Severidad;

public class ClaveCatastralValidador {

    private final AnrDetalleTransaccion item;
    private final Concepto concepto;
    private final int anio;
    private final int mes;
    private final String codigoOperativo;

    public ClaveCatastralValidador(AnrDetalleTransaccion item, Concepto concepto, String codigoOperativo, int anio, int mes) {
        this.item = item;
        this.concepto = concepto;
        this.anio = anio;
        this.mes = mes;
        this.codigoOperativo = codigoOperativo;
    }

    public void validar() {
        if (item.getClaveCatastral() == null) {
            if (validarCamposRevision2017(anio, mes) && CODIGO_COMPRA_VENTA.equals(item.getTipoTransaccion())) {
                concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Clave Catastral: es obligatorio"));
            }
        } else {

            // REM takes precedence, so the transaction type is not examined for these senders;
            // unlike the missing-value rule, neither check here depends on the period.
            if ("REM".equals(codigoOperativo)) {  // documentos enviados desde registradores mercantiles
                concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nCuando se trata de un anexo de Registradores Mercantiles, no se debe incluir el campo Clave Catastral"));
            } else if (verificarTipoTransaccionNoPermitida(item.getTipoTransaccion())) {
                concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Clave Catastral no esta autorizado con la transacción ingresada"));
            }

            // Runs even after a rejection above, so a disallowed key containing two spaces yields
            // two errors.
            validarDobleEspacio();
        }
    }
    
    /**
     * With a null key DobleEspacioValidador returns without adding anything.
     */
    public void validarDobleEspacio() {
        DobleEspacioValidador validadorDobleEspacio = new DobleEspacioValidador(concepto, item.getClaveCatastral(), "\r\nEl campo Clave Catastral tiene un formato incorrecto, no puede tener dos espacios seguidos");
        validadorDobleEspacio.validar();
    }

}
