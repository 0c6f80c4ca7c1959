package ec.gov.sri.validacion;

/**
 * Stand-in for the annex-validation library: the verdict an Evaluador gives on a list of criticas.
 */
public enum Evaluacion {
	ACEPTADO, RECHAZADO
}
