package ec.gov.sri.dimm.anr.validacion;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Un elemento de catálogo con los atributos codigo y nombre; cada catálogo tiene su subclase.
 */
public abstract class CatalogoItem {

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
