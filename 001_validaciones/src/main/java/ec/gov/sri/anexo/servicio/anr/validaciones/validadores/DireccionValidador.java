/*
 * Checks the address of one transaction detail and records errors on the shared Concepto. The
 * missing-address rule applies only to periods from 2017 on and to the buy-sell code. A present
 * address is refused for REM senders, otherwise for transaction types that
 * UtilValidacionCamposRevision2017 does not allow, and in every case it is passed to
 * DobleEspacioValidador.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.validadores;

import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.CODIGO_COMPRA_VENTA;
import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.validarCamposRevision2017;
import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.verificarTipoTransaccionNoPermitida;

import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrDetalleTransaccion;
import ec.gov.sri.anexo.servicio.core.validacion.Concepto;
import ec.gov.sri.validacion.CriticaEstandar;
import ec.gov.sri.validacion.Severidad;

public class DireccionValidador {

    private final AnrDetalleTransaccion item;
    private final Concepto concepto;
    private final String codigoOperativo;
    private final int anio;
    private final int mes;

    public DireccionValidador(AnrDetalleTransaccion item, Concepto concepto, String codigoOperativo, int anio, int mes) {
        this.item = item;
        this.concepto = concepto;
        this.codigoOperativo = codigoOperativo;
        this.anio = anio;
        this.mes = mes;
    }

    public void validar() {
        if (item.getDireccion() == null) {
            // Both conditions must hold: in a 2016 period, or for any type but buy-sell, a missing
            // address passes.
            if (validarCamposRevision2017(anio, mes) && CODIGO_COMPRA_VENTA.equals(item.getTipoTransaccion())) {
                concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Dirección: es obligatorio"));
            }
        } else {

            if ("REM".equals(codigoOperativo)) {  //documentos enviados desde registradores mercantiles
                concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nCuando se trata de un anexo de Registradores Mercantiles, no se debe incluir el campo Dirección"));
            } else if (verificarTipoTransaccionNoPermitida(item.getTipoTransaccion())) {
                concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Dirección no esta autorizado con la transacción ingresada"));
            }
            // The whitespace check does not depend on the two rejections above and may add a
            // second error.
            validarDobleEspacio();
        }
    }

    public void validarDobleEspacio() {
        DobleEspacioValidador validadorDobleEspacio = new DobleEspacioValidador(concepto, item.getDireccion(), "\r\nEl campo Dirección tiene un formato incorrecto, no puede tener dos espacios seguidos");
        validadorDobleEspacio.validar();
    }

}
