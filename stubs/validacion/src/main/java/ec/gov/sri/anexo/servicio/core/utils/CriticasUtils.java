package ec.gov.sri.anexo.servicio.core.utils;

import ec.gov.sri.validacion.Analisis;
import ec.gov.sri.validacion.Critica;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the annex-validation library: helpers on the criticas of an Analisis.
 */
public final class CriticasUtils {

	private CriticasUtils() {
	}

	/**
	 * A new list with at most the first 100 criticas, in their order.
	 */
	public static List<Critica> extraer100Primeras(Analisis analisis) {
		List<Critica> criticas = analisis.getCriticas();
		return new ArrayList<Critica>(criticas.subList(0, Math.min(100, criticas.size())));
	}
}
