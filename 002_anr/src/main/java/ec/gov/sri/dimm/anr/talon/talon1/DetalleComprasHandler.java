package ec.gov.sri.dimm.anr.talon.talon1;

import java.math.BigDecimal;

/**
 * Holds the amounts read for one comprobante type. Every BigDecimal stays null until its setter
 * runs, and tipoComprobante defaults to 0.
 */
public class DetalleComprasHandler {
	/**
	 * Compared as an int, so leading zeros from the source text do not matter.
	 */
	protected int tipoComprobante;
	protected BigDecimal baseNoGraIva;
	protected BigDecimal baseImponible;
	protected BigDecimal baseImpGrav;
	protected BigDecimal montoIva;
	protected BigDecimal valorRetBienes;
	protected BigDecimal valorRetServicios;
	protected BigDecimal valRetServ100;

	public BigDecimal getValRetServ100() {
		return valRetServ100;
	}

	/**
	 * @param valRetServ100
	 *            the valRetServ100 to set
	 */
	public void setValRetServ100(final BigDecimal valRetServ100) {
		this.valRetServ100 = valRetServ100;
	}

	/**
	 * @return the valorRetServicios
	 */
	public BigDecimal getValorRetServicios() {
		return valorRetServicios;
	}

	/**
	 * @param valorRetServicios
	 *            the valorRetServicios to set
	 */
	public void setValorRetServicios(final BigDecimal valorRetServicios) {
		this.valorRetServicios = valorRetServicios;
	}

	/**
	 * @return the valorRetBienes
	 */
	public BigDecimal getValorRetBienes() {
		return valorRetBienes;
	}

	/**
	 * @param valorRetBienes
	 *            the valorRetBienes to set
	 */
	public void setValorRetBienes(final BigDecimal valorRetBienes) {
		this.valorRetBienes = valorRetBienes;
	}

	/**
	 * @return the montoIva
	 */
	public BigDecimal getMontoIva() {
		return montoIva;
	}

	/**
	 * @param montoIva
	 *            the montoIva to set
	 */
	public void setMontoIva(final BigDecimal montoIva) {
		this.montoIva = montoIva;
	}

	/**
	 * @return the baseImponible
	 */
	public BigDecimal getBaseImponible() {
		return baseImponible;
	}

	/**
	 * @param baseImponible
	 *            the baseImponible to set
	 */
	public void setBaseImponible(final BigDecimal baseImponible) {
		this.baseImponible = baseImponible;
	}

	/**
	 * @return the tipoComprobante
	 */
	public int getTipoComprobante() {
		return tipoComprobante;
	}

	/**
	 * @param tipoComprobante
	 *            the tipoComprobante to set
	 */
	public void setTipoComprobante(final int tipoComprobante) {
		this.tipoComprobante = tipoComprobante;
	}

	/**
	 * @return the baseNoGraIva
	 */
	public BigDecimal getBaseNoGraIva() {
		return baseNoGraIva;
	}

	/**
	 * @param baseNoGraIva
	 *            the baseNoGraIva to set
	 */
	public void setBaseNoGraIva(final BigDecimal baseNoGraIva) {
		this.baseNoGraIva = baseNoGraIva;
	}

	/**
	 * @return the baseImpGrav
	 */
	public BigDecimal getBaseImpGrav() {
		return baseImpGrav;
	}

	/**
	 * @param baseImpGrav
	 *            the baseImpGrav to set
	 */
	public void setBaseImpGrav(final BigDecimal baseImpGrav) {
		this.baseImpGrav = baseImpGrav;
	}

}
