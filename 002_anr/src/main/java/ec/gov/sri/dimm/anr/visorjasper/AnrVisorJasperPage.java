/*
 * A form page that fills a JasperReports report from a bean list and a parameter map and shows the
 * result in an embedded report viewer. The owning editor sets the report file name, list and
 * parameters through the setters before the page is added, and createFormContent reads them when
 * the form is built. A "tipo" parameter of "1" selects the transactions heading, matching the
 * editor's part name.
 */
package ec.gov.sri.dimm.anr.visorjasper;

import com.jasperassistant.designer.viewer.IReportViewer;
import com.jasperassistant.designer.viewer.ViewerComposite;

import ec.gov.sri.dimm.anr.utils.ComunUtils;
import ec.gov.sri.dimm.principal.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class AnrVisorJasperPage extends FormPage {
  private static final Logger log = Logger.getLogger(AnrVisorJasperPage.class);
  private String reportName;
  private List listaReporte;
  private Map params;

  public Map getParams() {
    return params;
  }

  public void setParams(Map params) {
    this.params = params;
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

  public AnrVisorJasperPage(String id, String title) {
    super(id, title);
  }

  public AnrVisorJasperPage(FormEditor editor, String id, String title) {
    super(editor, id, title);
  }

  protected void createFormContent(IManagedForm managedForm) {
    FormToolkit toolkit = managedForm.getToolkit();
    ScrolledForm form = managedForm.getForm();
    Map parametros = getParams();

    // A null map becomes an empty one, so both the "tipo" lookup below and the fill call get a
    // map.
    if (parametros == null) {
      parametros = new HashMap();
    }

    if ("1".equals(parametros.get("tipo"))) {
      form.setText("Impresión de Transacciones-ANR");
    } else {
      form.setText("Talón Resumen");
    }

    Composite body = form.getBody();
    // The vertical fill layout lets the viewer take the whole form body.
    body.setLayout(new FillLayout(SWT.VERTICAL));
    toolkit.paintBordersFor(body);

    // create the viewer
    ViewerComposite viewer = new ViewerComposite(body, SWT.NONE);
    IReportViewer reportViewer = viewer.getReportViewer();

    JasperPrint document = null;
    // Each element of the list becomes one report row, with its fields read from bean properties.
    JRDataSource ds = new JRBeanCollectionDataSource(this.listaReporte);

    try {
      // reportName is used as the path of a compiled report file, and the same map tested for
      // "tipo" is passed as the report parameters.
      document = JasperFillManager.fillReport(reportName, parametros, ds);

      // An empty result only shows a warning; the empty document is still handed to the viewer.
      if (document.getPages().size() == 0) {
        Utils.showMessage("Error", "No existen datos para el reporte.", SWT.ICON_ERROR | SWT.OK);

      }

      reportViewer.setDocument(document);
    } catch (Throwable e) {
      log.error("Error al crear reporte jasper", e);
      ComunUtils.desplegarError("Error al crear reporte jasper", e);
    }

  }

  /**
   * @return the listaReporte
   */
  public List getListaReporte() {
    return listaReporte;
  }

  /**
   * @param listaReporte the listaReporte to set
   */
  public void setListaReporte(List listaReporte) {
    this.listaReporte = listaReporte;
  }


}
