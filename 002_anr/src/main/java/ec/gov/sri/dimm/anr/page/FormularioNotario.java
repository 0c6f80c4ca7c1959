/*
 * An Eclipse Forms page for capturing the notary transactions of one reporting period. It loads
 * catalog lists, then builds a table of saved transactions and two hidden capture sections, one
 * for transaction details and one for participants. Save checks the fields with validar, copies
 * them into the shared transaccionesLista through setearValores, persists them with guardar and
 * redraws the table. Selecting a row loads that transaction back into the form through cargarDatos
 * for editing or deletion. The page can also export the annex as XML after schema and rule checks,
 * or hand the list to report and print actions. transaccionEdita and itemSeleccionado carry which
 * transaction is being edited from one handler to the next.
 */
package ec.gov.sri.dimm.anr.page;

import com.swtdesigner.SWTResourceManager;

import ec.gov.sri.dimm.anr.ActivatorAnr;
import ec.gov.sri.dimm.anr.acciones.AnrImpresionAction;
import ec.gov.sri.dimm.anr.acciones.AnrReporteTalonAction;
import ec.gov.sri.dimm.anr.dto.ImpresionNotarioDatos;
import ec.gov.sri.dimm.anr.persistencia.AnrFormulario;
import ec.gov.sri.dimm.anr.persistencia.DetalleFormularioAnr;
import ec.gov.sri.dimm.anr.servicios.AnrServicioFormulario;
import ec.gov.sri.dimm.anr.servicios.AnrServicioGenerarXML;
import ec.gov.sri.dimm.anr.servicios.ServicioDetalleFormulario;
import ec.gov.sri.dimm.anr.utils.CalendarDialog;
import ec.gov.sri.dimm.anr.utils.ComunUtils;
import ec.gov.sri.dimm.anr.v01.modeloxml.Anr;
import ec.gov.sri.dimm.anr.v01.modeloxml.AnrDatosInformanteType;
import ec.gov.sri.dimm.anr.v01.modeloxml.AnrDatosParticipanteType;
import ec.gov.sri.dimm.anr.v01.modeloxml.AnrDetalleType;
import ec.gov.sri.dimm.anr.v01.modeloxml.AnrTransaccion;
import ec.gov.sri.dimm.anr.v01.modeloxml.TipoAnexoType;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlNotario;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemCanton;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemParroquia;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemProvincia;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemTipoIdentificacion;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemTipoInventario;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemTipoParticipanteQuienEntrega;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemTipoParticipanteQuienRecibe;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemTipoRelacion;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemTipoRolRecibeEntregaTramite;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemTipoTransaccion;
import ec.gov.sri.dimm.anr.validacion.CatalogosManager;
import ec.gov.sri.dimm.anr.validacion.servicios.AnrServicioValidacion;
import ec.gov.sri.dimm.anr.validacion.servicios.util.ValidacionSchema;
import ec.gov.sri.dimm.comun.NumericListener;
import ec.gov.sri.dimm.core.DimmCoreUtilsCommon;
import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.validacion.Analisis;
import ec.gov.sri.validacion.Critica;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.ColumnLayout;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public class FormularioNotario extends FormPage {
	private static final Logger log = Logger.getLogger(FormularioNotario.class);
	private Section transaccion;
	private Section ingDatosParticipante;
	private Section ingDetalleTransaccion;
	private Table tbNotario;
	private Button guardarButton, cancelarButton, eliminarButton, guardarXmlButton, btnFechaBajaInventario,
			talonResumen, imprimir;
	private static final String TIPO_ANEXO = "NOT";
	/**
	 * Result of the most recent schema check run by generarXml; nothing else reads it.
	 */
	private Analisis analisis;
	/**
	 * The annex model being edited. The constructor supplies it, guardarCabecera fills its
	 * informant header, and setearValores replaces it with a fresh instance on each new
	 * transaction, always re-attaching transaccionesLista before it is returned.
	 */
	private Anr anr;
	/**
	 * Stored form record. It comes from guardarCabecera for a new form or from obtenerFormulario
	 * for an existing one, and guardar passes it when a new transaction is persisted so the detail
	 * row is linked to it.
	 */
	private AnrFormulario formulario;
	/**
	 * validado keeps the last validar result. The two pasaporte flags switch the key filter of
	 * each identification field between passport and numeric characters. cargado is set once
	 * stored transactions were loaded and makes llenarTablaNotario rebuild the table.
	 * editarBajaInventario is set by cargarDatos when the edited type code is "1".
	 */
	private Boolean validado = false, esPasaporte = false, esPasaporteRecibe = false, cargado = false, editarBajaInventario = false;
	private Combo comboTipoParticipanteEntrega, comboTipoIdentificacionEntrega, comboTipoRelacionEntrega,
			comboTipoParticipanteRecibe, comboTipoIdentificacionRecibe, comboTipoRelacionRecibe, comboTipoTransaccion,
			comboTipoInventario, comboProvincia, comboCanton, comboParroquia;
	private Text txtNumeroIdentificacionEntrega, txtNumeroIdentificacionRecibe, txtFechaBajaInventario,
			txtFechaEscritura, txtMonto, txtAvaluoCatastral, txtMontoSuperior, txtDireccion, txtNumeroPredio,
			txtClaveCatastral;
	/**
	 * idNot 0 marks a form not yet stored; guardarCabecera replaces it with the stored id.
	 * itemSeleccionado is -1 when no row is chosen, otherwise the table index, used directly as a
	 * position in transaccionesLista.
	 */
	private int idNot = 0, itemSeleccionado = -1;
	/**
	 * Null while a new transaction is being entered. Otherwise it is the list element being
	 * edited, and setearValores writes into it in place instead of appending.
	 */
	private AnrTransaccion transaccionEdita;
	private final String nombre;
	private final XmlNotario notario;
	/**
	 * Two spaces; verificarDobleEspacio rejects any field text that contains this sequence.
	 */
	private final String DOBLE_ESPACIO = "  ";
	/**
	 * Transaction type code to the participant text placed in the "entrega" combo when that type
	 * is chosen; filled by llenarTransaccionEntrega.
	 */
	HashMap<String, String> listadoTipoTransaccionEntrega = new HashMap<>();
	/**
	 * Transaction type code to whether the avalúo field is enabled; filled by llenarMostrarAvaluo
	 * and read by habilitarDeshabilitarAvaluo.
	 */
	HashMap<String, Boolean> listadoAvaluo = new HashMap<>();

	/**
	 * Replaced in cargarDatos by the cantons of the matching province, then searched to select the
	 * stored canton and load its parishes.
	 */
	private List<CatalogoItemCanton> canton = new ArrayList<>();
	private List<CatalogoItemTipoTransaccion> tipoTransaccion = new ArrayList<>();
	private List<CatalogoItemTipoParticipanteQuienEntrega> tipoParticipanteQuienEntrega = new ArrayList<>();
	private List<CatalogoItemTipoIdentificacion> tipoIdentificacion = new ArrayList<>();
	private List<CatalogoItemTipoRelacion> tipoRelacion = new ArrayList<>();
	private List<CatalogoItemTipoParticipanteQuienRecibe> tipoParticipanteQuienRecibe = new ArrayList<>();
	private List<CatalogoItemTipoInventario> tipoInventario = new ArrayList<>();
	private List<CatalogoItemProvincia> provincia = new ArrayList<>();
	private List<CatalogoItemTipoRolRecibeEntregaTramite> tipoRolRecibeEntregaTramite = new ArrayList<>();
	private List<CatalogoItemParroquia> parroquia = new ArrayList<>();
	/**
	 * Print rows rebuilt from transaccionesLista by setearDatosParaImprimir before each print.
	 */
	private List<ImpresionNotarioDatos> listaDatos = new ArrayList<>();

	private final CatalogosManager servicioCatalogo;
	private final AnrServicioFormulario servicioFormulario;
	private final IWorkbenchWindow window;
	private final AnrServicioGenerarXML servicioXml;
	private final AnrServicioValidacion servicioValidacion;
	private final ServicioDetalleFormulario servicioDetalleFormulario;

	/**
	 * Working list of transactions. Table rows are drawn in its order, so a row index is also a
	 * list index. For an existing form it is replaced with the annex's list when that list is not
	 * null.
	 */
	private Anr.Transacciones transaccionesLista = new Anr.Transacciones();

	{
		// The services are built in the instance initializer, before the constructor body runs.
		// The lookups go to BeanFactory by bean name, and each cast must match what that name is
		// registered as.
		servicioCatalogo = new CatalogosManager();
		servicioFormulario = (AnrServicioFormulario) BeanFactory.getBean("servicioFormularioAnr");
		// The workbench window active when the page object is created; its shell owns the delete
		// confirmation and the XML error dialog.
		window = ActivatorAnr.getDefault().getWorkbench().getActiveWorkbenchWindow();
		servicioXml = (AnrServicioGenerarXML) BeanFactory.getBean("servicioGenerarXmlAnr");
		servicioValidacion = (AnrServicioValidacion) BeanFactory.getBean("anrServicioValidacion");
		servicioDetalleFormulario = (ServicioDetalleFormulario) BeanFactory.getBean("servicioDetalleFormulario");
	}

	/**
	 * idNot 0 means a new form, so createFormContent will store a header built from anrAnexo. Any
	 * other value means anrAnexo's transactions are loaded into the table.
	 */
	public FormularioNotario(FormEditor editor, String id, String title, String nombre, XmlNotario notario, int idNot,
			Anr anrAnexo) {
		super(editor, id, title);
		this.nombre = nombre;
		this.notario = notario;
		this.idNot = idNot;
		this.anr = anrAnexo;
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		try {
			// Must run first, because every combo below is filled from the catalog lists it loads.
			cargarListas();
			FormToolkit toolkit = managedForm.getToolkit();
			ScrolledForm form = managedForm.getForm();
			// Title shows the RUC, month/year of the period and the name passed to the
			// constructor.
			form.setText(
					notario.getRuc() + " " + notario.getMes() + "/" + notario.getAnio() + " " + nombre + "");
			final Composite body = form.getBody();
			ColumnLayout columnLayout = new ColumnLayout();
			columnLayout.maxNumColumns = 1;
			body.setLayout(columnLayout);
			toolkit.paintBordersFor(body);

			// Introducir el Help de la página.
			PlatformUI.getWorkbench().getHelpSystem().setHelp(form, "ec.gov.sri.dimm.ayuda.nuevo");

			// Section principal con la tabla de transacciones.
			transaccion = toolkit.createSection(body, Section.TWISTIE | Section.FOCUS_TITLE | Section.CLIENT_INDENT
					| Section.COMPACT | Section.EXPANDED | Section.DESCRIPTION | Section.TITLE_BAR);
			transaccion.setForeground(SWTResourceManager.getColor(0, 0, 255));
			transaccion.setText("Transacciones de Notarios");

			// Creado el cliente en la Seccion transacciones.
			Composite composite = new Composite(transaccion, SWT.NONE);
			ColumnLayout columnLayoutTransacciones = new ColumnLayout();
			columnLayoutTransacciones.maxNumColumns = 1;
			composite.setLayout(columnLayoutTransacciones);
			toolkit.adapt(composite);
			transaccion.setClient(composite);

			// Crear Grupo en el Cliente de Transacciones.
			Group grupoTransacciones = new Group(composite, SWT.NONE);
			grupoTransacciones.setLayout(new GridLayout());
			toolkit.adapt(grupoTransacciones);

			// Crear el composite de la tabla
			Composite compositeTabla = new Composite(grupoTransacciones, SWT.NONE);
			compositeTabla.setLayoutData(new GridData(900, SWT.DEFAULT));
			compositeTabla.setLayout(new GridLayout());
			toolkit.adapt(compositeTabla);

			// Crear tabla en el composite de la tabla
			tbNotario = toolkit.createTable(compositeTabla, SWT.BORDER | SWT.FULL_SELECTION);
			// limpiar runs first because it clears the form, sets transaccionEdita to null and
			// hides the delete button. Only then is the index stored and the button shown again,
			// and cargarDatos fills the form from the list element at that index.
			tbNotario.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					try {
						limpiar();
						itemSeleccionado = tbNotario.getSelectionIndex();
						eliminarButton.setVisible(true);
						cargarDatos();

					} catch (Exception ex) {
						log.error("Error: no se pudo cargar transaccion notario", ex);
					}

				}
			});
			tbNotario.setLinesVisible(true);
			tbNotario.setHeaderVisible(true);
			GridData gdTabla = new GridData(SWT.FILL, SWT.FILL, true, true);
			gdTabla.heightHint = 100;
			gdTabla.widthHint = 482;
			tbNotario.setLayoutData(gdTabla);
			// Six columns; llenarTablaNotario writes cells 0 to 5 in this same order, so adding or
			// moving a column means changing both places.
			TableColumn columnaNumero = new TableColumn(tbNotario, SWT.NONE);
			columnaNumero.setWidth(30);
			columnaNumero.setText("No.");
			TableColumn columnaTransaccion = new TableColumn(tbNotario, SWT.NONE);
			columnaTransaccion.setWidth(150);
			columnaTransaccion.setText("Tipo de transacción");
			TableColumn columnaParticipanteEntrega = new TableColumn(tbNotario, SWT.NONE);
			columnaParticipanteEntrega.setWidth(180);
			columnaParticipanteEntrega.setText("Tipo de participante (entrega)");
			TableColumn columnaParticipanteRecibe = new TableColumn(tbNotario, SWT.NONE);
			columnaParticipanteRecibe.setWidth(180);
			columnaParticipanteRecibe.setText("Tipo de participante (recibe)");
			TableColumn columnaRelacion = new TableColumn(tbNotario, SWT.NONE);
			columnaRelacion.setWidth(140);
			columnaRelacion.setText("Tipo de relación");
			TableColumn columnaBajaInventario = new TableColumn(tbNotario, SWT.NONE);
			columnaBajaInventario.setWidth(180);
			columnaBajaInventario.setText("Tipo de baja de inventario");

			// Crear composite para los botones
			Composite compositeBotones = new Composite(grupoTransacciones, SWT.NONE);
			GridLayout layoutBotones = new GridLayout();
			layoutBotones.numColumns = 5;
			compositeBotones.setLayout(layoutBotones);
			toolkit.adapt(compositeBotones);

			// Crear Boton Nuevo en el composite de botones
			Button btnNuevo = toolkit.createButton(compositeBotones, "Nuevo", SWT.NONE);
			// Starts a new entry. limpiar leaves transaccionEdita null so the next save appends.
			// Inventory fields stay disabled until a type with code "1" is picked, and the
			// property fields are disabled until the type listener enables them.
			btnNuevo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					limpiar();
					activarSecciones();
					comboTipoInventario.setEnabled(false);
					btnFechaBajaInventario.setEnabled(false);
					deshabilitarCompraVenta();
					itemSeleccionado = -1;
				}
			});

			// Crear boton eliminar en el composite de botones
			eliminarButton = toolkit.createButton(compositeBotones, "Eliminar", SWT.NONE);
			eliminarButton.setVisible(false);
			// limpiar runs after eliminar whether or not the user confirmed the delete, so the
			// form is cleared in either case.
			eliminarButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					eliminar();
					limpiar();
				}
			});

			// Crear boton Guardar XML
			guardarXmlButton = toolkit.createButton(compositeBotones, "Guardar XML", SWT.NONE);
			guardarXmlButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					generarXml();
				}
			});
			guardarXmlButton.setEnabled(true);

			// Crear boton Reporte Talon Resumen
			talonResumen = toolkit.createButton(compositeBotones, "Talón Resumen", SWT.NONE);
			talonResumen.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					reporteTalon();
				}
			});
			talonResumen.setEnabled(true);

			// Crear boton Imprimir Formulario
			imprimir = toolkit.createButton(compositeBotones, "Imprimir", SWT.NONE);
			imprimir.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					imprimirAnr();
				}
			});
			imprimir.setEnabled(true);

			// compositeDetalle holds both capture sections; compositeVacio only adds spacing
			// between parts of the transaction client.
			Composite compositeDetalle = new Composite(composite, SWT.NONE);
			compositeDetalle.setLayout(new GridLayout());
			toolkit.adapt(compositeDetalle);

			Composite compositeVacio = new Composite(composite, SWT.NONE);
			compositeVacio.setLayout(new GridLayout());
			toolkit.adapt(compositeVacio);

			// Empty label used as vertical spacing above the capture sections.
			new Label(compositeDetalle, SWT.NONE);

			// Creación de secciones para la captura de datos (no visibles
			// inicialmente)
			ingDetalleTransaccion = toolkit.createSection(compositeDetalle, Section.TWISTIE | Section.FOCUS_TITLE
					| Section.CLIENT_INDENT | Section.COMPACT | Section.TITLE_BAR);
			// Disabled and hidden until activarSecciones shows it for a new or selected
			// transaction.
			ingDetalleTransaccion.setEnabled(false);
			ingDetalleTransaccion.setVisible(false);
			ingDetalleTransaccion.setForeground(SWTResourceManager.getColor(0, 0, 255));
			ingDetalleTransaccion.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT));
			ingDetalleTransaccion.setText("Detalle de cada transacción");

			Composite compositeDetalleCliente = new Composite(ingDetalleTransaccion, SWT.NONE);
			compositeDetalleCliente.setLayout(new GridLayout());
			toolkit.adapt(compositeDetalleCliente);
			ingDetalleTransaccion.setClient(compositeDetalleCliente);

			Group grupoDetalle = new Group(compositeDetalleCliente, SWT.NONE);
			grupoDetalle.setLayoutData(new GridData(800, SWT.DEFAULT));
			grupoDetalle.setLayout(new GridLayout());
			toolkit.adapt(grupoDetalle);

			// Composite con el tipo de trasnacción e inventario
			final Composite compositeTransaccion = toolkit.createComposite(grupoDetalle, SWT.NONE);
			compositeTransaccion.setLayoutData(new GridData(700, SWT.DEFAULT));
			GridLayout layoutTransaccion = new GridLayout();
			layoutTransaccion.numColumns = 2;
			compositeTransaccion.setLayout(layoutTransaccion);
			toolkit.paintBordersFor(compositeTransaccion);

			toolkit.createLabel(compositeTransaccion, "Tipo de transacción:", SWT.NONE);
			comboTipoTransaccion = new Combo(compositeTransaccion, SWT.READ_ONLY);
			comboTipoTransaccion.setLayoutData(new GridData(300, SWT.DEFAULT));
			// Each item is also stored under its display name with setData, so listeners and
			// setearValores recover the catalog item from the visible text. Two items with the
			// same name would share one data slot.
			for (CatalogoItemTipoTransaccion transaccionItem : tipoTransaccion) {
				comboTipoTransaccion.add(transaccionItem.getNombre());
				comboTipoTransaccion.setData(transaccionItem.getNombre(), transaccionItem);
			}
			toolkit.adapt(comboTipoTransaccion, true, true);
			// Drives the dependent fields. Code "1" enables inventory type and date, and any other
			// code clears and disables them. The text "COMPRA VENTA" or index 2 enables the
			// property fields, and index 2 then clears and disables the cash amount again. Finally
			// the avalúo state and the "entrega" participant text are set from the two maps. For
			// example, code "2" enables avalúo and sets the text to VENDEDOR.
			comboTipoTransaccion.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					CatalogoItemTipoTransaccion tipoTransaccionItem = (CatalogoItemTipoTransaccion) comboTipoTransaccion
							.getData(comboTipoTransaccion.getText());
					if (tipoTransaccionItem.getCodigo().equals("1")) {
						comboTipoInventario.setEnabled(true);
						btnFechaBajaInventario.setEnabled(true);
					} else {
						comboTipoInventario.deselectAll();
						txtFechaBajaInventario.setText("");
						comboTipoInventario.setEnabled(false);
						btnFechaBajaInventario.setEnabled(false);
					}
					if (comboTipoTransaccion.getText().equals("COMPRA VENTA")
							|| comboTipoTransaccion.getSelectionIndex() == 2) {
						habilitarCompraVenta();
					} else {
						deshabilitarCompraVenta();
					}

					if (comboTipoTransaccion.getSelectionIndex() == 2) {
						txtMontoSuperior.setText("");
						txtMontoSuperior.setEnabled(Boolean.FALSE);
					}
					// Also empties the avalúo text, so a value typed before the type changed is
					// lost.
					habilitarDeshabilitarAvaluo(tipoTransaccionItem.getCodigo());
					comboTipoParticipanteEntrega.setText(llenarComboparticipanteQuienEntrega(tipoTransaccionItem.getCodigo()));
				}
			});

			Label tipoInventarioLabel = toolkit.createLabel(compositeTransaccion, "Tipo de inventario:", SWT.NONE);
			tipoInventarioLabel.setLayoutData(new GridData(215, SWT.DEFAULT));
			comboTipoInventario = new Combo(compositeTransaccion, SWT.READ_ONLY);
			comboTipoInventario.setLayoutData(new GridData(300, SWT.DEFAULT));
			// Items are added without setData; setearValores maps a choice back by selection index
			// into tipoInventario, so combo order must stay equal to list order.
			Iterator<CatalogoItemTipoInventario> iteTipoInventario = tipoInventario.iterator();
			CatalogoItemTipoInventario tipoInventarioItem = new CatalogoItemTipoInventario();
			while (iteTipoInventario.hasNext()) {
				tipoInventarioItem = iteTipoInventario.next();
				comboTipoInventario.add(tipoInventarioItem.getNombre());
			}
			toolkit.adapt(comboTipoInventario, true, true);

			// Composite de fechas de Transaccion
			final Composite compositeFechas = toolkit.createComposite(grupoDetalle, SWT.NONE);
			compositeFechas.setLayoutData(new GridData(700, SWT.DEFAULT));
			GridLayout layoutFechas = new GridLayout();
			layoutFechas.numColumns = 3;
			compositeFechas.setLayout(layoutFechas);
			toolkit.paintBordersFor(compositeFechas);

			Label fechaBajaInventarioLabel = toolkit.createLabel(compositeFechas, "Fecha de baja de inventario:",
					SWT.NONE);
			fechaBajaInventarioLabel.setLayoutData(new GridData(215, SWT.DEFAULT));
			// Always disabled, so the date can only be set through the calendar button next to it.
			txtFechaBajaInventario = toolkit.createText(compositeFechas, null, SWT.RIGHT);
			txtFechaBajaInventario.setText("");
			txtFechaBajaInventario.setLayoutData(new GridData(300, SWT.DEFAULT));
			txtFechaBajaInventario.setEnabled(false);
			btnFechaBajaInventario = new Button(compositeFechas, SWT.NONE);
			// Opens the calendar for the inventory write-off date; the button is enabled only when
			// the transaction type code is "1".
			btnFechaBajaInventario.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					mostrarCalendario(composite.getShell(), txtFechaBajaInventario);
				}
			});
			toolkit.adapt(btnFechaBajaInventario, true, true);
			btnFechaBajaInventario.setText("...");

			Label fechaEscrituraLabel = toolkit.createLabel(compositeFechas, "Fecha de escritura:", SWT.NONE);
			fechaEscrituraLabel.setLayoutData(new GridData(215, SWT.DEFAULT));
			txtFechaEscritura = toolkit.createText(compositeFechas, null, SWT.RIGHT);
			txtFechaEscritura.setText("");
			txtFechaEscritura.setLayoutData(new GridData(300, SWT.DEFAULT));
			txtFechaEscritura.setEnabled(false);

			Button btnFechaEscritura = new Button(compositeFechas, SWT.NONE);
			btnFechaEscritura.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					mostrarCalendario(composite.getShell(), txtFechaEscritura);
				}
			});
			toolkit.adapt(btnFechaEscritura, true, true);
			btnFechaEscritura.setText("...");

			final Composite compositeUbicacion = toolkit.createComposite(grupoDetalle, SWT.NONE);
			compositeUbicacion.setLayoutData(new GridData(700, SWT.DEFAULT));
			GridLayout layoutUbicacion = new GridLayout();
			layoutUbicacion.numColumns = 2;
			compositeUbicacion.setLayout(layoutUbicacion);
			toolkit.paintBordersFor(compositeUbicacion);

			Label provinciaLabel = toolkit.createLabel(compositeUbicacion, "Provincia:", SWT.NONE);
			provinciaLabel.setLayoutData(new GridData(215, SWT.DEFAULT));
			comboProvincia = new Combo(compositeUbicacion, SWT.READ_ONLY);
			comboProvincia.setLayoutData(new GridData(300, SWT.DEFAULT));
			// Rebuilds the canton combo from the chosen province and keys each canton by name for
			// later getData calls. A null lookup leaves the canton list empty.
			comboProvincia.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					CatalogoItemProvincia provincia = (CatalogoItemProvincia) comboProvincia
							.getData(comboProvincia.getText());
					comboCanton.clearSelection();
					comboCanton.removeAll();
					if (provincia != null) {
						for (CatalogoItemCanton cantonItem : provincia.getCantones()) {
							comboCanton.add(cantonItem.getNombre());
							comboCanton.setData(cantonItem.getNombre(), cantonItem);
						}
					}
				}
			});
			// Province items are added after the listener is attached; the listener only runs on
			// user selection, so order here does not matter.
			for (CatalogoItemProvincia provinciaItem : provincia) {
				comboProvincia.add(provinciaItem.getNombre());
				comboProvincia.setData(provinciaItem.getNombre(), provinciaItem);
			}
			toolkit.adapt(comboProvincia, true, true);

			Label cantonLabel = toolkit.createLabel(compositeUbicacion, "Cantón:", SWT.NONE);
			cantonLabel.setLayoutData(new GridData(215, SWT.DEFAULT));
			comboCanton = new Combo(compositeUbicacion, SWT.READ_ONLY);
			comboCanton.setLayoutData(new GridData(300, SWT.DEFAULT));
			toolkit.adapt(comboCanton, true, true);
			// Rebuilds the parish combo from the chosen canton's parishes, keyed by name like the
			// other combos.
			comboCanton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					CatalogoItemCanton canton = (CatalogoItemCanton) comboCanton.getData(comboCanton.getText());
					comboParroquia.clearSelection();
					comboParroquia.removeAll();
					if (canton != null) {
						for (CatalogoItemParroquia parroquiaItem : canton.getParroquias()) {
							comboParroquia.add(parroquiaItem.getNombre());
							comboParroquia.setData(parroquiaItem.getNombre(), parroquiaItem);
						}
					}
				}
			});
			Label parroquiaLabel = toolkit.createLabel(compositeUbicacion, "Parroquia:", SWT.NONE);
			parroquiaLabel.setLayoutData(new GridData(215, SWT.DEFAULT));
			comboParroquia = new Combo(compositeUbicacion, SWT.READ_ONLY);
			comboParroquia.setLayoutData(new GridData(300, SWT.DEFAULT));
			toolkit.adapt(comboParroquia, true, true);

			toolkit.createLabel(compositeUbicacion, "Dirección:", SWT.NONE);
			txtDireccion = toolkit.createText(compositeUbicacion, null, SWT.LEFT);
			// A limit of 100 matches the maximum checked in validar, so that check only catches
			// text set some other way.
			txtDireccion.setTextLimit(100);
			txtDireccion.setLayoutData(new GridData(300, SWT.DEFAULT));
			// Uppercases inserted text, including pasted text, before it enters the field.
			txtDireccion.addVerifyListener(new VerifyListener() {
				@Override
				public void verifyText(VerifyEvent e) {
					e.text = e.text.toUpperCase();
				}
			});
			// Selects the whole text on focus so typing replaces it.
			txtDireccion.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtDireccion.setSelection(0, txtDireccion.getText().length());
				}
			});
			// Navigation and editing keys pass; other keys pass only when
			// ComunUtils.isAlphabeticalSignal accepts the character.
			txtDireccion.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (ComunUtils.isFunctionKeyLetras(e.keyCode)) {
						e.doit = true;
					} else {
						e.doit = ComunUtils.isAlphabeticalSignal(e.character);
					}
				}
			});

			toolkit.createLabel(compositeUbicacion, "Número de predio:", SWT.NONE);
			txtNumeroPredio = toolkit.createText(compositeUbicacion, null, SWT.LEFT);
			// Same uppercase, select-all and key-filter listeners as the address field; 50 is the
			// upper bound validar also checks.
			txtNumeroPredio.setTextLimit(50);
			txtNumeroPredio.setLayoutData(new GridData(300, SWT.DEFAULT));
			txtNumeroPredio.addVerifyListener(new VerifyListener() {
				@Override
				public void verifyText(VerifyEvent e) {
					e.text = e.text.toUpperCase();
				}
			});
			txtNumeroPredio.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtNumeroPredio.setSelection(0, txtNumeroPredio.getText().length());
				}
			});
			txtNumeroPredio.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (ComunUtils.isFunctionKeyLetras(e.keyCode)) {
						e.doit = true;
					} else {
						e.doit = ComunUtils.isAlphabeticalSignal(e.character);
					}
				}
			});

			toolkit.createLabel(compositeUbicacion, "Clave catastral:", SWT.NONE);
			txtClaveCatastral = toolkit.createText(compositeUbicacion, null, SWT.LEFT);
			// Same listener set as the property number; validar requires 3 to 50 characters when
			// this field is used.
			txtClaveCatastral.setTextLimit(50);
			txtClaveCatastral.setLayoutData(new GridData(300, SWT.DEFAULT));
			txtClaveCatastral.addVerifyListener(new VerifyListener() {
				@Override
				public void verifyText(VerifyEvent e) {
					e.text = e.text.toUpperCase();
				}
			});
			txtClaveCatastral.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtClaveCatastral.setSelection(0, txtClaveCatastral.getText().length());
				}
			});
			txtClaveCatastral.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (ComunUtils.isFunctionKeyLetras(e.keyCode)) {
						e.doit = true;
					} else {
						e.doit = ComunUtils.isAlphabeticalSignal(e.character);
					}
				}
			});

			toolkit.createLabel(compositeUbicacion, "Monto de la transacción:", SWT.NONE);
			txtMonto = toolkit.createText(compositeUbicacion, null, SWT.RIGHT);
			// Starts at "0.00", which is the exact text validar compares to decide the amount is
			// zero.
			txtMonto.setText("0.00");
			txtMonto.setLayoutData(new GridData(300, SWT.DEFAULT));
			// Decimal input with arguments 9 and 2, matching validar's "9 enteros y dos decimales"
			// length rule of at most 12 characters, for example "123456789.99".
			txtMonto.addListener(SWT.Verify, new NumericListener(txtMonto, 9, 2));
			txtMonto.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (ComunUtils.isFunctionKeyLetras(e.keyCode)) {
						e.doit = true;
					} else {
						// Besides the verify listener, typed characters must pass
						// ComunUtils.isDecimal unless they are navigation keys.
						e.doit = ComunUtils.isDecimal(e.character);
					}
				}
			});
			txtMonto.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtMonto.setSelection(0, txtMonto.getText().length());
				}

				// On leaving the field the text is rewritten through
				// DimmCoreUtilsCommon.formatDecimal, so the stored text follows that helper's
				// format.
				public void focusLost(FocusEvent e) {
					txtMonto.setText(DimmCoreUtilsCommon.formatDecimal(txtMonto.getText()));
				}
			});

			toolkit.createLabel(compositeUbicacion, "Avalúo catastral:", SWT.NONE);
			txtAvaluoCatastral = toolkit.createText(compositeUbicacion, null, SWT.RIGHT);
			// Starts at "0.00", but habilitarDeshabilitarAvaluo empties it whenever a transaction
			// type is chosen.
			txtAvaluoCatastral.setText("0.00");
			txtAvaluoCatastral.setLayoutData(new GridData(300, SWT.DEFAULT));
			txtAvaluoCatastral.addListener(SWT.Verify, new NumericListener(txtAvaluoCatastral, 9, 2));
			txtAvaluoCatastral.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (ComunUtils.isFunctionKeyLetras(e.keyCode)) {
						e.doit = true;
					} else {
						e.doit = ComunUtils.isDecimal(e.character);
					}
				}
			});
			txtAvaluoCatastral.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtAvaluoCatastral.setSelection(0, txtAvaluoCatastral.getText().length());
				}

				public void focusLost(FocusEvent e) {
					// Reformats on focus loss the same way as the transaction amount.
					txtAvaluoCatastral.setText(DimmCoreUtilsCommon.formatDecimal(txtAvaluoCatastral.getText()));
				}
			});

			toolkit.createLabel(compositeUbicacion, "Monto pagado en efectivo superior o igual a USD 5.000:",
					SWT.NONE);
			// No initial text: an empty field means no cash amount, and setearValores then stores
			// null.
			txtMontoSuperior = toolkit.createText(compositeUbicacion, null, SWT.RIGHT);
			txtMontoSuperior.setLayoutData(new GridData(300, SWT.DEFAULT));
			txtMontoSuperior.addListener(SWT.Verify, new NumericListener(txtMontoSuperior, 9, 2));
			txtMontoSuperior.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (ComunUtils.isFunctionKeyLetras(e.keyCode)) {
						e.doit = true;
					} else {
						e.doit = ComunUtils.isDecimal(e.character);
					}
				}
			});
			txtMontoSuperior.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtMontoSuperior.setSelection(0, txtMontoSuperior.getText().length());
				}

				// Only non-empty, positive values are reformatted, so an empty field stays empty
				// and keeps meaning "not given".
				public void focusLost(FocusEvent e) {
					if (!"".equals(txtMontoSuperior.getText())
							&& Double.parseDouble(txtMontoSuperior.getText()) > 0.00) {
						txtMontoSuperior.setText(DimmCoreUtilsCommon.formatDecimal(txtMontoSuperior.getText()));
					}
				}
			});

			final Composite compositeBotonesForm = new Composite(composite, SWT.NONE);
			GridLayout layoutBotonesForm = new GridLayout();
			layoutBotonesForm.numColumns = 2;
			compositeBotonesForm.setLayout(layoutBotonesForm);
			toolkit.adapt(compositeBotonesForm);

			guardarButton = new Button(compositeBotonesForm, SWT.NONE);
			// Validates, then builds or updates the model, then persists. If guardar fails, the
			// sections stay open with the entered data. On success the table is redrawn before
			// limpiar resets transaccionEdita, because llenarTablaNotario uses it to pick rebuild
			// or append mode.
			guardarButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					validado = validar();
					if (validado) {
						Anr anexo = setearValores();
						if (!guardar(anexo)) {
							return;
						}
						// For a form that had no stored transactions and a new entry, this appends
						// one row from the combo texts; when editing or after loading it rebuilds
						// every row from the list.
						llenarTablaNotario();
						ingDatosParticipante.setEnabled(false);
						ingDetalleTransaccion.setEnabled(false);
						ingDatosParticipante.setExpanded(false);
						ingDetalleTransaccion.setExpanded(false);
						ingDatosParticipante.setVisible(false);
						ingDetalleTransaccion.setVisible(false);
						deshabilitarCompraVenta();
						guardarButton.setVisible(false);
						cancelarButton.setVisible(false);
						limpiar();
					}
				}
			});

			cancelarButton = new Button(compositeBotonesForm, SWT.NONE);
			// Discards the form without calling setearValores, so neither the list nor the stored
			// data change.
			cancelarButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					ingDatosParticipante.setEnabled(false);
					ingDetalleTransaccion.setEnabled(false);
					ingDatosParticipante.setExpanded(false);
					ingDetalleTransaccion.setExpanded(false);
					ingDatosParticipante.setVisible(false);
					ingDetalleTransaccion.setVisible(false);
					deshabilitarCompraVenta();
					guardarButton.setVisible(false);
					cancelarButton.setVisible(false);
					limpiar();
				}
			});
			guardarButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
			toolkit.adapt(guardarButton, true, true);
			guardarButton.setVisible(false);
			guardarButton.setText("Guardar");
			cancelarButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
			toolkit.adapt(cancelarButton, true, true);
			cancelarButton.setVisible(false);
			cancelarButton.setText("Cancelar");

			// Formulario nuevo: guardar cabecera; existente: cargar sus transacciones
			if (idNot == 0) {
				// Stores the header first so idNot and formulario are known before any transaction
				// is saved against them.
				guardarCabecera();
			} else {
				transaccionesLista = anr.getTransacciones();
				// The form record is needed by guardar to link newly added transactions.
				formulario = servicioFormulario.obtenerFormulario(idNot);
				if (transaccionesLista != null) {
					cargado = true;
					llenarTablaNotario();
				} else {
					// No stored transactions: start an empty list and leave cargado false, so
					// saves append rows one by one.
					transaccionesLista = new Anr.Transacciones();
				}
			}

			// Composite Vacío para separación
			final Composite compositeVacio2 = new Composite(composite, SWT.NONE);
			compositeVacio2.setLayout(new GridLayout());
			toolkit.adapt(compositeVacio2);

			// Datos de los participantes
			ingDatosParticipante = toolkit.createSection(compositeDetalle, Section.TWISTIE | Section.FOCUS_TITLE
					| Section.CLIENT_INDENT | Section.COMPACT | Section.TITLE_BAR);
			ingDatosParticipante.setEnabled(false);
			ingDatosParticipante.setVisible(false);
			ingDatosParticipante.setForeground(SWTResourceManager.getColor(0, 0, 255));
			ingDatosParticipante.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT));
			ingDatosParticipante.setText("Datos de los participantes");

			Composite compositeParticipantes = new Composite(ingDatosParticipante, SWT.NONE);
			compositeParticipantes.setLayout(new GridLayout());
			toolkit.adapt(compositeParticipantes);
			ingDatosParticipante.setClient(compositeParticipantes);

			Group grupoParticipantes = new Group(compositeParticipantes, SWT.NONE);
			grupoParticipantes.setLayoutData(new GridData(800, SWT.DEFAULT));
			grupoParticipantes.setLayout(new GridLayout());
			toolkit.adapt(grupoParticipantes);

			// Composite Nivel 1 de Información de Participantes
			final Composite compositeParticipanteEntrega = toolkit.createComposite(grupoParticipantes, SWT.NONE);
			compositeParticipanteEntrega.setLayoutData(new GridData(750, SWT.DEFAULT));
			GridLayout layoutParticipanteEntrega = new GridLayout();
			layoutParticipanteEntrega.numColumns = 2;
			compositeParticipanteEntrega.setLayout(layoutParticipanteEntrega);
			toolkit.paintBordersFor(compositeParticipanteEntrega);

			toolkit.createLabel(compositeParticipanteEntrega, "Tipo de participante quien entrega:", SWT.NONE);
			comboTipoParticipanteEntrega = new Combo(compositeParticipanteEntrega, SWT.READ_ONLY);
			comboTipoParticipanteEntrega.setLayoutData(new GridData(400, SWT.DEFAULT));
			// Filled with the "entrega" names of the role catalog and disabled, so it changes only
			// through the transaction type listener or cargarDatos.
			for (CatalogoItemTipoRolRecibeEntregaTramite item : tipoRolRecibeEntregaTramite) {
				comboTipoParticipanteEntrega.add(item.getNombreRolEntrega());
				comboTipoParticipanteEntrega.setData(item.getNombreRolEntrega(), item);
			}
			toolkit.adapt(comboTipoParticipanteEntrega, true, true);
			// Keeps the receiver role paired with the "entrega" role: the matching catalog item
			// supplies the receiver name. Receiver code "6" disables and clears the receiver
			// identification fields through noAplica, and any other code re-enables them. Text
			// that matches no item gives null and nothing changes.
			comboTipoParticipanteEntrega.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					CatalogoItemTipoRolRecibeEntregaTramite tipoRolRecibeTramite = (CatalogoItemTipoRolRecibeEntregaTramite) comboTipoParticipanteEntrega
							.getData(comboTipoParticipanteEntrega.getText());
					if (tipoRolRecibeTramite != null) {
						comboTipoParticipanteRecibe.setText(tipoRolRecibeTramite.getNombreRolRecibe());
						if (tipoRolRecibeTramite.getCodigoRolRecibeTramite().equals("6")) {
							noAplica();
						} else {
							aplica();
						}
					}
				}
			});
			comboTipoParticipanteEntrega.setEnabled(false);

			// Composite Nivel 2 con los datos de identificación de quien
			// entrega
			final Composite compositeIdentificacionEntrega = toolkit.createComposite(grupoParticipantes, SWT.NONE);
			compositeIdentificacionEntrega.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT));
			GridLayout layoutIdentificacionEntrega = new GridLayout();
			layoutIdentificacionEntrega.numColumns = 4;
			compositeIdentificacionEntrega.setLayout(layoutIdentificacionEntrega);
			toolkit.paintBordersFor(compositeIdentificacionEntrega);

			Label tipoIdentificacionELabel = toolkit.createLabel(compositeIdentificacionEntrega,
					"Tipo de identificación de quien entrega:", SWT.NONE);
			tipoIdentificacionELabel.setLayoutData(new GridData(215, SWT.DEFAULT));
			comboTipoIdentificacionEntrega = new Combo(compositeIdentificacionEntrega, SWT.READ_ONLY);

			toolkit.adapt(comboTipoIdentificacionEntrega, true, true);
			// Identification code "1" allows 13 characters, "2" allows 10, and "3" allows 13 and
			// switches the key filter to passport characters. Each of these enables the number
			// field and empties it; other codes change nothing.
			comboTipoIdentificacionEntrega.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					CatalogoItemTipoIdentificacion tipoIdentificacion = (CatalogoItemTipoIdentificacion) comboTipoIdentificacionEntrega
							.getData(comboTipoIdentificacionEntrega.getText());
					if (tipoIdentificacion.getCodigo().equals("1")) {
						esPasaporte = false;
						txtNumeroIdentificacionEntrega.setTextLimit(13);
						txtNumeroIdentificacionEntrega.setEnabled(true);
						txtNumeroIdentificacionEntrega.setText("");
					} else if (tipoIdentificacion.getCodigo().equals("2")) {
						esPasaporte = false;
						txtNumeroIdentificacionEntrega.setTextLimit(10);
						txtNumeroIdentificacionEntrega.setEnabled(true);
						txtNumeroIdentificacionEntrega.setText("");
					} else if (tipoIdentificacion.getCodigo().equals("3")) {
						esPasaporte = true;
						txtNumeroIdentificacionEntrega.setTextLimit(13);
						txtNumeroIdentificacionEntrega.setEnabled(true);
						txtNumeroIdentificacionEntrega.setText("");
					}
				}
			});
			// Items are keyed by name for the listener above; setearValores instead maps the
			// choice back by selection index into tipoIdentificacion.
			for (CatalogoItemTipoIdentificacion tipoIdentificacionEntrega : tipoIdentificacion) {
				comboTipoIdentificacionEntrega.add(tipoIdentificacionEntrega.getNombre());
				comboTipoIdentificacionEntrega.setData(tipoIdentificacionEntrega.getNombre(),
						tipoIdentificacionEntrega);
			}

			toolkit.createLabel(compositeIdentificacionEntrega, "Número de identificación de quien entrega:",
					SWT.NONE);
			txtNumeroIdentificacionEntrega = toolkit.createText(compositeIdentificacionEntrega, null, SWT.RIGHT);

			txtNumeroIdentificacionEntrega.setText("");
			txtNumeroIdentificacionEntrega.setLayoutData(new GridData(110, SWT.DEFAULT));

			// Navigation keys always pass; otherwise passport mode uses ComunUtils.isPasaport and
			// the other modes accept only numeric characters.
			txtNumeroIdentificacionEntrega.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (ComunUtils.isFunctionKeyLetras(e.keyCode)) {
						e.doit = true;
					} else if (esPasaporte) {
						e.doit = ComunUtils.isPasaport(e.character);
					} else {
						e.doit = ComunUtils.isNumeric(e.character);
					}
				}
			});
			// Disabled until an identification type is chosen or cargarDatos loads a stored
			// transaction.
			txtNumeroIdentificacionEntrega.setEnabled(false);

			// Composite Nivel 3 con la relación de quien entrega
			final Composite compositeRelacionEntrega = toolkit.createComposite(grupoParticipantes, SWT.NONE);
			compositeRelacionEntrega.setLayoutData(new GridData(700, SWT.DEFAULT));
			GridLayout layoutRelacionEntrega = new GridLayout();
			layoutRelacionEntrega.numColumns = 2;
			compositeRelacionEntrega.setLayout(layoutRelacionEntrega);
			toolkit.paintBordersFor(compositeRelacionEntrega);

			Label tipoRelacionELabel = toolkit.createLabel(compositeRelacionEntrega,
					"Tipo de relación respecto a quien recibe:", SWT.NONE);
			tipoRelacionELabel.setLayoutData(new GridData(215, SWT.DEFAULT));

			// Relation names added without setData; setearValores and cargarDatos both rely on the
			// combo index matching the position in tipoRelacion.
			comboTipoRelacionEntrega = new Combo(compositeRelacionEntrega, SWT.READ_ONLY);
			comboTipoRelacionEntrega.setLayoutData(new GridData(400, SWT.DEFAULT));
			for (CatalogoItemTipoRelacion tipoRelacionItem : tipoRelacion) {
				comboTipoRelacionEntrega.add(tipoRelacionItem.getNombre());
			}

			toolkit.adapt(comboTipoRelacionEntrega, true, true);

			// Composite para datos de quien recibe
			final Composite compositeParticipanteRecibe = toolkit.createComposite(grupoParticipantes, SWT.NONE);
			compositeParticipanteRecibe.setLayoutData(new GridData(700, SWT.DEFAULT));
			GridLayout layoutParticipanteRecibe = new GridLayout();
			layoutParticipanteRecibe.numColumns = 2;
			compositeParticipanteRecibe.setLayout(layoutParticipanteRecibe);
			toolkit.paintBordersFor(compositeParticipanteRecibe);

			toolkit.createLabel(compositeParticipanteRecibe, "Tipo de participante quien recibe:", SWT.NONE);
			// Disabled because its value always follows the "entrega" combo's modify listener or
			// cargarDatos.
			comboTipoParticipanteRecibe = new Combo(compositeParticipanteRecibe, SWT.READ_ONLY);
			comboTipoParticipanteRecibe.setLayoutData(new GridData(400, SWT.DEFAULT));
			for (CatalogoItemTipoRolRecibeEntregaTramite item : tipoRolRecibeEntregaTramite) {
				comboTipoParticipanteRecibe.add(item.getNombreRolRecibe());
				comboTipoParticipanteRecibe.setData(item.getNombreRolRecibe(), item);
			}
			toolkit.adapt(comboTipoParticipanteRecibe, true, true);
			comboTipoParticipanteRecibe.setEnabled(false);

			// Composite Nivel 2 con los datos de identificación de quien recibe
			final Composite compositeIdentificacionRecibe = toolkit.createComposite(grupoParticipantes, SWT.NONE);
			compositeIdentificacionRecibe.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT));
			GridLayout layoutIdentificacionRecibe = new GridLayout();
			layoutIdentificacionRecibe.numColumns = 4;
			compositeIdentificacionRecibe.setLayout(layoutIdentificacionRecibe);
			toolkit.paintBordersFor(compositeIdentificacionRecibe);

			Label tipoIdentificacionRLabel = toolkit.createLabel(compositeIdentificacionRecibe,
					"Tipo de identificación de quien recibe:", SWT.NONE);
			tipoIdentificacionRLabel.setLayoutData(new GridData(215, SWT.DEFAULT));

			comboTipoIdentificacionRecibe = new Combo(compositeIdentificacionRecibe, SWT.READ_ONLY);
			// Mirrors the "entrega" identification listener for the receiver, with its own
			// passport flag and text limits.
			comboTipoIdentificacionRecibe.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					CatalogoItemTipoIdentificacion tipoIdentificacion = (CatalogoItemTipoIdentificacion) comboTipoIdentificacionRecibe
							.getData(comboTipoIdentificacionRecibe.getText());
					if (tipoIdentificacion.getCodigo().equals("1")) {
						esPasaporteRecibe = false;
						txtNumeroIdentificacionRecibe.setTextLimit(13);
						txtNumeroIdentificacionRecibe.setEnabled(true);
						txtNumeroIdentificacionRecibe.setText("");
					} else if (tipoIdentificacion.getCodigo().equals("2")) {
						esPasaporteRecibe = false;
						txtNumeroIdentificacionRecibe.setTextLimit(10);
						txtNumeroIdentificacionRecibe.setEnabled(true);
						txtNumeroIdentificacionRecibe.setText("");
					} else if (tipoIdentificacion.getCodigo().equals("3")) {
						esPasaporteRecibe = true;
						txtNumeroIdentificacionRecibe.setTextLimit(13);
						txtNumeroIdentificacionRecibe.setEnabled(true);
						txtNumeroIdentificacionRecibe.setText("");
					}
				}
			});
			for (CatalogoItemTipoIdentificacion tipoIdentificacionRecibe : tipoIdentificacion) {
				comboTipoIdentificacionRecibe.add(tipoIdentificacionRecibe.getNombre());
				comboTipoIdentificacionRecibe.setData(tipoIdentificacionRecibe.getNombre(),
						tipoIdentificacionRecibe);
			}

			toolkit.adapt(comboTipoIdentificacionRecibe, true, true);
			// Starts with numeric filtering until a passport type is chosen.
			esPasaporteRecibe = false;
			toolkit.createLabel(compositeIdentificacionRecibe, "Número de identificación de quien recibe:",
					SWT.NONE);
			txtNumeroIdentificacionRecibe = toolkit.createText(compositeIdentificacionRecibe, null, SWT.RIGHT);
			txtNumeroIdentificacionRecibe.setText("");
			txtNumeroIdentificacionRecibe.setLayoutData(new GridData(110, SWT.DEFAULT));
			// Same filter as the "entrega" number, driven by esPasaporteRecibe.
			txtNumeroIdentificacionRecibe.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (ComunUtils.isFunctionKeyLetras(e.keyCode)) {
						e.doit = true;
					} else if (esPasaporteRecibe) {
						e.doit = ComunUtils.isPasaport(e.character);
					} else {
						e.doit = ComunUtils.isNumeric(e.character);
					}
				}
			});
			txtNumeroIdentificacionRecibe.setEnabled(false);

			// Composite Nivel 3 con la relación de quien recibe
			final Composite compositeRelacionRecibe = toolkit.createComposite(grupoParticipantes, SWT.NONE);
			compositeRelacionRecibe.setLayoutData(new GridData(700, SWT.DEFAULT));
			GridLayout layoutRelacionRecibe = new GridLayout();
			layoutRelacionRecibe.numColumns = 2;
			compositeRelacionRecibe.setLayout(layoutRelacionRecibe);
			toolkit.paintBordersFor(compositeRelacionRecibe);

			Label tipoRelacionRLabel = toolkit.createLabel(compositeRelacionRecibe,
					"Tipo de relación respecto a quien entrega:", SWT.NONE);
			tipoRelacionRLabel.setLayoutData(new GridData(225, SWT.DEFAULT));

			comboTipoRelacionRecibe = new Combo(compositeRelacionRecibe, SWT.READ_ONLY);
			comboTipoRelacionRecibe.setLayoutData(new GridData(400, SWT.DEFAULT));
			// Same index-based pairing with tipoRelacion as the "entrega" relation combo.
			Iterator<CatalogoItemTipoRelacion> iteTipoRelacionRecibe = tipoRelacion.iterator();
			CatalogoItemTipoRelacion tipoRelacionRecibeItem = new CatalogoItemTipoRelacion();
			while (iteTipoRelacionRecibe.hasNext()) {
				tipoRelacionRecibeItem = iteTipoRelacionRecibe.next();
				comboTipoRelacionRecibe.add(tipoRelacionRecibeItem.getNombre());
			}
			toolkit.adapt(comboTipoRelacionRecibe, true, true);
		} catch (Exception e) {
			// Failure here leaves the page partly built; it is logged and shown but not rethrown.
			log.error("Error: No se pudo cargar formulario notario", e);
			ComunUtils.desplegarError("Error: No se pudo cargar formulario notario", e);
		}
	}

	/**
	 * The calendar is seeded with a temporary hidden Text holding day 01 of the reported month and
	 * year; the chosen date is written into the target field. The temporary composite is disposed
	 * once the dialog returns.
	 */
	private void mostrarCalendario(Shell shell, Text text) {
		Composite composite = new Composite(this.transaccion, SWT.NONE);
		Text fecha = new Text(composite, SWT.BORDER);
		fecha.setText("01/" + notario.getMes() + "/" + notario.getAnio());
		CalendarDialog calendar = new CalendarDialog(shell);
		if (text.getText().compareTo("") == 0) {
			calendar.open(fecha, text);
		} else {
			calendar.open(fecha, text);
		}
		composite.dispose();
	}

	/**
	 * Replaces every catalog list from CatalogosManager and fills both lookup maps; it runs once
	 * while the page is built, before any combo reads the lists.
	 */
	private void cargarListas() {
		tipoTransaccion = new ArrayList<>();
		tipoParticipanteQuienRecibe = new ArrayList<>();
		tipoParticipanteQuienEntrega = new ArrayList<>();
		tipoRolRecibeEntregaTramite = new ArrayList<>();

		provincia = servicioCatalogo.obtenerProvincia();
		tipoIdentificacion = servicioCatalogo.obtenerIdentificacion();
		tipoTransaccion = servicioCatalogo.obtenerITipoTransaccionNotarios();
		tipoParticipanteQuienEntrega = servicioCatalogo.obtenerTipoParticipanteEntregaNotario();
		tipoParticipanteQuienRecibe = servicioCatalogo.obtenerTipoParticipanteRecibeNotario();
		tipoRelacion = servicioCatalogo.obtenerTipoRelacion();
		tipoInventario = servicioCatalogo.obtenerTipoInventario();
		tipoRolRecibeEntregaTramite = servicioCatalogo.obtenerTipoRolRecibeEntregaTramiteNotario();
		llenarTransaccionEntrega();
		llenarMostrarAvaluo();
	}

	/**
	 * Resets every capture field, hides the buttons and sections, clears both pasaporte flags and
	 * sets transaccionEdita to null, so the next save is treated as new. Canton and parish items
	 * are removed as well because they only make sense for a chosen province.
	 */
	private void limpiar() {
		comboTipoTransaccion.deselectAll();
		comboTipoParticipanteEntrega.deselectAll();
		comboTipoIdentificacionEntrega.deselectAll();
		txtNumeroIdentificacionEntrega.setText("");
		comboTipoRelacionEntrega.deselectAll();
		comboTipoParticipanteRecibe.deselectAll();
		comboTipoIdentificacionRecibe.deselectAll();
		txtNumeroIdentificacionRecibe.setText("");
		comboTipoRelacionRecibe.deselectAll();
		comboTipoInventario.deselectAll();
		txtFechaBajaInventario.setText("");
		txtFechaEscritura.setText("");
		comboProvincia.deselectAll();
		comboCanton.deselectAll();
		comboCanton.removeAll();
		txtMonto.setText("0.00");
		txtAvaluoCatastral.setText("0.00");
		comboParroquia.removeAll();
		comboParroquia.deselectAll();
		txtDireccion.setText("");
		txtNumeroPredio.setText("");
		txtClaveCatastral.setText("");
		txtMontoSuperior.setText("");
		eliminarButton.setVisible(false);
		guardarButton.setVisible(false);
		cancelarButton.setVisible(false);
		ingDatosParticipante.setVisible(false);
		ingDatosParticipante.setExpanded(false);
		ingDetalleTransaccion.setVisible(false);
		ingDetalleTransaccion.setExpanded(false);
		deshabilitarCompraVenta();
		esPasaporte = false;
		esPasaporteRecibe = false;
		transaccionEdita = null;
	}

	/**
	 * Only these five type codes have a participant text; for any other code get returns null.
	 */
	public void llenarTransaccionEntrega() {
		listadoTipoTransaccionEntrega.put("1", "PROPIETARIO");
		listadoTipoTransaccionEntrega.put("2", "VENDEDOR");
		listadoTipoTransaccionEntrega.put("4", "CAUSANTE");
		listadoTipoTransaccionEntrega.put("9", "DONANTE");
		listadoTipoTransaccionEntrega.put("11", "OTORGANTE");
	}

	/**
	 * Only codes "2" and "4" enable the avalúo field; the other three listed codes disable it.
	 */
	public void llenarMostrarAvaluo() {
		listadoAvaluo.put("1", false);
		listadoAvaluo.put("2", true);
		listadoAvaluo.put("4", true);
		listadoAvaluo.put("9", false);
		listadoAvaluo.put("11", false);
	}

	/**
	 * Gathers every message instead of stopping at the first, shows them in one dialog, and
	 * returns true only when the list stays empty.
	 */
	private boolean validar() {
		List<String> errores = new ArrayList<>();
		SimpleDateFormat formatoDelTexto = new SimpleDateFormat("dd/MM/yyyy");
		Calendar fechaActual = Calendar.getInstance();
		fechaActual.setTime(new Date());
		Calendar fechaEscritura = Calendar.getInstance();
		Calendar fechaInicioPeriodo = Calendar.getInstance();
		Calendar fechaFinPeriodo = Calendar.getInstance();
		String diaInicio = "01";

		// Validaciones de Datos de los participantes
		if ("".equals(comboTipoParticipanteEntrega.getText())) {
			errores.add("El campo 'Tipo de participante quien entrega' es obligatorio.");
		}
		// The "entrega" number is checked by the identification code: "1" with isValidRuc, "2"
		// with isValidCedula. Other codes only need a non-empty number.
		if ("".equals(comboTipoIdentificacionEntrega.getText())) {
			errores.add("El campo 'Tipo Identificación de quien entrega' es obligatorio.");
		} else {
			CatalogoItemTipoIdentificacion tipoIdentificacionEntrega = (CatalogoItemTipoIdentificacion) comboTipoIdentificacionEntrega
					.getData(comboTipoIdentificacionEntrega.getText());
			if (tipoIdentificacionEntrega.getCodigo().equals("1")) {
				if (!DimmCoreUtilsCommon.isValidRuc(txtNumeroIdentificacionEntrega.getText())) {
					errores.add("El número de RUC (Quien Entrega) ingresado es incorrecto");
				}
			}
			if (tipoIdentificacionEntrega.getCodigo().equals("2")) {
				if (!DimmCoreUtilsCommon.isValidCedula(txtNumeroIdentificacionEntrega.getText())) {
					errores.add("El número de cédula (Quien Entrega) ingresado es incorrecto");
				}
			}
		}
		if ("".equals(txtNumeroIdentificacionEntrega.getText())) {
			errores.add("El campo 'Número de Identificación de quien entrega' es obligatorio.");
		}
		if ("".equals(comboTipoRelacionEntrega.getText())) {
			errores.add("El campo 'Tipo de relación respecto a quien entrega' es obligatorio.");
		}

		// The receiver checks go by the displayed text "RUC" or "CÉDULA" rather than by catalog
		// code. Each type also rejects a receiver number equal to the "entrega" number.
		if (comboTipoIdentificacionRecibe.getText().compareTo("RUC") == 0) {
			if (!DimmCoreUtilsCommon.isValidRuc(txtNumeroIdentificacionRecibe.getText()))
				errores.add("El número de RUC (Quien Recibe) ingresado es incorrecto");
			if (txtNumeroIdentificacionRecibe.getText().equals(txtNumeroIdentificacionEntrega.getText())) {
				errores.add("El número de RUC (Quien Entrega) es igual al número de RUC (Quien Recibe)");
			}
		}
		if (comboTipoIdentificacionRecibe.getText().compareTo("CÉDULA") == 0) {
			if (!DimmCoreUtilsCommon.isValidCedula(txtNumeroIdentificacionRecibe.getText()))
				errores.add("El número de cédula (Quien Recibe) ingresado es incorrecto");
			if (txtNumeroIdentificacionRecibe.getText().equals(txtNumeroIdentificacionEntrega.getText())) {
				errores.add("El número de cédula (Quien Entrega) es igual al número de cédula (Quien Recibe)");
			}
		}

		// When the receiver role code is "6" the receiver identification and relation are not
		// required, matching the fields noAplica disables.
		if ("".equals(comboTipoParticipanteRecibe.getText())) {
			errores.add("El campo 'Tipo de participante quien recibe' es obligatorio.");
		} else {
			CatalogoItemTipoRolRecibeEntregaTramite participanteRecibe = (CatalogoItemTipoRolRecibeEntregaTramite) comboTipoParticipanteRecibe
					.getData(comboTipoParticipanteRecibe.getText());
			if (!participanteRecibe.getCodigoRolRecibeTramite().equals("6")) {
				if ("".equals(comboTipoIdentificacionRecibe.getText())) {
					errores.add("El campo 'Tipo identificación de quien recibe' es obligatorio.");
				}
				if ("".equals(txtNumeroIdentificacionRecibe.getText())) {
					errores.add("El campo 'Número de identificación de quien recibe)' es obligatorio.");
				}
				if ("".equals(comboTipoRelacionRecibe.getText())) {
					errores.add("El campo 'Tipo de relación respecto a quien a recibe' es obligatorio.");
				}
			}
		}
		// The write-off period runs from day 01 of the reported month to its last day, taken from
		// getActualMaximum, both at midnight. For month 04 that is days 1 to 30, so a deed dated
		// on day 30 passes and day 1 of the next month fails. The date also may not be later than
		// now.
		if ("".equals(txtFechaEscritura.getText())) {
			errores.add("El campo 'Fecha Escritura' es obligatorio.");
		} else {
			try {
				fechaEscritura.setTime(formatoDelTexto.parse(txtFechaEscritura.getText()));
				fechaInicioPeriodo.setTime(
						formatoDelTexto.parse(diaInicio + "/" + notario.getMes() + "/" + notario.getAnio()));
				fechaFinPeriodo
						.setTime(formatoDelTexto.parse(diaInicio + "/" + notario.getMes() + "/" + notario.getAnio()));
				fechaFinPeriodo.set(Calendar.DAY_OF_MONTH, fechaFinPeriodo.getActualMaximum(Calendar.DAY_OF_MONTH));
				if (fechaEscritura.after(fechaActual)) {
					errores.add("La Fecha de escritura no puede ser mayor a la fecha actual");
				}
				if (fechaEscritura.before(fechaInicioPeriodo) || fechaEscritura.after(fechaFinPeriodo)) {
					errores.add("La Fecha de escritura debe ser igual a la fecha del periodo informado");
				}
			} catch (ParseException ex) {
				log.error("Error al convertir fecha escritura.", ex);
			}
		}
		if ("".equals(comboTipoTransaccion.getText())) {
			errores.add("El campo 'Tipo de transacción' es obligatorio.");
		} else if (comboTipoTransaccion.getText().compareTo("BAJA DE INVENTARIOS") == 0) {
			if ("".equals(comboTipoInventario.getText())) {
				errores.add("El campo 'Tipo baja de Inventario' es obligatorio.");
			}
			if ("".equals(txtFechaBajaInventario.getText())) {
				errores.add("El campo 'Fecha de baja de inventario' es obligatorio.");
			} else {
				Calendar fechaBajaInventario = Calendar.getInstance();
				try {
					fechaBajaInventario.setTime(formatoDelTexto.parse(txtFechaBajaInventario.getText()));
					if (fechaBajaInventario.after(fechaActual)) {
						errores.add("La Fecha Baja de Inventario no puede ser mayor a la fecha actual");
					}
					if (fechaBajaInventario.after(fechaEscritura)) {
						errores.add("La Fecha Baja de Inventario no puede ser mayor a la fecha de escritura");
					}
				} catch (ParseException ex) {
					log.error("Error al convertir fecha baja de inventario.", ex);
				}
			}
		}
		if ("".equals(comboProvincia.getText())) {
			errores.add("El campo 'Provincia' es obligatorio.");
		}
		if ("".equals(comboCanton.getText())) {
			errores.add("El campo 'Cantón' es obligatorio.");
		}
		// For the text "COMPRA VENTA" the property data is mandatory: parish, address of 10 to 100
		// characters, property number and cadastral key of 3 to 50 characters, none with double
		// spaces, and an avalúo above zero.
		if (comboTipoTransaccion.getText().equals("COMPRA VENTA")) {
			if ("".equals(comboParroquia.getText())) {
				errores.add("El campo 'Parroquia' es obligatorio.");
			}
			if ("".equals(txtDireccion.getText())) {
				errores.add("El campo 'Dirección' es obligatorio.");
			} else if (txtDireccion.getText().length() < 10) {
				errores.add("El campo 'Dirección' debe tener mínimo 10 caracteres.");
			} else if (txtDireccion.getText().length() > 100) {
				errores.add("El campo 'Dirección' debe tener máximo 100 caracteres.");
			} else if (verificarDobleEspacio(txtDireccion)) {
				errores.add("El campo 'Dirección' no puede contener dobles espacios.");
			}
			if ("".equals(txtNumeroPredio.getText())) {
				errores.add("El campo 'Número de predio' es obligatorio.");
			} else if (txtNumeroPredio.getText().length() < 3) {
				errores.add("El campo 'Número de predio' debe tener mínimo 3 caracteres.");
			} else if (txtNumeroPredio.getText().length() > 50) {
				errores.add("El campo 'Número de predio' debe tener máximo 50 caracteres.");
			} else if (verificarDobleEspacio(txtNumeroPredio)) {
				errores.add("El campo 'Número de predio' no puede contener dobles espacios.");
			}
			if ("".equals(txtClaveCatastral.getText())) {
				errores.add("El campo 'Clave catastral' es obligatorio.");
			} else if (txtClaveCatastral.getText().length() < 3) {
				errores.add("El campo 'Clave catastral' debe tener mínimo 3 caracteres.");
			} else if (txtClaveCatastral.getText().length() > 50) {
				errores.add("El campo 'Clave catastral' debe tener máximo 50 caracteres.");
			} else if (verificarDobleEspacio(txtClaveCatastral)) {
				errores.add("El campo 'Clave catastral' no puede contener dobles espacios.");
			}
			// The cash amount is optional but, once given, must be at least 5000: "4999.99" fails
			// and "5000.00" passes. The 12-character limit is checked only when that minimum is
			// met.
			if ("".equals(txtMontoSuperior.getText()) == false
					&& Double.parseDouble(txtMontoSuperior.getText()) < 5000.00) {
				errores.add(
						"El campo 'Monto pagado en efectivo superior o igual a USD 5.000' acepta solo valores mayores o iguales a 5000.");
			} else if (txtMontoSuperior.getText().length() > 12) {
				errores.add(
						"El campo 'Monto pagado en efectivo superior o igual a USD 5.000' acepta 9 enteros y dos decimales.");
			}
			if ("".equals(txtAvaluoCatastral.getText())
					|| Double.parseDouble(txtAvaluoCatastral.getText()) <= 0.00) {
				errores.add("El campo 'Avalúo catastral' es obligatorio y debe ser mayoa a cero.");
			} else if (txtAvaluoCatastral.getText().length() > 12) {
				errores.add("El campo 'Avalúo catastral' acepta 9 enteros y dos decimales.");
			}
		}
		// For the type at index 2 the same fields are optional: length rules apply only to
		// non-empty text, a double-space check on empty text finds nothing, and avalúo is only
		// length-checked.
		if(comboTipoTransaccion.getSelectionIndex() == 2){
			 if(!"".equals(txtDireccion.getText()) && txtDireccion.getText().length() < 10){
				 errores.add("El campo 'Dirección' debe tener mínimo 10 caracteres.");
			 } else if (!"".equals(txtDireccion.getText()) && txtDireccion.getText().length() > 100) {
					errores.add("El campo 'Dirección' debe tener máximo 100 caracteres.");
				} else if (verificarDobleEspacio(txtDireccion)) {
					errores.add("El campo 'Dirección' no puede contener dobles espacios.");
				}
			 if(!"".equals(txtNumeroPredio.getText()) && txtNumeroPredio.getText().length() < 3){
					errores.add("El campo 'Número de predio' debe tener mínimo 3 caracteres.");
				} else if (!"".equals(txtNumeroPredio.getText()) && txtNumeroPredio.getText().length() > 50) {
					errores.add("El campo 'Número de predio' debe tener máximo 50 caracteres.");
				} else if (verificarDobleEspacio(txtNumeroPredio)) {
					errores.add("El campo 'Número de predio' no puede contener dobles espacios.");
				}
			 if(!"".equals(txtClaveCatastral.getText()) && txtClaveCatastral.getText().length() < 3){
					errores.add("El campo 'Clave catastral' debe tener mínimo 3 caracteres.");
				} else if (!"".equals(txtClaveCatastral.getText()) && txtClaveCatastral.getText().length() > 50) {
					errores.add("El campo 'Clave catastral' debe tener máximo 50 caracteres.");
				} else if (verificarDobleEspacio(txtClaveCatastral)) {
					errores.add("El campo 'Clave catastral' no puede contener dobles espacios.");
				}
			 if ("".equals(txtMontoSuperior.getText()) == false
						&& Double.parseDouble(txtMontoSuperior.getText()) < 5000.00) {
					errores.add(
							"El campo 'Monto pagado en efectivo superior o igual a USD 5.000' acepta solo valores mayores o iguales a 5000.");
				} else if (txtMontoSuperior.getText().length() > 12) {
					errores.add(
							"El campo 'Monto pagado en efectivo superior o igual a USD 5.000' acepta 9 enteros y dos decimales.");
				}
			 if(txtAvaluoCatastral.getText().length() > 12){
				 errores.add("El campo 'Avalúo catastral' acepta 9 enteros y dos decimales.");
			 }
		}
		// Compares the literal "0.00", so a zero written any other way passes this check. Type
		// code "4" is exempt, and with no type chosen no message is added here because the type
		// error already covers it.
		if (txtMonto.getText().compareTo("0.00") == 0) {
			CatalogoItemTipoTransaccion tipoTransaccionItem = (CatalogoItemTipoTransaccion) comboTipoTransaccion
					.getData(comboTipoTransaccion.getText());
			if (tipoTransaccionItem != null && !tipoTransaccionItem.getCodigo().equals("4")) {
				errores.add("El campo 'Monto de la transacción' debe ser mayor a cero.");
			}
		}
		if (!errores.isEmpty()) {
			ComunUtils.desplegarError(errores);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Two modes. When editing or after loading stored data, all rows are rebuilt from
	 * transaccionesLista, turning each code into a name through the catalogs and leaving a cell
	 * blank when no code matches. Otherwise a single row is appended from the current combo texts,
	 * which assumes the table already mirrors the list.
	 */
	private void llenarTablaNotario() {
		if (transaccionEdita != null || cargado == true) {
			tbNotario.removeAll();
			String tipoTransaccionTexto = "";
			String participanteEntregaTexto = "";
			String participanteRecibeTexto = "";
			String relacionE = "";
			String inventario = "";

			for (AnrTransaccion anrTran : transaccionesLista.getTransaccion()) {
				tipoTransaccionTexto = "";
				participanteEntregaTexto = "";
				participanteRecibeTexto = "";
				relacionE = "";
				inventario = "";
				for (CatalogoItemTipoTransaccion tipoTransaccionItem : tipoTransaccion) {
					if (tipoTransaccionItem.getCodigo().equals(anrTran.getDetalleTransaccion().getTipoTransaccion())) {
						tipoTransaccionTexto = tipoTransaccionItem.getNombre();
						break;
					}
				}
				for (CatalogoItemTipoParticipanteQuienEntrega tParticipanteE : tipoParticipanteQuienEntrega) {
					if (tParticipanteE.getCodigo()
							.equalsIgnoreCase(anrTran.getDatosParticipante().getTipoParticipanteEntrega())) {
						participanteEntregaTexto = tParticipanteE.getNombre();
						break;
					}
				}
				for (CatalogoItemTipoParticipanteQuienRecibe tParticipanteR : tipoParticipanteQuienRecibe) {
					if (tParticipanteR.getCodigo()
							.equalsIgnoreCase(anrTran.getDatosParticipante().getTipoParticipanteRecibe())) {
						participanteRecibeTexto = tParticipanteR.getNombre();
						break;
					}
				}
				for (CatalogoItemTipoRelacion tRelacion : tipoRelacion) {
					if (tRelacion.getCodigo()
							.equalsIgnoreCase(anrTran.getDatosParticipante().getTipoRelacionEntrega())) {
						relacionE = tRelacion.getNombre();
						break;
					}
				}
				for (CatalogoItemTipoInventario tInventario : tipoInventario) {
					if (tInventario.getCodigo()
							.equalsIgnoreCase(anrTran.getDetalleTransaccion().getTipoInventario())) {
						inventario = tInventario.getNombre();
						break;
					}
				}

				TableItem item = new TableItem(tbNotario, SWT.NONE);
				// Read after the new row exists, so the count includes it and numbering starts at
				// 1.
				Integer contador = tbNotario.getItemCount();
				item.setText(0, contador.toString());
				item.setText(1, tipoTransaccionTexto);
				item.setText(2, participanteEntregaTexto);
				item.setText(3, participanteRecibeTexto);
				item.setText(4, relacionE);
				item.setText(5, inventario);
			}
		} else {
			// Append mode copies the visible combo texts, so the "entrega" and "recibe" cells show
			// the role names, while rebuild mode looks them up in the participant catalogs.
			TableItem item = new TableItem(tbNotario, SWT.NONE);
			Integer contador = tbNotario.getItemCount();
			item.setText(0, contador.toString());
			item.setText(1, comboTipoTransaccion.getText());
			item.setText(2, comboTipoParticipanteEntrega.getText());
			item.setText(3, comboTipoParticipanteRecibe.getText());
			item.setText(4, comboTipoRelacionEntrega.getText());
			item.setText(5, comboTipoInventario.getText());
		}
	}

	/**
	 * Returns false, after showing the error, when the form or the transaction could not be
	 * stored; a new transaction that was not stored is taken off the list again.
	 */
	private boolean guardar(Anr datos) {
		try {
			// The header is updated with the full annex before the transaction itself is written.
			servicioFormulario.actualizar(datos, idNot);
			if (transaccionEdita == null) {
				// A new transaction is always the last list element because setearValores appended
				// it just before this call; the returned id is stored on it so later updates and
				// deletes can find the row.
				int indice = transaccionesLista.getTransaccion().size() - 1;
				int idTransaccion = servicioDetalleFormulario.guardar(transaccionesLista.getTransaccion().get(indice),
						formulario);
				transaccionesLista.getTransaccion().get(indice).setId(idTransaccion);
			} else {
				// An edited transaction already carries its id from an earlier save or load, so it
				// is updated in place.
				servicioDetalleFormulario.actualizar(transaccionEdita);
			}
		} catch (Exception e) {
			log.error("Error al guardar o actualizar formulario notario", e);
			ComunUtils.desplegarError("Error al guardar o actualizar formulario notario", e);
			if (transaccionEdita == null) {
				// Undoes the append done by setearValores so the list does not hold an element
				// that is not stored and not shown in the table.
				transaccionesLista.getTransaccion().remove(transaccionesLista.getTransaccion().size() - 1);
			}
			return false;
		}
		return true;
	}

	/**
	 * For a new entry it creates a fresh annex with the informant header from notario and an empty
	 * transaction. For an edit it writes straight into transaccionEdita. Fields are read from the
	 * form; disabled receiver, inventory and property fields are stored as null. The transaction
	 * is appended only when new, and the list is attached to the returned annex.
	 */
	private Anr setearValores() {
		AnrTransaccion anrTransaccion = new AnrTransaccion();
		if (transaccionEdita == null) {
			anr = new Anr();
			anr.setDatosInformante(new AnrDatosInformanteType());

			// The year string must be numeric or parseInt throws before anything is stored.
			anr.getDatosInformante().setAnio(Integer.parseInt(notario.getAnio()));
			anr.getDatosInformante().setMes(notario.getMes());
			anr.getDatosInformante().setRuc(notario.getRuc());
			anr.getDatosInformante().setTipoAnexo(TipoAnexoType.NOT);

			anrTransaccion = new AnrTransaccion();
			anrTransaccion.setDatosParticipante(new AnrDatosParticipanteType());
			anrTransaccion.setDetalleTransaccion(new AnrDetalleType());
		} else {
			anrTransaccion = transaccionEdita;
		}

		if (!"".equals(comboTipoParticipanteEntrega.getText())) {
			CatalogoItemTipoRolRecibeEntregaTramite tipoEntregaTramiteItem = (CatalogoItemTipoRolRecibeEntregaTramite) comboTipoParticipanteEntrega
					.getData(comboTipoParticipanteEntrega.getText());
			anrTransaccion.getDatosParticipante()
					.setTipoParticipanteEntrega(String.valueOf(tipoEntregaTramiteItem.getCodigoRolEntregaTramite()));
		}
		if (!"".equals(comboTipoIdentificacionEntrega.getText())) {
			// Mapped by selection index, so tipoIdentificacion must keep the order the combo was
			// filled in; the non-empty text check keeps the index from being -1.
			CatalogoItemTipoIdentificacion tipoIdentificacionEntregaItem = tipoIdentificacion
					.get(comboTipoIdentificacionEntrega.getSelectionIndex());
			anrTransaccion.getDatosParticipante()
					.setTipoIdentificacionEntrega(String.valueOf(tipoIdentificacionEntregaItem.getCodigo()));
		}
		anrTransaccion.getDatosParticipante().setNumeroIdentificacionEntrega(txtNumeroIdentificacionEntrega.getText());

		if (!"".equals(comboTipoRelacionEntrega.getText())) {
			CatalogoItemTipoRelacion tipoRelacionItem = tipoRelacion
					.get(comboTipoRelacionEntrega.getSelectionIndex());
			anrTransaccion.getDatosParticipante()
					.setTipoRelacionEntrega(String.valueOf(tipoRelacionItem.getCodigo()));
		}

		if (!"".equals(comboTipoParticipanteRecibe.getText())) {
			CatalogoItemTipoRolRecibeEntregaTramite tipoRecibeTramiteItem = (CatalogoItemTipoRolRecibeEntregaTramite) comboTipoParticipanteRecibe
					.getData(comboTipoParticipanteRecibe.getText());
			anrTransaccion.getDatosParticipante()
					.setTipoParticipanteRecibe(String.valueOf(tipoRecibeTramiteItem.getCodigoRolRecibeTramite()));
			// Re-applies the receiver enable state here because the isEnabled checks just below
			// decide whether the receiver fields are stored or set to null.
			if (tipoRecibeTramiteItem.getCodigoRolRecibeTramite().equals("6")) {
				noAplica();
			} else {
				aplica();
			}
		}
		if (comboTipoIdentificacionRecibe.isEnabled()) {
			if (!"".equals(comboTipoIdentificacionRecibe.getText())) {
				CatalogoItemTipoIdentificacion tipoIdentificacionRecibeItem = tipoIdentificacion
						.get(comboTipoIdentificacionRecibe.getSelectionIndex());
				anrTransaccion.getDatosParticipante()
						.setTipoIdentificacionRecibe(String.valueOf(tipoIdentificacionRecibeItem.getCodigo()));
			}
		} else {
			anrTransaccion.getDatosParticipante().setTipoIdentificacionRecibe(null);
		}
		if (comboTipoRelacionRecibe.isEnabled()) {
			if (!"".equals(comboTipoRelacionRecibe.getText())) {
				CatalogoItemTipoRelacion tipoRelacionRItem = tipoRelacion
						.get(comboTipoRelacionRecibe.getSelectionIndex());
				anrTransaccion.getDatosParticipante()
						.setTipoRelacionRecibe(String.valueOf(tipoRelacionRItem.getCodigo()));
			}
		} else {
			anrTransaccion.getDatosParticipante().setTipoRelacionRecibe(null);
		}
		if (txtNumeroIdentificacionRecibe.isEnabled()) {
			anrTransaccion.getDatosParticipante()
					.setNumeroIdentificacionRecibe(txtNumeroIdentificacionRecibe.getText());
		} else {
			anrTransaccion.getDatosParticipante().setNumeroIdentificacionRecibe(null);
		}
		if (!"".equals(comboTipoTransaccion.getText())) {
			CatalogoItemTipoTransaccion tipoTransaccionItem = (CatalogoItemTipoTransaccion) comboTipoTransaccion
					.getData(comboTipoTransaccion.getText());
			anrTransaccion.getDetalleTransaccion().setTipoTransaccion(String.valueOf(tipoTransaccionItem.getCodigo()));
			// As with the receiver, the inventory enable state is set before the isEnabled checks
			// below read it; code "1" keeps inventory data, and any other code stores it as null.
			if (tipoTransaccionItem.getCodigo().equals("1")) {
				comboTipoInventario.setEnabled(true);
				btnFechaBajaInventario.setEnabled(true);
			} else {
				comboTipoInventario.setEnabled(false);
				btnFechaBajaInventario.setEnabled(false);
			}
		}
		if (comboTipoInventario.isEnabled()) {
			if (!"".equals(comboTipoInventario.getText())) {
				CatalogoItemTipoInventario tipoInventarioItem = tipoInventario
						.get(comboTipoInventario.getSelectionIndex());
				anrTransaccion.getDetalleTransaccion()
						.setTipoInventario(String.valueOf(tipoInventarioItem.getCodigo()));
			}
		} else {
			anrTransaccion.getDetalleTransaccion().setTipoInventario(null);
		}
		// Uses the calendar button's state because the date text field itself is always disabled.
		if (btnFechaBajaInventario.isEnabled()) {
			anrTransaccion.getDetalleTransaccion().setFechaBajaInventario(txtFechaBajaInventario.getText());
		} else {
			anrTransaccion.getDetalleTransaccion().setFechaBajaInventario(null);
		}
		anrTransaccion.getDetalleTransaccion().setFechaEscritura(txtFechaEscritura.getText());
		if (!"".equals(comboProvincia.getText())) {
			// Province is mapped by index into provincia, while canton and parish use getData by
			// name, because their combos are rebuilt per selection.
			CatalogoItemProvincia provinciaItem = provincia.get(comboProvincia.getSelectionIndex());
			anrTransaccion.getDetalleTransaccion().setProvincia(String.valueOf(provinciaItem.getCodigo()));
		}
		if (!"".equals(comboCanton.getText())) {
			CatalogoItemCanton cantonItem = (CatalogoItemCanton) comboCanton.getData(comboCanton.getText());
			anrTransaccion.getDetalleTransaccion().setCanton(String.valueOf(cantonItem.getCodigo()));
		}
		// The amount text is parsed as a BigDecimal, so "1500.50" is stored as 1500.50 with its
		// two decimals.
		anrTransaccion.getDetalleTransaccion().setMonto(new BigDecimal(txtMonto.getText()));
		// An empty avalúo leaves the model's existing value unchanged, unlike the parish, address
		// and other fields below, which are set to null when empty.
		if (!txtAvaluoCatastral.getText().equals("")) {
			anrTransaccion.getDetalleTransaccion().setAvaluoCatastral(new BigDecimal(txtAvaluoCatastral.getText()));
		}
		if (!"".equals(comboParroquia.getText())) {
			CatalogoItemParroquia parroquiaItem = (CatalogoItemParroquia) comboParroquia
					.getData(comboParroquia.getText());
			anrTransaccion.getDetalleTransaccion().setParroquia(String.valueOf(parroquiaItem.getCodigo()));
		} else {
			anrTransaccion.getDetalleTransaccion().setParroquia(null);
		}
		if (!"".equals(txtDireccion.getText())) {
			anrTransaccion.getDetalleTransaccion().setDireccion(String.valueOf(txtDireccion.getText()));
		} else {
			anrTransaccion.getDetalleTransaccion().setDireccion(null);
		}
		if (!"".equals(txtNumeroPredio.getText())) {
			anrTransaccion.getDetalleTransaccion().setNumeroPredio(String.valueOf(txtNumeroPredio.getText()));
		} else {
			anrTransaccion.getDetalleTransaccion().setNumeroPredio(null);
		}
		if (!"".equals(txtClaveCatastral.getText())) {
			anrTransaccion.getDetalleTransaccion().setClaveCatastral(String.valueOf(txtClaveCatastral.getText()));
		} else {
			anrTransaccion.getDetalleTransaccion().setClaveCatastral(null);
		}

		if (!"".equals(txtMontoSuperior.getText())) {
			anrTransaccion.getDetalleTransaccion().setMontoEfectivoMayor5k(new BigDecimal(txtMontoSuperior.getText()));
		} else {
			anrTransaccion.getDetalleTransaccion().setMontoEfectivoMayor5k(null);
		}
		if (transaccionEdita == null) {
			// Edited transactions are already list elements, so only new ones are added.
			transaccionesLista.getTransaccion().add(anrTransaccion);
		}

		anr.setTransacciones(transaccionesLista);
		return anr;
	}

	/**
	 * Fills the form from the list element at itemSeleccionado. Each combo is selected at the
	 * catalog position whose code matches the stored code. datosRecibe records whether the
	 * receiver role needs its identification fields, and the loops for those fields run only when
	 * it is set.
	 */
	private void cargarDatos() {
		if (itemSeleccionado >= 0) {
			transaccionEdita = transaccionesLista.getTransaccion().get(itemSeleccionado);
		}
		boolean datosRecibe = false;
		int cont = 0;

		// The role is found by its "entrega" code, and both participant combos are set from that
		// one catalog item, keeping the pair consistent.
		for (CatalogoItemTipoRolRecibeEntregaTramite tipoRolRecibeEntregaTramiteItem : tipoRolRecibeEntregaTramite) {
			if (tipoRolRecibeEntregaTramiteItem.getCodigoRolEntregaTramite()
					.equals(transaccionEdita.getDatosParticipante().getTipoParticipanteEntrega())) {
				comboTipoParticipanteEntrega.setText(tipoRolRecibeEntregaTramiteItem.getNombreRolEntrega());
				comboTipoParticipanteRecibe.setText(tipoRolRecibeEntregaTramiteItem.getNombreRolRecibe());
				if (tipoRolRecibeEntregaTramiteItem.getCodigoRolRecibeTramite().equals("6")) {
					noAplica();
				} else {
					aplica();
					datosRecibe = true;
				}
				break;
			}
		}
		cont = 0;
		Iterator<CatalogoItemTipoIdentificacion> itTipoIdentificacion = tipoIdentificacion.iterator();
		CatalogoItemTipoIdentificacion tipoIdentificacionItem = new CatalogoItemTipoIdentificacion();
		while (itTipoIdentificacion.hasNext()) {
			tipoIdentificacionItem = itTipoIdentificacion.next();
			if (tipoIdentificacionItem.getCodigo()
					.equals(transaccionEdita.getDatosParticipante().getTipoIdentificacionEntrega())) {
				this.comboTipoIdentificacionEntrega.select(cont);
				// Firing the selection listener applies the text limit and passport mode, but it
				// also empties the number, which is why the number is set only after this loop.
				this.comboTipoIdentificacionEntrega.notifyListeners(SWT.Selection, null);
				txtNumeroIdentificacionEntrega.setEnabled(true);
				break;
			}
			cont++;
		}
		txtNumeroIdentificacionEntrega
				.setText(transaccionEdita.getDatosParticipante().getNumeroIdentificacionEntrega());
		cont = 0;

		Iterator<CatalogoItemTipoRelacion> itTipoRelacion = tipoRelacion.iterator();
		CatalogoItemTipoRelacion tipoRelacionItem = new CatalogoItemTipoRelacion();
		while (itTipoRelacion.hasNext()) {
			tipoRelacionItem = itTipoRelacion.next();
			if (tipoRelacionItem.getCodigo().equals(transaccionEdita.getDatosParticipante().getTipoRelacionEntrega())) {
				this.comboTipoRelacionEntrega.select(cont);
				break;
			}
			cont++;
		}

		cont = 0;
		if (datosRecibe == true) {
			Iterator<CatalogoItemTipoIdentificacion> itTipoIdentificacionR = tipoIdentificacion.iterator();
			CatalogoItemTipoIdentificacion tipoIdentificacionRItem = new CatalogoItemTipoIdentificacion();
			while (itTipoIdentificacionR.hasNext()) {
				tipoIdentificacionRItem = itTipoIdentificacionR.next();
				if (tipoIdentificacionRItem.getCodigo()
						.equals(transaccionEdita.getDatosParticipante().getTipoIdentificacionRecibe())) {
					this.comboTipoIdentificacionRecibe.select(cont);
					// Same reason as for "entrega": the listener sets limit and passport mode and
					// clears the number, and the stored number is written afterwards.
					this.comboTipoIdentificacionRecibe.notifyListeners(SWT.Selection, null);
					break;
				}
				cont++;
			}
		}
		if (datosRecibe == true) {
			txtNumeroIdentificacionRecibe
					.setText(transaccionEdita.getDatosParticipante().getNumeroIdentificacionRecibe());
			txtNumeroIdentificacionRecibe.setEnabled(true);
		}
		cont = 0;
		if (datosRecibe == true) {
			Iterator<CatalogoItemTipoRelacion> itTipoRelacionR = tipoRelacion.iterator();
			CatalogoItemTipoRelacion tipoRelacionRItem = new CatalogoItemTipoRelacion();
			while (itTipoRelacionR.hasNext()) {
				tipoRelacionRItem = itTipoRelacionR.next();
				if (tipoRelacionRItem.getCodigo()
						.equals(transaccionEdita.getDatosParticipante().getTipoRelacionRecibe())) {
					this.comboTipoRelacionRecibe.select(cont);
					break;
				}
				cont++;
			}
		}
		cont = 0;
		Iterator<CatalogoItemTipoTransaccion> itTipoTransaccion = this.tipoTransaccion.iterator();
		CatalogoItemTipoTransaccion tipoTransaccionItem = new CatalogoItemTipoTransaccion();
		while (itTipoTransaccion.hasNext()) {
			tipoTransaccionItem = itTipoTransaccion.next();
			if (tipoTransaccionItem.getCodigo()
					.equals(transaccionEdita.getDetalleTransaccion().getTipoTransaccion())) {
				// select does not raise selection events in SWT, so the inventory and avalúo state
				// that the type listener would set is applied here by hand.
				this.comboTipoTransaccion.select(cont);
				CatalogoItemTipoTransaccion tipoTransaccion = (CatalogoItemTipoTransaccion) comboTipoTransaccion.getData(comboTipoTransaccion.getText());
				if (tipoTransaccion.getCodigo().equals("1")) {
					editarBajaInventario = true;
					comboTipoInventario.setEnabled(true);
					btnFechaBajaInventario.setEnabled(true);
				} else {
					comboTipoInventario.setEnabled(false);
					comboTipoInventario.deselectAll();
					btnFechaBajaInventario.setEnabled(false);
					txtFechaBajaInventario.setText("");
					editarBajaInventario = false;
				}
				// This clears the avalúo text, which is why the stored avalúo is loaded later in
				// this method.
				habilitarDeshabilitarAvaluo(tipoTransaccion.getCodigo());
				break;
			}
			cont++;
		}
		cont = 0;
		// The inventory type is selected only when the type code is "1"; otherwise the combo stays
		// cleared.
		if (editarBajaInventario == true) {
			Iterator<CatalogoItemTipoInventario> itTipoInventario = tipoInventario.iterator();
			CatalogoItemTipoInventario tipoInventarioItem = new CatalogoItemTipoInventario();
			while (itTipoInventario.hasNext()) {
				tipoInventarioItem = itTipoInventario.next();
				if (tipoInventarioItem.getCodigo()
						.equals(transaccionEdita.getDetalleTransaccion().getTipoInventario())) {
					this.comboTipoInventario.select(cont);
					break;
				}
				cont++;
			}
		}
		if (editarBajaInventario == true) {
			txtFechaBajaInventario.setText(transaccionEdita.getDetalleTransaccion().getFechaBajaInventario());
		}
		txtFechaEscritura.setText(transaccionEdita.getDetalleTransaccion().getFechaEscritura());
		cont = 0;
		// The canton list is rebuilt from the province whose code matches, and canton keeps that
		// province's cantons for the lookup that follows.
		comboCanton.removeAll();
		for (CatalogoItemProvincia provinciaItem : provincia) {
			if (provinciaItem.getCodigo().equals(transaccionEdita.getDetalleTransaccion().getProvincia())) {
				this.comboProvincia.select(cont);
				canton = provinciaItem.getCantones();
				for (CatalogoItemCanton cantonItem : canton) {
					comboCanton.add(cantonItem.getNombre());
					comboCanton.setData(cantonItem.getNombre(), cantonItem);
				}
				break;
			}
			cont++;
		}
		cont = 0;
		// Parishes come from the matching canton when it has any; the parroquia field then holds
		// them for the selection further down.
		comboParroquia.removeAll();
		for (CatalogoItemCanton cantonItem : canton) {
			if (cantonItem.getCodigo().equals(transaccionEdita.getDetalleTransaccion().getCanton())) {
				this.comboCanton.select(cont);
				if (cantonItem.getParroquias() != null) {
					parroquia = cantonItem.getParroquias();
					for (CatalogoItemParroquia parroquiaItem : parroquia) {
						comboParroquia.add(parroquiaItem.getNombre());
						comboParroquia.setData(parroquiaItem.getNombre(), parroquiaItem);
					}
				}
				break;
			}
			cont++;
		}
		// BigDecimal's toString gives text in the same form the amount field and validar work
		// with, for example "1500.50".
		txtMonto.setText(transaccionEdita.getDetalleTransaccion().getMonto().toString());
		if (transaccionEdita.getDetalleTransaccion().getAvaluoCatastral() != null) {
			txtAvaluoCatastral.setText(transaccionEdita.getDetalleTransaccion().getAvaluoCatastral().toString());
		}
		// Parroquia, address, property number, cadastral key and cash amount are loaded only for
		// COMPRA VENTA and the entry at index 2, where they are optional. activarSecciones()
		// enables those fields on the same condition.
		if (comboTipoTransaccion.getText().equals("COMPRA VENTA") || comboTipoTransaccion.getSelectionIndex() == 2) {
			if (transaccionEdita.getDetalleTransaccion().getParroquia() != null) {
				cont = 0;
				for (CatalogoItemParroquia parroquiaItem : parroquia) {
					if (parroquiaItem.getCodigo()
							.equals(transaccionEdita.getDetalleTransaccion().getParroquia())) {
						this.comboParroquia.select(cont);
						break;
					}
					cont++;
				}
			}
			if (transaccionEdita.getDetalleTransaccion().getDireccion() != null) {
				txtDireccion.setText(transaccionEdita.getDetalleTransaccion().getDireccion().toString());
			}
			if (transaccionEdita.getDetalleTransaccion().getNumeroPredio() != null) {
				txtNumeroPredio.setText(transaccionEdita.getDetalleTransaccion().getNumeroPredio().toString());
			}
			if (transaccionEdita.getDetalleTransaccion().getClaveCatastral() != null) {
				txtClaveCatastral.setText(transaccionEdita.getDetalleTransaccion().getClaveCatastral().toString());
			}
			if (transaccionEdita.getDetalleTransaccion().getMontoEfectivoMayor5k() != null) {
				txtMontoSuperior
						.setText(transaccionEdita.getDetalleTransaccion().getMontoEfectivoMayor5k().toString());
			}
		}
		// Must run after the fields are filled: it shows the sections and, for other transaction
		// types, calls deshabilitarCompraVenta, which clears the property fields.
		activarSecciones();
	}

	/**
	 * Asks for confirmation in a modal dialog over the window's shell; nothing happens unless the
	 * answer is YES.
	 */
	private void eliminar() {
		MessageBox messageBox = new MessageBox(window.getShell(), SWT.APPLICATION_MODAL | SWT.YES | SWT.NO);
		messageBox.setText("Advertencia");
		messageBox.setMessage("¿Está seguro que desea eliminar el registro seleccionado?");
		if (messageBox.open() == SWT.YES) {
			try {
				// The list element is removed by itemSeleccionado, and the persisted row is
				// deleted by transaccionEdita's id. Both were set from the same table selection in
				// the row listener and cargarDatos(), so they refer to the same transaction. The
				// stored row goes first, so a failed delete leaves the list and the table as they were.
				DetalleFormularioAnr detalleEliminar = servicioDetalleFormulario
						.obtenerPorId(transaccionEdita.getId());
				servicioDetalleFormulario.eliminar(detalleEliminar);
				transaccionesLista.getTransaccion().remove(itemSeleccionado);
				// The annex is given the reduced list, and the table is rebuilt and renumbered
				// because transaccionEdita is still set.
				anr.setTransacciones(transaccionesLista);
				llenarTablaNotario();
			} catch (Exception e) {
				// On failure the error is logged and shown, and the selection is kept.
				log.error("Error al eliminar transaccion notario", e);
				ComunUtils.desplegarError("Error al eliminar transaccion notario", e);
			}
		}
	}

	/**
	 * Writes the annex to a temporary file through the XML service, checks it against the schema,
	 * then runs the rule validation on the same path. The final file, named TIPO_ANEXO plus year
	 * and month, is generated only when both checks pass; otherwise their findings are shown. Any
	 * exception gives a generic error message.
	 */
	private void generarXml() {
		Collection<Critica> criticas = new ArrayList<>();
		try {
			String path = servicioXml.guardarTemporal(anr, idNot);
			ValidacionSchema validacionSchema = new ValidacionSchema();
			FileInputStream fileSource = new FileInputStream(path);
			analisis = validacionSchema.validarXmlAnr(fileSource);
			fileSource.close();

			if (analisis.isAceptado()) {
				criticas = servicioValidacion.validarArchivo(path);
				if (criticas.isEmpty()) {
					servicioXml.generarXml(path, TIPO_ANEXO + notario.getAnio() + notario.getMes());
				} else {
					ComunUtils.desplegarCriticasDialog(criticas, true);
				}
			} else {
				ComunUtils.desplegarCriticasDialog(analisis.getCriticas(), true);
			}
		} catch (Exception e) {
			log.error("Error al generar archivo xml notario", e);
			MessageBox messageBox = new MessageBox(window.getShell(), SWT.ICON_ERROR | SWT.YES);
			messageBox.setMessage("Error al guardar del archivo XML.");
			messageBox.open();
		}
	}

	/**
	 * Property fields are enabled for the text "COMPRA VENTA" and, without the cash amount, for
	 * the entry at index 2, as the transaction type listener does. After Nuevo the combo is empty,
	 * so they start disabled.
	 */
	private void activarSecciones() {
		ingDatosParticipante.setEnabled(true);
		ingDatosParticipante.setExpanded(true);
		ingDatosParticipante.setVisible(true);
		ingDetalleTransaccion.setEnabled(true);
		ingDetalleTransaccion.setExpanded(true);
		ingDetalleTransaccion.setVisible(true);
		cancelarButton.setVisible(true);
		guardarButton.setVisible(true);
		if (comboTipoTransaccion.getText().equals("COMPRA VENTA") || comboTipoTransaccion.getSelectionIndex() == 2) {
			habilitarCompraVenta();
		} else {
			deshabilitarCompraVenta();
		}
		if (comboTipoTransaccion.getSelectionIndex() == 2) {
			txtMontoSuperior.setEnabled(Boolean.FALSE);
		}
	}

	/**
	 * Disables and clears the receiver identification, relation and number, so setearValores
	 * stores them as null.
	 */
	private void noAplica() {
		comboTipoIdentificacionRecibe.setEnabled(false);
		comboTipoIdentificacionRecibe.deselectAll();
		comboTipoRelacionRecibe.setEnabled(false);
		comboTipoRelacionRecibe.deselectAll();
		txtNumeroIdentificacionRecibe.setEnabled(false);
		txtNumeroIdentificacionRecibe.setText("");
	}

	/**
	 * Only enables the receiver fields; it does not restore earlier values.
	 */
	private void aplica() {
		comboTipoIdentificacionRecibe.setEnabled(true);
		comboTipoRelacionRecibe.setEnabled(true);
		txtNumeroIdentificacionRecibe.setEnabled(true);
	}

	/**
	 * Passes the period data and the current in-memory transaction list to the summary report
	 * action.
	 */
	private void reporteTalon() {
		AnrReporteTalonAction accion = new AnrReporteTalonAction(notario, transaccionesLista.getTransaccion(),
				ActivatorAnr.getDefault().getWorkbench().getActiveWorkbenchWindow());
		accion.run();
	}

	/**
	 * The print data is rebuilt first so the printout reflects the current list.
	 */
	private void imprimirAnr() {
		setearDatosParaImprimir();
		AnrImpresionAction accion = new AnrImpresionAction(notario, listaDatos,
				ActivatorAnr.getDefault().getWorkbench().getActiveWorkbenchWindow());
		accion.run();
	}

	/**
	 * Numbers the rows from 1 in list order and turns codes into catalog names. Unmatched names
	 * stay unset, except the inventory type, which becomes an empty string when no code matches,
	 * as for every type other than write-offs.
	 */
	private void setearDatosParaImprimir() {
		int numeroRegistro = 1;
		listaDatos = new ArrayList<>();
		for (AnrTransaccion anrTran : transaccionesLista.getTransaccion()) {
			ImpresionNotarioDatos datosNotario = new ImpresionNotarioDatos();
			datosNotario.setNumeroRegistro(numeroRegistro);
			for (CatalogoItemTipoTransaccion tTransaccion : tipoTransaccion) {
				if (tTransaccion.getCodigo().equalsIgnoreCase(anrTran.getDetalleTransaccion().getTipoTransaccion())) {
					datosNotario.setTipoTransaccion(tTransaccion.getNombre());
					break;
				}
			}
			for (CatalogoItemTipoParticipanteQuienEntrega participanteEntregaItem : tipoParticipanteQuienEntrega) {
				if (participanteEntregaItem.getCodigo()
						.equalsIgnoreCase(anrTran.getDatosParticipante().getTipoParticipanteEntrega())) {
					datosNotario.setTipoParticipanteQuienEntrega(participanteEntregaItem.getNombre());
					break;
				}
			}
			for (CatalogoItemTipoParticipanteQuienRecibe participanteRecibeItem : tipoParticipanteQuienRecibe) {
				if (participanteRecibeItem.getCodigo()
						.equalsIgnoreCase(anrTran.getDatosParticipante().getTipoParticipanteRecibe())) {
					datosNotario.setTipoParticipanteQuienRecibe(participanteRecibeItem.getNombre());
					break;
				}
			}
			for (CatalogoItemTipoRelacion tipoRelacionItem : tipoRelacion) {
				if (tipoRelacionItem.getCodigo().equalsIgnoreCase(anrTran.getDatosParticipante().getTipoRelacionEntrega())) {
					datosNotario.setTipoRelacion(tipoRelacionItem.getNombre());
					break;
				}
			}
			for (CatalogoItemTipoInventario tipoInventarioItem : tipoInventario) {
				if (tipoInventarioItem.getCodigo().equalsIgnoreCase(anrTran.getDetalleTransaccion().getTipoInventario())) {
					datosNotario.setTipoBajaInventario(tipoInventarioItem.getNombre());
					break;
				}
			}
			if (datosNotario.getTipoBajaInventario() == null) {
				datosNotario.setTipoBajaInventario("");
			}
			listaDatos.add(datosNotario);
			numeroRegistro++;
		}
	}

	/**
	 * Requires the anr passed to the constructor to be non-null. It fills the informant header
	 * from notario, stores it, and keeps the returned record and its id so later guardar calls
	 * update this form instead of creating another.
	 */
	private void guardarCabecera() {
		anr.setDatosInformante(new AnrDatosInformanteType());
		anr.getDatosInformante().setAnio(Integer.parseInt(notario.getAnio()));
		anr.getDatosInformante().setMes(notario.getMes());
		anr.getDatosInformante().setRuc(notario.getRuc());
		anr.getDatosInformante().setTipoAnexo(TipoAnexoType.NOT);
		formulario = servicioFormulario.guardar(anr);
		idNot = formulario.getId();
	}

	/**
	 * Clears the property values before disabling them, so setearValores stores them as null and
	 * no hidden value survives a type change.
	 */
	private void deshabilitarCompraVenta() {
		comboParroquia.deselectAll();
		txtDireccion.setText("");
		txtNumeroPredio.setText("");
		txtClaveCatastral.setText("");
		txtMontoSuperior.setText("");
		comboParroquia.setEnabled(Boolean.FALSE);
		txtDireccion.setEnabled(Boolean.FALSE);
		txtNumeroPredio.setEnabled(Boolean.FALSE);
		txtClaveCatastral.setEnabled(Boolean.FALSE);
		txtMontoSuperior.setEnabled(Boolean.FALSE);
	}

	/**
	 * Enables the property fields without restoring any value; activarSecciones may then disable
	 * the cash amount again for index 2.
	 */
	private void habilitarCompraVenta() {
		comboParroquia.setEnabled(Boolean.TRUE);
		txtDireccion.setEnabled(Boolean.TRUE);
		txtNumeroPredio.setEnabled(Boolean.TRUE);
		txtClaveCatastral.setEnabled(Boolean.TRUE);
		txtMontoSuperior.setEnabled(Boolean.TRUE);
	}

	/**
	 * True when the text holds two consecutive spaces anywhere, for example "CALLE  DOS"; empty
	 * text gives false.
	 */
	private boolean verificarDobleEspacio(Text texto) {
		return texto.getText().contains(DOBLE_ESPACIO);
	}

	/**
	 * Returns the participant text for a type code, or null when the code is not in the map.
	 */
	private String llenarComboparticipanteQuienEntrega(String key) {
		return listadoTipoTransaccionEntrega.get(key);
	}

	/**
	 * Always empties the avalúo text, then enables the field only when the map holds true for the
	 * code: "2" enables it, "1" disables it.
	 */
	public void habilitarDeshabilitarAvaluo(String key) {
		Boolean valor = listadoAvaluo.get(key);
		txtAvaluoCatastral.setText("");
		if (valor.equals(Boolean.TRUE)) {
			txtAvaluoCatastral.setEnabled(true);
		} else {
			txtAvaluoCatastral.setEnabled(false);
		}
	}
}
