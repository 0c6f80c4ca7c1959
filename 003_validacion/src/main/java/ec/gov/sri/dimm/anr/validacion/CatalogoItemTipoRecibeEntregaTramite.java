/*
 * Holds one recibeEntregaTramite entry of CatalogoTipoRecibeEntregaTramite as four string
 * properties, each bound to an XML attribute of the same name. JAXB reads each value through the
 * annotated getter and writes it through the matching setter while unmarshalling the parent
 * catalog.
 */
package ec.gov.sri.dimm.anr.validacion;

import javax.xml.bind.annotation.XmlAttribute;

public class CatalogoItemTipoRecibeEntregaTramite {

    private String codigoRolEntregaTramite;
    private String codigoRolRecibeTramite;
    private String codigoRolTransaccion;
    private String codigoTipoInformante;

    /**
     * required = true shapes a generated schema but is not checked by plain unmarshalling, so an
     * element missing this attribute leaves the property null rather than failing the load.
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

    @XmlAttribute(name = "codigoRolTransaccion", required = true)
    public String getCodigoRolTransaccion() {
        return codigoRolTransaccion;
    }

    public void setCodigoRolTransaccion(String codigoRolTransaccion) {
        this.codigoRolTransaccion = codigoRolTransaccion;
    }

    @XmlAttribute(name = "codigoTipoInformante", required = true)
    public String getCodigoTipoInformante() {
        return codigoTipoInformante;
    }

    public void setCodigoTipoInformante(String codigoTipoInformante) {
        this.codigoTipoInformante = codigoTipoInformante;
    }

}
