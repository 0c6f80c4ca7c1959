package ec.gov.sri.dimm.anr;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activador del plug-in ANR.
 * 
 */
public class ActivatorAnr extends AbstractUIPlugin {

	private static ActivatorAnr plugin;

	/**
	 * Colores de los formularios, compartidos por los editores del plug-in.
	 */
	private FormColors formColors;

	/**
	 * Indica si una ventana del plug-in está abierta.
	 */
	private boolean windowOpened;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		if (formColors != null) {
			formColors.dispose();
			formColors = null;
		}
		plugin = null;
		super.stop(context);
	}

	public static ActivatorAnr getDefault() {
		return plugin;
	}

	public FormColors getFormColors(Display display) {
		if (formColors == null) {
			formColors = new FormColors(display);
			formColors.markShared();
		}
		return formColors;
	}

	public boolean isWindowOpened() {
		return windowOpened;
	}
}
