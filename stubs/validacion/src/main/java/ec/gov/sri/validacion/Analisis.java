package ec.gov.sri.validacion;

import java.util.List;

/**
 * Stand-in for the annex-validation library: the result of validating one file.
 */
public interface Analisis {

	boolean isAceptado();

	List<Critica> getCriticas();
}
