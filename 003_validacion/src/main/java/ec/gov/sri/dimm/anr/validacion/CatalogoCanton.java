/*
 * Turns a cantones XML stream into a CatalogoCanton whose items list holds one CatalogoItemCanton
 * per canton element, in document order, using one JAXB context that is built when the class loads
 * and shared by every load call.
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

@XmlRootElement(name = "cantones")
public class CatalogoCanton {
    @XmlElement(name = "canton")
    private final List<CatalogoItemCanton> items = new ArrayList<>();

    private final static JAXBContext CONTEXT;

    static {
        try {
            CONTEXT = JAXBContext.newInstance(CatalogoCanton.class);
        } catch (JAXBException e) {
            // Throwing an Error here fails class initialization, so any later use of the class
            // fails too instead of running with a null context.
            throw new Error(e);
        }
    }


    public static CatalogoCanton load(InputStream is) throws JAXBException {
        final Unmarshaller u = CONTEXT.createUnmarshaller();
        return (CatalogoCanton) u.unmarshal(is);
    }

    public List<CatalogoItemCanton> getItems() {
        return items;
    }

}
