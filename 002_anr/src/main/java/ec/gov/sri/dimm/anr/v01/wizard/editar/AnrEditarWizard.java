package ec.gov.sri.dimm.anr.v01.wizard.editar;

import ec.gov.sri.dimm.anr.editors.FormularioInput;
import ec.gov.sri.dimm.anr.persistencia.AnrFormulario;
import ec.gov.sri.dimm.anr.persistencia.DetalleFormularioAnr;
import ec.gov.sri.dimm.anr.servicios.AnrServicioFormulario;
import ec.gov.sri.dimm.anr.servicios.ServicioDetalleFormulario;
import ec.gov.sri.dimm.anr.v01.modeloxml.Anr;
import ec.gov.sri.dimm.anr.v01.modeloxml.AnrTransaccion;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlNotario;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlRegistradorMercantil;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlRegistradorPropiedad;
import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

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

/**
 * 
 * Editar un formulario existente
 * 
 */
public class AnrEditarWizard extends Wizard implements INewWizard {

	private static final Logger log = Logger.getLogger(AnrEditarWizard.class);
	/** identificador de la instancia utilizada para abrir el editor */
	public static final String ID = "ec.gov.sri.dimm.mid.v01.wizard.editar.AnrEditarWizard";

	private AnrEditarWizardPage01 page01;

	private Anr anrAnexo;

	private int idAnexo;

	private Contribuyente contribuyente = new Contribuyente();

	private AnrFormulario formularioCabecera;

	private final AnrServicioFormulario servicioFormulario = (AnrServicioFormulario) BeanFactory
			.getBean("servicioFormularioAnr");

	private final ServicioDetalleFormulario servicioDetalleFormulario = (ServicioDetalleFormulario) BeanFactory
			.getBean("servicioDetalleFormulario");

	/**
	 * Constructor del wizard de edicion.
	 */
	public AnrEditarWizard() {
		super();
		setNeedsProgressMonitor(true);
	}

	/**
	 * Adding the page to the wizard.
	 */

	public void addPages() {

		this.page01 = new AnrEditarWizardPage01();

		addPage(this.page01);

	}

	/**
	 * This method is called when 'Finish' button is pressed in the wizard.
	 */
	public boolean performFinish() {
		boolean cargar = false;
		IWorkbench workbench = PlatformUI.getWorkbench();
		// Assumes at least one workbench window is open. The editor opens in the active page of
		// the first window, which need not be the window that launched the wizard.
		IWorkbenchWindow window = workbench.getWorkbenchWindows()[0];
		IWorkbenchPage page = window.getActivePage();
		// Si el formulario es null es porque no se selecciono un anexo para
		// editar
		if (this.page01.getFormulario() == null) {
			// Returning false keeps the wizard open so the user can pick a row.
			MessageBox messageBox = new MessageBox(getShell(),
					SWT.ICON_ERROR | SWT.YES);
			messageBox.setMessage("Seleccione un archivo de la lista para editarlo ");
			messageBox.open();

			return false;
		} else {
			// False only when the stored XML could not be read. Other runtime failures inside the
			// conversion propagate out of this method.
			cargar = this.generarFormularioAnr();
		}

		if (cargar) {
			// The three type checks are independent. A type other than NOT, REP or REM opens no
			// editor, yet the wizard still returns true and closes.
			try {
				// Creamos el objeto Input y lo mandamos a abrir al Editor de
				// Eclipse
				if (this
						.anrAnexo.getDatosInformante().getTipoAnexo().name()
						.equals("NOT")) {

					// Limpiamos la informacion del Notario antes de agregarle
					// informacion
					XmlNotario notario = new XmlNotario();

					// Asignamos los datos del Informante, Se tomaran desde los
					// datos en el archivo
					notario.setAnio(String.valueOf(this.anrAnexo
							.getDatosInformante().getAnio()));
					// Notary and property registrar copy the month. The mercantile branch copies
					// only year and RUC.
					notario.setMes(this.anrAnexo.getDatosInformante().getMes());
					notario.setRuc(this.anrAnexo.getDatosInformante().getRuc());
					// Obtenemos el nombre del informante segun el ruc (nombre
					// para mostrarlo)
					this.contribuyente = this.servicioFormulario
							.obtenerSegunRuc(notario.getRuc());
					// The business name is only shown to the user. It comes from the RUC lookup,
					// not from the XML.
					notario.setRazonSocial(this.contribuyente.getRazonSocial());

					// The editor id must match the registered editor. idAnexo is the stored header
					// id, passed with the full Anr so the editor works on that row.
					page.openEditor(new FormularioInput("Notario", notario,
							this.idAnexo,this.anrAnexo),
							"ec.gov.sri.dimm.anr.editors.FormularioEditor");
				}
				if (this
						.anrAnexo.getDatosInformante().getTipoAnexo().name()
						.equals("REP")) {

					// Limpiamos la informacion del Registrador Propiedad antes
					// de agregarle informacion
					XmlRegistradorPropiedad registradorPropiedad = new XmlRegistradorPropiedad();
					// Asignamos los datos del Informante, Se tomaran desde los
					// datos en el archivo
					registradorPropiedad
							.setAnio(String.valueOf(this.anrAnexo
									.getDatosInformante().getAnio()));
					registradorPropiedad.setMes(this.anrAnexo
							.getDatosInformante().getMes());
					registradorPropiedad.setRuc(this.anrAnexo
							.getDatosInformante().getRuc());
					// Obtenemos el nombre del informante segun el ruc (nombre
					// para mostrarlo)
					this.contribuyente = this.servicioFormulario
							.obtenerSegunRuc(registradorPropiedad.getRuc());
					registradorPropiedad
							.setRazonSocial(this.contribuyente.getRazonSocial());

					page.openEditor(
							new FormularioInput("Registrador de la Propiedad",
									registradorPropiedad, this.idAnexo,this.anrAnexo),
							"ec.gov.sri.dimm.anr.editors.FormularioEditor");
				}
				if (this
						.anrAnexo.getDatosInformante().getTipoAnexo().name()
						.equals("REM")) {

					XmlRegistradorMercantil registradorMercantil = new XmlRegistradorMercantil();
					registradorMercantil.setAnio(String.valueOf(this.anrAnexo
							.getDatosInformante().getAnio()));
					registradorMercantil.setRuc(this.anrAnexo
							.getDatosInformante().getRuc());
					// Obtenemos el nombre del informante segun el ruc (nombre
					// para mostrarlo)
					this.contribuyente = this.servicioFormulario
							.obtenerSegunRuc(registradorMercantil.getRuc());
					registradorMercantil.setRazonSocial(this.contribuyente
							.getRazonSocial());

					page.openEditor(
							new FormularioInput("Registrador Mercantil",
									registradorMercantil, this.idAnexo,this.anrAnexo),
							"ec.gov.sri.dimm.anr.editors.FormularioEditor");
				}

			} catch (PartInitException e) {
				// The editor could not be created. Returning false leaves the wizard open after
				// the message.
				AnrEditarWizard.log.error("Error al incializar Workbench", e);
				MessageBox messageBox = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.YES);
				messageBox.setMessage("Error al abrir la pantalla de edició de datos");
				messageBox.open();
				return false;
			}

			return true;
		} else {
			MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_ERROR
					| SWT.YES);
			messageBox.setMessage("Error al cargar el archivo para editarlo ");
			messageBox.open();
			return false;
		}

	}

	/**
	 * @see IWorkbenchWizard#init(IWorkbench,
	 *      IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#getNextPage(org.eclipse.jface.wizard.IWizardPage)
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		return super.getNextPage(page);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#canFinish()
	 */
	public boolean canFinish() {
		// Finish is enabled on page01 even though that page never marks itself complete. A missing
		// selection is caught in performFinish instead.
		if (this.getContainer().getCurrentPage() == this.page01) {
			return true;
		} else {
			return super.canFinish();
		}

	}

	/**
	 * Genera el objeto de la clase
	 * {@link ec.gov.sri.dimm.anr.v01.modeloxml.Anr} en base e formulario guardo
	 * en la BDD, en este formulario tenemos el XML principal y cada uno de los
	 * detalles del mismo (construimos convirtiedo cada uno de estos anexos en
	 * un objeto de la clase
	 * {@link ec.gov.sri.dimm.anr.v01.modeloxml.Anr}).
	 * 
	 * @return true si la conversion fue exitosa
	 */
	private boolean generarFormularioAnr() {
		// Precondition: page01 has a selected form. performFinish checks this before calling.
		this.formularioCabecera = this.page01.getFormulario();
		this.idAnexo = this.formularioCabecera.getId();

		// Declared outside the try so the finally block can close whichever stream was opened
		// last.
		ByteArrayInputStream xml = null;
		// Each detail row adds only the first transaction of its own XML, stamped with the detail
		// row id. A detail with no transactions throws a runtime exception that these catches do
		// not handle.
		try {
			// Obtnemos el xml como Stream
			xml = new ByteArrayInputStream(this.formularioCabecera.getXml()
					.getBytes("ISO-8859-1"));

			// Convertimos el xml a un modelo de objeto
			this.anrAnexo = this.servicioFormulario.fromXmlToAnr(xml);

			// A header saved without transactions still needs the container. Without it, appending
			// the detail transactions would fail.
			if (this.anrAnexo.getTransacciones() == null) {
				this.anrAnexo.setTransacciones(new Anr.Transacciones());
			}

			// Cerramos el Stream
			xml.close();

			// Obtenemos los detalles del xml para añadirlo en una transaccion
			// independiente (se anotara el ID de la tabla de almacenamiento de
			// los detalles)
			List<DetalleFormularioAnr> detalleFormularioLista = this.servicioDetalleFormulario
					.obtenerTodosPorIdFormulario(this.formularioCabecera
							.getId());

			// Convertimos cada uno de los detalles en una transaccion y las
			// añadimos una a una al objeto Anr
			for (DetalleFormularioAnr detalleFormulario : detalleFormularioLista) {
				// Obtenemos el xml del detalle como Stream
				xml = new ByteArrayInputStream(detalleFormulario
						.getDetalleXml().getBytes("ISO-8859-1"));

				// Convertimos el xml a un modelo de objeto
				Anr detalleAnr = this.servicioFormulario.fromXmlToAnr(xml);

				// Obtenemos la transaccion
				AnrTransaccion detalleTransaccion = detalleAnr
						.getTransacciones().getTransaccion().get(0);

				// Obtenemos el ID del detalle y lo almacenamos en la
				// transaccion
				detalleTransaccion.setId(detalleFormulario.getId());

				// Añadimos la transaccion al objeto Anr
				this.anrAnexo.getTransacciones().getTransaccion()
						.add(detalleTransaccion);
			}

			// Also true when there are no detail rows; the Anr then holds only the header data.
			return true;
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support ISO-8859-1, so this branch is not expected to run.
			log.error("Error: codificacion no permitida", e);
			return false;
		} catch (IOException e) {
			log.error("Error: lectura archivo", e);
			return false;
		} finally {
			// Streams from earlier loop iterations are replaced without closing. Closing a
			// ByteArrayInputStream has no effect, so only the last one is closed here.
			if (xml != null) {
				try {
					xml.close();
				} catch (IOException e) {
					log.error("Error: lectura archivo", e);
				}
			}
		}
	}
}
