/*
 * Mutable holder for three text values, a RUC, a names-and-surnames string and an annex type, all
 * set by the constructor and each replaceable by its setter.
 */
package ec.gov.sri.dimm.anr.formas;

public class DatosInformante {
	
	private String ruc;
	private String nombresApellidos;
	/**
	 * Free text, with no check against a fixed set of annex types.
	 */
	private String tipoAnexo;
	
	
	public DatosInformante(String ruc, String nombresApellidos,
			String tipoAnexo) {
		super();
		this.ruc = ruc;
		this.nombresApellidos = nombresApellidos;
		this.tipoAnexo = tipoAnexo;
	}
	
	public String getRuc() {
		return ruc;
	}
	public void setRuc(String ruc) {
		this.ruc = ruc;
	}
	public String getNombresApellidos() {
		return nombresApellidos;
	}
	public void setNombresApellidos(String nombresApellidos) {
		this.nombresApellidos = nombresApellidos;
	}
	public String getTipoAnexo() {
		return tipoAnexo;
	}
	public void setTipoAnexo(String tipoAnexo) {
		this.tipoAnexo = tipoAnexo;
	}

}
