/*
 * Collects finished block handlers in a map keyed by each handler's getName, so a later block with
 * the same name replaces the earlier one; getReportes builds and returns a new empty list.
 */
package ec.gov.sri.dimm.anr.talon.talon1;

import ec.gov.sri.dimm.anr.dto.ReporteDTO;
import ec.gov.sri.dimm.anr.talon.TalonHandlerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Talon1Handler extends TalonHandlerBase {

	protected Map<String, CommonHandler> handlers = new HashMap<String, CommonHandler>();

	public void finBloque(final CommonHandler<? extends Object> handler) {
		handlers.put(handler.getName(), handler);
	}

	@Override
	public List<ReporteDTO> getReportes() {
		List<ReporteDTO> reportes = new ArrayList<ReporteDTO>();
		return reportes;
	}

}
