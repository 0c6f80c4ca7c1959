package ec.gov.sri.dimm.anr.validacion.servicios;

import ec.gov.sri.validacion.Critica;

import java.util.List;

public interface AnrServicioValidacion {

	/**
	 * Returns the criticas found in the file; the implementation shown reads the argument as a
	 * file path.
	 */
	List<Critica> validarArchivo(String anexo);

}
