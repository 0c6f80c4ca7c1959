package ec.gov.sri.anexo.servicio.anr.validaciones.concepto;

import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrInformante;
import ec.gov.sri.anexo.servicio.core.validacion.Concepto;
import ec.gov.sri.anexo.servicio.core.validacion.CriticasConceptoHandler;
import ec.gov.sri.anexo.servicio.core.validacion.VariablesGlobales;
import ec.gov.sri.validacion.CriticaEstandar;
import ec.gov.sri.validacion.Severidad;

import java.util.List;

/**
 * Validates the header of the annex: its tipoAnexo must be one of the operativos in "operativosAnr".
 * The operativo given to the constructor was read from that same element, so it is not kept.
 */
public class ConceptoInformante extends Concepto {

	private final VariablesGlobales variables;

	public ConceptoInformante(CriticasConceptoHandler criticasHandler, VariablesGlobales variableHandler,
			String operativo) {
		this.inicializar(criticasHandler, variableHandler);
		this.variables = variableHandler;
	}

	@SuppressWarnings("unchecked")
	public void validarConcepto(Object obj) throws Exception {
		AnrInformante item = (AnrInformante) obj;
		List<String> operativos = (List<String>) variables.getVariable("operativosAnr");
		if (item.getTipoAnexo() == null || item.getTipoAnexo().trim().length() <= 0) {
			super.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Tipo de Anexo de los Datos del Informante es obligatorio"));
		} else if (!operativos.contains(item.getTipoAnexo())) {
			super.addCritica(new CriticaEstandar(1L, Severidad.ERROR, "\r\nEl campo Tipo de Anexo de los Datos del Informante no se encuentra registrado: " + item.getTipoAnexo()));
		}
	}

}
