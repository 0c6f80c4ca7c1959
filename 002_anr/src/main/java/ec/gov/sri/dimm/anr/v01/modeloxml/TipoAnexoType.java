package ec.gov.sri.dimm.anr.v01.modeloxml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para tipoAnexoType.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * <pre>
 * &lt;simpleType name="tipoAnexoType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="NOT"/&gt;
 *     &lt;enumeration value="REM"/&gt;
 *     &lt;enumeration value="REP"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "tipoAnexoType")
@XmlEnum
public enum TipoAnexoType {

    /**
     * The constant names are the XML values, so renaming one changes what is written and read.
     */
    NOT,
    REM,
    REP;

    public String value() {
        return name();
    }

    public static TipoAnexoType fromValue(String v) {
        // Only "NOT", "REM" or "REP" match exactly. Any other string throws
        // IllegalArgumentException, and null throws NullPointerException.
        return valueOf(v);
    }

}
