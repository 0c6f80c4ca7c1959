/*
 * Abstract base for report handlers that keep items in a HashMap keyed by string, plus a separate
 * total, and turn them into report rows through subclass hooks. toDTO appends one row for each
 * item whose makeDTO result is not null, in HashMap iteration order, and then adds the total row
 * last.
 */
package ec.gov.sri.dimm.anr.talon.talon1;

import ec.gov.sri.dimm.anr.dto.ReporteDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class CommonHandler<T> {
	protected T total = null;
	protected Map<String, T> valores = null;

	public CommonHandler() {
		this.valores = new HashMap<String, T>();
	}

	/**
	 * @return the valores
	 */
	public Collection<T> getValues() {
		return valores.values();
	}

	public Set<String> getKeys() {
		return valores.keySet();
	}

	public T getTotal() {
		return total;
	}

	public void toDTO(final List<ReporteDTO> reportes, final Map<String, String> tiposComprobantes) {
		List<ReporteDTO> tmp = new ArrayList<ReporteDTO>();
		ReporteDTO reporte = null;
		for (T item : valores.values()) {
			reporte = makeDTO(item);
			if (reporte != null) {
				tmp.add(reporte);
			}
		}
		reportes.addAll(tmp);
		reporte = makeTotalDTO(total);
		if (reporte != null) {
			reportes.add(reporte);
		}
	}

	public abstract ReporteDTO makeDTO(T item);

	/**
	 * Receives the total field, which stays null unless a subclass sets it, so implementations
	 * must accept null.
	 */
	public abstract ReporteDTO makeTotalDTO(T item);

	public abstract String getName();

}
