/*
 * Form editor that builds one page from the name carried in its FormularioInput. When the
 * workbench calls addPages, it reads the input and creates the matching page with that input's XML
 * model, annex id and Anr object, then adds it. Save As is never offered. Any failure while
 * building the page is logged rather than propagated, leaving the editor open with no pages.
 */
package ec.gov.sri.dimm.anr.editors;

import ec.gov.sri.dimm.anr.ActivatorAnr;
import ec.gov.sri.dimm.anr.page.FormularioNotario;
import ec.gov.sri.dimm.anr.page.FormularioRegistradorMercantil;
import ec.gov.sri.dimm.anr.page.FormularioRegistradorPropiedad;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class FormularioEditor extends FormEditor {

	private static final Logger log= Logger.getLogger(FormularioEditor.class);

	public static final String ID= "ec.gov.sri.dimm.anr.editors.FormularioEditor";
	public static final String IDMercantil= "ec.gov.sri.dimm.anr.editors.MercantilEditor";
	public static final String IDPropiedad= "ec.gov.sri.dimm.anr.editors.PropiedadEditor";

	@Override
	public void doSave(IProgressMonitor monitor) {

	}

	@Override
	public void doSaveAs() {

	}

	@Override
	protected FormToolkit createToolkit(Display display) {
		// Pages built by this editor share the plugin activator's FormColors for this display
		// instead of a fresh colour set.
		return new FormToolkit(
				ActivatorAnr.getDefault().getFormColors(display));
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	protected void addPages() {
		try {

			// The cast throws ClassCastException if the editor was opened with another input type;
			// the catch below only logs it.
			FormularioInput input= (FormularioInput) getEditorInput();

			// A null nombre throws NullPointerException here, which is also caught and logged. The
			// three names are distinct, so at most one of these blocks adds a page.
			if(input.getNombre().equals("Registrador Mercantil")){
				FormularioRegistradorMercantil formRegistradorMercantil= new FormularioRegistradorMercantil(
						this, "3", "Registrador Mercantil", input.getNombre(),
						input.getRegistradorMercantil(),
						input.getIdAnexo(),
						input.getAnrAnexo());

				addPage(formRegistradorMercantil);
				setActivePage("1");


			}

			if(input.getNombre().equals("Registrador de la Propiedad")){
				FormularioRegistradorPropiedad formRegistradorPropiedad= new FormularioRegistradorPropiedad(
						this, "2", "Registrador de la Propiedad",
						input.getNombre(), input.getRegistradorPropiedad(),
						input.getIdAnexo(),
						input.getAnrAnexo());
				addPage(formRegistradorPropiedad);			

				setActivePage("1");


			}

			if(input.getNombre().equals("Notario")){
				FormularioNotario formNotario= new FormularioNotario(this, "1",
						"Notario", input.getNombre(), input.getNotario(),
						input.getIdAnexo(),
						input.getAnrAnexo());
				addPage(formNotario);

				setActivePage("1");
			}




		} catch (Exception e) {
			log.error("Error creando formulario ",e);
		}


	}

}
