/*
 * Turns zero-based month numbers into uppercase Spanish month names, and reads the zero-based
 * month from a date string parsed by DateUtil.
 */
package ec.gov.sri.dimm.anr.utils;

import java.util.Date;

import ec.gov.sri.anexo.utils.DateUtil;

public class UtilFechas {
    public static final String[] MESES = new String[12];

    /**
     * MESES is static but filled only here, so it holds nulls until an instance is constructed.
     */
    public UtilFechas() {
        MESES[0] = "ENERO";
        MESES[1] = "FEBRERO";
        MESES[2] = "MARZO";
        MESES[3] = "ABRIL";
        MESES[4] = "MAYO";
        MESES[5] = "JUNIO";
        MESES[6] = "JULIO";
        MESES[7] = "AGOSTO";
        MESES[8] = "SEPTIEMBRE";
        MESES[9] = "OCTUBRE";
        MESES[10] = "NOVIEMBRE";
        MESES[11] = "DICIEMBRE";
    }

    public String mesEnLetras(int mes) {
        // Takes 0 to 11, as obtenerMes returns: 0 gives ENERO, and 12 throws
        // ArrayIndexOutOfBoundsException.
        return MESES[mes];
    }
    // Devuelve el mes en base cero (0 = enero), igual que Date.getMonth()
    public static int obtenerMes(String fecha){
        Date d = DateUtil.stringADateFecha(fecha);
        return d.getMonth();
    }
}
