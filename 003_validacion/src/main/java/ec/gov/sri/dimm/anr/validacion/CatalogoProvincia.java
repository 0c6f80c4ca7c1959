/*
 * Reads a provincias XML stream into a CatalogoProvincia whose items list holds one
 * CatalogoItemProvincia per provincia element, in document order, using a shared JAXB context that
 * is built once when the class initializes.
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

@XmlRootElement(name = "provincias")
public class CatalogoProvincia {
    @XmlElement(name = "provincia")
    private final List<CatalogoItemProvincia> items = new ArrayList<>();

    private final static JAXBContext CONTEXT;

    static {
        try {
            CONTEXT = JAXBContext.newInstance(CatalogoProvincia.class);
        } catch (JAXBException e) {
            throw new Error(e);
        }
    }


    public static CatalogoProvincia load(InputStream is) throws JAXBException {
        final Unmarshaller u = CONTEXT.createUnmarshaller();
        // The cast assumes the document root is provincias; a root element the context cannot map
        // makes unmarshal throw a JAXBException before the cast is reached.
        return (CatalogoProvincia) u.unmarshal(is);
    }

    public List<CatalogoItemProvincia> getItems() {
        return items;
    }

}
