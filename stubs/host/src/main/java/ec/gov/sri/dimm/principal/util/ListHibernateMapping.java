package ec.gov.sri.dimm.principal.util;

import ec.gov.sri.dimm.principal.persistencia.Contribuyente;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host application: the names of the classes that the host's SessionFactory
 * maps. Plug-ins add theirs before the first bean is requested.
 */
public class ListHibernateMapping {

	private static final List<String> CLASES = new ArrayList<String>();

	static {
		CLASES.add(Contribuyente.class.getName());
	}

	public void add(String clase) {
		synchronized (CLASES) {
			CLASES.add(clase);
		}
	}

	/** Read by the host's sessionFactory bean. */
	public static String[] getClases() {
		synchronized (CLASES) {
			return CLASES.toArray(new String[CLASES.size()]);
		}
	}
}
