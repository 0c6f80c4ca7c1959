/*
 * Imports an ANR annex XML file through a two-step wizard: page1 picks the informant type, page0
 * picks the file, and performFinish runs validarXml before storing anything. validarXml checks the
 * file against the schema, parses it into the anrAnexo field and runs content validation.
 * performFinish then requires the annex type in the file to match the type chosen on page1, looks
 * up the RUC, saves the form and each of its transactions, and opens FormularioEditor on the
 * result. path, analisis and anrAnexo are fields written by validarXml and read afterwards, so
 * performFinish must call it before touching anrAnexo. Every error path shows a dialog and returns
 * false, which keeps the wizard open.
 */
package ec.gov.sri.dimm.anr.v01.wizard.importar;

import ec.gov.sri.dimm.anr.editors.FormularioInput;
import ec.gov.sri.dimm.anr.persistencia.AnrFormulario;
import ec.gov.sri.dimm.anr.servicios.AnrServicioFormulario;
import ec.gov.sri.dimm.anr.servicios.ServicioDetalleFormulario;
import ec.gov.sri.dimm.anr.v01.modeloxml.Anr;
import ec.gov.sri.dimm.anr.v01.modeloxml.AnrTransaccion;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlNotario;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlRegistradorMercantil;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlRegistradorPropiedad;
import ec.gov.sri.dimm.anr.validacion.servicios.AnrServicioValidacion;
import ec.gov.sri.dimm.anr.validacion.servicios.util.ValidacionSchema;
import ec.gov.sri.dimm.anr.utils.ComunUtils;
import ec.gov.sri.dimm.anr.utils.Constantes;
import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;
import ec.gov.sri.validacion.Analisis;
import ec.gov.sri.validacion.Critica;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class AnrImportWizard extends Wizard implements INewWizard {

	private static final Logger log = Logger.getLogger(AnrImportWizard.class);

	private AnrImportWizardPage00 page0;
	private AnrImportWizardPage01 page1;

	/**
	 * Services are looked up by bean name once per wizard instance, when the fields are
	 * initialized.
	 */
	private final AnrServicioValidacion servicioValidacion = (AnrServicioValidacion) BeanFactory.getBean("anrServicioValidacion");
	private final AnrServicioFormulario servicioFormulario = (AnrServicioFormulario) BeanFactory.getBean("servicioFormularioAnr");
	private final ServicioDetalleFormulario servicioDetalleFormulario = (ServicioDetalleFormulario) BeanFactory.getBean("servicioDetalleFormulario");

	/**
	 * Set from page0 in performFinish just before validarXml reads it.
	 */
	private String  path = "";
	private Analisis analisis;
	/**
	 * Parsed annex; it stays null until validarXml gets past schema validation, and performFinish
	 * uses it only after validarXml returns true.
	 */
	private Anr anrAnexo;

	public AnrImportWizard() {
		super();
		setNeedsProgressMonitor(true);
		setWindowTitle("Validación anexos ANR");
	}

	public void addPages() {

		// page1 is added first, so the wizard opens on the type choice and the file page comes
		// second; getNextPage and canFinish compare against these two fields.
		page1 = new AnrImportWizardPage01();
		addPage(page1);

		page0 = new AnrImportWizardPage00();
		addPage(page0);

	}

	/**
	 * This method is called when 'Finish' button is pressed in
	 * the wizard.
	 */
	public boolean performFinish() {
		boolean presentar = true;

		// canFinish allows Finish on page0 before any file is chosen, so a null path is caught
		// here and the wizard stays open.
		if (page0.getFilePath() == null){
			MessageBox messageBox = new MessageBox(this.getShell(), SWT.ICON_ERROR | SWT.YES);
			messageBox.setMessage("No seleccionó ningún archivo");
			messageBox.open();
			return false;
		}else{
			path = page0.getFilePath();
			// When validarXml returns false it has already shown its own dialog, so the else
			// branch below returns without another message.
			presentar = validarXml();
		}
		if (presentar) {
			IWorkbench workbench = PlatformUI.getWorkbench();
			// The editor opens in the active page of the first workbench window, regardless of
			// which window launched the wizard.
			IWorkbenchWindow window = workbench.getWorkbenchWindows()[0];
			IWorkbenchPage page = window.getActivePage();

			try {

				// A file with no transacciones element gets an empty container, so the
				// getTransacciones calls in the save loops below have an object to work on.
				if(anrAnexo.getTransacciones() == null){
					anrAnexo.setTransacciones(new Anr.Transacciones());
				}

				// Each branch checks the annex type name from the file (NOT, REP or REM) against
				// the type chosen on page1, and a mismatch returns before any lookup or save. If
				// getTipo matches none of the three constants, no branch runs and the method still
				// returns true.
				if (page1.getTipo() == Constantes.USU_NOTARIO ) {

					if(!anrAnexo.getDatosInformante().getTipoAnexo().name().equals("NOT")){
						MessageBox messageBox = new MessageBox(this.getShell(), SWT.ICON_ERROR | SWT.YES);
						messageBox.setMessage("El archivo seleccionado no corresponde a Notario");
						messageBox.open();
						return false;
					}

					XmlNotario xmlNotario = new XmlNotario();
					xmlNotario.setAnio(String.valueOf(anrAnexo.getDatosInformante().getAnio()));
					xmlNotario.setMes(anrAnexo.getDatosInformante().getMes());
					xmlNotario.setRuc(anrAnexo.getDatosInformante().getRuc());

					// An unknown RUC shows a message and returns false before anything is stored.
					Contribuyente datosContribuyente = servicioFormulario.obtenerSegunRuc(xmlNotario.getRuc());
					if (datosContribuyente == null) {
						MessageBox messageBox = new MessageBox(this.getShell(), SWT.ICON_ERROR | SWT.YES);
						messageBox.setMessage("El RUC no se encuentra registrado '" + xmlNotario.getRuc() + "'");
						messageBox.open();
						return false;
					}

					// The form is saved first so its AnrFormulario can be passed to each
					// transaction save; each returned id is written back into the transaction
					// inside anrAnexo, which the editor then receives.
					AnrFormulario anr = servicioFormulario.guardar(anrAnexo);
					for (AnrTransaccion anrTransaccion : anrAnexo.getTransacciones().getTransaccion()) {
						anrTransaccion.setId(servicioDetalleFormulario.guardar(anrTransaccion, anr));
					}

					xmlNotario.setRazonSocial(datosContribuyente.getRazonSocial());

					// The editor input carries the display title, the header built above, the
					// saved form id and the parsed annex.
					final FormularioInput input = new FormularioInput("Notario", xmlNotario, anr.getId(), anrAnexo);
					page.openEditor(input, "ec.gov.sri.dimm.anr.editors.FormularioEditor");
				}
				
				// Same sequence as the notario branch; only the expected annex name and the title
				// differ.
				if (page1.getTipo() == Constantes.USU_PROPIEDAD ) {
					if(!(anrAnexo.getDatosInformante().getTipoAnexo().name().equals("REP"))) {
						MessageBox messageBox = new MessageBox(this.getShell(), SWT.ICON_ERROR | SWT.YES);
						messageBox.setMessage("El archivo seleccionado no corresponde a Registrador de la Propiedad");
						messageBox.open();
						return false;
					}

					XmlRegistradorPropiedad xmlRegistradorPropiedad = new XmlRegistradorPropiedad();
					xmlRegistradorPropiedad.setAnio(String.valueOf(anrAnexo.getDatosInformante().getAnio()));
					xmlRegistradorPropiedad.setMes(anrAnexo.getDatosInformante().getMes());
					xmlRegistradorPropiedad.setRuc(anrAnexo.getDatosInformante().getRuc());

					Contribuyente datosContribuyente = servicioFormulario.obtenerSegunRuc(xmlRegistradorPropiedad.getRuc());
					if (datosContribuyente == null) {
						MessageBox messageBox = new MessageBox(this.getShell(), SWT.ICON_ERROR | SWT.YES);
						messageBox.setMessage("El RUC no se encuentra registrado '" + xmlRegistradorPropiedad.getRuc() + "'");
						messageBox.open();
						return false;
					}

					AnrFormulario anr = servicioFormulario.guardar(anrAnexo);
					for (AnrTransaccion anrTransaccion : anrAnexo.getTransacciones().getTransaccion()) {
						anrTransaccion.setId(servicioDetalleFormulario.guardar(anrTransaccion, anr));
					}
					xmlRegistradorPropiedad.setRazonSocial(datosContribuyente.getRazonSocial());
					final FormularioInput input = new FormularioInput("Registrador de la Propiedad", xmlRegistradorPropiedad, anr.getId(), anrAnexo);
					page.openEditor(input, "ec.gov.sri.dimm.anr.editors.FormularioEditor");
				}
				// Unlike the other two branches, this header gets no mes, and the type check wraps
				// the whole branch instead of returning early.
				if (page1.getTipo() == Constantes.USU_MERCANTIL ) {
					if(anrAnexo.getDatosInformante().getTipoAnexo().name().equals("REM")){
						XmlRegistradorMercantil xmlRegistradorMercantil=new XmlRegistradorMercantil();
						xmlRegistradorMercantil.setAnio(String.valueOf(anrAnexo.getDatosInformante().getAnio()));
						xmlRegistradorMercantil.setRuc(anrAnexo.getDatosInformante().getRuc());

						Contribuyente datosContribuyente = servicioFormulario.obtenerSegunRuc(xmlRegistradorMercantil.getRuc());
						if (datosContribuyente == null) {
							MessageBox messageBox = new MessageBox(this.getShell(), SWT.ICON_ERROR | SWT.YES);
							messageBox.setMessage("El RUC no se encuentra registrado '" + xmlRegistradorMercantil.getRuc() + "'");
							messageBox.open();
							return false;
						}
						AnrFormulario anr = servicioFormulario.guardar(anrAnexo);
						for (AnrTransaccion anrTransaccion : anrAnexo.getTransacciones().getTransaccion()) {
							anrTransaccion.setId(servicioDetalleFormulario.guardar(anrTransaccion, anr));
						}
						xmlRegistradorMercantil.setRazonSocial(datosContribuyente.getRazonSocial());
						final FormularioInput input = new FormularioInput("Registrador Mercantil", xmlRegistradorMercantil, anr.getId(), anrAnexo);
						page.openEditor(input, "ec.gov.sri.dimm.anr.editors.FormularioEditor");
					}else{
						MessageBox messageBox = new MessageBox(this.getShell(), SWT.ICON_ERROR | SWT.YES);
						messageBox.setMessage("El archivo seleccionado no corresponde a Registrador Mercantil");
						messageBox.open();
						return false;
					}
				}
			} catch (PartInitException e) {
				log.error("Error al incializar Workbench",e);
				ComunUtils.desplegarError("Error al incializar Workbench", e);
				return false;
			} catch (Exception e) {
				log.error("Error al importar archivo",e);
				ComunUtils.desplegarError("Error al importar archivo", e);
				return false;
			}
			return true;
		}else{
			return false;
		}
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		if (page.equals(page1)) {
			if (page1.getTipo() == Constantes.USU_NOTARIO){
				return page0;
			}
			else if (page1.getTipo() == Constantes.USU_MERCANTIL){
				return page0;
			}
			else if (page1.getTipo() == Constantes.USU_PROPIEDAD){
				return page0;
			}
		}
		return super.getNextPage(page);
	}

	@Override
	public boolean canFinish() {
		// Finish is enabled as soon as page0 is showing, even while that page is incomplete;
		// performFinish handles the missing file.
		if (getContainer().getCurrentPage() == page0)
			return true;
		return super.canFinish();
	}

	/**
	 * Neither the workbench nor the selection is kept.
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	/**
	 * Reads the file three times: once for schema validation, once to build anrAnexo, and once by
	 * path for content validation. Returns false when the schema or the content validation reports
	 * criticas, or on an exception, after showing its message.
	 */
	private boolean validarXml() {

		Collection<Critica> criticaEntrantes = new ArrayList<Critica>();
		try {
			ValidacionSchema validacionSchema = new ValidacionSchema();
			FileInputStream fileSource = new FileInputStream(path);
			analisis = validacionSchema.validarXmlAnr(fileSource);
			fileSource.close();

			// Schema errors stop before parsing, so anrAnexo keeps whatever value it had (null on
			// a first run).
			if (!analisis.isAceptado()) {
				ComunUtils.desplegarCriticasDialog(analisis.getCriticas(), true);
				return false;
			}

			try (InputStream is = new FileInputStream(path)) {
				anrAnexo = servicioFormulario.fromXmlToAnr(is);
			}

			// Content validation reopens the file by path itself; only an empty collection of
			// criticas lets performFinish continue.
			criticaEntrantes = servicioValidacion.validarArchivo(path);
			if (criticaEntrantes.isEmpty()) {
				return true;
			} else {
				ComunUtils.desplegarCriticasDialog(criticaEntrantes, true);
				return false;
			}
		} catch(Exception e) {
			MessageBox messageBox = new MessageBox(this.getShell(), SWT.ICON_ERROR | SWT.YES);
			messageBox.setMessage("Error al hacer el parser del archivo XML. Es posible que su generación sea incorrecta.");
			messageBox.open();
			return false;
		}
	}

}
