package ec.gov.sri.anexo.servicio.ice.carga.exceptions;

/**
 * Stand-in for the annex-validation library: an unchecked failure while a digester parses a file.
 */
public class DigesterException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DigesterException(Throwable causa) {
		super(causa);
	}
}
