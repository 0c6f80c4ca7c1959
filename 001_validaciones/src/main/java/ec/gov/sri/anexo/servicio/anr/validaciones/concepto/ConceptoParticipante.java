package ec.gov.sri.anexo.servicio.anr.validaciones.concepto;

import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrParticipante;
import ec.gov.sri.anexo.servicio.core.validacion.Concepto;
import ec.gov.sri.anexo.servicio.core.validacion.CriticasConceptoHandler;
import ec.gov.sri.anexo.servicio.core.validacion.VariablesGlobales;
import ec.gov.sri.validacion.CriticaEstandar;
import ec.gov.sri.validacion.Severidad;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Validates the participants of one transaction against the catalogs of the operativo: roles
 * ("rolesEntrega", "rolesRecibe"), identification types ("tiposIdentificacionAnr") and relation
 * types ("tiposRelacionFamiliarAnr"). Who delivers is always required; for NOT and REP also the
 * relation of who delivers and the role of who receives, which the mercantile form never writes.
 * The other receiver fields are left out when the receiving role does not apply.
 */
public class ConceptoParticipante extends Concepto {

	private final VariablesGlobales variables;
	private final String operativo;

	public ConceptoParticipante(CriticasConceptoHandler criticasHandler, VariablesGlobales variableHandler,
			String operativo) {
		this.operativo = operativo;
		this.inicializar(criticasHandler, variableHandler);
		this.variables = variableHandler;
	}

	@SuppressWarnings("unchecked")
	public void validarConcepto(Object obj) throws Exception {
		AnrParticipante item = (AnrParticipante) obj;
		Map<Integer, String> rolesEntrega = (Map<Integer, String>) variables.getVariable("rolesEntrega");
		Map<Integer, String> rolesRecibe = (Map<Integer, String>) variables.getVariable("rolesRecibe");
		List<Integer> tiposIdentificacion = (List<Integer>) variables.getVariable("tiposIdentificacionAnr");
		List<Integer> tiposRelacion = (List<Integer>) variables.getVariable("tiposRelacionFamiliarAnr");
		boolean mercantil = "REM".equals(this.operativo);

		validarCodigo(item.getTipoParticipanteEntrega(), rolesEntrega.keySet(), true, "Tipo de participante quien entrega");
		validarCodigo(item.getTipoIdentificacionEntrega(), tiposIdentificacion, true, "Tipo de identificación de quien entrega");
		if (item.getNumeroIdentificacionEntrega() == null || item.getNumeroIdentificacionEntrega().trim().length() <= 0) {
			super.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Número de identificación de quien entrega de los Datos del Participante es obligatorio"));
		}
		validarCodigo(item.getTipoRelacionEntrega(), tiposRelacion, !mercantil, "Tipo de relación respecto a quien entrega");
		validarCodigo(item.getTipoParticipanteRecibe(), rolesRecibe.keySet(), !mercantil, "Tipo de participante quien recibe");
		validarCodigo(item.getTipoIdentificacionRecibe(), tiposIdentificacion, false, "Tipo de identificación de quien recibe");
		validarCodigo(item.getTipoRelacionRecibe(), tiposRelacion, false, "Tipo de relación respecto a quien recibe");
	}

	/**
	 * An absent code is an error only when required; a present one must be in the catalog.
	 */
	private void validarCodigo(Integer codigo, Collection<Integer> registrados, boolean obligatorio, String campo) {
		if (codigo == null) {
			if (obligatorio) {
				super.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo " + campo + " de los Datos del Participante es obligatorio"));
			}
		} else if (!registrados.contains(codigo)) {
			super.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo " + campo + " de los Datos del Participante no se encuentra registrado para el tipo de usuario seleccionado: " + codigo));
		}
	}

}
