/*
 * Mutable data holder for one printout row: a boxed Integer record number and five String type
 * fields, each read and written through a plain getter and setter with no checks or conversion.
 * Every field starts null and nothing here fills it in, so any getter can return null until its
 * matching setter has run.
 */
package ec.gov.sri.dimm.anr.dto;

public class ImpresionNotarioDatos {
	
	/**
	 * Boxed Integer, so an unset number comes back as null rather than 0, and unboxing it unset
	 * throws NullPointerException.
	 */
	private Integer numeroRegistro;
	private String tipoTransaccion;
	private String tipoParticipanteQuienEntrega;
	private String tipoParticipanteQuienRecibe;
	private String tipoRelacion;
	private String tipoBajaInventario;
	public Integer getNumeroRegistro() {
		return numeroRegistro;
	}
	public void setNumeroRegistro(Integer numeroRegistro) {
		this.numeroRegistro = numeroRegistro;
	}
	public String getTipoTransaccion() {
		return tipoTransaccion;
	}
	public void setTipoTransaccion(String tipoTransaccion) {
		this.tipoTransaccion = tipoTransaccion;
	}
	public String getTipoParticipanteQuienEntrega() {
		return tipoParticipanteQuienEntrega;
	}
	public void setTipoParticipanteQuienEntrega(String tipoParticipanteQuienEntrega) {
		this.tipoParticipanteQuienEntrega = tipoParticipanteQuienEntrega;
	}
	public String getTipoParticipanteQuienRecibe() {
		return tipoParticipanteQuienRecibe;
	}
	public void setTipoParticipanteQuienRecibe(String tipoParticipanteQuienRecibe) {
		this.tipoParticipanteQuienRecibe = tipoParticipanteQuienRecibe;
	}
	public String getTipoRelacion() {
		return tipoRelacion;
	}
	public void setTipoRelacion(String tipoRelacion) {
		this.tipoRelacion = tipoRelacion;
	}
	public String getTipoBajaInventario() {
		return tipoBajaInventario;
	}
	public void setTipoBajaInventario(String tipoBajaInventario) {
		this.tipoBajaInventario = tipoBajaInventario;
	}

}
