/*
 * Plain bean for the notary annex header; year, month, RUC and name are all stored as strings with
 * no parsing or checks.
 */
package ec.gov.sri.dimm.anr.v01.modeloxml;

/**
 * Cabecera del anexo de un notario: periodo mensual y contribuyente.
 */
public class XmlNotario {

	private String anio;
	/**
	 * Kept as text; XmlRegistradorMercantil has no month at all.
	 */
	private String mes;
	private String ruc;
	private String razonSocial;

	public String getAnio() {
		return anio;
	}

	public void setAnio(String anio) {
		this.anio = anio;
	}

	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	public String getRuc() {
		return ruc;
	}

	public void setRuc(String ruc) {
		this.ruc = ruc;
	}

	public String getRazonSocial() {
		return razonSocial;
	}

	public void setRazonSocial(String razonSocial) {
		this.razonSocial = razonSocial;
	}
}
