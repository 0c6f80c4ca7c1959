/*
 * Parses a tiposRelaciones XML stream into a CatalogoTipoRelacion whose items list carries one
 * CatalogoItemTipoRelacion per tipoRelacion element, in document order, using a JAXB context
 * created once when the class initializes.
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

@XmlRootElement(name = "tiposRelaciones")
public class CatalogoTipoRelacion {
    @XmlElement(name = "tipoRelacion")
    private final List<CatalogoItemTipoRelacion> items = new ArrayList<>();

    private final static JAXBContext CONTEXT;

    static {
        try {
            CONTEXT = JAXBContext.newInstance(CatalogoTipoRelacion.class);
        } catch (JAXBException e) {
            // Throwing an Error fails class initialization, so every later use of the class also
            // fails instead of running with a null context.
            throw new Error(e);
        }
    }


    public static CatalogoTipoRelacion load(InputStream is) throws JAXBException {
        final Unmarshaller u = CONTEXT.createUnmarshaller();
        return (CatalogoTipoRelacion) u.unmarshal(is);
    }

    public List<CatalogoItemTipoRelacion> getItems() {
        return items;
    }

}
