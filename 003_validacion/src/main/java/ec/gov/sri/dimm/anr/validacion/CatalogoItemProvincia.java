package ec.gov.sri.dimm.anr.validacion;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Un elemento <provincia> del catálogo de provincias; contiene sus <canton>.
 */
public class CatalogoItemProvincia extends CatalogoItem {

    private final List<CatalogoItemCanton> cantones = new ArrayList<>();

    @XmlElement(name = "canton")
    public List<CatalogoItemCanton> getCantones() {
        return cantones;
    }

}
