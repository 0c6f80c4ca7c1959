package ec.gov.sri.anexo.servicio.anr.validaciones.xml;

import ec.gov.sri.anexo.servicio.core.validacion.DigesterBeanSupport;

/**
 * Holds the datosInformante header as read from the XML. Year and month only have setters, which
 * the digester rules need; the rules take them from ParserAnexoAnr.
 */
public class AnrInformante extends DigesterBeanSupport
{
	private String ruc;
	private String tipoAnexo;
	private String anio;
	private String mes;
	/**
	 * No element of the annex carries it, so it stays null; it is only logged.
	 */
	private String nombresApellidos;

	public String getRuc()
	{
		return ruc;
	}

	public void setRuc(String ruc)
	{
		this.ruc = ruc;
	}

	public String getTipoAnexo()
	{
		return tipoAnexo;
	}

	public void setTipoAnexo(String tipoAnexo)
	{
		this.tipoAnexo = tipoAnexo;
	}

	public void setAnio(String anio)
	{
		this.anio = anio;
	}

	public void setMes(String mes)
	{
		this.mes = mes;
	}

	public String getNombresApellidos()
	{
		return nombresApellidos;
	}
}
