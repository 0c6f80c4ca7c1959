package ec.gov.sri.dimm.comun.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Stand-in for the host application's file utilities.
 */
public final class UtilsFile {

	private UtilsFile() {
	}

	/**
	 * Asks where to save, with the name preset (an .xml file), and copies the file there. Nothing
	 * is copied when the user cancels.
	 */
	public static void copiarArchivo(String path, String nombreArchivo) throws IOException {
		FileDialog dialogo = new FileDialog(Display.getDefault().getActiveShell(), SWT.SAVE);
		dialogo.setFileName(nombreArchivo + ".xml");
		dialogo.setFilterExtensions(new String[] { "*.xml" });
		dialogo.setOverwrite(true);
		String destino = dialogo.open();
		if (destino != null) {
			Files.copy(Paths.get(path), Paths.get(destino), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
