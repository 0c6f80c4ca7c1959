package ec.gov.sri.dimm.anr.acciones;

import ec.gov.sri.dimm.anr.ActivatorAnr;
import ec.gov.sri.dimm.anr.dto.ImpresionNotarioDatos;
import ec.gov.sri.dimm.anr.dto.ImpresionRegistradorMercantilDatos;
import ec.gov.sri.dimm.anr.dto.ImpresionRegistradorPropiedadDatos;
import ec.gov.sri.dimm.anr.utils.ResourceUtils;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlNotario;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlRegistradorMercantil;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlRegistradorPropiedad;
import ec.gov.sri.dimm.anr.visorjasper.AnrVisorJasperInput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

/**
 * Carga los datos de impresión e inicia la impresión cuando se oprime el botón
 * visualizar.
 * 
 */
public class AnrImpresionAction extends Action implements IAction {
	
	private static final Logger log = Logger.getLogger(AnrImpresionAction.class);
	
	public static final String ID = "ec.gov.sri.dimm.rdep.acciones.ImpresionGrillaAction";
	
	/**
	 * This default comes from the active window at construction; every constructor replaces it
	 * with the window it receives.
	 */
	private IWorkbenchWindow window = ActivatorAnr.getDefault().getWorkbench().getActiveWorkbenchWindow();

	private List<ImpresionRegistradorMercantilDatos> listaRegistradorMercantil;
	private List<ImpresionRegistradorPropiedadDatos> listaRegistradorPropiedad;
	private List<ImpresionNotarioDatos> listaNotarios;
	
	/**
	 * Each constructor sets exactly one of these three objects together with its matching list, so
	 * run() opens a single report and the other two stay null.
	 */
	private XmlNotario notario = null;	
	private XmlRegistradorPropiedad registradorPropiedad = null;
	private XmlRegistradorMercantil registradorMercantil = null;

	
	
	/**
	 * Nuevo objeto de Impresión de Anr.
	 * 
	 * en el constructor se recibe la ventana actual y la lista de formularios
	 * a imprimir.
	 * @param registradorPropiedad 
	 * @param listaRegistradorPropiedad 
	 */
	public AnrImpresionAction(XmlRegistradorPropiedad registradorPropiedad, List<ImpresionRegistradorPropiedadDatos> listaRegistradorPropiedad ,
			IWorkbenchWindow window) {		
		this.window = window;		
		this.registradorPropiedad = registradorPropiedad;
		this.listaRegistradorPropiedad = listaRegistradorPropiedad;
	}
		
	/**
	 * Nuevo objeto de Impresión de Anr.
	 * 
	 * en el constructor se recibe la ventana actual y la lista de formularios
	 * a imprimir.
	 * @param notario 
	 * @param listaNotarios 
	 */
	public AnrImpresionAction(XmlNotario notario, List<ImpresionNotarioDatos> listaNotarios,
			IWorkbenchWindow window) {		
		this.window = window;		
		this.notario = notario;
		this.listaNotarios = listaNotarios;
	}
	
	/**
	 * Nuevo objeto de Impresión de Anr.
	 * 
	 * en el constructor se recibe la ventana actual y la lista de formularios
	 * a imprimir.
	 */
	public AnrImpresionAction(XmlRegistradorMercantil registradorMercantil,
			List<ImpresionRegistradorMercantilDatos> listaRegistradorMercantil,
			IWorkbenchWindow window) {		
		this.window = window;				
	    this.registradorMercantil = registradorMercantil;
		this.listaRegistradorMercantil = listaRegistradorMercantil;
	}

	/**
     * Carga el visor de jasper con los datos de impresión.
     */
	public void run() {
		
		// Returns without opening anything while ActivatorAnr reports a window as opened.
		if (ActivatorAnr.getDefault().isWindowOpened())
			return;
		
		// The runnable executes synchronously on the UI thread, and the busy cursor shows until
		// the editor has opened.
		BusyIndicator.showWhile(window.getShell().getDisplay(),
				new Runnable() {
			@Override
			public void run() {
				
							
				// One input is shared by the branches below; with a single non-null XML object,
				// only one branch fills it.
				AnrVisorJasperInput inputJasper = new AnrVisorJasperInput();
				
				
				if (notario !=null){
				// El nombre del reporte con extencion .jasper
				String path = ResourceUtils.getFullPath("reportes/impresionNotario.jasper");

				Map<String,Object> params = new HashMap<String,Object>();
				params.put("p_pathToImage", ResourceUtils.getFullPath("icons/logo.jpg"));
				// All three branches use the same parameter names, and tipo is always the string
				// "1".
				params.put("tipo", "1");
				params.put("anio", notario.getAnio());
				params.put("mes", notario.getMes());
				params.put("ruc", notario.getRuc());
				
				inputJasper.setReportName(path);
				inputJasper.setParams(params);
				inputJasper.setReporte(listaNotarios);													
				
				// The page comes from the workbench's active window, not from the window passed to
				// the constructor.
				IWorkbenchPage page = window.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				try {
					page.openEditor(inputJasper, "ec.gov.sri.dimm.anr.visorjasper.AnrVisorJasperEditorManejo");
				} catch (PartInitException e) {
					// An editor that fails to open is only logged, and the user sees no message.
					log.error("Error: Workbench no puede ser inicializado ", e);
				}
				}
				//***pintar reportes de datos del registrador Propiedad
				if(registradorPropiedad !=null){
					// El nombre del reporte con extencion .jasper
					String path = ResourceUtils.getFullPath("reportes/impresionRegistradorPropiedad.jasper");

					Map<String,Object> params = new HashMap<String,Object>();
					params.put("p_pathToImage", ResourceUtils.getFullPath("icons/logo.jpg"));
					params.put("tipo", "1");
					params.put("anio", registradorPropiedad.getAnio());
					params.put("mes", registradorPropiedad.getMes());
					params.put("ruc", registradorPropiedad.getRuc());
					
					inputJasper.setReportName(path);
					inputJasper.setParams(params);
					inputJasper.setReporte(listaRegistradorPropiedad);													
					
					IWorkbenchPage page = window.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					try {
						page.openEditor(inputJasper, "ec.gov.sri.dimm.anr.visorjasper.AnrVisorJasperEditorManejo");
					} catch (PartInitException e) {
						log.error("Error: Workbench no puede ser inicializado ", e);
					}
					}
				if (registradorMercantil !=null){
					// El nombre del reporte con extencion .jasper
					String path = ResourceUtils.getFullPath("reportes/impresionRegistroMercantil.jasper");

					Map<String,Object> params = new HashMap<String,Object>();
					params.put("p_pathToImage", ResourceUtils.getFullPath("icons/logo.jpg"));
					params.put("tipo", "1");
					// This report receives no mes parameter, only the year and the RUC.
					params.put("anio", registradorMercantil.getAnio());
					params.put("ruc", registradorMercantil.getRuc());
					
					inputJasper.setReportName(path);
					inputJasper.setParams(params);
					inputJasper.setReporte(listaRegistradorMercantil);													
					
					IWorkbenchPage page = window.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					try {
						page.openEditor(inputJasper, "ec.gov.sri.dimm.anr.visorjasper.AnrVisorJasperEditorManejo");
					} catch (PartInitException e) {
						log.error("Error: Workbench no puede ser inicializado ", e);
					}
				}
			}});
				
		
	}
	
}
