/*
 * Declares an empty public class with no fields or methods.
 */
package ec.gov.sri.dimm.anr.v01.wizard.nuevo;

public class ProcesarXML {
}
