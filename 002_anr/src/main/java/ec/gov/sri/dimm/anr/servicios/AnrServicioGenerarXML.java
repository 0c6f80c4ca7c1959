package ec.gov.sri.dimm.anr.servicios;

import ec.gov.sri.dimm.anr.v01.modeloxml.Anr;
import ec.gov.sri.dimm.core.excepciones.GeneralException;

import java.io.IOException;

/**
 * Interfase con los métodos necesarios para acceder a los servicios de datos sobre
 * generación de archivos en XML.
 * 
 * 
 */
public interface AnrServicioGenerarXML {

	/**
	 * Permite guardar el anexo en un archivo temporal de sistema, 
	 * devuelve la ruta del archivo generado desde el anexo (objeto Anr).
	 * 
	 * @param anexo información guardada en el objeto.
	 * @param idFormulario identificador del formulario generado.
	 * @return ruta completa del archivo generado.
	 * @throws GeneralException error general del sistema.
	 * @throws IOException error de escritura del archivo.
	 */
	String guardarTemporal(Anr anexo, int idFormulario) throws GeneralException,
			IOException;

	/**
	 * Genera un archivo XML copiando un archivo a la ubicación indicada.
	 * 
	 * @param path ubicación del archivo origen.
	 * @param nombreArchivo nombre del archivo generado.
	 */
	void generarXml(String path, String nombreArchivo);

}
