/*
 * Reads a tiposRecibeEntregaTramite XML stream into a CatalogoTipoRecibeEntregaTramite whose items
 * list holds one CatalogoItemTipoRecibeEntregaTramite per recibeEntregaTramite element, each
 * carrying four string attributes, through a JAXB context built once when the class initializes.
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

@XmlRootElement(name = "tiposRecibeEntregaTramite")
public class CatalogoTipoRecibeEntregaTramite {
    /**
     * Starts empty, so a root without recibeEntregaTramite children gives an empty list; getItems
     * returns this very list, so caller edits change the loaded catalog.
     */
    @XmlElement(name = "recibeEntregaTramite")
    private final List<CatalogoItemTipoRecibeEntregaTramite> items = new ArrayList<>();

    private final static JAXBContext CONTEXT;

    static {
        try {
            CONTEXT = JAXBContext.newInstance(CatalogoTipoRecibeEntregaTramite.class);
        } catch (JAXBException e) {
            throw new Error(e);
        }
    }


    public static CatalogoTipoRecibeEntregaTramite load(InputStream is) throws JAXBException {
        final Unmarshaller u = CONTEXT.createUnmarshaller();
        return (CatalogoTipoRecibeEntregaTramite) u.unmarshal(is);
    }

    public List<CatalogoItemTipoRecibeEntregaTramite> getItems() {
        return items;
    }

}
