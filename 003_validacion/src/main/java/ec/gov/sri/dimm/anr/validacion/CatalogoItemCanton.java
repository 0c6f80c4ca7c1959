package ec.gov.sri.dimm.anr.validacion;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Un elemento <canton> del catálogo de cantones; va anidado en su <provincia> y contiene sus
 * <parroquia>.
 */
public class CatalogoItemCanton extends CatalogoItem {

    private final List<CatalogoItemParroquia> parroquias = new ArrayList<>();

    @XmlElement(name = "parroquia")
    public List<CatalogoItemParroquia> getParroquias() {
        return parroquias;
    }

}
