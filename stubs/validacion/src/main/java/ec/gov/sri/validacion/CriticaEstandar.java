package ec.gov.sri.validacion;

/**
 * Stand-in for the annex-validation library: a critica with a code, a severity and a message.
 */
public class CriticaEstandar implements Critica {

	private final Long codigo;
	private final Severidad severidad;
	private final String mensaje;

	public CriticaEstandar(Long codigo, Severidad severidad, String mensaje) {
		this.codigo = codigo;
		this.severidad = severidad;
		this.mensaje = mensaje;
	}

	@Override
	public String getMensaje() {
		return mensaje;
	}

	@Override
	public Severidad getSeveridad() {
		return severidad;
	}

	@Override
	public String toString() {
		return codigo + " " + severidad + ": " + mensaje;
	}
}
