package ec.gov.sri.anexo.servicio.core.validacion;

import ec.gov.sri.validacion.Critica;

/**
 * Stand-in for the annex-validation library: collects the criticas the conceptos report.
 */
public interface CriticasConceptoHandler {

	void addCritica(Critica critica);
}
