package ec.gov.sri.anexo.servicio.anr.validaciones.concepto;

import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrDetalleTransaccion;
import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrParticipante;
import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrTransaccion;
import ec.gov.sri.anexo.servicio.core.validacion.Concepto;
import ec.gov.sri.anexo.servicio.core.validacion.CriticasConceptoHandler;
import ec.gov.sri.anexo.servicio.core.validacion.VariablesGlobales;
import ec.gov.sri.validacion.CriticaEstandar;
import ec.gov.sri.validacion.Severidad;

import java.util.Map;

/**
 * Validates the role combination of one transaction: operativo + receiving role + delivering role
 * must be in "rolesRecibeEntregaAnr", and that key + transaction type in "rolesRecibeEntregaAnrMod"
 * (the keys CatalogosManager builds). It runs after the participant and detail of the transaction,
 * which report missing or unregistered roles and types themselves; those are not reported again
 * here. anio and mes take no part in these rules.
 */
public class ConceptoTransaccion extends Concepto {

	private final VariablesGlobales variables;
	private final String operativo;

	public ConceptoTransaccion(CriticasConceptoHandler criticasHandler, VariablesGlobales variableHandler,
			String operativo, Integer anio, Integer mes) {
		this.operativo = operativo;
		this.inicializar(criticasHandler, variableHandler);
		this.variables = variableHandler;
	}

	@SuppressWarnings("unchecked")
	public void validarConcepto(Object obj) throws Exception {
		AnrTransaccion item = (AnrTransaccion) obj;
		AnrParticipante participante = item.getParticipanteValidacion();
		AnrDetalleTransaccion detalle = item.getDetalleTransaccionValidacion();
		Map<Integer, String> rolesEntrega = (Map<Integer, String>) variables.getVariable("rolesEntrega");
		Map<Integer, String> rolesRecibe = (Map<Integer, String>) variables.getVariable("rolesRecibe");
		Map<Integer, String> tiposTransaccion = (Map<Integer, String>) variables.getVariable("mapaTipoTransaccion");
		Map<String, String> rolesRecibeEntrega = (Map<String, String>) variables.getVariable("rolesRecibeEntregaAnr");
		Map<String, String> rolesTransaccion = (Map<String, String>) variables.getVariable("rolesRecibeEntregaAnrMod");

		// Without a registered receiving role (the mercantile annex has none) there is no combination.
		if (participante == null || !rolesRecibe.containsKey(participante.getTipoParticipanteRecibe())
				|| !rolesEntrega.containsKey(participante.getTipoParticipanteEntrega())) {
			return;
		}
		String roles = this.operativo + participante.getTipoParticipanteRecibe() + participante.getTipoParticipanteEntrega();
		if (rolesRecibeEntrega.get(roles) == null) {
			super.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nLa combinación de Tipo de participante quien recibe y quien entrega de la Transacción no esta permitida para el tipo de usuario seleccionado"));
		} else if (detalle != null && tiposTransaccion.containsKey(detalle.getTipoTransaccion())
				&& rolesTransaccion.get(roles + detalle.getTipoTransaccion()) == null) {
			super.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nLa combinación de Tipo de participante quien recibe y quien entrega de la Transacción no esta permitida para el Tipo Transacción: " + detalle.getTipoTransaccion()));
		}
	}

}
