package ec.gov.sri.dimm.anr.visorjasper;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Carries the report file name, the bean rows, the fill parameters and the tab title into the
 * editor.
 */
public class AnrVisorJasperInput implements IEditorInput {

  private String reportName;

  /**
   * Each element becomes one bean row of the report's data source.
   */
  private List reporte;

  /**
   * Default tab name, kept unless the caller sets another title and tipo is not "1".
   */
  private String reportTitle = "Talon Resumen-ANR";

  /**
   * Passed unchanged to the report fill. Its "tipo" entry picks the tab and form titles.
   */
  private Map params;

  /**
   * @return the reportTitle
   */
  public String getReportTitle() {
    return reportTitle;
  }

  /**
   * @param reportTitle the reportTitle to set
   */
  public void setReportTitle(String reportTitle) {
    this.reportTitle = reportTitle;
  }

  /**
   * @return the reporte
   */
  public List getReporte() {
    return reporte;
  }

  /**
   * @param reporte the reporte to set
   */
  public void setReporte(List reporte) {
    this.reporte = reporte;
  }

  /**
   * @return the reportName
   */
  public String getReportName() {
    return reportName;
  }

  /**
   * @param reportName the reportName to set
   */
  public void setReportName(String reportName) {
    this.reportName = reportName;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IEditorInput#exists()
   */
  @Override
  public boolean exists() {
    /*
     * We do not have the concept of a file so return false.
     */
    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
   */
  @Override
  public ImageDescriptor getImageDescriptor() {
    /*
     * Null will return a default image
     */
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IEditorInput#getName()
   */
  @Override
  public String getName() {
    return "VisorJasperInput"; //$NON-NLS-1$
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IEditorInput#getPersistable()
   */
  @Override
  public IPersistableElement getPersistable() {
    // With no persistable element, the workbench does not reopen this editor after a restart.
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.IEditorInput#getToolTipText()
   */
  @Override
  public String getToolTipText() {
    /*
     * Return the tooltip to be shown for this editor
     */
    return "getToolTipText"; //$NON-NLS-1$
  }

  @SuppressWarnings("rawtypes")
  @Override
  public Object getAdapter(Class adapter) {
    // No adapters are offered for this input.
    return null;
  }

  public Map getParams() {
    return params;
  }

  public void setParams(Map params) {
    this.params = params;
  }

}
