package ec.gov.sri.dimm.anr.v01.modeloxml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para anrTransaccion complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="anrTransaccion"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="datosParticipante" type="{}anrDatosParticipanteType"/&gt;
 *         &lt;element name="detalleTransaccion" type="{}anrDetalleType"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "anrTransaccion", propOrder = {
    "datosParticipante",
    "detalleTransaccion"
})
public class AnrTransaccion {

    // Both parts are required in the schema and are written in propOrder order, participant data
    // first.
    @XmlElement(required = true)
    protected AnrDatosParticipanteType datosParticipante;
    @XmlElement(required = true)
    protected AnrDetalleType detalleTransaccion;

    // This field is excluded from XML: it is never written and never read back. After
    // unmarshalling it is 0 until setId is called.
    @XmlTransient
    private int id;

    /**
     * Obtiene el valor de la propiedad datosParticipante.
     * 
     * @return
     *     possible object is
     *     {@link AnrDatosParticipanteType }
     *     
     */
    public AnrDatosParticipanteType getDatosParticipante() {
        return datosParticipante;
    }

    /**
     * Define el valor de la propiedad datosParticipante.
     * 
     * @param value
     *     allowed object is
     *     {@link AnrDatosParticipanteType }
     *     
     */
    public void setDatosParticipante(AnrDatosParticipanteType value) {
        this.datosParticipante = value;
    }

    /**
     * Obtiene el valor de la propiedad detalleTransaccion.
     * 
     * @return
     *     possible object is
     *     {@link AnrDetalleType }
     *     
     */
    public AnrDetalleType getDetalleTransaccion() {
        return detalleTransaccion;
    }

    /**
     * Define el valor de la propiedad detalleTransaccion.
     * 
     * @param value
     *     allowed object is
     *     {@link AnrDetalleType }
     *     
     */
    public void setDetalleTransaccion(AnrDetalleType value) {
        this.detalleTransaccion = value;
    }

    // The id means something only to code that set it. Transactions that were never given an id
    // all share 0.
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
