/*
 * Integer codes 0 to 2 and display labels for three kinds of user: notary, property registrar and
 * mercantile registrar.
 */
package ec.gov.sri.dimm.anr.utils;

public class Constantes {

    public static final int USU_NOTARIO = 0;
    public static final int USU_PROPIEDAD = 1;
    public static final int USU_MERCANTIL = 2;
    
    public static final String NOTARIO = "Notario";
    public static final String REGISTRADOR_PROPIEDAD = "Registrador de la Propiedad";
    public static final String REGISTRADOR_MERCANTIL = "Registrador Mercantil";
}
