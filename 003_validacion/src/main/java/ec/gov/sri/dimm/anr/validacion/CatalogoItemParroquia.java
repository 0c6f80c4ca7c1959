package ec.gov.sri.dimm.anr.validacion;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Un elemento <parroquia> del catálogo de parroquias; va anidado en su <canton>.
 */
public class CatalogoItemParroquia {

    private String codigo;
    private String nombre;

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

}
