package ec.gov.sri.dimm.anr.v01.modeloxml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para anrDatosParticipanteType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="anrDatosParticipanteType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="tipoParticipanteEntrega" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="tipoIdentificacionEntrega" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="numeroIdentificacionEntrega" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="tipoRelacionEntrega" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="tipoParticipanteRecibe" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="tipoIdentificacionRecibe" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="numeroIdentificacionRecibe" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="tipoRelacionRecibe" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "anrDatosParticipanteType", propOrder = {
    "tipoParticipanteEntrega",
    "tipoIdentificacionEntrega",
    "numeroIdentificacionEntrega",
    "tipoRelacionEntrega",
    "tipoParticipanteRecibe",
    "tipoIdentificacionRecibe",
    "numeroIdentificacionRecibe",
    "tipoRelacionRecibe"
})
public class AnrDatosParticipanteType {

    // The three Entrega fields are required in the schema, while tipoRelacionEntrega and every
    // Recibe field are optional. The required flag only describes the schema; nothing in this
    // class rejects null.
    @XmlElement(required = true)
    protected String tipoParticipanteEntrega;
    // Fields are written in propOrder order, so the Entrega block always comes before the Recibe
    // block, whatever order the setters are called in.
    @XmlElement(required = true)
    protected String tipoIdentificacionEntrega;
    // Identification numbers are kept as String, so leading zeros and the exact text given are
    // preserved.
    @XmlElement(required = true)
    protected String numeroIdentificacionEntrega;
    // From here on every field is optional. When one is null its element is left out of the output
    // rather than written empty.
    protected String tipoRelacionEntrega;
    protected String tipoParticipanteRecibe;
    protected String tipoIdentificacionRecibe;
    // The Recibe fields are independent of each other. The class does not require them to be set
    // together.
    protected String numeroIdentificacionRecibe;
    protected String tipoRelacionRecibe;

    /**
     * Obtiene el valor de la propiedad tipoParticipanteEntrega.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoParticipanteEntrega() {
        return tipoParticipanteEntrega;
    }

    /**
     * Define el valor de la propiedad tipoParticipanteEntrega.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoParticipanteEntrega(String value) {
        // Setters store the value exactly as given, with no trimming and no format check.
        this.tipoParticipanteEntrega = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoIdentificacionEntrega.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoIdentificacionEntrega() {
        return tipoIdentificacionEntrega;
    }

    /**
     * Define el valor de la propiedad tipoIdentificacionEntrega.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoIdentificacionEntrega(String value) {
        this.tipoIdentificacionEntrega = value;
    }

    /**
     * Obtiene el valor de la propiedad numeroIdentificacionEntrega.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumeroIdentificacionEntrega() {
        return numeroIdentificacionEntrega;
    }

    /**
     * Define el valor de la propiedad numeroIdentificacionEntrega.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumeroIdentificacionEntrega(String value) {
        this.numeroIdentificacionEntrega = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoRelacionEntrega.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoRelacionEntrega() {
        return tipoRelacionEntrega;
    }

    /**
     * Define el valor de la propiedad tipoRelacionEntrega.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoRelacionEntrega(String value) {
        this.tipoRelacionEntrega = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoParticipanteRecibe.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoParticipanteRecibe() {
        return tipoParticipanteRecibe;
    }

    /**
     * Define el valor de la propiedad tipoParticipanteRecibe.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoParticipanteRecibe(String value) {
        this.tipoParticipanteRecibe = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoIdentificacionRecibe.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoIdentificacionRecibe() {
        return tipoIdentificacionRecibe;
    }

    /**
     * Define el valor de la propiedad tipoIdentificacionRecibe.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoIdentificacionRecibe(String value) {
        this.tipoIdentificacionRecibe = value;
    }

    /**
     * Obtiene el valor de la propiedad numeroIdentificacionRecibe.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumeroIdentificacionRecibe() {
        return numeroIdentificacionRecibe;
    }

    /**
     * Define el valor de la propiedad numeroIdentificacionRecibe.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumeroIdentificacionRecibe(String value) {
        this.numeroIdentificacionRecibe = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoRelacionRecibe.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoRelacionRecibe() {
        return tipoRelacionRecibe;
    }

    /**
     * Define el valor de la propiedad tipoRelacionRecibe.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoRelacionRecibe(String value) {
        this.tipoRelacionRecibe = value;
    }

}
