/*
 * Turns a tiposIdentificacion XML stream into a CatalogoTipoIdentificacion whose items list holds
 * one CatalogoItemTipoIdentificacion per tipoIdentificacion element, using one JAXB context
 * created when the class initializes and reused by each load.
 */
package ec.gov.sri.dimm.anr.validacion;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "tiposIdentificacion")
public class CatalogoTipoIdentificacion {
    @XmlElement(name = "tipoIdentificacion")
    private final List<CatalogoItemTipoIdentificacion> items = new ArrayList<>();

    private final static JAXBContext CONTEXT;

    static {
        try {
            CONTEXT = JAXBContext.newInstance(CatalogoTipoIdentificacion.class);
        } catch (JAXBException e) {
            throw new Error(e);
        }
    }


    public static CatalogoTipoIdentificacion load(InputStream is) throws JAXBException {
        final Unmarshaller u = CONTEXT.createUnmarshaller();
        // A malformed or unmappable document reaches the caller as a JAXBException from here,
        // while a context that could not be built has already failed at class initialization.
        return (CatalogoTipoIdentificacion) u.unmarshal(is);
    }

    public List<CatalogoItemTipoIdentificacion> getItems() {
        return items;
    }
}
