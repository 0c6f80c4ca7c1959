package ec.gov.sri.dimm.principal.servicios;

import ec.gov.sri.dimm.principal.persistencia.Contribuyente;

import java.util.List;

/**
 * Stand-in for the host application: the taxpayers of the host's database.
 */
public interface ServicioContribuyente {

	List<Contribuyente> list();
}
