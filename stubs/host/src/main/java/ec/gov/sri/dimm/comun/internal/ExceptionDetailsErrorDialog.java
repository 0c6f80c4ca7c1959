package ec.gov.sri.dimm.comun.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in for the host application's error dialog: the status, with its exception, in JFace's
 * error dialog.
 */
public final class ExceptionDetailsErrorDialog {

	private ExceptionDetailsErrorDialog() {
	}

	public static int openError(Shell shell, String titulo, String mensaje, IStatus estado) {
		return ErrorDialog.openError(shell, titulo, mensaje, estado);
	}
}
