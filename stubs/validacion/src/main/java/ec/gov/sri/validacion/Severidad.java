package ec.gov.sri.validacion;

/**
 * Stand-in for the annex-validation library: the weight of a critica. The project only reports
 * errors.
 */
public enum Severidad {
	ERROR
}
