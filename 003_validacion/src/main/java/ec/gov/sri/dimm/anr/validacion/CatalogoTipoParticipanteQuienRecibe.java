/*
 * Loads a tiposParticipantes XML stream into a CatalogoTipoParticipanteQuienRecibe holding one
 * CatalogoItemTipoParticipanteQuienRecibe per tipoParticipante element. The root and element names
 * match CatalogoTipoParticipanteQuienEntrega, so the caller picks the item type by choosing which
 * load to call.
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

@XmlRootElement(name = "tiposParticipantes")
public class CatalogoTipoParticipanteQuienRecibe {
    @XmlElement(name = "tipoParticipante")
    private final List<CatalogoItemTipoParticipanteQuienRecibe> items = new ArrayList<>();

    private final static JAXBContext CONTEXT;

    static {
        try {
            // Built from this class alone, so tiposParticipantes here maps to this class and its
            // own item type.
            CONTEXT = JAXBContext.newInstance(CatalogoTipoParticipanteQuienRecibe.class);
        } catch (JAXBException e) {
            throw new Error(e);
        }
    }


    public static CatalogoTipoParticipanteQuienRecibe load(InputStream is) throws JAXBException {
        final Unmarshaller u = CONTEXT.createUnmarshaller();
        return (CatalogoTipoParticipanteQuienRecibe) u.unmarshal(is);
    }

    public List<CatalogoItemTipoParticipanteQuienRecibe> getItems() {
        return items;
    }

}
