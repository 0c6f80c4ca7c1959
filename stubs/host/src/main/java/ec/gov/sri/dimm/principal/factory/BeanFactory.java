package ec.gov.sri.dimm.principal.factory;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Stand-in for the host application's bean factory: one Spring context, built on the first
 * getBean from the host's file and the files that the plug-ins registered with setFiles.
 */
public final class BeanFactory {

	private static final Logger LOG = Logger.getLogger(BeanFactory.class);

	private static final List<String> ARCHIVOS = new ArrayList<String>();

	private static ClassPathXmlApplicationContext contexto;

	static {
		ARCHIVOS.add("applicationContext-principal.xml");
	}

	private BeanFactory() {
	}

	public static synchronized void setFiles(String archivo) {
		ARCHIVOS.add(archivo);
		LOG.info("Archivo de contexto registrado: " + archivo);
	}

	public static synchronized Object getBean(String nombre) {
		if (contexto == null) {
			ClassPathXmlApplicationContext nuevo = new ClassPathXmlApplicationContext();
			// The libraries' loader reaches the plug-ins' files and classes (buddy class loading).
			nuevo.setClassLoader(ApplicationContext.class.getClassLoader());
			nuevo.setConfigLocations(ARCHIVOS.toArray(new String[ARCHIVOS.size()]));
			nuevo.refresh();
			contexto = nuevo;
		}
		return contexto.getBean(nombre);
	}
}
