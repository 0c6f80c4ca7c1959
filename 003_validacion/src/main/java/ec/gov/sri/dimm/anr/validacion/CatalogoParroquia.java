/*
 * Parses a parroquias XML stream into a CatalogoParroquia holding one CatalogoItemParroquia per
 * parroquia element, through a JAXB context that is built once when the class initializes.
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

@XmlRootElement(name = "parroquias")
public class CatalogoParroquia {
    /**
     * Starts as an empty list, so a root with no parroquia children yields an empty list; getItems
     * returns this same list, so changes made by callers alter the loaded catalog.
     */
    @XmlElement(name = "parroquia")
    private final List<CatalogoItemParroquia> items = new ArrayList<>();

    private final static JAXBContext CONTEXT;

    static {
        try {
            CONTEXT = JAXBContext.newInstance(CatalogoParroquia.class);
        } catch (JAXBException e) {
            throw new Error(e);
        }
    }


    public static CatalogoParroquia load(InputStream is) throws JAXBException {
        final Unmarshaller u = CONTEXT.createUnmarshaller();
        return (CatalogoParroquia) u.unmarshal(is);
    }

    public List<CatalogoItemParroquia> getItems() {
        return items;
    }

}
