package ec.gov.sri.validacion;

import java.util.List;

/**
 * Stand-in for the annex-validation library: rejects as soon as one critica is an ERROR.
 */
public class EvaluadorEstricto implements Evaluador {

	@Override
	public Evaluacion evaluar(List<Critica> criticas) {
		for (Critica critica : criticas) {
			if (critica.getSeveridad() == Severidad.ERROR) {
				return Evaluacion.RECHAZADO;
			}
		}
		return Evaluacion.ACEPTADO;
	}
}
