package ec.gov.sri.dimm.anr.v01.modeloxml;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * ec.gov.sri.dimm.anr.v01.modeloxml package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: ec.gov.sri.dimm.anr.v01.modeloxml
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Anr.Transacciones }
     * 
     */
    public Anr.Transacciones createAnrTransacciones() {
        // Because of @XmlRegistry, the types created here are known to a JAXBContext built from
        // this package name. Each method returns a new, empty instance.
        return new Anr.Transacciones();
    }

    /**
     * Create an instance of {@link AnrDatosParticipanteType }
     * 
     */
    public AnrDatosParticipanteType createAnrDatosParticipanteType() {
        return new AnrDatosParticipanteType();
    }

    /**
     * Create an instance of {@link AnrDatosInformanteType }
     * 
     */
    public AnrDatosInformanteType createAnrDatosInformanteType() {
        return new AnrDatosInformanteType();
    }

    /**
     * Create an instance of {@link Anr }
     * 
     */
    public Anr createAnr() {
        // Anr carries @XmlRootElement, so this plain instance can be marshalled directly without a
        // JAXBElement wrapper.
        return new Anr();
    }

    /**
     * Create an instance of {@link AnrTransaccion }
     * 
     */
    public AnrTransaccion createAnrTransaccion() {
        // The new transaction has null parts and an id of 0.
        return new AnrTransaccion();
    }

    /**
     * Create an instance of {@link AnrDetalleType }
     * 
     */
    public AnrDetalleType createAnrDetalleType() {
        return new AnrDetalleType();
    }

}
