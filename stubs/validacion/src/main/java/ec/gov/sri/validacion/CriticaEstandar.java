package ec.gov.sri.validacion;

/**
 * Stand-in for the annex-validation library: a critica with a severity and a message; the code
 * the callers pass is not kept.
 */
public class CriticaEstandar implements Critica {

	private final Severidad severidad;
	private final String mensaje;

	public CriticaEstandar(Long codigo, Severidad severidad, String mensaje) {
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
}
