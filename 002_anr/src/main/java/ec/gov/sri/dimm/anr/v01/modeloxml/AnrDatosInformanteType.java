package ec.gov.sri.dimm.anr.v01.modeloxml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para anrDatosInformanteType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="anrDatosInformanteType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="ruc" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="tipoAnexo" type="{}tipoAnexoType"/&gt;
 *         &lt;element name="anio" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="mes" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "anrDatosInformanteType", propOrder = {
    "ruc",
    "tipoAnexo",
    "anio",
    "mes"
})
public class AnrDatosInformanteType {

    // Element names come from these field names and their order comes from propOrder. Renaming a
    // field changes the XML and must be matched there.
    @XmlElement(required = true)
    protected String ruc;
    // Only the constants of TipoAnexoType can be held here.
    @XmlElement(required = true)
    protected TipoAnexoType tipoAnexo;
    // A primitive int cannot be absent. It starts at 0 and is always written, even when it was
    // never set.
    protected int anio;
    // mes is optional in the schema. A null value leaves the element out.
    protected String mes;

    /**
     * Obtiene el valor de la propiedad ruc.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRuc() {
        return ruc;
    }

    /**
     * Define el valor de la propiedad ruc.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRuc(String value) {
        this.ruc = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoAnexo.
     * 
     * @return
     *     possible object is
     *     {@link TipoAnexoType }
     *     
     */
    public TipoAnexoType getTipoAnexo() {
        return tipoAnexo;
    }

    /**
     * Define el valor de la propiedad tipoAnexo.
     * 
     * @param value
     *     allowed object is
     *     {@link TipoAnexoType }
     *     
     */
    public void setTipoAnexo(TipoAnexoType value) {
        this.tipoAnexo = value;
    }

    /**
     * Obtiene el valor de la propiedad anio.
     * 
     */
    public int getAnio() {
        return anio;
    }

    /**
     * Define el valor de la propiedad anio.
     * 
     */
    public void setAnio(int value) {
        this.anio = value;
    }

    /**
     * Obtiene el valor de la propiedad mes.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMes() {
        return mes;
    }

    /**
     * Define el valor de la propiedad mes.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMes(String value) {
        this.mes = value;
    }

}
