/*
 * Mutable data holder for one printout row: a record number, transaction and participant type, an
 * identification number, an amount and an inscription date, each behind a bare getter and setter.
 * All fields start null and nothing here validates them.
 */
package ec.gov.sri.dimm.anr.dto;

import java.math.BigDecimal;

public class ImpresionRegistradorMercantilDatos {
	
	private Integer numeroRegistro;
	private String tipoTransaccion;
	private String tipoParticipanteQuienEntrega;
	private String numeroIdentificacion;
	/**
	 * BigDecimal keeps the amount's exact decimal scale; no rounding or scale is applied when it
	 * is set.
	 */
	private BigDecimal monto;
	/**
	 * Held as a String, so no date format is parsed or checked here.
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
	public String getNumeroIdentificacion() {
		return numeroIdentificacion;
	}
	public void setNumeroIdentificacion(String numeroIdentificacion) {
		this.numeroIdentificacion = numeroIdentificacion;
	}
	public BigDecimal getMonto() {
		return monto;
	}
	public void setMonto(BigDecimal monto) {
		this.monto = monto;
	}
	public String getFechaInscripcion() {
		return fechaInscripcion;
	}
	public void setFechaInscripcion(String fechaInscripcion) {
		this.fechaInscripcion = fechaInscripcion;
	}
	

}
