/*
 * Static helpers for the UI: identification-number checks, JFace dialogs that list validation
 * messages, key and character filters for text input, and number formatting. The dialog methods
 * take the active workbench window's shell and build a MultiStatus whose child entries are
 * numbered from 1. The character checks look up one char in fixed strings of allowed characters.
 * formatDecimal lazily fills a shared map from decimal count to a DecimalFormat pattern.
 */
package ec.gov.sri.dimm.anr.utils;

import ec.gov.sri.dimm.comun.Activator;
import ec.gov.sri.dimm.comun.internal.ExceptionDetailsErrorDialog;
import ec.gov.sri.validacion.Critica;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class ComunUtils {
    public static final String ALFABETICO = "A";
    public static final String NUMERICO = "N";
    public static final String PASAPORTE = "P";

    /**
     * Returns the error messages; the list is empty when the number is valid, when either argument
     * is null, or when the type is not R, C or P. Only length and the suffix are checked, not
     * whether the characters are digits: R needs 13 characters ending in "001", C exactly 10, and
     * P from 1 to 13. For example, a 10-character value under R yields the 13-digit message.
     */
    public static List<String> validarIdentificacion(String tipoIdentificacion, String numeroIdentificacion) {
        List<String> errores = new ArrayList<String>();
        if (tipoIdentificacion != null && numeroIdentificacion != null) {
            if (tipoIdentificacion.equals("R")) {
                if (numeroIdentificacion.length() == 13) {
                    if (!numeroIdentificacion.endsWith("001")) {
                        errores.add("Los campos tipo RUC deben terminar en 001");
                    }
                } else {
                    errores.add("Los campos tipo RUC deben tener 13 dígitos");
                }
            }
            if (tipoIdentificacion.equals("C")) {
                if (numeroIdentificacion.length() != 10) {
                    errores.add("El número de Identificación debe tener 10 dígitos");
                }
            }
            if (tipoIdentificacion.equals("P")) {
                if (numeroIdentificacion.length() < 1 || numeroIdentificacion.length() > 13) {
                    errores.add("El número de Identificación debe tener máximo 13 dígitos");
                }
            }
        }
        return errores;
    }

    public static void desplegarCriticasDialog(Collection<Critica> criticas) {
        desplegarCriticasDialog(criticas, false);
    }

    /**
     * A non-empty collection opens the error dialog. An empty one shows the success message only
     * when showInformation is true, and otherwise shows nothing.
     */
    public static void desplegarCriticasDialog(Collection<Critica> criticas, boolean showInformation) {
        if (!criticas.isEmpty()) {
            desplegarCriticasDialogError(criticas);
        } else if (showInformation) {
            desplegarCriticasDialogSinErrores(criticas);
        }
    }

    private static void desplegarCriticasDialogError(Collection<Critica> criticas) {
        // The shell is looked up before the size check, so a workbench with no active window fails
        // here even for an empty collection.
        Shell shell = Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
        if (criticas.size() > 0) {
            String razon = new StringBuilder().append(criticas.size()).append(" error(es) detectado(s):").toString();
            MultiStatus statusList = new MultiStatus("ec.gov.sri.dimm.comun", IStatus.ERROR, razon, null);
            int idx = 1;
            IStatus status;
            for (Critica c : criticas) {
                // Each child is prefixed with its 1-based position, and CRLF pairs are replaced
                // with spaces so each message shows on one line; the second critique becomes "2:
                // ...".
                status = new Status(IStatus.ERROR, "org.alloy", IStatus.OK, new StringBuilder()
                        .append(String.valueOf(idx))
                        .append(": ")
                        .append(c.getMensaje().replace("\r\n", " "))
                        .toString(), null);
                statusList.add(status);
                idx++;
            }
            ErrorDialog.openError(shell, "Validación Formulario",
                    "Se detectaron errores al momento de validar el documento", statusList);
        }
    }

    /**
     * Same layout as the error version but with WARNING severity. It still opens through
     * ErrorDialog.openError with the same title and text as the error dialog.
     */
    public static void desplegarCriticasDialogAdvertencia(Collection<Critica> criticas) {
        Shell shell = Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
        if (criticas.size() > 0) {
            String razon = new StringBuilder().append(criticas.size()).append(" advertencia(s) detectado(s):")
                    .toString();
            MultiStatus statusList = new MultiStatus("ec.gov.sri.dimm.comun", IStatus.WARNING, razon, null);
            int idx = 1;
            IStatus status;
            for (Critica c : criticas) {
                status = new Status(IStatus.WARNING, "org.alloy", IStatus.OK, new StringBuilder()
                        .append(String.valueOf(idx))
                        .append(": ")
                        .append(c.getMensaje().replace("\r\n", " "))
                        .toString(), null);
                statusList.add(status);
                idx++;
            }
            ErrorDialog.openError(shell, "Validación Formulario",
                    "Se detectaron errores al momento de validar el documento", statusList);
        }
    }

    private static void desplegarCriticasDialogSinErrores(Collection<Critica> criticas) {
        Shell shell = Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
        // Shows a fixed success message; the contents of the collection are not read.
        MessageDialog.openInformation(shell, "Resultado validación", "El archivo fue validado con éxito.");
    }

    /**
     * Lists plain message strings as numbered ERROR children; nothing is shown for an empty list.
     */
    public static void desplegarError(List<String> errores) {
        Shell shell = Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
        if (errores.size() > 0) {
            String razon = new StringBuilder().append(errores.size()).append(" error(es) detectado(s):").toString();
            MultiStatus statusList = new MultiStatus("ec.gov.sri.dimm.comun", IStatus.ERROR, razon, null);
            int cont = 1;
            IStatus status;
            for (String e : errores) {
                status = new Status(IStatus.ERROR, "org.alloy", IStatus.OK, new StringBuilder().append(String.valueOf(cont)).append(": ")
                        .append(e).toString(), null);
                statusList.add(status);
                cont++;
            }
            ErrorDialog.openError(shell, "Error", "Se encontraron errores al realizar la acción solicitada",
                    statusList);
        }
    }

    /**
     * Same as the string error list, but with WARNING severity and warning wording; nothing is
     * shown for an empty list.
     */
    public static void desplegarAdvertencias(List<String> advertencias) {
        Shell shell = Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
        if (advertencias.size() > 0) {
            String razon = new StringBuilder().append(advertencias.size()).append(" advertencia(s) detectada(s):")
                    .toString();
            MultiStatus statusList = new MultiStatus("ec.gov.sri.dimm.comun", IStatus.WARNING, razon, null);
            int cont = 1;
            IStatus status;
            for (String e : advertencias) {
                status = new Status(IStatus.WARNING, "org.alloy", IStatus.OK, new StringBuilder()
                        .append(String.valueOf(cont))
                        .append(": ")
                        .append(e)
                        .toString(), null);
                statusList.add(status);
                cont++;
            }
            ErrorDialog.openError(shell, "Advertencia",
                    "Se encontraron advertencias al realizar la acción solicitada", statusList);
        }
    }

    /**
     * Despliega un diálogo de error con una excepción
     *
     * @param accion
     * @param ex
     */
    public static void desplegarError(String accion, Throwable ex) {
        Shell shell = Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
        // The exception is attached to the status so the details dialog can show it; the message
        // comes from ex.getMessage() and may be null.
        IStatus status = new Status(IStatus.ERROR, "ec.gov.sri.dimm.comun", IStatus.OK, ex.getMessage(), ex);

        ExceptionDetailsErrorDialog.openError(shell, "Error", "Se encontraron errores al realizar la acción solicitada",
                status);
    }

    /**
     * Navigation, editing and modifier keys, followed by the ten keypad digits; each of the three
     * shorter arrays below holds the same first 14 keys without the keypad entries.
     */
    public static int[] FUNCTION_KEYS = {SWT.CTRL, SWT.ESC, SWT.SHIFT, SWT.TAB, SWT.ARROW_DOWN, SWT.ARROW_UP,
            SWT.ARROW_LEFT, SWT.ARROW_RIGHT, SWT.END, SWT.HOME, SWT.DEL, SWT.ALT, SWT.INSERT, SWT.BS, SWT.KEYPAD_0,
            SWT.KEYPAD_1, SWT.KEYPAD_2, SWT.KEYPAD_3, SWT.KEYPAD_4, SWT.KEYPAD_5, SWT.KEYPAD_6, SWT.KEYPAD_7,
            SWT.KEYPAD_8, SWT.KEYPAD_9};
    public static int[] FUNCTION_KEYS_LETRAS = {SWT.CTRL, SWT.ESC, SWT.SHIFT, SWT.TAB, SWT.ARROW_DOWN,
            SWT.ARROW_UP, SWT.ARROW_LEFT, SWT.ARROW_RIGHT, SWT.END, SWT.HOME, SWT.DEL, SWT.ALT, SWT.INSERT,
            SWT.BS};
    public static int[] FUNCTION_KEYS_LETRAS_CP = {SWT.CTRL, SWT.ESC, SWT.SHIFT, SWT.TAB, SWT.ARROW_DOWN,
            SWT.ARROW_UP, SWT.ARROW_LEFT, SWT.ARROW_RIGHT, SWT.END, SWT.HOME, SWT.DEL, SWT.ALT, SWT.INSERT,
            SWT.BS};
    public static int[] FUNCTION_KEYS_CP = {SWT.CTRL, SWT.ESC, SWT.SHIFT, SWT.TAB, SWT.ARROW_DOWN, SWT.ARROW_UP,
            SWT.ARROW_LEFT, SWT.ARROW_RIGHT, SWT.END, SWT.HOME, SWT.DEL, SWT.ALT, SWT.INSERT, SWT.BS};
    public static String ALPHABETICALS = "1234567890ABCDEFGHIJKLMNÑOPQRSTUVWXYZabcdefghijklmnñopqrstuvwxyz., ";
    public static String NUMERICS = "01234567890.";
    public static String NUMERICSNEG = "01234567890.-";
    public static String PASAPORT = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefgjhijklmnopqrstuvwxyz";
    public static String LETTERS = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZabcdefgjhijklmnñopqrstuvwxyz ";
    public static String ALPHABETICALNOSPACE = "0123456789ABCDEFGHIJKLMNÑOPQRSTUVWXYZabcdefgjhijklmnñopqrstuvwxyz";
    public static String ALPHABETICALSPACE = "0123456789ABCDEFGHIJKLMNÑOPQRSTUVWXYZabcdefgjhijklmnñopqrstuvwxyz ";
    public static String ALPHABETICALSSIGNAL = "1234567890ABCDEFGHIJKLMNÑOPQRSTUVWXYZabcdefghijklmnñopqrstuvwxyz- ";

    /**
     * Linear search over the array; returns true as soon as the key matches any entry.
     */
    public static boolean isFunctionKey(int key) {
        boolean ok = false;
        for (int i = 0; i < FUNCTION_KEYS.length; i++) {
            if (key == FUNCTION_KEYS[i]) {
                ok = true;
                break;
            }
        }
        return ok;
    }

    public static boolean isFunctionKeyLetras(int key) {
        boolean ok = false;
        for (int i = 0; i < FUNCTION_KEYS_LETRAS.length; i++) {
            // The loop runs for FUNCTION_KEYS_LETRAS.length (14) steps but reads FUNCTION_KEYS;
            // its first 14 entries are the same keys, so keypad digits are not accepted.
            if (key == FUNCTION_KEYS[i]) {
                ok = true;
                break;
            }
        }
        return ok;
    }

    public static boolean isFunctionKeyLetrasCP(int key) {
        boolean ok = false;
        for (int i = 0; i < FUNCTION_KEYS_LETRAS_CP.length; i++) {
            // Reads the first 14 entries of FUNCTION_KEYS, the same keys held in
            // FUNCTION_KEYS_LETRAS_CP.
            if (key == FUNCTION_KEYS[i]) {
                ok = true;
                break;
            }
        }
        return ok;
    }

    public static boolean isFunctionKeyCP(int key) {
        boolean ok = false;
        for (int i = 0; i < FUNCTION_KEYS_CP.length; i++) {
            // Reads the first 14 entries of FUNCTION_KEYS, the same keys held in FUNCTION_KEYS_CP.
            if (key == FUNCTION_KEYS[i]) {
                ok = true;
                break;
            }
        }
        return ok;
    }

    public static boolean isNumeric(char chr) {
        // Character.isDigit also accepts Unicode digits from other scripts, not only 0 to 9.
        return Character.isDigit(chr);
    }

    public static boolean isAlphabetical(char chr) {
        // Converts the char to a one-character string and looks it up; ALPHABETICALS also allows
        // Ñ/ñ, the period, the comma and the space.
        return ALPHABETICALS.indexOf(String.valueOf(chr)) != -1;
    }

    public static boolean isPasaport(char chr) {
        return PASAPORT.indexOf(String.valueOf(chr)) != -1;
    }

    public static boolean isDecimal(char chr) {
        // The check covers one character at a time, so the period is accepted any number of times;
        // isDecimalNeg adds the minus sign in the same way, without placing it.
        return NUMERICS.indexOf(String.valueOf(chr)) != -1;
    }

    public static boolean isDecimalNeg(char chr) {
        return NUMERICSNEG.indexOf(String.valueOf(chr)) != -1;
    }

    public static boolean isLetter(char chr) {
        return LETTERS.indexOf(String.valueOf(chr)) != -1;
    }

    public static boolean isAlphabeticalNoSpace(char chr) {
        return ALPHABETICALNOSPACE.indexOf(String.valueOf(chr)) != -1;
    }

    public static boolean isAlphabeticalSpace(char chr) {
        return ALPHABETICALSPACE.indexOf(String.valueOf(chr)) != -1;
    }

    public static boolean isAlphabeticalSignal(char chr) {
        return ALPHABETICALSSIGNAL.indexOf(String.valueOf(chr)) != -1;
    }

    public static String formatearTotales(Object numero) {
        // The pattern groups thousands and keeps at most two decimals using the default locale's
        // symbols, so 1234567.891 gives "1,234,567.89" where the comma is the grouping sign. An
        // argument that is not a number throws IllegalArgumentException.
        DecimalFormat myFormatter = new DecimalFormat("###,###.##");
        String output = myFormatter.format(numero);
        return output;
    }

    private static Map<Integer, String> formatoDecimal;

    /**
     * Null or empty text is treated as "0". Patterns exist only for 1 to 7 decimals; any other
     * count gets a null pattern, and the DecimalFormat constructor throws. Each pattern shows at
     * least n and at most n+1 decimals, so "3.14159" with 2 gives "3.142" and "5" gives "5.00".
     */
    public static String formatDecimal(String textoIn, Integer decimal) {
        if (formatoDecimal == null) {
            formatoDecimal = new HashMap<Integer, String>();
            formatoDecimal.put(1, "#0.0#");
            formatoDecimal.put(2, "#0.00#");
            formatoDecimal.put(3, "#0.000#");
            formatoDecimal.put(4, "#0.0000#");
            formatoDecimal.put(5, "#0.00000#");
            formatoDecimal.put(6, "#0.000000#");
            formatoDecimal.put(7, "#0.0000000#");
        }

        String texto = textoIn;
        if (texto == null || texto.equals("")) {
            texto = "0";
        }
        // Text that is not numeric throws NumberFormatException here.
        double d = Double.valueOf(texto);
        DecimalFormat df = new DecimalFormat(formatoDecimal.get(decimal));
        String temp = df.format(d);
        // The patterns have no grouping, so the only comma possible is a locale decimal comma, and
        // replacing it always yields a dot separator.
        temp = temp.replace(",", ".");
        return temp;
    }

    public static String formatBigDecimal(String textoIn) {

        String texto = textoIn;
        if (texto == null || texto.equals("")) {
            texto = "0";
        }
        // BigDecimal keeps the exact text value before formatting to two or three decimals: "1.2"
        // gives "1.20" and "1.23456" gives "1.235".
        BigDecimal d = new BigDecimal(texto);
        DecimalFormat df = new DecimalFormat("#0.00#");
        String temp = df.format(d);
        temp = temp.replace(",", ".");
        return temp;
    }

    /**
     * Rounds only the part above the floor: for 3.14159 with 2 decimals, the fraction 0.14159
     * times 100 gives 14.159, which rounds to 14, so the result is 0.14 + 3 = 3.14. For -2.5 with
     * 0 decimals, the floor is -3, the fraction 0.5 rounds to 1, and the result is -2. The result
     * is a double and may not be exact.
     */
    public static double redondearDecimales(double valorInicial, int numeroDecimales) {
        double parteEntera, resultado;
        resultado = valorInicial;
        parteEntera = Math.floor(resultado);
        resultado = (resultado - parteEntera) * Math.pow(10, numeroDecimales);
        resultado = Math.round(resultado);
        resultado = (resultado / Math.pow(10, numeroDecimales)) + parteEntera;
        return resultado;
    }

    public static String formatNumber(String textoIn) {
        String texto = textoIn;
        if (texto == null || texto.equals("")) {
            texto = "0";
        }
        // Integer.valueOf accepts only integer text, so "12.5" throws NumberFormatException; "007"
        // comes back as "7", with no grouping.
        double d = Integer.valueOf(texto);
        DecimalFormat df = new DecimalFormat("0");
        String temp = df.format(d);
        return temp;
    }
}
