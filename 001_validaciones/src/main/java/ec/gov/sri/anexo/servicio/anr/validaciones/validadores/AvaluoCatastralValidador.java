/*
 * Checks the cadastral valuation of one transaction detail and records each problem as an error on
 * the shared Concepto instead of throwing. validar takes exactly one of three branches: a missing
 * value, a present value on a transaction type that may not carry it, or the format check in
 * validarFormatoValor. The period gate from UtilValidacionCamposRevision2017 controls the first
 * two branches, so for periods before 2017 only the format is checked.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.validadores;

import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.CODIGO_COMPRA_VENTA;
import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.validarCamposRevision2017;
import static ec.gov.sri.anexo.servicio.anr.validaciones.validadores.UtilValidacionCamposRevision2017.verificarTipoTransaccionNoPermitida;

import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrDetalleTransaccion;
import ec.gov.sri.anexo.servicio.core.validacion.Concepto;
import ec.gov.sri.validacion.Critica;
import ec.gov.sri.validacion.CriticaEstandar;
import ec.gov.sri.validacion.Severidad;

import java.math.BigDecimal;

public class AvaluoCatastralValidador {
    private final AnrDetalleTransaccion item;
    private final Concepto concepto;
    private final int anio;
    private final int mes;

    public AvaluoCatastralValidador(AnrDetalleTransaccion item, Concepto concepto, int anio, int mes) {
        this.item = item;
        this.concepto = concepto;
        this.anio = anio;
        this.mes = mes;
    }

    public void validar() {
        // A missing value is an error only from 2017 on and only for the buy-sell code; in every
        // other case its absence is accepted without any error.
        if (item.getAvaluoCatastral() == null) {
            if (validarCamposRevision2017(anio, mes) && CODIGO_COMPRA_VENTA.equals(item.getTipoTransaccion())) {
                concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Avalúo Catastral: es obligatorio"));
            }
        } else if (validarCamposRevision2017(anio, mes) && verificarTipoTransaccionNoPermitida(item.getTipoTransaccion())
                && item.getAvaluoCatastral() != null) {
            concepto.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Avalúo Catastral no esta autorizado con la transacción ingresada"));
        } else {
            // Reached for any present value whose type is allowed, and for every present value in
            // periods before 2017.
            validarFormatoValor();
        }
    }

    private void validarFormatoValor() {
        // matches() needs the whole string to fit: "1234.5" and ".75" pass, "1234.567" fails on
        // three decimals, and "12345678901" passes because, without a dot, the two digit groups
        // together take up to eleven digits.
        String pattern = "\\d{0,9}\\.{0,1}\\d{1,2}";
        if (item.getAvaluoCatastral().matches(pattern)) {
            // Parsing comes after the regex check, so only digits with at most one dot followed by
            // one or two digits reach the BigDecimal constructor.
            BigDecimal avaluo = new BigDecimal(item.getAvaluoCatastral());
            if (avaluo.doubleValue() < 0) {
                Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Avalúo Catastral del Detalle de cada Transacción no debe ser menor a cero");
                concepto.addCritica(c);
            }

        } else {
            Critica c = new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Avalúo Catastral del Detalle de cada Transacción tiene un formato incorrecto");
            concepto.addCritica(c);
        }
    }
}
