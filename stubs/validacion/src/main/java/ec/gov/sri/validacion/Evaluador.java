package ec.gov.sri.validacion;

import java.util.List;

/**
 * Stand-in for the annex-validation library: turns the criticas of a file into a verdict.
 */
public interface Evaluador {

	Evaluacion evaluar(List<Critica> criticas);
}
