package ec.gov.sri.dimm.anr.servicios.impl;

import ec.gov.sri.dimm.anr.servicios.AnrServicioGenerarXML;
import ec.gov.sri.dimm.anr.v01.modeloxml.Anr;
import ec.gov.sri.dimm.comun.utils.UtilsFile;
import ec.gov.sri.dimm.anr.utils.ComunUtils;
import ec.gov.sri.dimm.core.excepciones.GeneralException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.log4j.Logger;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Implementación de métodos necesarios para acceder a los datos para generación 
 * del archivo XML en el sistema.
 *  
 */
public class AnrServicioGenerarXMLImpl extends HibernateDaoSupport implements AnrServicioGenerarXML  {


	/**
	 * Log de la clase.
	 * 
	 */
	public static final Logger log = Logger.getLogger(AnrServicioGenerarXMLImpl.class);
	
	/**
	 * Contexto JAXB para la clase Anr.
	 * 
	 */
	private static final JAXBContext CONTEXT;

	static {
		try {
			CONTEXT = JAXBContext.newInstance(Anr.class);
		} catch (JAXBException e) {
			throw new Error(e);
		}
	}
	
	/**
	 * {@inheritDoc}	 
	 * 
	 */
	@Override
	public void generarXml(String path, String nombreArchivo) {
		
		try {
			
			// Failures are shown and logged but not rethrown, so the method returns normally
			// either way.
			UtilsFile.copiarArchivo(path, nombreArchivo);
			
		} catch (Exception e) {
			
			ComunUtils.desplegarError("Error generando el archivo XML.", e);			
			log.error("Error generando el archivo XML ", e);
		}
	}
	
	/**
	 * {@inheritDoc}	 
	 * 
	 */
	@Override
	public String guardarTemporal(Anr anexo, int idFormulario) throws GeneralException, IOException {
		
		String fileName = "";		
		Marshaller m = null;
		Writer writer = new StringWriter();
		
		try {
			
			m = CONTEXT.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");
						
			m.marshal(anexo, writer);
			
			// createTempFile needs a prefix of at least three characters, which "FILE_"
			// guarantees. A random part follows the id, e.g. FILE_42 plus digits plus .xml, so
			// repeated calls with one id do not collide.
			File f = File.createTempFile("FILE_" + idFormulario, ".xml");
			fileName = f.getAbsolutePath();			
			escribirArchivo(f, writer.toString());
			
		} catch (JAXBException e) {
			log.error("Error: JAXB ", e);
			throw new GeneralException();
		}		
		
		return fileName;
	}	
	
	/**
	 * Crea el archivo en el sistema
	 * @param file archivo a escribir
	 * @param xml contenido a escribir
	 * @throws IOException
	 */
	private void escribirArchivo(File file, String xml) throws IOException {
		
		if (log.isDebugEnabled()) {
			log.debug("escribirArchivo - inicio");
		}
		
		// Write errors are logged and passed on, and the file is closed either way.
		// FileWriter replaces any existing content; it writes in the ISO-8859-1 the XML declares.
		try (FileWriter fWriter = new FileWriter(file, StandardCharsets.ISO_8859_1);
				BufferedWriter bWriter = new BufferedWriter(fWriter)) {
			
			bWriter.write(xml);
			
		} catch (IOException e) { 
			
			log.error("Error leyendo archivo", e);
			throw e;
		}
		
		if (log.isDebugEnabled()) {
			log.debug("escribirAnexo - fin");
		}
	}
}
