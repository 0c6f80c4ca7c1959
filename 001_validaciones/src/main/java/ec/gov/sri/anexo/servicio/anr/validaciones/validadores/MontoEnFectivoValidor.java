/*
 * Rejects the cash-amount field when the annex comes from a REM or REP sender by adding one error
 * to the Concepto; any other operative code, including null, accepts the field whether it is
 * present or not.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.validadores;

import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrDetalleTransaccion;
import ec.gov.sri.anexo.servicio.core.validacion.Concepto;
import ec.gov.sri.validacion.CriticaEstandar;
import ec.gov.sri.validacion.Severidad;

public class MontoEnFectivoValidor {

    private final Concepto concepto;
    private final String codigoOperativo;
    private final AnrDetalleTransaccion item;

    public MontoEnFectivoValidor(AnrDetalleTransaccion item, Concepto concepto, String codigoOperativo) {
        this.concepto = concepto;
        this.codigoOperativo = codigoOperativo;
        this.item = item;
    }

    public void validar() {
        if (item.getMontoEfectivoMayor5k() != null
                && ("REM".equals(codigoOperativo) || "REP".equals(codigoOperativo))) {
            concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nCuando se trata de un anexo de Registradores de la Propiedad o Mercantiles, no se debe incluir el campo Monto en efectivo"));
        }
    }
}
