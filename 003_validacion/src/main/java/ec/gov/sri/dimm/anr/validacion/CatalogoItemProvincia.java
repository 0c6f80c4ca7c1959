package ec.gov.sri.dimm.anr.validacion;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Un elemento <provincia> del catálogo de provincias; contiene sus <canton>.
 */
public class CatalogoItemProvincia {

    private String codigo;
    private String nombre;
    private final List<CatalogoItemCanton> cantones = new ArrayList<>();

    @XmlAttribute(name = "codigo", required = true)
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    @XmlAttribute(name = "nombre", required = true)
    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    @XmlElement(name = "canton")
    public List<CatalogoItemCanton> getCantones() {
        return cantones;
    }

}
