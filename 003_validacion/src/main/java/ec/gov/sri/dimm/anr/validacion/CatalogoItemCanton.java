package ec.gov.sri.dimm.anr.validacion;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Un elemento <canton> del catálogo de cantones; va anidado en su <provincia> y contiene sus
 * <parroquia>.
 */
public class CatalogoItemCanton {

    private String codigo;
    private String nombre;
    private final List<CatalogoItemParroquia> parroquias = new ArrayList<>();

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

    @XmlElement(name = "parroquia")
    public List<CatalogoItemParroquia> getParroquias() {
        return parroquias;
    }

}
