/*
 * A form-based editor that shows one report page, built from the report name, bean list and
 * parameters in its editor input. Saving does nothing and Save As is refused.
 */
package ec.gov.sri.dimm.anr.visorjasper;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;

public class AnrVisorJasperEditorManejo extends FormEditor {
  private static final Logger log = Logger
      .getLogger(AnrVisorJasperEditorManejo.class);

  /**
   * The ID of this editor.
   */
  public static final String ID = "ec.gov.sri.dimm.anr.visorjasper.AnrVisorJasperEditorManejo";

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.ISaveablePart#doSave(org.eclipse.core.runtime.IProgressMonitor)
   */
  @Override
  public void doSave(IProgressMonitor monitor) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.ISaveablePart#doSaveAs()
   */
  @Override
  public void doSaveAs() {
    /*
     * The Save As operation is not implemented.
     */
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.ISaveablePart#isSaveAsAllowed()
   */
  @Override
  public boolean isSaveAsAllowed() {
    /*
     * We do not allow a save as type operation
     */
    return false;
  }

  /**
   * Copies the report file name, data list and parameters from the input onto a new page before
   * adding it, because the page reads them only when it builds its content.
   */
  protected void addPages() {
    try {

      AnrVisorJasperInput input = (AnrVisorJasperInput) getEditorInput();

      AnrVisorJasperPage form = new AnrVisorJasperPage(this, "id", "");

      form.setReportName(input.getReportName());
      form.setListaReporte(input.getReporte());
      form.setParams(input.getParams());

      // The map value must equal the String "1"; an Integer 1 falls to the else branch and takes
      // the input's title, "Talon Resumen-ANR" unless it was set otherwise.
      if ("1".equals(input.getParams().get("tipo"))) {
        this.setPartName("Impresión de Transacciones-ANR");
      } else {
        this.setPartName(input.getReportTitle());
      }

      addPage(form);
    } catch (PartInitException e) {
      log.error("Error al inicializar Workbench", e);
    }

  }

}
