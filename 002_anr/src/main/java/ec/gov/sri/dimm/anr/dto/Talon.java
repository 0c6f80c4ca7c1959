/*
 * Mutable holder of String record counts (regEntrada, regSalida, totalRegistros), BigDecimal
 * amounts (montoTrx, isd, montoTrxSalida), a matching set of Rev fields, and periodoFiscal and
 * ruc. Values are only stored and returned through getters and setters. No totals are computed or
 * cross-checked here, so keeping totalRegistros consistent with the other counts, or any amount
 * with its count, falls to whatever code fills the object.
 */
package ec.gov.sri.dimm.anr.dto;

import java.math.BigDecimal;

public class Talon {
	
	/**
	 * Counts are Strings, not numbers, so they pass through as given with no parsing, range check
	 * or arithmetic.
	 */
	private String regEntrada;
	private String regSalida;
	private String totalRegistros;
	private BigDecimal montoTrx;
	private BigDecimal isd;
	/**
	 * Each Rev field matches a field above in type, so the two sets can be filled and read in
	 * parallel.
	 */
	private String regEntradaRev;
	private String regSalidaRev;
	private String totalRegReversado;
	private BigDecimal montoTrxRev;
	private BigDecimal isdRev;
	private String periodoFiscal;
	private String ruc;
	
	/**
	 * Like montoTrx and isd, these BigDecimal amounts keep their exact decimal scale and stay null
	 * until set.
	 */
	private BigDecimal montoTrxSalidaRev;	
	private BigDecimal montoTrxSalida;		

	public String getRegEntrada() {
		return regEntrada;
	}
	public void setRegEntrada(String regEntrada) {
		this.regEntrada = regEntrada;
	}
	public String getRegSalida() {
		return regSalida;
	}
	public void setRegSalida(String regSalida) {
		this.regSalida = regSalida;
	}
	public String getTotalRegistros() {
		return totalRegistros;
	}
	public void setTotalRegistros(String totalRegistros) {
		this.totalRegistros = totalRegistros;
	}
	public BigDecimal getMontoTrx() {
		return montoTrx;
	}
	public void setMontoTrx(BigDecimal montoTrx) {
		this.montoTrx = montoTrx;
	}
	public BigDecimal getIsd() {
		return isd;
	}
	public void setIsd(BigDecimal isd) {
		this.isd = isd;
	}
	public String getRegEntradaRev() {
		return regEntradaRev;
	}
	public void setRegEntradaRev(String regEntradaRev) {
		this.regEntradaRev = regEntradaRev;
	}
	public String getRegSalidaRev() {
		return regSalidaRev;
	}
	public void setRegSalidaRev(String regSalidaRev) {
		this.regSalidaRev = regSalidaRev;
	}
	public String getTotalRegReversado() {
		return totalRegReversado;
	}
	public void setTotalRegReversado(String totalRegReversado) {
		this.totalRegReversado = totalRegReversado;
	}
	public BigDecimal getMontoTrxRev() {
		return montoTrxRev;
	}
	public void setMontoTrxRev(BigDecimal montoTrxRev) {
		this.montoTrxRev = montoTrxRev;
	}
	public BigDecimal getIsdRev() {
		return isdRev;
	}
	public void setIsdRev(BigDecimal isdRev) {
		this.isdRev = isdRev;
	}
	public String getPeriodoFiscal() {
		return periodoFiscal;
	}
	public void setPeriodoFiscal(String periodoFiscal) {
		this.periodoFiscal = periodoFiscal;
	}
	public String getRuc() {
		return ruc;
	}
	public void setRuc(String ruc) {
		this.ruc = ruc;
	}
	public BigDecimal getMontoTrxSalidaRev() {
		return montoTrxSalidaRev;
	}
	public void setMontoTrxSalidaRev(BigDecimal montoTrxSalidaRev) {
		this.montoTrxSalidaRev = montoTrxSalidaRev;
	}
	public BigDecimal getMontoTrxSalida() {
		return montoTrxSalida;
	}
	public void setMontoTrxSalida(BigDecimal montoTrxSalida) {
		this.montoTrxSalida = montoTrxSalida;
	}
	

}
