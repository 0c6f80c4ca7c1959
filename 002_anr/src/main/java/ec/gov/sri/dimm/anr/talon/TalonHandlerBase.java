package ec.gov.sri.dimm.anr.talon;

import ec.gov.sri.dimm.anr.dto.ReporteDTO;

import java.util.List;

/**
 * Base de los manejadores de talón: entregan las líneas del reporte.
 */
public abstract class TalonHandlerBase {

	public abstract List<ReporteDTO> getReportes();
}
