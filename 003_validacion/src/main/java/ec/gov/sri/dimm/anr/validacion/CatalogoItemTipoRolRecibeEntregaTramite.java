/*
 * Holds one rolRecibeEntregaTramite entry of CatalogoTipoRolRecibeEntregaTramite as four string
 * properties, each bound to an XML attribute of the same name through its annotated getter, with
 * JAXB filling them through the matching setters during unmarshalling.
 */
package ec.gov.sri.dimm.anr.validacion;

import javax.xml.bind.annotation.XmlAttribute;

public class CatalogoItemTipoRolRecibeEntregaTramite {

    private String codigoRolEntregaTramite;
    private String codigoRolRecibeTramite;
    private String nombreRolRecibe;
    private String nombreRolEntrega;

    /**
     * As with CatalogoItemTipoRecibeEntregaTramite, required = true is not enforced when
     * unmarshalling without a schema, so a missing attribute just stays null.
     */
    @XmlAttribute(name = "codigoRolEntregaTramite", required = true)
    public String getCodigoRolEntregaTramite() {
        return codigoRolEntregaTramite;
    }

    public void setCodigoRolEntregaTramite(String codigoRolEntregaTramite) {
        this.codigoRolEntregaTramite = codigoRolEntregaTramite;
    }

    @XmlAttribute(name = "codigoRolRecibeTramite", required = true)
    public String getCodigoRolRecibeTramite() {
        return codigoRolRecibeTramite;
    }

    public void setCodigoRolRecibeTramite(String codigoRolRecibeTramite) {
        this.codigoRolRecibeTramite = codigoRolRecibeTramite;
    }

    @XmlAttribute(name = "nombreRolRecibe", required = true)
    public String getNombreRolRecibe() {
        return nombreRolRecibe;
    }

    public void setNombreRolRecibe(String nombreRolRecibe) {
        this.nombreRolRecibe = nombreRolRecibe;
    }

    @XmlAttribute(name = "nombreRolEntrega", required = true)
    public String getNombreRolEntrega() {
        return nombreRolEntrega;
    }

    public void setNombreRolEntrega(String nombreRolEntrega) {
        this.nombreRolEntrega = nombreRolEntrega;
    }

}
