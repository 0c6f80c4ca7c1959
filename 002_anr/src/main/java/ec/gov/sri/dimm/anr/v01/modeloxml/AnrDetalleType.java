package ec.gov.sri.dimm.anr.v01.modeloxml;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para anrDetalleType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="anrDetalleType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="tipoTransaccion" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="tipoInventario" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="fechaBajaInventario" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="fechaInscripcion" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="fechaEscritura" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="provincia" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="canton" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="monto" type="{http://www.w3.org/2001/XMLSchema}decimal"/&gt;
 *         &lt;element name="avaluoCatastral" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *         &lt;element name="parroquia" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="direccion" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="numeroPredio" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="claveCatastral" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="montoEfectivoMayor5k" type="{http://www.w3.org/2001/XMLSchema}decimal"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "anrDetalleType", propOrder = {
    "tipoTransaccion",
    "tipoInventario",
    "fechaBajaInventario",
    "fechaInscripcion",
    "fechaEscritura",
    "provincia",
    "canton",
    "monto",
    "avaluoCatastral",
    "parroquia",
    "direccion",
    "numeroPredio",
    "claveCatastral",
    "montoEfectivoMayor5k"
})
public class AnrDetalleType {

    // Element order in the output follows propOrder, not the order in which setters are called. A
    // new field needs a matching propOrder entry, or creating the JAXBContext fails.
    @XmlElement(required = true)
    protected String tipoTransaccion;
    // tipoInventario, fechaBajaInventario and fechaInscripcion are optional. A null value leaves
    // the element out.
    protected String tipoInventario;
    protected String fechaBajaInventario;
    // Dates are held as plain text and are neither parsed nor checked here, so each string is
    // written exactly as it was set.
    protected String fechaInscripcion;
    @XmlElement(required = true)
    protected String fechaEscritura;
    @XmlElement(required = true)
    protected String provincia;
    @XmlElement(required = true)
    protected String canton;
    // BigDecimal keeps its scale when written as xs:decimal: 5000.00 is written as "5000.00", not
    // "5000". It is also written without an exponent, so new BigDecimal("1E+3") comes out as
    // "1000".
    @XmlElement(required = true)
    protected BigDecimal monto;
    // Unlike monto, this field is optional. A null value leaves avaluoCatastral out.
    protected BigDecimal avaluoCatastral;
    @XmlElement(required = true)
    protected String parroquia;
    @XmlElement(required = true)
    protected String direccion;
    // numeroPredio and claveCatastral are strings, so any leading zeros survive a round trip.
    @XmlElement(required = true)
    protected String numeroPredio;
    @XmlElement(required = true)
    protected String claveCatastral;
    // This field is required in the schema like monto, but nothing here ensures that a value has
    // been set.
    @XmlElement(required = true)
    protected BigDecimal montoEfectivoMayor5k;

    /**
     * Obtiene el valor de la propiedad tipoTransaccion.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoTransaccion() {
        return tipoTransaccion;
    }

    /**
     * Define el valor de la propiedad tipoTransaccion.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoTransaccion(String value) {
        this.tipoTransaccion = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoInventario.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoInventario() {
        return tipoInventario;
    }

    /**
     * Define el valor de la propiedad tipoInventario.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoInventario(String value) {
        this.tipoInventario = value;
    }

    /**
     * Obtiene el valor de la propiedad fechaBajaInventario.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFechaBajaInventario() {
        return fechaBajaInventario;
    }

    /**
     * Define el valor de la propiedad fechaBajaInventario.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFechaBajaInventario(String value) {
        this.fechaBajaInventario = value;
    }

    /**
     * Obtiene el valor de la propiedad fechaInscripcion.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFechaInscripcion() {
        return fechaInscripcion;
    }

    /**
     * Define el valor de la propiedad fechaInscripcion.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFechaInscripcion(String value) {
        this.fechaInscripcion = value;
    }

    /**
     * Obtiene el valor de la propiedad fechaEscritura.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFechaEscritura() {
        return fechaEscritura;
    }

    /**
     * Define el valor de la propiedad fechaEscritura.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFechaEscritura(String value) {
        this.fechaEscritura = value;
    }

    /**
     * Obtiene el valor de la propiedad provincia.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProvincia() {
        return provincia;
    }

    /**
     * Define el valor de la propiedad provincia.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProvincia(String value) {
        this.provincia = value;
    }

    /**
     * Obtiene el valor de la propiedad canton.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCanton() {
        return canton;
    }

    /**
     * Define el valor de la propiedad canton.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCanton(String value) {
        this.canton = value;
    }

    /**
     * Obtiene el valor de la propiedad monto.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getMonto() {
        return monto;
    }

    /**
     * Define el valor de la propiedad monto.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setMonto(BigDecimal value) {
        this.monto = value;
    }

    /**
     * Obtiene el valor de la propiedad avaluoCatastral.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getAvaluoCatastral() {
        return avaluoCatastral;
    }

    /**
     * Define el valor de la propiedad avaluoCatastral.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setAvaluoCatastral(BigDecimal value) {
        this.avaluoCatastral = value;
    }

    // These accessors carry no Javadoc but behave like the ones above. With field access JAXB does
    // not call them.
    public String getParroquia() {
        return parroquia;
    }

    public void setParroquia(String parroquia) {
        this.parroquia = parroquia;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getNumeroPredio() {
        return numeroPredio;
    }

    public void setNumeroPredio(String numeroPredio) {
        this.numeroPredio = numeroPredio;
    }

    public String getClaveCatastral() {
        return claveCatastral;
    }

    public void setClaveCatastral(String claveCatastral) {
        this.claveCatastral = claveCatastral;
    }

    public BigDecimal getMontoEfectivoMayor5k() {
        return montoEfectivoMayor5k;
    }

    public void setMontoEfectivoMayor5k(BigDecimal montoEfectivoMayor5k) {
        this.montoEfectivoMayor5k = montoEfectivoMayor5k;
    }
}
