/*
 * Parses a tiposInventario XML stream into a CatalogoTipoInventario whose items list carries one
 * CatalogoItemTipoInventario per tipoInventario element, through a JAXB context built once at
 * class initialization and shared by all load calls.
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

@XmlRootElement(name = "tiposInventario")
public class CatalogoTipoInventario {
    @XmlElement(name = "tipoInventario")
    private final List<CatalogoItemTipoInventario> items = new ArrayList<>();

    private final static JAXBContext CONTEXT;

    static {
        try {
            CONTEXT = JAXBContext.newInstance(CatalogoTipoInventario.class);
        } catch (JAXBException e) {
            throw new Error(e);
        }
    }


    public static CatalogoTipoInventario load(InputStream is) throws JAXBException {
        // Each call gets its own Unmarshaller, since the shared context may be used from several
        // threads but an Unmarshaller may not.
        final Unmarshaller u = CONTEXT.createUnmarshaller();
        return (CatalogoTipoInventario) u.unmarshal(is);
    }

    public List<CatalogoItemTipoInventario> getItems() {
        return items;
    }

}
