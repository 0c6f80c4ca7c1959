package ec.gov.sri.dimm.anr;

import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.util.ListHibernateMapping;

import org.eclipse.ui.IStartup;

/**
 * Activador del programa.
 * 
 */
public class StartupAnr implements IStartup {

	/**
	 * Constructor de la clase para iniciar el modulo ANR
	 */
	public StartupAnr() {
		
	}

	/**
	 * Inicia el modulo ANR
	 */
	public void earlyStartup() {
		// Runs once after the workbench has started, on a background thread, so nothing here
		// should touch SWT widgets.
		BeanFactory.setFiles("applicationContext-ANR.xml");

		ListHibernateMapping lista = new ListHibernateMapping();
		lista.add("ec.gov.sri.dimm.anr.persistencia.AnrFormulario");
		lista.add("ec.gov.sri.dimm.anr.persistencia.DetalleFormularioAnr");
	}
	
}
