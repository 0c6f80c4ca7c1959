package ec.gov.sri.dimm.anr.formas;

/**
 * Holds two parallel groups of four values, one suffixed Entrega and one Recibe. Each group has a
 * participant type, an identification type, an identification number and a relation type.
 */
public class DatosParticipante {
	
	private int tipoParticipanteEntrega;
	private int tipoIdentificacionEntrega;
	/**
	 * The identification number is kept as text, so a leading zero and a thirteen-digit RUC stay
	 * as entered.
	 */
	private String numeroIdentificacionEntrega;
	private int tipoRelacionEntrega;
	private int tipoParticipanteRecibe;
	private int tipoIdentificacionRecibe;
	private String numeroIdentificacionRecibe;
	private int tipoRelacionRecibe;
	
	
	/**
	 * Arguments follow the field order, with the four Entrega values first and then the four
	 * Recibe values. The codes are ints, so two swapped codes still compile.
	 */
	public DatosParticipante(int tipoParticipanteEntrega,
			int tipoIdentificacionEntrega, String numeroIdentificacionEntrega,
			int tipoRelacionEntrega, int tipoParticipanteRecibe,
			int tipoIdentificacionRecibe, String numeroIdentificacionRecibe,
			int tipoRelacionRecibe) {
		super();
		this.tipoParticipanteEntrega = tipoParticipanteEntrega;
		this.tipoIdentificacionEntrega = tipoIdentificacionEntrega;
		this.numeroIdentificacionEntrega = numeroIdentificacionEntrega;
		this.tipoRelacionEntrega = tipoRelacionEntrega;
		this.tipoParticipanteRecibe = tipoParticipanteRecibe;
		this.tipoIdentificacionRecibe = tipoIdentificacionRecibe;
		this.numeroIdentificacionRecibe = numeroIdentificacionRecibe;
		this.tipoRelacionRecibe = tipoRelacionRecibe;
	}
	
	public int getTipoParticipanteEntrega() {
		return tipoParticipanteEntrega;
	}
	public void setTipoParticipanteEntrega(int tipoParticipanteEntrega) {
		this.tipoParticipanteEntrega = tipoParticipanteEntrega;
	}
	public int getTipoIdentificacionEntrega() {
		return tipoIdentificacionEntrega;
	}
	public void setTipoIdentificacionEntrega(int tipoIdentificacionEntrega) {
		this.tipoIdentificacionEntrega = tipoIdentificacionEntrega;
	}
	public String getNumeroIdentificacionEntrega() {
		return numeroIdentificacionEntrega;
	}
	public void setNumeroIdentificacionEntrega(String numeroIdentificacionEntrega) {
		this.numeroIdentificacionEntrega = numeroIdentificacionEntrega;
	}
	public int getTipoRelacionEntrega() {
		return tipoRelacionEntrega;
	}
	public void setTipoRelacionEntrega(int tipoRelacionEntrega) {
		this.tipoRelacionEntrega = tipoRelacionEntrega;
	}
	public int getTipoParticipanteRecibe() {
		return tipoParticipanteRecibe;
	}
	public void setTipoParticipanteRecibe(int tipoParticipanteRecibe) {
		this.tipoParticipanteRecibe = tipoParticipanteRecibe;
	}
	public int getTipoIdentificacionRecibe() {
		return tipoIdentificacionRecibe;
	}
	public void setTipoIdentificacionRecibe(int tipoIdentificacionRecibe) {
		this.tipoIdentificacionRecibe = tipoIdentificacionRecibe;
	}
	public String getNumeroIdentificacionRecibe() {
		return numeroIdentificacionRecibe;
	}
	public void setNumeroIdentificacionRecibe(String numeroIdentificacionRecibe) {
		this.numeroIdentificacionRecibe = numeroIdentificacionRecibe;
	}
	public int getTipoRelacionRecibe() {
		return tipoRelacionRecibe;
	}
	public void setTipoRelacionRecibe(int tipoRelacionRecibe) {
		this.tipoRelacionRecibe = tipoRelacionRecibe;
	}
	

}
