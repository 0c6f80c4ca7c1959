/*
 * Builds a summary slip that counts a declarant's transactions by type and opens it in the Jasper
 * viewer editor. Each constructor stores one of three declarant kinds (commercial registrar,
 * property registrar or notary) together with the transaction list, and leaves the other two null.
 * run groups and counts the transactions inside a progress dialog, then calls exportarTalon.
 * exportarTalon fills report parameters from whichever declarant is set and opens the editor over
 * the grouped rows. The grouped rows pass between the two methods through itemTalon, and a
 * grouping failure passes through exe.
 */
package ec.gov.sri.dimm.anr.acciones;

import ec.gov.sri.dimm.anr.ActivatorAnr;
import ec.gov.sri.dimm.anr.dto.ReporteDTO;
import ec.gov.sri.dimm.anr.utils.ResourceUtils;
import ec.gov.sri.dimm.anr.v01.modeloxml.AnrTransaccion;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlNotario;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlRegistradorMercantil;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlRegistradorPropiedad;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemTipoTransaccion;
import ec.gov.sri.dimm.anr.validacion.CatalogosManager;
import ec.gov.sri.dimm.anr.visorjasper.AnrVisorJasperInput;
import ec.gov.sri.dimm.anr.utils.ComunUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

/**
 * Carga los datos de impresión e inicia la impresión cuando se oprime el botón
 * visualizar.
 * 
 */
public class AnrReporteTalonAction extends Action implements IAction {

	private static final Logger log = Logger.getLogger(AnrReporteTalonAction.class);

	public static final String ID = "ec.gov.sri.dimm.at.acciones.AtReporteTalonAction";

	/**
	 * This initializer runs before every constructor body and is then replaced by the window
	 * argument, so it only calls into the activator at construction time.
	 */
	private IWorkbenchWindow window = ActivatorAnr.getDefault().getWorkbench().getActiveWorkbenchWindow();

	private final List<AnrTransaccion> listaTransaccion;
	private XmlRegistradorMercantil registradorMercantil = null;
	private XmlRegistradorPropiedad registradorPropiedad = null;
	private XmlNotario notario = null;
	/**
	 * Rebuilt by each setearVariables call and handed to the report by exportarTalon, so it stays
	 * empty until run has grouped the transactions.
	 */
	private List<ReporteDTO> itemTalon = new ArrayList<ReporteDTO>();
	private List<CatalogoItemTipoTransaccion> tipoTransaccionLista = new ArrayList<CatalogoItemTipoTransaccion>();
	private final CatalogosManager servicioCatalogo = new CatalogosManager();
	/**
	 * Reset to null at the start of each run, so exportarTalon reacts only to a failure from the
	 * current grouping.
	 */
	private Exception exe = null;

	/*
	 * Nuevo objeto de Impresión de Anr.
	 * en el constructor se recibe la ventana actual y la lista de formularios
	 * a imprimir.
	 */
	public AnrReporteTalonAction(XmlRegistradorMercantil registradorMercantil, List<AnrTransaccion> listaTransaccion,
			IWorkbenchWindow window) {
		this.window = window;
		this.listaTransaccion = listaTransaccion;
		this.registradorMercantil = registradorMercantil;
	}
	public AnrReporteTalonAction(XmlNotario notario, List<AnrTransaccion> listaTransaccion,
			IWorkbenchWindow window) {
		this.window = window;
		this.listaTransaccion = listaTransaccion;
		this.notario = notario;
	}
	public AnrReporteTalonAction(XmlRegistradorPropiedad registradorPropiedad, List<AnrTransaccion> listaTransaccion,
			IWorkbenchWindow window) {
		this.window = window;
		this.listaTransaccion = listaTransaccion;
		this.registradorPropiedad = registradorPropiedad;
	}

	/**
	 * Abre el visor de jasper con el talón resumen de las transacciones.
	 */
	public void exportarTalon() {
		List<String> error = new ArrayList<String>();
		Calendar c = new GregorianCalendar();
		// Calendar.MONTH counts from zero, hence the +1 below. The parts are not zero padded, so
		// day 5 of the third month gives "5-3-" followed by the year.
		String dia = Integer.toString(c.get(Calendar.DATE));
		String mes = Integer.toString(c.get(Calendar.MONTH) + 1);
		String annio = Integer.toString(c.get(Calendar.YEAR));
		try {
			AnrVisorJasperInput inputJasper = new AnrVisorJasperInput();

			// El nombre del reporte con extencion .jasper
			String path = ResourceUtils.getFullPath("reportes/reporteAnr.jasper");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("p_pathToImage", ResourceUtils.getFullPath("icons/logo.jpg"));
			params.put("fechacarga", dia + "-" + mes + "-" + annio);

			// Objects built by these constructors have only one non-null declarant, so at most one
			// of these blocks fills the shared keys. The commercial registrar's period is the year
			// alone, while the other two use month/year.
			if (registradorMercantil != null) {
				params.put("razonSocial", registradorMercantil.getRazonSocial());
				params.put("periodoFiscal", registradorMercantil.getAnio());
				params.put("idRepresentante", registradorMercantil.getRuc());
			}
			if (registradorPropiedad != null) {
				params.put("razonSocial", registradorPropiedad.getRazonSocial());
				params.put("periodoFiscal",registradorPropiedad.getMes()+"/"+ registradorPropiedad.getAnio());
				params.put("idRepresentante", registradorPropiedad.getRuc());				
			}
			if (notario != null) {
				params.put("razonSocial", notario.getRazonSocial());
				params.put("periodoFiscal",notario.getMes()+ "/" +notario.getAnio());
				params.put("idRepresentante", notario.getRuc());
			}
			inputJasper.setReportName(path);
			inputJasper.setParams(params);
			inputJasper.setReporte(itemTalon);

			IWorkbenchPage page = window.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			try {
				page.openEditor(inputJasper, "ec.gov.sri.dimm.anr.visorjasper.AnrVisorJasperEditorManejo");
			} catch (PartInitException e) {
				log.error("Error: Workbench no puede ser inicializado ", e);
			}
		} catch (Exception e) {
			error.add("No se puede generar talón resumen porque existen registros con errores. Guarde el archivo en XML para desplegar los errores ");
			ComunUtils.desplegarError(error);
		}
		// The viewer has already been opened by this point, so after a grouping failure it shows
		// whatever rows itemTalon held before the message appears.
		if (exe != null) {
			error.add("No se puede generar talón resumen porque existen registros con errores. Guarde el archivo en XML para desplegar los errores ");
			ComunUtils.desplegarError(error);

		}

	}

	/**
	 * Carga el visor de jasper con los datos de impresión.
	 */
	public void run() {
		if (ActivatorAnr.getDefault().isWindowOpened())
			return;

		exe = null;
		ProgressMonitorDialog pd = new ProgressMonitorDialog(window.getShell());

		try {
			// Passing true runs the grouping off the UI thread, and false makes the dialog
			// non-cancelable. pd.run blocks until the runnable ends, so exportarTalon below sees
			// the finished itemTalon.
			pd.run(true, false, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					monitor.beginTask("Generando talón", 10);
					setearVariables(listaTransaccion);
					monitor.worked(10);
					monitor.done();
				}
			});
		} catch (InvocationTargetException e) {
			// Failures inside setearVariables arrive here wrapped; exportarTalon shows the error.
			log.error("Error: Invocacion objetivo", e);
			exe = e;
		} catch (InterruptedException e) {
			log.error("Error: Hilo interrumpido", e);
		}

		// Called even after an interruption or a failure, and exportarTalon decides what to show
		// from exe.
		exportarTalon();

	}

	/**
	 * Agrupa las transacciones por tipo y cuenta cuántas hay de cada uno.
	 */
	public void setearVariables(List<AnrTransaccion> transacciones) {
		// Starting from a fresh list keeps repeated runs from accumulating rows, and the catalog
		// is reloaded on every call.
		itemTalon = new ArrayList<ReporteDTO>();
		tipoTransaccionLista = servicioCatalogo.obtenerITipoTransaccionGeneral();
		for (AnrTransaccion anrTran : transacciones) {
			ReporteDTO nuevo = new ReporteDTO();
			Integer contador = 1;
			String codigo = anrTran.getDetalleTransaccion().getTipoTransaccion();
			// The name and code come from the first catalog entry whose code matches; with no
			// match, the entry keeps the transaction's code and has no name.
			nuevo.setCodigo(codigo);
			for (CatalogoItemTipoTransaccion tipoTransaccion : tipoTransaccionLista) {
				if (tipoTransaccion.getCodigo().equals(anrTran.getDetalleTransaccion().getTipoTransaccion())) {
					nuevo.setNombre(tipoTransaccion.getNombre());
					nuevo.setCodigo(tipoTransaccion.getCodigo());
					break;
				}
			}
			// Counts every transaction with the same type code, including the current one.
			// setContador receives the count before the increment, so the last stored value is the
			// total: for codes A, B, A, the first A gets 2.
			for (AnrTransaccion anrTranAux : transacciones) {
				if (anrTranAux.getDetalleTransaccion().getTipoTransaccion().compareTo(codigo) == 0) {
					nuevo.setContador(contador);
					contador++;
				}
			}
			// Keeps only the first row for each code, so later transactions with an already listed
			// code are skipped; A, B, A yields A with 2 and B with 1. The work grows with the
			// square of the list size. A null detail or type code throws above, and pd.run reports
			// that through exe.
			if (itemTalon.isEmpty()) {
				itemTalon.add(nuevo);
			} else {
				Integer cont = 0;
				for (ReporteDTO reporte : itemTalon) {
					if (reporte.getCodigo().compareTo(anrTran.getDetalleTransaccion().getTipoTransaccion()) == 0)
						cont++;
				}
				if (cont == 0)
					itemTalon.add(nuevo);
			}
		}
	}

	/**
	 * Maps a month number from 1 to 12 to its Spanish name, so 1 gives "Enero" and 12 gives
	 * "Diciembre". Any other value throws ArrayIndexOutOfBoundsException.
	 */
	public String obtenerMes(int indice) {
		String[] meses = { "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre",
				"Octubre", "Noviembre", "Diciembre" };
		return meses[indice - 1];
	}
	


}
