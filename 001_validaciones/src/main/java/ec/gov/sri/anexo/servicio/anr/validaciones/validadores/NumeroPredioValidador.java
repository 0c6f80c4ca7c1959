/*
 * Checks the property number of one transaction detail and appends errors to the shared Concepto.
 * When the number is absent, it is required only for periods from 2017 on with the buy-sell code.
 * When it is present, a REM sender is refused first, otherwise a disallowed transaction type is
 * refused, and doubled whitespace is then checked whatever those outcomes were.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.validadores;

import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.CODIGO_COMPRA_VENTA;
import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.validarCamposRevision2017;
import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.verificarTipoTransaccionNoPermitida;

import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrDetalleTransaccion;
import ec.gov.sri.anexo.servicio.core.validacion.Concepto;
import ec.gov.sri.validacion.CriticaEstandar;
import ec.gov.sri.validacion.Severidad;

public class NumeroPredioValidador {
    private final AnrDetalleTransaccion item;
    private final Concepto concepto;
    private final String codigoOperativo;
    private final int anio;
    private final int mes;

    public NumeroPredioValidador(AnrDetalleTransaccion item, Concepto concepto, String codigoOperativo, int anio, int mes) {
        this.item = item;
        this.concepto = concepto;
        this.codigoOperativo = codigoOperativo;
        this.anio = anio;
        this.mes = mes;
    }

    public void validar() {
        if (item.getNumeroPredio() == null) {
            // validarCamposRevision2017(2016, 12) is false, so a 2016 annex may omit the number
            // even for buy-sell.
            if (validarCamposRevision2017(anio, mes) && CODIGO_COMPRA_VENTA.equals(item.getTipoTransaccion())) {
                concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Número de predio: es obligatorio"));
            }
        } else {
            // Because of the else-if, a REM annex gets at most one of these two errors, the REM
            // one.
            if ("REM".equals(codigoOperativo)) {  //documentos enviados desde registradores mercantiles
                concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nCuando se trata de un anexo de Registradores Mercantiles, no se debe incluir el campo Número de predio"));
            } else if (verificarTipoTransaccionNoPermitida(item.getTipoTransaccion())) {
                concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Número de predio no esta autorizado con la transacción ingresada"));
            }
            
            // For "12  A" with the usufruct code, only the whitespace error is added; with a
            // disallowed type, it is added alongside the type error.
            validarDobleEspacio();
        }
    }
    
    public void validarDobleEspacio() {
        DobleEspacioValidador validadorDobleEspacio = new DobleEspacioValidador(concepto, item.getNumeroPredio(), "\r\nEl campo Número de predio tiene un formato incorrecto, no puede tener dos espacios seguidos");
        validadorDobleEspacio.validar();
    }
}
