package ec.gov.sri.anexo.servicio.core.validacion;

import ec.gov.sri.validacion.Critica;

/**
 * Stand-in for the annex-validation library: the rules of one node type. Each subclass keeps the
 * VariablesGlobales it needs itself; the criticas go to the handler given to inicializar.
 */
public abstract class Concepto {

	private CriticasConceptoHandler criticasHandler;

	protected void inicializar(CriticasConceptoHandler criticasHandler, VariablesGlobales variables) {
		this.criticasHandler = criticasHandler;
	}

	public void addCritica(Critica critica) {
		criticasHandler.addCritica(critica);
	}

	/**
	 * Checks one node built by the digester and reports each failed rule through addCritica.
	 */
	public abstract void validarConcepto(Object nodo) throws Exception;
}
