/*
 * Mutable holder for one transaction's details: an inventory type, three date strings, province
 * and canton codes, and an amount and a cadastral valuation kept as text. The constructor sets all
 * eight values, each has a getter and setter, and nothing is validated or parsed.
 */
package ec.gov.sri.dimm.anr.formas;

public class DetalleTransaccion {
	
	private int tipoInventario;
	/**
	 * The three dates are plain strings, so their format is whatever the caller supplies and no
	 * order between them is checked.
	 */
	private String fechaBajaInventario;
	private String fechaInscripcion;
	private String fechaEscritura;
	private int provincia;
	private int canton;
	/**
	 * Amounts kept as text hold the caller's exact digits and decimal form, with no rounding
	 * through a floating-point type.
	 */
	private String monto;
	private String avaluoCatastral;
	
	
	/**
	 * The three date strings sit next to each other, so passing them in the wrong order still
	 * compiles.
	 */
	public DetalleTransaccion(int tipoInventario, String fechaBajaInventario,
			String fechaInscripcion, String fechaEscritura, int provincia,
			int canton, String monto, String avaluoCatastral) {
		super();
		this.tipoInventario = tipoInventario;
		this.fechaBajaInventario = fechaBajaInventario;
		this.fechaInscripcion = fechaInscripcion;
		this.fechaEscritura = fechaEscritura;
		this.provincia = provincia;
		this.canton = canton;
		this.monto = monto;
		this.avaluoCatastral = avaluoCatastral;
	}
	public int getTipoInventario() {
		return tipoInventario;
	}
	public void setTipoInventario(int tipoInventario) {
		this.tipoInventario = tipoInventario;
	}
	public String getFechaBajaInventario() {
		return fechaBajaInventario;
	}
	public void setFechaBajaInventario(String fechaBajaInventario) {
		this.fechaBajaInventario = fechaBajaInventario;
	}
	public String getFechaInscripcion() {
		return fechaInscripcion;
	}
	public void setFechaInscripcion(String fechaInscripcion) {
		this.fechaInscripcion = fechaInscripcion;
	}
	public String getFechaEscritura() {
		return fechaEscritura;
	}
	public void setFechaEscritura(String fechaEscritura) {
		this.fechaEscritura = fechaEscritura;
	}
	public int getProvincia() {
		return provincia;
	}
	public void setProvincia(int provincia) {
		this.provincia = provincia;
	}
	public int getCanton() {
		return canton;
	}
	public void setCanton(int canton) {
		this.canton = canton;
	}
	public String getMonto() {
		return monto;
	}
	public void setMonto(String monto) {
		this.monto = monto;
	}
	public String getAvaluoCatastral() {
		return avaluoCatastral;
	}
	public void setAvaluoCatastral(String avaluoCatastral) {
		this.avaluoCatastral = avaluoCatastral;
	}
	

	
	
}
