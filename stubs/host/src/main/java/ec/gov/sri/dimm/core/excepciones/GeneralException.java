package ec.gov.sri.dimm.core.excepciones;

/**
 * Stand-in for the host application's checked exception.
 */
public class GeneralException extends Exception {

	private static final long serialVersionUID = 1L;
}
