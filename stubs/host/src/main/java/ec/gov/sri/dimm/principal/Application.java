package ec.gov.sri.dimm.principal;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Stand-in for the host application: a workbench with one perspective and a window whose File
 * menu has New... (the workbench's new-wizard dialog, where the plug-ins' wizards appear) and
 * Exit. The plug-ins contribute everything else.
 */
public class Application implements IApplication, IPerspectiveFactory {

	public static final String PERSPECTIVE = "ec.gov.sri.dimm.principal.perspectiva";

	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				@Override
				public String getInitialWindowPerspectiveId() {
					return PERSPECTIVE;
				}

				@Override
				public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
					configurer.setTitle("DIMM");
					return new WorkbenchWindowAdvisor(configurer) {
						@Override
						public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer barConfigurer) {
							return new Menu(barConfigurer);
						}
					};
				}
			});
			return IApplication.EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		if (PlatformUI.isWorkbenchRunning()) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			display.syncExec(() -> PlatformUI.getWorkbench().close());
		}
	}

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(true);
	}

	/** The File menu: New... and Exit. */
	private static class Menu extends ActionBarAdvisor {

		private IWorkbenchAction nuevo;
		private IWorkbenchAction salir;

		Menu(IActionBarConfigurer configurer) {
			super(configurer);
		}

		@Override
		protected void makeActions(IWorkbenchWindow window) {
			nuevo = ActionFactory.NEW.create(window);
			nuevo.setText("&New...");
			register(nuevo);
			salir = ActionFactory.QUIT.create(window);
			register(salir);
		}

		@Override
		protected void fillMenuBar(IMenuManager menuBar) {
			MenuManager archivo = new MenuManager("&File", "file");
			archivo.add(nuevo);
			archivo.add(salir);
			menuBar.add(archivo);
		}
	}
}
