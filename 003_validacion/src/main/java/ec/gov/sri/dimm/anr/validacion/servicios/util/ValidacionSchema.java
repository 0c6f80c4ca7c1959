/*
 * Validates an XML stream against the bundled schema schemas/anr.xsd using ValidadorStax. During
 * validation the thread's context class loader is switched to Activator's loader, and the original
 * loader is restored afterwards. Any failure is logged and null is returned. The caller keeps
 * ownership of xmlFile, which is not closed here.
 */
package ec.gov.sri.dimm.anr.validacion.servicios.util;

import ec.gov.sri.anexo.servicio.core.utils.UtilidadesStream;
import ec.gov.sri.anexo.validacion.ValidadorStax;
import ec.gov.sri.dimm.anr.validacion.util.ResourceUtils;
import ec.gov.sri.dimm.comun.Activator;
import ec.gov.sri.validacion.Analisis;

import java.io.InputStream;

import org.apache.log4j.Logger;

public class ValidacionSchema {
	
	public static final Logger LOG = Logger.getLogger(ValidacionSchema.class);
	
	private static final String SCHEMA_ANR = "schemas/anr.xsd";

	public Analisis validarXmlAnr(InputStream xmlFile) {
		
		Analisis analisis = null;
		
		InputStream xsd = null;
		
		Thread t = Thread.currentThread();
		
		ClassLoader cl = t.getContextClassLoader();
		
		try {

			// The schema is loaded before the switch, so it is found through the caller's context
			// class loader and not through Activator's.
			xsd = ResourceUtils.loadStream(SCHEMA_ANR);
			
			t.setContextClassLoader(Activator.class.getClassLoader());			
			
			analisis = ValidadorStax.validar(xmlFile, xsd);	
			
		} catch (Exception e) {
			LOG.error(new StringBuilder("Error al validar contra el esquema. ")
					.append(e).toString());
			
		} finally {
			
			// The loader is restored in finally, so the thread gets its loader back even if
			// validation throws.
			t.setContextClassLoader(cl);						
									
			UtilidadesStream.cerrarStream(xsd);								
			
		}
		
		return analisis;
		
	}

}
