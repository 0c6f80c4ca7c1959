/*
 * Reads a tiposRolRecibeEntregaTramite XML stream into a CatalogoTipoRolRecibeEntregaTramite whose
 * items list holds one CatalogoItemTipoRolRecibeEntregaTramite per rolRecibeEntregaTramite
 * element, each with four string attributes, via a JAXB context built once at class
 * initialization.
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

@XmlRootElement(name = "tiposRolRecibeEntregaTramite")
public class CatalogoTipoRolRecibeEntregaTramite {
    @XmlElement(name = "rolRecibeEntregaTramite")
    private final List<CatalogoItemTipoRolRecibeEntregaTramite> items = new ArrayList<>();

    private final static JAXBContext CONTEXT;

    static {
        try {
            CONTEXT = JAXBContext.newInstance(CatalogoTipoRolRecibeEntregaTramite.class);
        } catch (JAXBException e) {
            throw new Error(e);
        }
    }


    public static CatalogoTipoRolRecibeEntregaTramite load(InputStream is) throws JAXBException {
        // A fresh Unmarshaller is made per call because the shared context may be used from
        // several threads while an Unmarshaller may not.
        final Unmarshaller u = CONTEXT.createUnmarshaller();
        return (CatalogoTipoRolRecibeEntregaTramite) u.unmarshal(is);
    }

    public List<CatalogoItemTipoRolRecibeEntregaTramite> getItems() {
        return items;
    }

}
