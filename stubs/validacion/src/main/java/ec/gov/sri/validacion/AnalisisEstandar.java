package ec.gov.sri.validacion;

import java.util.List;

/**
 * Stand-in for the annex-validation library: the criticas found and the verdict on them.
 */
public class AnalisisEstandar implements Analisis {

	private final List<Critica> criticas;
	private final Evaluacion evaluacion;

	public AnalisisEstandar(List<Critica> criticas, Evaluacion evaluacion) {
		this.criticas = criticas;
		this.evaluacion = evaluacion;
	}

	@Override
	public boolean isAceptado() {
		return evaluacion == Evaluacion.ACEPTADO;
	}

	@Override
	public List<Critica> getCriticas() {
		return criticas;
	}
}
