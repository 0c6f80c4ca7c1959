package ec.gov.sri.dimm.anr.v01.modeloxml;

/**
 * Cabecera del anexo de un registrador mercantil: periodo anual y contribuyente.
 */
public class XmlRegistradorMercantil {

	private String anio;
	private String ruc;
	private String razonSocial;

	public String getAnio() {
		return anio;
	}

	public void setAnio(String anio) {
		this.anio = anio;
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
