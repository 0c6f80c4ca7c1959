/*
 * Holds one transaction-detail record as mutable properties that setters fill and getters read
 * back, and toString prints. Dates, amounts, location and property identifiers are kept as text
 * exactly as given, so no parsing or range checking happens in this class. Only tipoInventario and
 * tipoTransaccion are Integer, and montoEfectivoMayor5k is Double. It extends DigesterBeanSupport,
 * and AnrTransaccion logs several of its getters before calling processNode on it.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.xml;

import ec.gov.sri.anexo.servicio.core.validacion.DigesterBeanSupport;

public class AnrDetalleTransaccion extends DigesterBeanSupport
{

	/**
	 * Boxed Integer, so it stays null until setTipoInventario is called, and a caller unboxing it
	 * must check for null first.
	 */
	private Integer tipoInventario;
	/**
	 * The date fields are plain strings with no format enforced here, so any text, or null, is
	 * stored and returned unchanged.
	 */
	private String fechaBajaInventario;
	private String fechaInscripcion;
	private String fechaEscritura;
	private String provincia;
	private String canton;
	/**
	 * The amount is stored as text, so comparing or adding amounts needs a parse by the caller,
	 * which can fail on malformed input.
	 */
	private String monto;
	private String avaluoCatastral;
	private Integer tipoTransaccion;
	private String parroquia;
	private String direccion;
	private String numeroPredio;
	private String claveCatastral;
	/**
	 * Double rather than text, unlike monto and avaluoCatastral; null when never set, and toString
	 * then prints the word null.
	 */
	private Double montoEfectivoMayor5k;

	public String getAvaluoCatastral()
	{
		return avaluoCatastral;
	}

	public String getCanton()
	{
		return canton;
	}

	public String getFechaBajaInventario()
	{
		return fechaBajaInventario;
	}// getFechaBajaInventario

	public String getFechaEscritura()
	{
		return fechaEscritura;
	}

	public String getFechaInscripcion()
	{
		return fechaInscripcion;
	}

	public String getMonto()
	{
		return monto;
	}

	public String getProvincia()
	{
		return provincia;
	}// getProvincia
	
	public Integer getTipoInventario()
	{
		return tipoInventario;
	}// getTipoInventario

	public void setAvaluoCatastral(String avaluoCatastral)
	{
		this.avaluoCatastral = avaluoCatastral;
	}// setAvaluoCatastral

	public void setCanton(String canton)
	{
		this.canton = canton;
	}// setCanton

	public void setFechaBajaInventario(String fechaBajaInventario)
	{
		this.fechaBajaInventario = fechaBajaInventario;
	}// setFechaBajaInventario

	public void setFechaEscritura(String fechaEscritura)
	{
		this.fechaEscritura = fechaEscritura;
	}// setFechaEscritura

	public void setFechaInscripcion(String fechaInscripcion)
	{
		this.fechaInscripcion = fechaInscripcion;
	}// setFechaInscripcion

	public void setMonto(String monto)
	{
		this.monto = monto;
	}// setMonto

	public void setProvincia(String provincia)
	{
		this.provincia = provincia;
	}	// setProvincia

	public void setTipoInventario(Integer tipoInventario)
	{
		this.tipoInventario = tipoInventario;
	}	// setTipoInventario

	/**
	 * @return the parroquia
	 */
	public String getParroquia()
	{
		return parroquia;
	}

	/**
	 * @param parroquia
	 *            the parroquia to set
	 */
	public void setParroquia(String parroquia)
	{
		this.parroquia = parroquia;
	}

	/**
	 * @return the direccion
	 */
	public String getDireccion()
	{
		return direccion;
	}

	/**
	 * @param direccion
	 *            the direccion to set
	 */
	public void setDireccion(String direccion)
	{
		this.direccion = direccion;
	}

	/**
	 * @return the numeroPredio
	 */
	public String getNumeroPredio()
	{
		return numeroPredio;
	}

	/**
	 * @param numeroPredio
	 *            the numeroPredio to set
	 */
	public void setNumeroPredio(String numeroPredio)
	{
		this.numeroPredio = numeroPredio;
	}

	/**
	 * @return the claveCatastral
	 */
	public String getClaveCatastral()
	{
		return claveCatastral;
	}

	/**
	 * @param claveCatastral
	 *            the claveCatastral to set
	 */
	public void setClaveCatastral(String claveCatastral)
	{
		this.claveCatastral = claveCatastral;
	}

	/**
	 * @return the montoEfectivoMayor5k
	 */
	public Double getMontoEfectivoMayor5k()
	{
		return montoEfectivoMayor5k;
	}

	/**
	 * @param montoEfectivoMayor5k
	 *            the montoEfectivoMayor5k to set
	 */
	public void setMontoEfectivoMayor5k(Double montoEfectivoMayor5k)
	{
		this.montoEfectivoMayor5k = montoEfectivoMayor5k;
	}
	
	/**
	 * Builds a multi-line dump with a header line and one "name : value" line per listed field,
	 * each ending in the platform line separator.
	 */
	@Override
	public String toString()
    {
        // Read from the system property, so lines end with "\n" on Unix-like systems and "\r\n" on
        // Windows.
        String NL = System.getProperty("line.separator");
        StringBuilder sb = new StringBuilder();

        sb.append("[AnrDetalleTransaccion]").append(NL);

        // String concatenation turns a null field into the text "null", so this never throws for
        // unset fields.
        sb.append("  fechaBajaInventario : " + fechaBajaInventario).append(NL);
        sb.append("  fechaInscripcion : " + fechaInscripcion).append(NL);
        sb.append("  fechaEscritura : " + fechaEscritura).append(NL);
        sb.append("  provincia : " + provincia).append(NL);
        sb.append("  canton : " + canton).append(NL);
        sb.append("  monto : " + monto).append(NL);
        sb.append("  avaluoCatastral : " + avaluoCatastral).append(NL);
        
        sb.append("  parroquia : " + parroquia).append(NL);
        sb.append("  direccion : " + direccion).append(NL);
        sb.append("  numeroPredio : " + numeroPredio).append(NL);
        sb.append("  claveCatastral : " + claveCatastral).append(NL);
        sb.append("  montoEfectivoMayor5k : " + montoEfectivoMayor5k).append(NL);
                
				
        // The returned text always ends with a separator, because every appended line is followed
        // by NL.
        return (sb.toString());
    }
	/**
	 * @return the tipoTransaccion
	 */
	public Integer getTipoTransaccion()
	{
		return tipoTransaccion;
	}

	/**
	 * @param tipoTransaccion the tipoTransaccion to set
	 */
	public void setTipoTransaccion(Integer tipoTransaccion)
	{
		this.tipoTransaccion = tipoTransaccion;
	}// setTipoTransaccion



}
