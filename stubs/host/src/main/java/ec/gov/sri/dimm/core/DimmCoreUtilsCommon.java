package ec.gov.sri.dimm.core;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the host application's common checks: Ecuador's public check-digit rules for
 * cédulas and RUCs, and amounts with two decimals.
 */
public final class DimmCoreUtilsCommon {

	private DimmCoreUtilsCommon() {
	}

	/** An amount with two decimals and no grouping; an empty text is zero. */
	public static String formatDecimal(String valor) {
		return new BigDecimal(valor.trim().isEmpty() ? "0" : valor.trim()).setScale(2, RoundingMode.HALF_UP)
				.toPlainString();
	}

	/** Ten digits: province 01-24 or 30, third digit below 6, modulo-10 check digit. */
	public static boolean isValidCedula(String cedula) {
		if (cedula == null || !cedula.matches("\\d{10}") || !provinciaValida(cedula) || cedula.charAt(2) > '5') {
			return false;
		}
		int suma = 0;
		for (int i = 0; i < 9; i++) {
			int producto = digito(cedula, i) * (i % 2 == 0 ? 2 : 1);
			suma += producto > 9 ? producto - 9 : producto;
		}
		return (10 - suma % 10) % 10 == digito(cedula, 9);
	}

	/**
	 * Thirteen digits. A natural person's RUC is a valid cédula and an establishment; a public
	 * entity's (third digit 6) and a company's (9) carry a modulo-11 check digit.
	 */
	public static boolean isValidRuc(String ruc) {
		if (ruc == null || !ruc.matches("\\d{13}") || !provinciaValida(ruc)) {
			return false;
		}
		char tercero = ruc.charAt(2);
		if (tercero <= '5') {
			return isValidCedula(ruc.substring(0, 10)) && !ruc.endsWith("000");
		}
		if (tercero == '6') {
			return modulo11(ruc, new int[] { 3, 2, 7, 6, 5, 4, 3, 2 }) && !ruc.endsWith("0000");
		}
		return tercero == '9' && modulo11(ruc, new int[] { 4, 3, 2, 7, 6, 5, 4, 3, 2 }) && !ruc.endsWith("000");
	}

	private static boolean modulo11(String numero, int[] coeficientes) {
		int suma = 0;
		for (int i = 0; i < coeficientes.length; i++) {
			suma += digito(numero, i) * coeficientes[i];
		}
		int verificador = 11 - suma % 11;
		return (verificador == 11 ? 0 : verificador) == digito(numero, coeficientes.length);
	}

	private static boolean provinciaValida(String numero) {
		int provincia = Integer.parseInt(numero.substring(0, 2));
		return provincia >= 1 && provincia <= 24 || provincia == 30;
	}

	private static int digito(String numero, int i) {
		return numero.charAt(i) - '0';
	}
}
