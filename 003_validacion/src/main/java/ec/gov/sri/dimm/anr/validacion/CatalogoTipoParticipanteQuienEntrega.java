/*
 * Loads a tiposParticipantes XML stream into a CatalogoTipoParticipanteQuienEntrega holding one
 * CatalogoItemTipoParticipanteQuienEntrega per tipoParticipante element.
 * CatalogoTipoParticipanteQuienRecibe binds the same root and element names, so which class a
 * document becomes depends only on which load method is called.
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
public class CatalogoTipoParticipanteQuienEntrega {
    @XmlElement(name = "tipoParticipante")
    private final List<CatalogoItemTipoParticipanteQuienEntrega> items = new ArrayList<>();

    private final static JAXBContext CONTEXT;

    static {
        try {
            // The context is built from this class alone, so it maps tiposParticipantes to this
            // class and not to CatalogoTipoParticipanteQuienRecibe.
            CONTEXT = JAXBContext.newInstance(CatalogoTipoParticipanteQuienEntrega.class);
        } catch (JAXBException e) {
            throw new Error(e);
        }
    }


    public static CatalogoTipoParticipanteQuienEntrega load(InputStream is) throws JAXBException {
        final Unmarshaller u = CONTEXT.createUnmarshaller();
        return (CatalogoTipoParticipanteQuienEntrega) u.unmarshal(is);
    }

    public List<CatalogoItemTipoParticipanteQuienEntrega> getItems() {
        return items;
    }

}
