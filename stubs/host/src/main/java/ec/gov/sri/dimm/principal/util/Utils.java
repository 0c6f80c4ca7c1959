package ec.gov.sri.dimm.principal.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Stand-in for the host application's utilities.
 */
public final class Utils {

	private Utils() {
	}

	/** Shows a message box with the given SWT style (icon and buttons) on the active shell. */
	public static void showMessage(String titulo, String mensaje, int estilo) {
		MessageBox mensajeBox = new MessageBox(Display.getDefault().getActiveShell(), estilo);
		mensajeBox.setText(titulo);
		mensajeBox.setMessage(mensaje);
		mensajeBox.open();
	}
}
