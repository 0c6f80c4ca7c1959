/*
 * Holds the transaction-type codes and the two predicates the field validators share: the period
 * gate and the allowed-type test.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.validadores;

public final class UtilValidacionCamposRevision2017 {


    public static final Integer CODIGO_BAJA_INVENTARIO = 1;

    public static final Integer CODIGO_COMPRA_VENTA = 2;

    public static final Integer CODIGO_USUFRUCTO = 10;

    public static final Integer CODIGO_PARTICION_H_TESTAMENTO = 14;

    public static final Integer CODIGO_POSESION_EFECTIVA = 4;

    private UtilValidacionCamposRevision2017() {

    }

    public static boolean validarCamposRevision2017(int anio, int mes) {
        // (2017, 1) passes; (2016, 12) and (2017, 0) do not.
        return anio >= 2017 && mes >= 1;
    }

    /**
     * @param tipoTransaccion
     * @return true: no esta permitido, false: esta permitido 
     */
    public static boolean verificarTipoTransaccionNoPermitida(Integer tipoTransaccion) {
        // Only the codes 2, 10, 14 and 4 are allowed; a null type matches none, so the method
        // returns true.
        return !CODIGO_COMPRA_VENTA.equals(tipoTransaccion)
                && !CODIGO_USUFRUCTO.equals(tipoTransaccion)
                && !CODIGO_PARTICION_H_TESTAMENTO.equals(tipoTransaccion)
                && !CODIGO_POSESION_EFECTIVA.equals(tipoTransaccion);
    }

}
