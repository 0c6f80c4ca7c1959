/*
 * Mutable data holder for one printout row: an Integer record number plus String fields for
 * transaction type, the two participant types, relation type and inscription date, each exposed
 * through a bare getter and setter. Fields start null and the class performs no validation, so
 * callers decide what an unset value means.
 */
package ec.gov.sri.dimm.anr.dto;

public class ImpresionRegistradorPropiedadDatos {
	
	private Integer numeroRegistro;
	private String tipoTransaccion;
	private String tipoParticipanteQuienEntrega;
	private String tipoParticipanteQuienRecibe;
	private String tipoRelacion;	
	/**
	 * Kept as text; whatever format the caller sets is returned unchanged.
	 */
	private String fechaInscripcion;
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
	public String getFechaInscripcion() {
		return fechaInscripcion;
	}
	public void setFechaInscripcion(String fechaInscripcion) {
		this.fechaInscripcion = fechaInscripcion;
	}
	

}
