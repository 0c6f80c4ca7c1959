package ec.gov.sri.dimm.anr.validacion.servicios;

import ec.gov.sri.validacion.Critica;

import java.util.List;

public interface AnrServicioValidacion {

	/**
	 * Returns the criticas found in the annex file at the given path.
	 */
	List<Critica> validarArchivo(String path);

}
