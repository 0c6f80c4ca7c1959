/*
 * Carries the eight participant values of one transaction from the digester to the checks:
 * ConceptoParticipante validates each code against its catalog, and ConceptoTransaccion joins the
 * operativo, the receiving role and the delivering role into one lookup key.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.xml;

import ec.gov.sri.anexo.servicio.core.validacion.DigesterBeanSupport;

/**
 * Holds the participants of one transaction as read from the XML. Codes are Integer as in
 * AnrDetalleTransaccion; an element that is absent leaves its field null.
 */
public class AnrParticipante extends DigesterBeanSupport
{
	/**
	 * Always required and must be a key of rolesEntrega; it is the last part of the combination
	 * key, so receiving role 1 and delivering role 1 under NOT give NOT11.
	 */
	private Integer tipoParticipanteEntrega;
	private Integer tipoIdentificacionEntrega;
	/**
	 * Required by ConceptoParticipante; a value that trims to empty counts as missing.
	 */
	private String numeroIdentificacionEntrega;
	/**
	 * Required for every operativo except REM.
	 */
	private Integer tipoRelacionEntrega;
	/**
	 * Required except under REM; when it is null or not a key of rolesRecibe, ConceptoTransaccion
	 * skips the combination check entirely.
	 */
	private Integer tipoParticipanteRecibe;
	/**
	 * Optional, like tipoRelacionRecibe, but when present it must be in tiposIdentificacionAnr.
	 */
	private Integer tipoIdentificacionRecibe;
	private String numeroIdentificacionRecibe;
	private Integer tipoRelacionRecibe;

	public Integer getTipoParticipanteEntrega()
	{
		return tipoParticipanteEntrega;
	}

	public void setTipoParticipanteEntrega(Integer tipoParticipanteEntrega)
	{
		this.tipoParticipanteEntrega = tipoParticipanteEntrega;
	}

	public Integer getTipoIdentificacionEntrega()
	{
		return tipoIdentificacionEntrega;
	}

	public void setTipoIdentificacionEntrega(Integer tipoIdentificacionEntrega)
	{
		this.tipoIdentificacionEntrega = tipoIdentificacionEntrega;
	}

	public String getNumeroIdentificacionEntrega()
	{
		return numeroIdentificacionEntrega;
	}

	public void setNumeroIdentificacionEntrega(String numeroIdentificacionEntrega)
	{
		this.numeroIdentificacionEntrega = numeroIdentificacionEntrega;
	}

	public Integer getTipoRelacionEntrega()
	{
		return tipoRelacionEntrega;
	}

	public void setTipoRelacionEntrega(Integer tipoRelacionEntrega)
	{
		this.tipoRelacionEntrega = tipoRelacionEntrega;
	}

	public Integer getTipoParticipanteRecibe()
	{
		return tipoParticipanteRecibe;
	}

	public void setTipoParticipanteRecibe(Integer tipoParticipanteRecibe)
	{
		this.tipoParticipanteRecibe = tipoParticipanteRecibe;
	}

	public Integer getTipoIdentificacionRecibe()
	{
		return tipoIdentificacionRecibe;
	}

	public void setTipoIdentificacionRecibe(Integer tipoIdentificacionRecibe)
	{
		this.tipoIdentificacionRecibe = tipoIdentificacionRecibe;
	}

	public String getNumeroIdentificacionRecibe()
	{
		return numeroIdentificacionRecibe;
	}

	public void setNumeroIdentificacionRecibe(String numeroIdentificacionRecibe)
	{
		this.numeroIdentificacionRecibe = numeroIdentificacionRecibe;
	}

	public Integer getTipoRelacionRecibe()
	{
		return tipoRelacionRecibe;
	}

	public void setTipoRelacionRecibe(Integer tipoRelacionRecibe)
	{
		this.tipoRelacionRecibe = tipoRelacionRecibe;
	}
}
