package ec.gov.sri.anexo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the annex-validation library: date helpers for the annex format dd/MM/yyyy.
 */
public final class DateUtil {

	private DateUtil() {
	}

	/**
	 * Null when the text is null or not a date dd/MM/yyyy.
	 */
	public static Date stringADateFecha(String fecha) {
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		formato.setLenient(false);
		try {
			return fecha == null ? null : formato.parse(fecha);
		} catch (ParseException e) {
			return null;
		}
	}
}
