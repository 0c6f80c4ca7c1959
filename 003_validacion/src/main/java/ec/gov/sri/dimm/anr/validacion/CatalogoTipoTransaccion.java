/*
 * Turns a tiposTransaccion XML stream into a CatalogoTipoTransaccion whose items list holds one
 * CatalogoItemTipoTransaccion per tipoTransaccion element, in document order, through a JAXB
 * context that is built once when the class initializes.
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

@XmlRootElement(name = "tiposTransaccion")
public class CatalogoTipoTransaccion {
    @XmlElement(name = "tipoTransaccion")
    private final List<CatalogoItemTipoTransaccion> items = new ArrayList<>();

    private final static JAXBContext CONTEXT;

    static {
        try {
            CONTEXT = JAXBContext.newInstance(CatalogoTipoTransaccion.class);
        } catch (JAXBException e) {
            throw new Error(e);
        }
    }


    public static CatalogoTipoTransaccion load(InputStream is) throws JAXBException {
        final Unmarshaller u = CONTEXT.createUnmarshaller();
        // The cast assumes a tiposTransaccion root; a root element the context cannot map makes
        // unmarshal throw a JAXBException before the cast is reached.
        return (CatalogoTipoTransaccion) u.unmarshal(is);
    }

    public List<CatalogoItemTipoTransaccion> getItems() {
        return items;
    }

}
