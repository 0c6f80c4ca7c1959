package ec.gov.sri.dimm.anr.servicios;

import ec.gov.sri.dimm.anr.persistencia.AnrFormulario;
import ec.gov.sri.dimm.anr.persistencia.DetalleFormularioAnr;
import ec.gov.sri.dimm.anr.v01.modeloxml.AnrTransaccion;

import java.util.List;

/**
 * Interfase con métodos necesarios para acceder a la entidad de transacciones 
 * guardadas sobre el formulario del anexo ANR en el sistema.
 * 
 */
public interface ServicioDetalleFormulario {

	/**
	 * Guarda en base de datos <code>#DetalleFormularioAnr</code> dada una
	 * Transaccion XML desde <code>#AnrTransaccion</code> y su respectiva
	 * entidad padre <code>#AnrFormulario</code>.
	 * 
	 * @param transaccion
	 *            transacción a guardar.
	 * @param formulario
	 *            formulario asociado a detalle de anexo.
	 * @return identificador del detalle guardado.
	 */
	int guardar(AnrTransaccion transaccion, AnrFormulario formulario);

	/**
	 * Actualiza la transacción en base de datos, mediante el ID obtenido desde
	 * el mismo #AnrTransaccion. Cambian y es reescrito el valor del XML en base
	 * de datos.
	 * 
	 * @param transaccion transacción a actualizar.
	 */
	void actualizar(AnrTransaccion transaccion);

	/**
	 * Borra de base de datos la entidad dada.
	 * 
	 * @param formulario entidad a eliminar.
	 */
	void eliminar(Object formulario);

	/**
	 * Devuelve el detalle del formulario dado el identificador de la tabla
	 * guardada en base de datos #DetalleFormularioAnr
	 * 
	 * @param id identificador del detalle.
	 * @return detalle encontrado.
	 */
	DetalleFormularioAnr obtenerPorId(int id);

	/**
	 * Obtiene de la BD todas las transacciones asociadas a un formulario.
	 * 
	 * @param idFormulario identificador del formulario.
	 * @return lista de detalles del formulario.
	 */
	List<DetalleFormularioAnr> obtenerTodosPorIdFormulario(int idFormulario);

}
