package ec.gov.sri.dimm.anr.servicios;

import ec.gov.sri.dimm.anr.persistencia.AnrFormulario;
import ec.gov.sri.dimm.anr.v01.modeloxml.Anr;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;

import java.io.InputStream;
import java.util.List;

/**
 * Interfase con los métodos necesarios para acceder a los servicios a los datos
 * sobre formularios del anexo ANR.
 * 
 * 
 */
public interface AnrServicioFormulario {

	/**
	 * Persiste en la base de datos la cabecera del anexo. Se retorna el
	 * formulario guardado.
	 * 
	 * @param anexo
	 *            anexo a guardar.
	 * @return formulario guardado.
	 */
	AnrFormulario guardar(Anr anexo);

	/**
	 * Retorna el formulario generado desde la base de datos.
	 * 
	 * @param idFormulario
	 *            identificador de la cabecera del formulario.
	 * @return formulario generado desde la base de datos.
	 */
	AnrFormulario obtenerFormulario(int idFormulario);

	/**
	 * Genera una instancia dela clase ANR desde un XML ingresado.
	 * 
	 * @param xml
	 *            flujo con el XML del anexo.
	 * @return Instancia de la clase ANR
	 */
	Anr fromXmlToAnr(InputStream xml);

	/**
	 * Retorna lista con formularios guardados en base de datos.
	 * 
	 * @return lista de formularios de anr.
	 */
	List<AnrFormulario> obtenerTodos();

	/**
	 * Devuelve el contribuyente dependiendo del ruc del contribuyente.
	 * 
	 * @param ruc
	 *            del contribuyente responsable.
	 * @return contribuyente responsable de la informacion.
	 */
	Contribuyente obtenerSegunRuc(String ruc);

	/**
	 * Elimina una entidad de la base dada su definición #Object
	 * 
	 * @param formulario
	 *            entidad a eliminar.
	 */
	void eliminar(Object formulario);

	/**
	 * Actualiza la información del formulario ANR de la base de datos.
	 * 
	 * @param anexo
	 *            cabecera con el detalle del formulario.
	 * @param id
	 *            identificador de la cabecera del formulario.
	 */
	void actualizar(Anr anexo, int id);

}
