package ec.gov.sri.dimm.anr.validacion.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Esta clase utilitaria permite obtener un recurso InputStream, usando el
 * ClassLoader del thread actual como base para la búsqueda.
 * 
 */
public final class ResourceUtils {

	private ResourceUtils() {
	}

	/**
	 * Carga un Stream usando el ClassLoader de contexto del thread actual.
	 * 
	 * @param filePath
	 *            ruta del archivo
	 * @return InputStream del contenido del archivo
	 * @throws IOException
	 *             Excepcion de IO
	 */
	public static InputStream loadStream(final String filePath)
			throws IOException {
		// espacio de trabajo del Thread
		URL url = Thread.currentThread().getContextClassLoader()
				.getResource(filePath);

		// getResource returns null for a missing resource, so this throws NullPointerException
		// rather than IOException. The caller must close the returned stream.
		return url.openStream();
	}

}
