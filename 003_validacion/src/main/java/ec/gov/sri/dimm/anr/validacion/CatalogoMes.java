/*
 * Loads a meses XML document into a CatalogoMes whose items list holds one CatalogoItemMes per mes
 * element; the JAXB context is created once, when the class initializes, and reused by every load
 * call.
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

@XmlRootElement(name = "meses")
public class CatalogoMes {
    @XmlElement(name = "mes")
    private final List<CatalogoItemMes> items = new ArrayList<>();

    private final static JAXBContext CONTEXT;

    static {
        try {
            CONTEXT = JAXBContext.newInstance(CatalogoMes.class);
        } catch (JAXBException e) {
            throw new Error(e);
        }
    }


    public static CatalogoMes load(InputStream is) throws JAXBException {
        // A new Unmarshaller is made on each call because a JAXBContext may be shared across
        // threads while an Unmarshaller may not.
        final Unmarshaller u = CONTEXT.createUnmarshaller();
        return (CatalogoMes) u.unmarshal(is);
    }

    public List<CatalogoItemMes> getItems() {
        return items;
    }

}
