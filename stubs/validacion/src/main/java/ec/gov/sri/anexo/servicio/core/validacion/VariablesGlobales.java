package ec.gov.sri.anexo.servicio.core.validacion;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the annex-validation library: the catalogs shared by the conceptos, by name.
 */
public class VariablesGlobales {

	private final Map<String, Object> variables = new HashMap<String, Object>();

	public void setVariable(String nombre, Object valor) {
		variables.put(nombre, valor);
	}

	/**
	 * Null when nothing was set under this name.
	 */
	public Object getVariable(String nombre) {
		return variables.get(nombre);
	}
}
