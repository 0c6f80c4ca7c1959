package ec.gov.sri.dimm.anr.v01.modeloxml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para anonymous complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="datosInformante" type="{}anrDatosInformanteType"/&gt;
 *         &lt;element name="transacciones"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="transaccion" type="{}anrTransaccion" maxOccurs="unbounded"/&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "datosInformante",
    "transacciones"
})
@XmlRootElement(name = "anr")
public class Anr {

    // With field access JAXB reads and writes these fields directly, so logic added to the getters
    // or setters does not run when marshalling or unmarshalling. Element names come from the field
    // names and must stay in step with propOrder, or creating the JAXBContext fails.
    @XmlElement(required = true)
    protected AnrDatosInformanteType datosInformante;
    // The required flag only marks the element as mandatory in the binding. Nothing here stops the
    // field from being null.
    @XmlElement(required = true)
    protected Transacciones transacciones;

    /**
     * Obtiene el valor de la propiedad datosInformante.
     *
     * @return possible object is {@link AnrDatosInformanteType }
     *
     */
    public AnrDatosInformanteType getDatosInformante() {
        return datosInformante;
    }

    /**
     * Define el valor de la propiedad datosInformante.
     *
     * @param value allowed object is {@link AnrDatosInformanteType }
     *
     */
    public void setDatosInformante(AnrDatosInformanteType value) {
        this.datosInformante = value;
    }

    /**
     * Obtiene el valor de la propiedad transacciones.
     *
     * @return possible object is {@link Transacciones }
     *
     */
    public Transacciones getTransacciones() {
        return transacciones;
    }

    /**
     * Define el valor de la propiedad transacciones.
     *
     * @param value allowed object is {@link Transacciones }
     *
     */
    public void setTransacciones(Transacciones value) {
        this.transacciones = value;
    }

    /**
     * <p>Clase Java para anonymous complex type.
     *
     * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
     *
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element name="transaccion" type="{}anrTransaccion" maxOccurs="unbounded"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "transaccion"
    })
    public static class Transacciones {

        // maxOccurs unbounded maps to a list. Each entry becomes one transaccion element, written
        // in list order.
        @XmlElement(required = true)
        protected List<AnrTransaccion> transaccion;

        /**
         * Gets the value of the transaccion property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the transaccion property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getTransaccion().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link AnrTransaccion }
         *
         *
         */
        public List<AnrTransaccion> getTransaccion() {
            // The list is created on first access so callers can add items without a null check.
            // Until this runs, the field itself can still be null.
            if (transaccion == null) {
                transaccion = new ArrayList<AnrTransaccion>();
            }
            return this.transaccion;
        }

    }

}
