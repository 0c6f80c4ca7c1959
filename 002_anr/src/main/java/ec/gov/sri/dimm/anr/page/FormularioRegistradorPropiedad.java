/*
 * Runs an editor page that keeps a list of property registration transactions for one reporting
 * period, shows them in a table and edits one at a time in a detail section and a participants
 * section. Catalog lists loaded by cargarListas fill the combos; the position of an entry in a
 * combo is its position in its catalog list, and setearValores and cargarDatos rely on that.
 * Saving validates the fields (validar), copies them into an AnrTransaccion (setearValores),
 * stores it through the form and detail services (guardar) and refreshes the table.
 * transaccionesLista is shared by the table, the saved Anr, XML generation, printing and the
 * summary report. transaccionEdita tells every step whether a new transaction is being added
 * (null) or an existing list element is being changed in place.
 */
package ec.gov.sri.dimm.anr.page;

import com.swtdesigner.SWTResourceManager;

import ec.gov.sri.dimm.anr.ActivatorAnr;
import ec.gov.sri.dimm.anr.acciones.AnrImpresionAction;
import ec.gov.sri.dimm.anr.acciones.AnrReporteTalonAction;
import ec.gov.sri.dimm.anr.dto.ImpresionRegistradorPropiedadDatos;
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
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlRegistradorPropiedad;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemCanton;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemParroquia;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemProvincia;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemTipoIdentificacion;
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

public class FormularioRegistradorPropiedad extends FormPage {

	private static final Logger log = Logger.getLogger(FormularioRegistradorPropiedad.class);
	private Section transaccion;
	private Section ingDetalleTransaccion;
	private Section ingDatosParticipante;
	private Table tbPropiedad;
	private Button guardarButton;
	private Button cancelarButton;
	private Button eliminarButton;
	private Button guardarXmlButton;
	private Button talonResumen;
	private Button imprimir;
	/**
	 * Prefix of the name given to the generated XML: generarXml appends the year text and then the
	 * month text to it.
	 */
	private static final String TIPO_ANEXO = "REP";

	/**
	 * The list element being edited, or null while a new transaction is entered. setearValores
	 * writes into this same object, so editing changes the list entry directly; limpiar resets it
	 * to null.
	 */
	private AnrTransaccion transaccionEdita;
	/**
	 * Document holding the informant header and the transaction list. It comes from the
	 * constructor; setearValores replaces it with a fresh Anr for each new transaction but always
	 * re-attaches transaccionesLista.
	 */
	private Anr anr;
	/**
	 * Stored form record. guardarCabecera creates it for a new form, and createFormContent loads
	 * it by idRep for an existing one. guardar passes it when a new transaction detail is stored.
	 */
	private AnrFormulario formulario;

	/**
	 * Result of the schema check in generarXml; its critiques are shown when the XML is not
	 * accepted.
	 */
	private Analisis analisis;
	/**
	 * Holds the result of the last validar call made by the Guardar button.
	 */
	private Boolean validado = false;
	/**
	 * One flag for each identification number field: its own identification type combo decides
	 * whether it accepts passport characters or only digits.
	 */
	private Boolean esPasaporte = false, esPasaporteRecibe = false;
	/**
	 * Set when an existing form brought transactions with it. llenarTablaPropiedad then rebuilds
	 * the whole table from transaccionesLista instead of appending a single row.
	 */
	private Boolean cargado = false;
	/**
	 * Index of the selected table row. It is also used as the index into transaccionesLista,
	 * because the table lists transactions in list order. Nuevo sets it to -1.
	 */
	private int itemSeleccionado = -1;
	private Combo comboTipoParticipanteEntrega;
	private Combo comboTipoIdentificacionEntrega;
	private Text txtNumeroIdentificacionEntrega;
	private Combo comboTipoRelacionEntrega;
	private Combo comboTipoParticipanteRecibe;
	private Combo comboTipoIdentificacionRecibe;
	private Text txtNumeroIdentificacionRecibe;
	private Combo comboTipoRelacionRecibe;
	private Combo comboTipoTransaccion;
	private Text txtFechaInscripcion;
	private Text txtFechaEscritura;
	private Combo comboProvincia;
	private Combo comboCanton;
	private Combo comboParroquia;
	private Text txtMonto;
	private Text txtAvaluoCatastral;
	private Text txtDireccion;
	private Text txtNumeroPredio;
	private Text txtClaveCatastral;
	/**
	 * Two consecutive spaces; verificarDobleEspacio rejects free-text fields that contain them.
	 */
	private final String DOBLE_ESPACIO = "  ";

	/**
	 * Maps a transaction type code to the name of the delivering participant type that
	 * llenarComboparticipanteQuienEntrega returns and the transaction type combo then shows. Codes
	 * missing from the map give null.
	 */
	HashMap<String, String> listadoTipoTransaccionEntrega = new HashMap<String, String>();
	/**
	 * Maps a transaction type code to whether the cadastral appraisal field is enabled; read by
	 * habilitarDeshabilitarAvaluo.
	 */
	HashMap<String, Boolean> listadoAvaluo = new HashMap<String, Boolean>();

	/**
	 * Id of the stored form. Zero means no form is stored yet, so createFormContent calls
	 * guardarCabecera, which replaces it with the new record's id.
	 */
	private int idRep = 0;

	private final String nombre;
	private final XmlRegistradorPropiedad registroPropiedad;

	/**
	 * Cantons of the province chosen last. cargarDatos looks for the stored canton code in this
	 * list.
	 */
	private List<CatalogoItemCanton> canton = new ArrayList<CatalogoItemCanton>();
	private List<CatalogoItemTipoTransaccion> tipoTransaccion = new ArrayList<CatalogoItemTipoTransaccion>();
	private List<CatalogoItemTipoParticipanteQuienEntrega> tipoParticipanteQuienEntrega = new ArrayList<CatalogoItemTipoParticipanteQuienEntrega>();
	private List<CatalogoItemTipoIdentificacion> tipoIdentificacion = new ArrayList<CatalogoItemTipoIdentificacion>();
	private List<CatalogoItemTipoRelacion> tipoRelacion = new ArrayList<CatalogoItemTipoRelacion>();
	private List<CatalogoItemTipoParticipanteQuienRecibe> tipoParticipanteQuienRecibe = new ArrayList<CatalogoItemTipoParticipanteQuienRecibe>();
	private List<CatalogoItemProvincia> provincia = new ArrayList<CatalogoItemProvincia>();
	private List<CatalogoItemTipoRolRecibeEntregaTramite> tipoRolRecibeEntregaTramite = new ArrayList<CatalogoItemTipoRolRecibeEntregaTramite>();
	private List<CatalogoItemParroquia> parroquia = new ArrayList<CatalogoItemParroquia>();

	/**
	 * Rows handed to the print action; setearDatosParaImprimir rebuilds it before every print.
	 */
	private List<ImpresionRegistradorPropiedadDatos> listaDatos = new ArrayList<ImpresionRegistradorPropiedadDatos>();

	/**
	 * Workbench window taken when the page object is built. Its shell parents the delete
	 * confirmation and the XML error message boxes.
	 */
	private final IWorkbenchWindow window = ActivatorAnr.getDefault().getWorkbench().getActiveWorkbenchWindow();
	private final CatalogosManager servicioCatalogo = new CatalogosManager();
	/**
	 * Service beans are looked up by name from BeanFactory once per page instance and cast to the
	 * service types this page calls.
	 */
	private final AnrServicioFormulario servicioFormulario = (AnrServicioFormulario) BeanFactory
			.getBean("servicioFormularioAnr");
	private final AnrServicioGenerarXML servicioXml = (AnrServicioGenerarXML) BeanFactory
			.getBean("servicioGenerarXmlAnr");
	private final AnrServicioValidacion servicioValidacion = (AnrServicioValidacion) BeanFactory
			.getBean("anrServicioValidacion");
	private final ServicioDetalleFormulario servicioDetalleFormulario = (ServicioDetalleFormulario) BeanFactory
			.getBean("servicioDetalleFormulario");

	/**
	 * Transactions of this form, in table order. Saving, deleting, printing, the summary report
	 * and XML generation all work on this one list.
	 */
	private Anr.Transacciones transaccionesLista = new Anr.Transacciones();

	/**
	 * Create the form page.
	 * 
	 * @param id
	 * @param title
	 * @param nombre
	 * @param registroPropiedad
	 */
	public FormularioRegistradorPropiedad(FormEditor editor, String id, String title, String nombre,
			XmlRegistradorPropiedad registroPropiedad, int idRep, Anr anrAnexo) {
		super(editor, id, title);

		// anrAnexo is kept as the current document: for a new form guardarCabecera fills its
		// header, and for an existing one its transactions become transaccionesLista.
		this.nombre = nombre;
		this.registroPropiedad = registroPropiedad;
		this.idRep = idRep;
		this.anr = anrAnexo;

	}

	/**
	 * Creating the content of form.
	 * 
	 * @param managedForm
	 */
	protected void createFormContent(IManagedForm managedForm) {

		try {
			// The catalog lists must be loaded before the widgets are built, because the combos
			// below are filled from them.
			cargarListas();
			FormToolkit toolkit = managedForm.getToolkit();
			final ScrolledForm form = managedForm.getForm();
			// The form title is made of the RUC, month/year and the name given to the constructor.
			form.setText(registroPropiedad.getRuc() + " " + registroPropiedad.getMes() + "/"
					+ registroPropiedad.getAnio() + " " + nombre);

			final Composite body = form.getBody();
			final ColumnLayout columnLayout = new ColumnLayout();
			columnLayout.maxNumColumns = 1;
			body.setLayout(columnLayout);
			toolkit.paintBordersFor(body);
			PlatformUI.getWorkbench().getHelpSystem().setHelp(form, "ec.gov.sri.dimm.ayuda.nuevo");

			transaccion = toolkit.createSection(body, Section.TWISTIE | Section.FOCUS_TITLE | Section.CLIENT_INDENT
					| Section.COMPACT | Section.EXPANDED | Section.DESCRIPTION | Section.TITLE_BAR);
			transaccion.setForeground(SWTResourceManager.getColor(0, 0, 255));
			transaccion.setText("Transacciones de Registradores de la Propiedad");

			final Composite composite = new Composite(transaccion, SWT.NONE);
			final ColumnLayout columnLayout_1 = new ColumnLayout();
			columnLayout_1.maxNumColumns = 1;
			composite.setLayout(columnLayout_1);
			toolkit.adapt(composite);
			transaccion.setClient(composite);

			Group group_3 = new Group(composite, SWT.NONE);
			group_3.setLayout(new GridLayout());
			toolkit.adapt(group_3);

			Composite composite_3 = new Composite(group_3, SWT.NONE);
			composite_3.setLayoutData(new GridData(900, SWT.DEFAULT));
			composite_3.setLayout(new GridLayout());
			toolkit.adapt(composite_3);

			tbPropiedad = toolkit.createTable(composite_3, SWT.BORDER | SWT.FULL_SELECTION);
			// Selecting a row loads that transaction for editing.
			tbPropiedad.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					itemSeleccionado = tbPropiedad.getSelectionIndex();
					try {						
						// limpiar runs first and clears transaccionEdita; cargarDatos then sets it
						// again from itemSeleccionado and fills the fields. Showing the sections
						// in between makes the loaded values visible.
						limpiar();
						activarSecciones();
						cargarDatos();
						
						// Transaction types at positions 0, 2 and 5 of the catalog are the ones
						// whose parish, address, lot number and cadastral key fields are editable;
						// the same three positions are checked in validar and cargarDatos.
						if (comboTipoTransaccion.getSelectionIndex() == 0 || comboTipoTransaccion.getSelectionIndex() == 2 || comboTipoTransaccion.getSelectionIndex() == 5) {
							habilitarCompraVenta();
						} else
							deshabilitarCompraVenta();
						
					 
					}
					catch (Exception ex) {
						log.error("Error: no se pudo cargar transaccion registrador propiedad",ex);
					}
				}
			});

			tbPropiedad.setLinesVisible(true);
			tbPropiedad.setHeaderVisible(true);
			GridData gdTabla = new GridData(SWT.FILL, SWT.FILL, true, true);
			gdTabla.heightHint = 100;
			gdTabla.widthHint = 482;
			tbPropiedad.setLayoutData(gdTabla);

			TableColumn newColumnTableColumn = new TableColumn(tbPropiedad, SWT.NONE);
			newColumnTableColumn.setWidth(30);
			newColumnTableColumn.setText("No.");

			TableColumn newColumnTableColumn_1 = new TableColumn(tbPropiedad, SWT.NONE);
			newColumnTableColumn_1.setWidth(150);
			newColumnTableColumn_1.setText("Tipo de transacción");

			TableColumn newColumnTableColumn_2 = new TableColumn(tbPropiedad, SWT.NONE);
			newColumnTableColumn_2.setWidth(200);
			newColumnTableColumn_2.setText("Tipo de participante (entrega)");

			TableColumn newColumnTableColumn_3 = new TableColumn(tbPropiedad, SWT.NONE);
			newColumnTableColumn_3.setWidth(200);
			newColumnTableColumn_3.setText("Tipo de participante (recibe)");

			TableColumn newColumnTableColumn_4 = new TableColumn(tbPropiedad, SWT.NONE);
			newColumnTableColumn_4.setWidth(150);
			newColumnTableColumn_4.setText("Tipo de relación (entrega)");

			TableColumn newColumnTableColumn_5 = new TableColumn(tbPropiedad, SWT.NONE);
			newColumnTableColumn_5.setWidth(100);
			newColumnTableColumn_5.setText("Fecha de inscripción");

			Composite composite_5 = new Composite(group_3, SWT.NONE);
			GridLayout gridLayout_1 = new GridLayout();
			gridLayout_1.numColumns = 5;
			composite_5.setLayout(gridLayout_1);
			toolkit.adapt(composite_5);

			Button btnNuevo = toolkit.createButton(composite_5, "Nuevo", SWT.NONE);
			btnNuevo.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {		 
					// Starting a new entry clears the fields, which also sets transaccionEdita to
					// null, so setearValores will add a new transaction instead of changing one.
					limpiar();
					activarSecciones();
					deshabilitarCompraVenta();
					// With -1, no table row is linked to the entry being typed.
					itemSeleccionado = -1;
				}
			});

			eliminarButton = toolkit.createButton(composite_5, "Eliminar", SWT.NONE);
			// Hidden until cargarDatos has loaded a stored row; limpiar hides it again.
			eliminarButton.setVisible(false);
			eliminarButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// eliminar needs transaccionEdita and itemSeleccionado from the row load, so
					// limpiar runs only after the delete.
					eliminar();
					limpiar();
				}
			});

			guardarXmlButton = toolkit.createButton(composite_5, "Guardar XML", SWT.NONE);
			guardarXmlButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Builds, validates and writes the XML from the current transaction list;
					// afterwards the property-specific fields are cleared and locked.
					generarXml();
					deshabilitarCompraVenta();
				}
			});
			guardarXmlButton.setEnabled(true);

			talonResumen = toolkit.createButton(composite_5, "Talón Resumen", SWT.NONE);
			talonResumen.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					reporteTalon();
				}
			});
			talonResumen.setEnabled(true);

			imprimir = toolkit.createButton(composite_5, "Imprimir", SWT.NONE);
			imprimir.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					imprimirAnr();
				}
			});
			imprimir.setEnabled(true);

			Composite composite_1_2 = new Composite(composite, SWT.NONE);
			composite_1_2.setLayout(new GridLayout());
			toolkit.adapt(composite_1_2);

			GridLayout gridLayout_5 = new GridLayout();
			gridLayout_5.numColumns = 4;

			GridLayout gridLayout_6 = new GridLayout();
			gridLayout_6.numColumns = 2;

			// Detalle de cada transaccion
			ingDetalleTransaccion = toolkit.createSection(composite_1_2,
					Section.TWISTIE | Section.FOCUS_TITLE | Section.CLIENT_INDENT | Section.COMPACT | Section.TITLE_BAR);
			ingDetalleTransaccion.setEnabled(false);
			ingDetalleTransaccion.setForeground(SWTResourceManager.getColor(0, 0, 255));
			GridData gd_ingDetalleTransaccion = new GridData(SWT.DEFAULT, SWT.DEFAULT);
			ingDetalleTransaccion.setLayoutData(gd_ingDetalleTransaccion);
			ingDetalleTransaccion.setText("Detalle de cada transacción");
			ingDetalleTransaccion.setVisible(false);

			Composite composite_8 = new Composite(ingDetalleTransaccion, SWT.NONE);
			composite_8.setLayout(new GridLayout());
			toolkit.adapt(composite_8);
			ingDetalleTransaccion.setClient(composite_8);

			Group group_6 = new Group(composite_8, SWT.NONE);
			group_6.setLayoutData(new GridData(800, SWT.DEFAULT));
			group_6.setLayout(new GridLayout());
			toolkit.adapt(group_6);

			Composite composite_4_1 = toolkit.createComposite(group_6);
			composite_4_1.setLayoutData(new GridData(700, SWT.DEFAULT));

			GridLayout gridLayout_7_1 = new GridLayout();
			gridLayout_7_1.numColumns = 2;
			gridLayout_7_1.horizontalSpacing = 87;
			composite_4_1.setLayout(gridLayout_7_1);

			toolkit.paintBordersFor(composite_4_1);

			toolkit.createLabel(composite_4_1, "Tipo de transacción:       ", SWT.NONE);

			// Read-only combo of transaction types, in the order of the tipoTransaccion catalog.
			// The name is also used as the data key, so getData(getText()) gives back the catalog
			// item.
			comboTipoTransaccion = new Combo(composite_4_1, SWT.READ_ONLY);
			comboTipoTransaccion.setLayoutData(new GridData(300, SWT.DEFAULT));
			for (CatalogoItemTipoTransaccion transaccionItem : this.tipoTransaccion) {
				comboTipoTransaccion.add(transaccionItem.getNombre());
				comboTipoTransaccion.setData(transaccionItem.getNombre(), transaccionItem);
			}
			comboTipoTransaccion.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The item is found by the shown name; the type code drives the participant
					// and appraisal rules below.
					CatalogoItemTipoTransaccion tipoTransaccionItem = (CatalogoItemTipoTransaccion) comboTipoTransaccion
							.getData(comboTipoTransaccion.getText());
					if (comboTipoTransaccion.getSelectionIndex() == 0 || comboTipoTransaccion.getSelectionIndex() == 2 || comboTipoTransaccion.getSelectionIndex() == 5) {
						habilitarCompraVenta();
					} else
						deshabilitarCompraVenta();
					
					// For code "12" the delivering participant combo is refilled with a reduced
					// list and enabled so the user picks it. For any other code, the delivering
					// type is set from listadoTipoTransaccionEntrega and the combo stays locked.
					if (tipoTransaccionItem.getCodigo().equals("12")) {
						llenarComboDerechos();		 
					}
					else{
						// Setting the text of the read-only combo selects the matching entry and
						// fires its modify listener, which in turn fills the receiving participant
						// type.
						comboTipoParticipanteEntrega.setText(llenarComboparticipanteQuienEntrega(tipoTransaccionItem.getCodigo()));
					}					
					// Enables or clears and disables the appraisal field depending on
					// listadoAvaluo for this code.
					habilitarDeshabilitarAvaluo(tipoTransaccionItem.getCodigo());
				}
			});
			toolkit.adapt(comboTipoTransaccion, true, true);

			Composite composite_4_2 = toolkit.createComposite(group_6);
			composite_4_2.setLayoutData(new GridData(700, SWT.DEFAULT));

			GridLayout gridLayout_7_2 = new GridLayout();
			gridLayout_7_2.numColumns = 3;
			composite_4_2.setLayout(gridLayout_7_2);

			toolkit.paintBordersFor(composite_4_2);

			Label fechaInscripcionLabel = toolkit.createLabel(composite_4_2, "Fecha de inscripción:", SWT.NONE);
			fechaInscripcionLabel.setLayoutData(new GridData(215, SWT.DEFAULT));

			// The date fields are disabled, so a date can only be entered through the calendar
			// button next to them.
			txtFechaInscripcion = toolkit.createText(composite_4_2, null, SWT.RIGHT);
			txtFechaInscripcion.setText("");
			txtFechaInscripcion.setLayoutData(new GridData(300, SWT.DEFAULT));
			txtFechaInscripcion.setEnabled(false);

			Button btnFechaInscripcion = new Button(composite_4_2, SWT.NONE);
			btnFechaInscripcion.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The dialog writes the chosen date into the inscription text field.
					mostrarCalendario(composite.getShell(), txtFechaInscripcion);
				}
			});
			toolkit.adapt(btnFechaInscripcion, true, true);
			btnFechaInscripcion.setText("...");

			Label fechaEscrituraLabel = toolkit.createLabel(composite_4_2, "Fecha de escritura:", SWT.NONE);
			fechaEscrituraLabel.setLayoutData(new GridData(215, SWT.DEFAULT));

			txtFechaEscritura = toolkit.createText(composite_4_2, null, SWT.RIGHT);
			txtFechaEscritura.setText("");
			txtFechaEscritura.setLayoutData(new GridData(300, SWT.DEFAULT));
			txtFechaEscritura.setEnabled(false);

			Button btnFechaEscritura = new Button(composite_4_2, SWT.NONE);
			btnFechaEscritura.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					mostrarCalendario(composite.getShell(), txtFechaEscritura);
				}
			});
			toolkit.adapt(btnFechaEscritura, true, true);
			btnFechaEscritura.setText("...");

			Composite composite_4_3 = toolkit.createComposite(group_6);
			composite_4_3.setLayoutData(new GridData(700, SWT.DEFAULT));

			GridLayout gridLayout_7_3 = new GridLayout();
			gridLayout_7_3.numColumns = 2;
			composite_4_3.setLayout(gridLayout_7_3);

			toolkit.paintBordersFor(composite_4_3);

			Label provinciaLabel = toolkit.createLabel(composite_4_3, "Provincia:", SWT.NONE);
			provinciaLabel.setLayoutData(new GridData(215, SWT.DEFAULT));

			comboProvincia = new Combo(composite_4_3, SWT.READ_ONLY);
			comboProvincia.setLayoutData(new GridData(300, SWT.DEFAULT));
			// Choosing a province clears the canton combo and refills it from that province's
			// cantons, so cantons always belong to the province shown.
			comboProvincia.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					CatalogoItemProvincia provincia = (CatalogoItemProvincia) comboProvincia
							.getData(comboProvincia.getText());
					comboCanton.clearSelection();
					comboCanton.removeAll();
					if (provincia != null) {
						List<CatalogoItemCanton> cantonLista = provincia.getCantones();
						// Remembered so cargarDatos and other code work with the cantons of the
						// current province.
						canton = cantonLista;
						for (CatalogoItemCanton cantonItem : cantonLista) {
							comboCanton.add(cantonItem.getNombre());
							comboCanton.setData(cantonItem.getNombre(), cantonItem);
						}
					}
				}
			});

			for (CatalogoItemProvincia provinciaItem : this.provincia) {
				comboProvincia.add(provinciaItem.getNombre());
				comboProvincia.setData(provinciaItem.getNombre(), provinciaItem);
			}
			toolkit.adapt(comboProvincia, true, true);

			Label cantonLabel = toolkit.createLabel(composite_4_3, "Cantón:", SWT.NONE);
			cantonLabel.setLayoutData(new GridData(215, SWT.DEFAULT));

			comboCanton = new Combo(composite_4_3, SWT.READ_ONLY);
			comboCanton.setLayoutData(new GridData(300, SWT.DEFAULT));
			comboCanton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Choosing a canton clears and refills the parish combo from that canton's
					// parishes; a canton without a data entry leaves the parish combo empty.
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

			toolkit.adapt(comboCanton, true, true);

			Label parroquiaLabel = toolkit.createLabel(composite_4_3, "Parroquia:", SWT.NONE);
			parroquiaLabel.setLayoutData(new GridData(215, SWT.DEFAULT));

			comboParroquia = new Combo(composite_4_3, SWT.READ_ONLY);
			comboParroquia.setLayoutData(new GridData(300, SWT.DEFAULT));
			toolkit.adapt(comboParroquia, true, true);

			toolkit.createLabel(composite_4_3, "Dirección:", SWT.NONE);

			txtDireccion = toolkit.createText(composite_4_3, null, SWT.LEFT);
			// The limit of 100 characters matches the maximum that validar checks for the address.
			txtDireccion.setTextLimit(100);
			txtDireccion.setLayoutData(new GridData(300, SWT.DEFAULT));
			// Any inserted text, typed or pasted, is converted to upper case before it enters the
			// field.
			txtDireccion.addVerifyListener(new VerifyListener() {

				public void verifyText(VerifyEvent e) {
					e.text = e.text.toUpperCase();
				}
			});
			txtDireccion.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtDireccion.setSelection(0, txtDireccion.getText().length());
				}
			});
			// Keys accepted by ComunUtils.isFunctionKeyLetras always pass; other keys pass only
			// when their character is accepted by ComunUtils.isAlphabeticalSignal.
			txtDireccion.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (ComunUtils.isFunctionKeyLetras(e.keyCode))
						e.doit = true;
					else
						e.doit = ComunUtils.isAlphabeticalSignal(e.character);
				}
			});

			toolkit.createLabel(composite_4_3, "Número de predio:", SWT.NONE);

			txtNumeroPredio = toolkit.createText(composite_4_3, null, SWT.LEFT);
			txtNumeroPredio.setTextLimit(50);
			txtNumeroPredio.setLayoutData(new GridData(300, SWT.DEFAULT));
			txtNumeroPredio.addVerifyListener(new VerifyListener() {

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
					if (ComunUtils.isFunctionKeyLetras(e.keyCode))
						e.doit = true;
					else
						e.doit = ComunUtils.isAlphabeticalSignal(e.character);
				}
			});

			toolkit.createLabel(composite_4_3, "Clave catastral:", SWT.NONE);

			txtClaveCatastral = toolkit.createText(composite_4_3, null, SWT.LEFT);
			txtClaveCatastral.setTextLimit(50);
			txtClaveCatastral.setLayoutData(new GridData(300, SWT.DEFAULT));
			txtClaveCatastral.addVerifyListener(new VerifyListener() {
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
					if (ComunUtils.isFunctionKeyLetras(e.keyCode))
						e.doit = true;
					else
						e.doit = ComunUtils.isAlphabeticalSignal(e.character);
				}
			});

			toolkit.createLabel(composite_4_3, "Monto de la transacción:", SWT.NONE);

			// Starts at 0.00; validar rejects exactly that text as a zero amount.
			txtMonto = toolkit.createText(composite_4_3, null, SWT.RIGHT);
			txtMonto.setText("0.00");
			txtMonto.setLayoutData(new GridData(300, SWT.DEFAULT));
			// NumericListener gets 9 and 2, the same nine integer digits and two decimals that
			// validar's appraisal length message states.
			txtMonto.addListener(SWT.Verify, new NumericListener(txtMonto, 9, 2));
			txtMonto.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (ComunUtils.isFunctionKeyLetras(e.keyCode))
						e.doit = true;
					else
						e.doit = ComunUtils.isDecimal(e.character) ? true : false;
				}
			});
			txtMonto.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtMonto.setSelection(0, txtMonto.getText().length());
				}

				// On leaving the field, its text is replaced with the result of
				// DimmCoreUtilsCommon.formatDecimal.
				public void focusLost(FocusEvent e) {
					txtMonto.setText(DimmCoreUtilsCommon.formatDecimal(txtMonto.getText()));
				}
			});

			toolkit.createLabel(composite_4_3, "Avalúo catastral:", SWT.NONE);

			// Also starts at 0.00. habilitarDeshabilitarAvaluo can empty and disable it; an empty
			// value is not stored by setearValores.
			txtAvaluoCatastral = toolkit.createText(composite_4_3, null, SWT.RIGHT);
			txtAvaluoCatastral.setText("0.00");
			txtAvaluoCatastral.addListener(SWT.Verify, new NumericListener(txtAvaluoCatastral, 9, 2));
			txtAvaluoCatastral.setLayoutData(new GridData(300, SWT.DEFAULT));
			txtAvaluoCatastral.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (ComunUtils.isFunctionKeyLetras(e.keyCode))
						e.doit = true;
					else
						e.doit = ComunUtils.isDecimal(e.character) ? true : false;

				}
			});
			txtAvaluoCatastral.addFocusListener(new FocusAdapter() {

				public void focusGained(FocusEvent e) {

					txtAvaluoCatastral.setSelection(0, txtAvaluoCatastral.getText().length());
				}

				public void focusLost(FocusEvent e) {
					txtAvaluoCatastral.setText(DimmCoreUtilsCommon.formatDecimal(txtAvaluoCatastral.getText()));

				}
			});

			// Parametros de la tercera seccion
			ingDatosParticipante = toolkit.createSection(composite_1_2,
					Section.TWISTIE | Section.FOCUS_TITLE | Section.CLIENT_INDENT | Section.COMPACT | Section.TITLE_BAR);
			ingDatosParticipante.setEnabled(false);
			ingDatosParticipante.setForeground(SWTResourceManager.getColor(0, 0, 255));
			GridData gd_ingDatosParticipante = new GridData(SWT.DEFAULT, SWT.DEFAULT);
			ingDatosParticipante.setLayoutData(gd_ingDatosParticipante);
			ingDatosParticipante.setText("Datos de los participantes");
			ingDatosParticipante.setVisible(false);

			Composite composite_7 = new Composite(ingDatosParticipante, SWT.NONE);
			composite_7.setLayout(new GridLayout());
			toolkit.adapt(composite_7);
			ingDatosParticipante.setClient(composite_7);

			Group group_5 = new Group(composite_7, SWT.NONE);
			group_5.setLayoutData(new GridData(800, SWT.DEFAULT));
			group_5.setLayout(new GridLayout());
			toolkit.adapt(group_5);

			Composite composite_3_1 = toolkit.createComposite(group_5);
			composite_3_1.setLayoutData(new GridData(750, SWT.DEFAULT));

			GridLayout gridLayout_6_1 = new GridLayout();
			gridLayout_6_1.numColumns = 2;
			composite_3_1.setLayout(gridLayout_6_1);

			toolkit.paintBordersFor(composite_3_1);

			toolkit.createLabel(composite_3_1, "Tipo participante quien entrega:", SWT.NONE);

			// Filled with the delivering-role names of the role catalog, each keyed to its catalog
			// item. It starts disabled; llenarComboDerechos is the only place that enables it.
			comboTipoParticipanteEntrega = new Combo(composite_3_1, SWT.READ_ONLY);
			comboTipoParticipanteEntrega.setLayoutData(new GridData(400, SWT.DEFAULT));
			for (CatalogoItemTipoRolRecibeEntregaTramite item : this.tipoRolRecibeEntregaTramite) {
				comboTipoParticipanteEntrega.add(item.getNombreRolEntrega());
				comboTipoParticipanteEntrega.setData(item.getNombreRolEntrega(), item);
			}
			toolkit.adapt(comboTipoParticipanteEntrega, true, true);

			// Keeps the receiving side in step with the delivering role, whether the change comes
			// from the user or from a setText call.
			comboTipoParticipanteEntrega.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					// Se actualiza el campo tipo de participante recibe en
					// funcion del dato ingresado en tipo de participante
					// entregar segun el catalogo que relaciona ambos valores
					CatalogoItemTipoRolRecibeEntregaTramite tipoRolRecibeTramite = (CatalogoItemTipoRolRecibeEntregaTramite) comboTipoParticipanteEntrega
							.getData(comboTipoParticipanteEntrega.getText());
					if (tipoRolRecibeTramite != null) {
						comboTipoParticipanteRecibe.setText(tipoRolRecibeTramite.getNombreRolRecibe());

						// A receiving role code of "6" disables and clears the receiving
						// identification fields; any other code enables them.
						if (tipoRolRecibeTramite.getCodigoRolRecibeTramite().equals("6"))
							noAplica();
						else
							aplica();
					}
				}
			});
			// The delivering type normally follows from the transaction type, so the user cannot
			// change it.
			comboTipoParticipanteEntrega.setEnabled(false);

			Composite composite_3_2 = toolkit.createComposite(group_5);
			composite_3_2.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT));

			GridLayout gridLayout_6_2 = new GridLayout();
			gridLayout_6_2.numColumns = 4;
			composite_3_2.setLayout(gridLayout_6_2);

			toolkit.paintBordersFor(composite_3_2);

			Label tipoIdentificacionELabel = toolkit.createLabel(composite_3_2, "Tipo de identificación de quien entrega:", SWT.NONE);
			tipoIdentificacionELabel.setLayoutData(new GridData(215, SWT.DEFAULT));

			comboTipoIdentificacionEntrega = new Combo(composite_3_2, SWT.READ_ONLY);
			for (CatalogoItemTipoIdentificacion tipoIdentificacionEntrega : this.tipoIdentificacion) {
				comboTipoIdentificacionEntrega.add(tipoIdentificacionEntrega.getNombre());
				comboTipoIdentificacionEntrega.setData(tipoIdentificacionEntrega.getNombre(),
						tipoIdentificacionEntrega);
			}
			toolkit.adapt(comboTipoIdentificacionEntrega, true, true);
			comboTipoIdentificacionEntrega.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The item is found by the shown name because each name was stored as the data
					// key above.
					CatalogoItemTipoIdentificacion tipoIdentificacion = (CatalogoItemTipoIdentificacion) comboTipoIdentificacionEntrega
							.getData(comboTipoIdentificacionEntrega.getText());

					// Asignamos el largo de caracteres dependiendo del tipo de
					// identificacion ingresado
					if (tipoIdentificacion.getCodigo().equals("1")) {
						// Each code sets whether passport characters are allowed and the text
						// limit (13 for codes "1" and "3", 10 for "2"), enables the field and
						// empties it. A code other than these three leaves the field unchanged.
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

			toolkit.createLabel(composite_3_2, "Número de identificación de quien entrega:", SWT.NONE);

			txtNumeroIdentificacionEntrega = toolkit.createText(composite_3_2, null, SWT.RIGHT);
			txtNumeroIdentificacionEntrega.setLayoutData(new GridData(110, SWT.DEFAULT));
			txtNumeroIdentificacionEntrega.setText("");
			// Function keys always pass; other characters must be passport characters when
			// esPasaporte is set, otherwise digits.
			txtNumeroIdentificacionEntrega.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (ComunUtils.isFunctionKeyLetras(e.keyCode))
						e.doit = true;
					else {
						if (esPasaporte)
							e.doit = ComunUtils.isPasaport(e.character) ? true : false;
						else
							e.doit = ComunUtils.isNumeric(e.character) ? true : false;
					}
				}
			});
			txtNumeroIdentificacionEntrega.setEnabled(false);

			Composite composite_3_3 = toolkit.createComposite(group_5);
			composite_3_3.setLayoutData(new GridData(700, SWT.DEFAULT));

			GridLayout gridLayout_6_3 = new GridLayout();
			gridLayout_6_3.numColumns = 2;
			composite_3_3.setLayout(gridLayout_6_3);

			toolkit.paintBordersFor(composite_3_3);

			Label tipoRelacionELabel = toolkit.createLabel(composite_3_3,

					"Tipo de relación respecto a quien recibe:", SWT.NONE);
			tipoRelacionELabel.setLayoutData(new GridData(225, SWT.DEFAULT));

			comboTipoRelacionEntrega = new Combo(composite_3_3, SWT.READ_ONLY);
			comboTipoRelacionEntrega.setLayoutData(new GridData(400, SWT.DEFAULT));
			for (CatalogoItemTipoRelacion tipoRelacionItem : this.tipoRelacion) {
				comboTipoRelacionEntrega.add(tipoRelacionItem.getNombre());
			}
			toolkit.adapt(comboTipoRelacionEntrega, true, true);

			Composite composite_3_4 = toolkit.createComposite(group_5);
			composite_3_4.setLayoutData(new GridData(700, SWT.DEFAULT));

			GridLayout gridLayout_6_4 = new GridLayout();
			gridLayout_6_4.numColumns = 2;
			composite_3_4.setLayout(gridLayout_6_4);

			toolkit.paintBordersFor(composite_3_4);

			toolkit.createLabel(composite_3_4, "Tipo participante quien recibe:", SWT.NONE);

			comboTipoParticipanteRecibe = new Combo(composite_3_4, SWT.READ_ONLY);

			comboTipoParticipanteRecibe.setLayoutData(new GridData(400, SWT.DEFAULT));
			for (CatalogoItemTipoRolRecibeEntregaTramite item : this.tipoRolRecibeEntregaTramite) {
				comboTipoParticipanteRecibe.add(item.getNombreRolRecibe());
				comboTipoParticipanteRecibe.setData(item.getNombreRolRecibe(), item);
			}
			toolkit.adapt(comboTipoParticipanteRecibe, true, true);
			comboTipoParticipanteRecibe.setEnabled(false);

			Composite composite_3_5 = toolkit.createComposite(group_5);
			composite_3_5.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT));

			GridLayout gridLayout_6_5 = new GridLayout();
			gridLayout_6_5.numColumns = 4;
			composite_3_5.setLayout(gridLayout_6_5);

			toolkit.paintBordersFor(composite_3_5);

			Label tipoIdentificacionLabel = toolkit.createLabel(composite_3_5, "Tipo de identificación de quien recibe:", SWT.NONE);
			tipoIdentificacionLabel.setLayoutData(new GridData(215, SWT.DEFAULT));

			comboTipoIdentificacionRecibe = new Combo(composite_3_5, SWT.READ_ONLY);
			// Unlike the delivering combo, this one stores no data per name, so its selection
			// listener and setearValores work from the visible name and the selection index.
			Iterator<CatalogoItemTipoIdentificacion> iteTipoIdentificacionRecibe = this.tipoIdentificacion.iterator();
			CatalogoItemTipoIdentificacion tipoIdentificacionRecibeItem = new CatalogoItemTipoIdentificacion();
			while (iteTipoIdentificacionRecibe.hasNext()) {
				tipoIdentificacionRecibeItem = iteTipoIdentificacionRecibe.next();
				comboTipoIdentificacionRecibe.add(tipoIdentificacionRecibeItem.getNombre());
			}
			toolkit.adapt(comboTipoIdentificacionRecibe, true, true);

			// Starts in the digits-only mode.
			esPasaporteRecibe = false;
			comboTipoIdentificacionRecibe.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The receiving identification type is recognised by its displayed name; RUC
					// and PASAPORTE get a limit of 13, CÉDULA 10, and the field is enabled and
					// emptied.
					if (comboTipoIdentificacionRecibe.getText().compareTo("RUC") == 0) {
						esPasaporteRecibe = false;
						txtNumeroIdentificacionRecibe.setTextLimit(13);
						txtNumeroIdentificacionRecibe.setEnabled(true);
						txtNumeroIdentificacionRecibe.setText("");
					} else if (comboTipoIdentificacionRecibe.getText().compareTo("CÉDULA") == 0) {
						esPasaporteRecibe = false;
						txtNumeroIdentificacionRecibe.setTextLimit(10);
						txtNumeroIdentificacionRecibe.setEnabled(true);
						txtNumeroIdentificacionRecibe.setText("");
					} else if (comboTipoIdentificacionRecibe.getText().compareTo("PASAPORTE") == 0) {
						esPasaporteRecibe = true;
						txtNumeroIdentificacionRecibe.setTextLimit(13);
						txtNumeroIdentificacionRecibe.setEnabled(true);
						txtNumeroIdentificacionRecibe.setText("");
					}
				}
			});

			toolkit.createLabel(composite_3_5, "Número de identificación de quien recibe:", SWT.NONE);

			txtNumeroIdentificacionRecibe = toolkit.createText(composite_3_5, null, SWT.RIGHT);
			txtNumeroIdentificacionRecibe.setLayoutData(new GridData(110, SWT.DEFAULT));
			txtNumeroIdentificacionRecibe.setText("");
			// Same filter as the delivering number, switched by esPasaporteRecibe.
			txtNumeroIdentificacionRecibe.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (ComunUtils.isFunctionKeyLetras(e.keyCode))
						e.doit = true;
					else {
						if (esPasaporteRecibe)
							e.doit = ComunUtils.isPasaport(e.character) ? true : false;
						else
							e.doit = ComunUtils.isNumeric(e.character) ? true : false;
					}
				}
			});
			txtNumeroIdentificacionRecibe.setEnabled(false);

			Composite composite_3_6 = toolkit.createComposite(group_5);
			composite_3_6.setLayoutData(new GridData(700, SWT.DEFAULT));

			GridLayout gridLayout_6_6 = new GridLayout();
			gridLayout_6_6.numColumns = 2;
			composite_3_6.setLayout(gridLayout_6_6);

			toolkit.paintBordersFor(composite_3_6);

			Label tipoRelacionRLabel = toolkit.createLabel(composite_3_6, "Tipo de relación respecto a quien entrega:", SWT.NONE);
			tipoRelacionRLabel.setLayoutData(new GridData(220, SWT.DEFAULT));

			comboTipoRelacionRecibe = new Combo(composite_3_6, SWT.READ_ONLY);
			comboTipoRelacionRecibe.setLayoutData(new GridData(400, SWT.DEFAULT));
			Iterator<CatalogoItemTipoRelacion> iteTipoRelacionRecibe = this.tipoRelacion.iterator();
			CatalogoItemTipoRelacion tipoRelacionRecibeItem = new CatalogoItemTipoRelacion();
			while (iteTipoRelacionRecibe.hasNext()) {
				tipoRelacionRecibeItem = iteTipoRelacionRecibe.next();
				comboTipoRelacionRecibe.add(tipoRelacionRecibeItem.getNombre());
			}
			toolkit.adapt(comboTipoRelacionRecibe, true, true);

			// Compoenentes para boton guardar y cancelar
			Composite composite_4_4 = new Composite(composite, SWT.NONE);

			GridLayout gridLayout_7_4 = new GridLayout();
			gridLayout_7_4.numColumns = 2;
			composite_4_4.setLayout(gridLayout_7_4);
			toolkit.adapt(composite_4_4);

			// Save sequence: validate, copy fields into the transaction, store it, then refresh
			// the table. limpiar must come after llenarTablaPropiedad, because for a new row on an
			// unloaded form the table reads the combo texts.
			guardarButton = new Button(composite_4_4, SWT.NONE);
			guardarButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					validado = validar();
					if (validado) {
						Anr anexo = setearValores();
						// When storing fails, the fields keep their values so the user can try
						// again.
						if (!guardar(anexo))
							return;
						llenarTablaPropiedad();
						limpiar();
						deshabilitarCompraVenta();
					}
				}
			});

			// Cancel only clears and hides the entry sections; nothing is stored or removed.
			cancelarButton = new Button(composite_4_4, SWT.NONE);
			cancelarButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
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

			// A new form (idRep 0) gets its header stored right away, so later saves have a form
			// record and id to attach transactions to.
			if (idRep == 0)
				guardarCabecera();
			else {
				// For an existing form, the transactions come from the document passed in and the
				// form record is read by its id.
				transaccionesLista = anr.getTransacciones();
				formulario = servicioFormulario.obtenerFormulario(idRep);
				if (transaccionesLista != null) {
					// Marks the list as loaded so the table is built from the whole list now and
					// after every later save.
					cargado = true;
					llenarTablaPropiedad();
				} else
					transaccionesLista = new Anr.Transacciones();
			}

		}
		catch (Exception e) {
			// Any failure while building the page is logged and shown; the page stays with
			// whatever widgets were created.
			log.error("Error: No se pudo cargar formulario registrador propiedad",e);
			ComunUtils.desplegarError("Error: No se pudo cargar formulario registrador propiedad", e);
		}

	}

	/**
	 * Opens the calendar dialog for the given text field. A temporary text field on the
	 * transaction section carries the first day of the reported period to the dialog, and is
	 * disposed together with its composite after the call.
	 */
	private void mostrarCalendario(Shell shell, Text text) {
		Composite composite = new Composite(transaccion, SWT.NONE);
		Text fecha = new Text(composite, SWT.BORDER);
		// Day "01" with the period's month and year, in the day/month/year order used by validar.
		fecha.setText("01" + "/" + registroPropiedad.getMes() + "/" + registroPropiedad.getAnio());

		CalendarDialog calendar = new CalendarDialog(shell);
		if (text.getText().compareTo("") == 0)
			calendar.open(fecha, text);
		else
			calendar.open(fecha, text);
		composite.dispose();
	}

	/**
	 * carga tipo de registradores de la propiedad
	 */
	private void cargarListas()
	{
		// Reloads every catalog list from CatalogosManager and then fills the two code maps. The
		// lists feed the combos and the code lookups in setearValores, cargarDatos, the table and
		// printing.
		this.tipoTransaccion = new ArrayList<CatalogoItemTipoTransaccion>();
		this.tipoParticipanteQuienRecibe = new ArrayList<CatalogoItemTipoParticipanteQuienRecibe>();
		this.tipoParticipanteQuienEntrega = new ArrayList<CatalogoItemTipoParticipanteQuienEntrega>();
		this.tipoRolRecibeEntregaTramite = new ArrayList<CatalogoItemTipoRolRecibeEntregaTramite>();
		this.provincia = this.servicioCatalogo.obtenerProvincia();
		this.tipoIdentificacion = this.servicioCatalogo.obtenerIdentificacion();
		this.tipoTransaccion = this.servicioCatalogo.obtenerITipoTransaccionPropiedad();
		this.tipoParticipanteQuienEntrega = this.servicioCatalogo.obtenerTipoParticipanteEntregaPropiedad();
		this.tipoParticipanteQuienRecibe = this.servicioCatalogo.obtenerTipoParticipanteRecibePropiedad();
		this.tipoRelacion = this.servicioCatalogo.obtenerTipoRelacion();
		this.tipoRolRecibeEntregaTramite = this.servicioCatalogo.obtenerTipoRolRecibeEntregaTramitePropiedad();	
		// Both maps are filled with put, so calling this again only overwrites the same keys.
		llenarTransaccionEntrega();
		llenarMostrarAvaluo();
	}

	/**
	 * Fixed entries: transaction codes "10" and "11" share the same delivering participant name. A
	 * code missing here, such as "12", gives null from the map.
	 */
	public void llenarTransaccionEntrega() {
		listadoTipoTransaccionEntrega.put("2", "VENDEDOR");
		listadoTipoTransaccionEntrega.put("6", "PROPIETARIO");
		listadoTipoTransaccionEntrega.put("10", "OTORGANTE");
		listadoTipoTransaccionEntrega.put("11", "OTORGANTE");
		listadoTipoTransaccionEntrega.put("14", "CAUSANTE");

	}

	/**
	 * Codes "2", "10" and "14" enable the appraisal field; "6", "11" and "12" disable it.
	 * habilitarDeshabilitarAvaluo needs every code it receives to be present here.
	 */
	public void llenarMostrarAvaluo() {
		listadoAvaluo.put("2", true);
		listadoAvaluo.put("6", false);
		listadoAvaluo.put("10", true);
		listadoAvaluo.put("11", false);
		listadoAvaluo.put("12", false);
		listadoAvaluo.put("14", true);

	}

	/**
	 * CArga los valores
	 * 
	 * @return Anr
	 */
	private Anr setearValores() {

		// Copies the form fields into a transaction and returns the document that guardar stores.
		// A new transaction gets a fresh Anr with the informant header and empty participant and
		// detail parts; an edited transaction is written in place.
		AnrTransaccion anrTransaccion;

		if (transaccionEdita == null) {
			/*
			 * DATOS DEL INFORMANTE
			 */
			this.anr = new Anr();
			// The header repeats year, month, RUC and annex type REP from the period being
			// reported; the year text must parse as an integer.
			anr.setDatosInformante(new AnrDatosInformanteType());
			anr.getDatosInformante().setAnio(Integer.parseInt(registroPropiedad.getAnio()));
			anr.getDatosInformante().setMes(registroPropiedad.getMes());
			anr.getDatosInformante().setRuc(registroPropiedad.getRuc());
			anr.getDatosInformante().setTipoAnexo(TipoAnexoType.REP);

			anrTransaccion = new AnrTransaccion();
			anrTransaccion.setDatosParticipante(new AnrDatosParticipanteType());
			anrTransaccion.setDetalleTransaccion(new AnrDetalleType());
		} else {
			// Writing into transaccionEdita changes the list element itself, so nothing needs to
			// be added or replaced in the list.
			anrTransaccion = transaccionEdita;
		}

		/*
		 * DATOS DEL PARTICIPANTE
		 */
		CatalogoItemTipoRolRecibeEntregaTramite tipoEntregaTramiteItem = (CatalogoItemTipoRolRecibeEntregaTramite) this.comboTipoParticipanteEntrega
				.getData(this.comboTipoParticipanteEntrega.getText());
		anrTransaccion.getDatosParticipante().setTipoParticipanteEntrega(
				String.valueOf(tipoEntregaTramiteItem.getCodigoRolEntregaTramite()));

		// The combo index is used directly as the index into the catalog list; this works only
		// because the combo was filled in the same order as the list. An unselected combo gives
		// -1.
		CatalogoItemTipoIdentificacion tipoIdentificacionEntregaItem = this.tipoIdentificacion
				.get(this.comboTipoIdentificacionEntrega.getSelectionIndex());
		anrTransaccion.getDatosParticipante().setTipoIdentificacionEntrega(
				String.valueOf(tipoIdentificacionEntregaItem.getCodigo()));

		anrTransaccion.getDatosParticipante().setNumeroIdentificacionEntrega(
				this.txtNumeroIdentificacionEntrega.getText());

		CatalogoItemTipoRelacion tipoRelacionEntregaItem = this.tipoRelacion
				.get(this.comboTipoRelacionEntrega.getSelectionIndex());
		anrTransaccion.getDatosParticipante().setTipoRelacionEntrega(
				String.valueOf(tipoRelacionEntregaItem.getCodigo()));

		CatalogoItemTipoRolRecibeEntregaTramite tipoRecibeTramiteItem = (CatalogoItemTipoRolRecibeEntregaTramite) this.comboTipoParticipanteRecibe
				.getData(this.comboTipoParticipanteRecibe.getText());
		anrTransaccion.getDatosParticipante().setTipoParticipanteRecibe(
				String.valueOf(tipoRecibeTramiteItem.getCodigoRolRecibeTramite()));

		// Receiving data is optional: an empty combo or text field becomes null in the transaction
		// instead of an empty code.
		if ("".equals(this.comboTipoIdentificacionRecibe.getText())) {
			anrTransaccion.getDatosParticipante().setTipoIdentificacionRecibe(null);
		} else {
			CatalogoItemTipoIdentificacion tipoIdentificacionRecibeItem = this.tipoIdentificacion
					.get(this.comboTipoIdentificacionRecibe.getSelectionIndex());
			anrTransaccion.getDatosParticipante().setTipoIdentificacionRecibe(
					String.valueOf(tipoIdentificacionRecibeItem.getCodigo()));
		}

		if ("".equals(this.txtNumeroIdentificacionRecibe.getText())) {
			anrTransaccion.getDatosParticipante().setNumeroIdentificacionRecibe(null);
		} else {
			anrTransaccion.getDatosParticipante().setNumeroIdentificacionRecibe(
					this.txtNumeroIdentificacionRecibe.getText());
		}

		if ("".equals(this.comboTipoRelacionRecibe.getText())) {
			anrTransaccion.getDatosParticipante().setTipoRelacionRecibe(null);
		} else {
			CatalogoItemTipoRelacion tipoRelacionRecibeItem = this.tipoRelacion
					.get(this.comboTipoRelacionRecibe.getSelectionIndex());
			anrTransaccion.getDatosParticipante().setTipoRelacionRecibe(
					String.valueOf(tipoRelacionRecibeItem.getCodigo()));
		}


		/*
		 * FIN DATOS DEL PARTICIPANTE
		 */

		/*
		 * TIPO TRANSACCION
		 */
		CatalogoItemTipoTransaccion tipoTransaccionItem = this.tipoTransaccion
				.get(this.comboTipoTransaccion.getSelectionIndex());
		// Codes are copied with String.valueOf, so each value ends up as text in the transaction.
		anrTransaccion.getDetalleTransaccion().setTipoTransaccion(String.valueOf(tipoTransaccionItem.getCodigo()));

		/*
		 * FIN TIPO TRANSACCION
		 */

		/*
		 * DETALLE TRANSACCION SECCION1
		 */
		anrTransaccion.getDetalleTransaccion().setFechaInscripcion(this.txtFechaInscripcion.getText());
		// Dates are stored as the text shown, in day/month/year form as written by the calendar.
		anrTransaccion.getDetalleTransaccion().setFechaEscritura(this.txtFechaEscritura.getText());

		/*
		 * DETALLE TRANSACCION SECCION2
		 */
		CatalogoItemProvincia provinciaItem = this.provincia.get(this.comboProvincia
				.getSelectionIndex());
		// The province comes from its index in the catalog list, while canton and parish below
		// come from the item stored under the shown name.
		anrTransaccion.getDetalleTransaccion().setProvincia(String.valueOf(provinciaItem.getCodigo()));

		CatalogoItemCanton cantonItem = (CatalogoItemCanton) this.comboCanton.getData(this.comboCanton.getText());
		anrTransaccion.getDetalleTransaccion().setCanton(String.valueOf(cantonItem.getCodigo()));

		// The amount text is parsed as a BigDecimal exactly as shown, for example 1500.00.
		anrTransaccion.getDetalleTransaccion().setMonto(new BigDecimal(this.txtMonto.getText()));
		// An empty appraisal, left by habilitarDeshabilitarAvaluo for types that disable it, is
		// not written; an edited transaction then keeps the appraisal value it already had.
		if (!this.txtAvaluoCatastral.getText().equals("")) {
			anrTransaccion.getDetalleTransaccion().setAvaluoCatastral(new BigDecimal(this.txtAvaluoCatastral.getText()));
		}

		// Parish, address, lot number and cadastral key are optional here: empty fields are stored
		// as null.
		if (!"".equals(this.comboParroquia.getText())) {
			CatalogoItemParroquia parroquiaItem = (CatalogoItemParroquia) this.comboParroquia.getData(this.comboParroquia.getText());
			anrTransaccion.getDetalleTransaccion().setParroquia(String.valueOf(parroquiaItem.getCodigo()));
		} else {
			anrTransaccion.getDetalleTransaccion().setParroquia(null);
		}
		if (!"".equals(this.txtDireccion.getText())) {
			anrTransaccion.getDetalleTransaccion().setDireccion(String.valueOf(this.txtDireccion.getText()));
		} else {
			anrTransaccion.getDetalleTransaccion().setDireccion(null);
		}
		if (!"".equals(this.txtNumeroPredio.getText())) {
			anrTransaccion.getDetalleTransaccion().setNumeroPredio(String.valueOf(this.txtNumeroPredio.getText()));
		} else {
			anrTransaccion.getDetalleTransaccion().setNumeroPredio(null);
		}
		if (!"".equals(this.txtClaveCatastral.getText())) {
			anrTransaccion.getDetalleTransaccion()
					.setClaveCatastral(String.valueOf(this.txtClaveCatastral.getText()));
		} else {
			anrTransaccion.getDetalleTransaccion().setClaveCatastral(null);
		}

		/*
		 * FIN DETALLE TRANSACCION SECCION2
		 */
		if (transaccionEdita == null) {
			// Only new transactions are appended; guardar relies on the new one being the last
			// element.
			this.transaccionesLista.getTransaccion().add(anrTransaccion);
		}
		// The document is given the shared list, so the document stored contains every transaction
		// of the form, not just this one.
		this.anr.setTransacciones(transaccionesLista);
		return anr;
	}

	/**
	 * limpia datos
	 */
	private void limpiar() {
		// Resets every field to its starting value, empties the canton and parish lists, hides the
		// entry sections and buttons, and ends any edit by setting transaccionEdita to null.
		this.comboTipoTransaccion.deselectAll();
		this.comboTipoParticipanteEntrega.deselectAll();
		this.comboTipoIdentificacionEntrega.deselectAll();
		this.txtNumeroIdentificacionEntrega.setText("");
		this.comboTipoRelacionEntrega.deselectAll();
		this.comboTipoParticipanteRecibe.deselectAll();
		this.comboTipoIdentificacionRecibe.deselectAll();
		this.txtNumeroIdentificacionRecibe.setText("");
		this.comboTipoRelacionRecibe.deselectAll();
		this.txtFechaInscripcion.setText("");
		this.txtFechaEscritura.setText("");
		this.comboProvincia.deselectAll();
		this.comboCanton.deselectAll();
		this.comboCanton.removeAll();
		this.txtMonto.setText("0.00");
		this.txtAvaluoCatastral.setText("0.00");
		this.comboParroquia.removeAll();
		this.comboParroquia.deselectAll();
		this.txtDireccion.setText("");
		this.txtNumeroPredio.setText("");
		this.txtClaveCatastral.setText("");
		this.ingDatosParticipante.setVisible(false);
		this.ingDatosParticipante.setExpanded(false);
		this.ingDetalleTransaccion.setVisible(false);
		this.ingDetalleTransaccion.setExpanded(false);
		this.eliminarButton.setVisible(false);
		this.guardarButton.setVisible(false);
		this.cancelarButton.setVisible(false);
		this.esPasaporte = false;
		this.esPasaporteRecibe = false;
		// After this, setearValores treats the next save as a new transaction unless cargarDatos
		// runs first.
		this.transaccionEdita = null;
	}

	/**
	 * Se validan las cajas de texto
	 * 
	 * @return boolean
	 */
	private boolean validar() {
		// Collects every error message first and shows them together, so the user sees all
		// problems at once; it returns true only when the list is empty.
		List<String> errores = new ArrayList<String>();

		// Dates in the fields are read in day/month/year form.
		SimpleDateFormat formatoDelTexto = new SimpleDateFormat("dd/MM/yyyy");

		// Stays at the current moment unless the inscription date parses, and is reused below when
		// the deed date is compared with it.
		Calendar fechaInscripcion = Calendar.getInstance();
		Calendar fechaActual = Calendar.getInstance();
		fechaActual.setTime(new Date());

		// Seccion datos del participante
		if ("".equals(comboTipoParticipanteEntrega.getText())) {
			errores.add("El campo 'Tipo Participante (Quien Entrega)' es obligatorio.");
		}
		if ("".equals(txtNumeroIdentificacionEntrega.getText())) {
			errores.add("El campo 'Número de Identificación (Quien Entrega)' es obligatorio.");
		}
		// The number check depends on the visible type name: RUC numbers go to isValidRuc and
		// CÉDULA numbers to isValidCedula; a passport number is checked only for being present.
		if (comboTipoIdentificacionEntrega.getText().compareTo("RUC") == 0) {
			if (!DimmCoreUtilsCommon.isValidRuc(txtNumeroIdentificacionEntrega.getText())) {
				errores.add("El número de RUC (Quien Entrega) ingresado es incorrecto");
			}
		}
		if (comboTipoIdentificacionEntrega.getText().compareTo("CÉDULA") == 0) {
			if (!DimmCoreUtilsCommon.isValidCedula(txtNumeroIdentificacionEntrega.getText())) {
				errores.add("El número de Cédula (Quien Entrega) ingresado es incorrecto");
			}
		}
		if ("".equals(comboTipoRelacionEntrega.getText())) {
			errores.add("El campo 'Tipo Relación (Quien Entrega)' es obligatorio.");
		}

		/*
		 * Validaciones de datos del comprador
		 */

		// Si el tipo de identicacion del comprador es RUC
		if (comboTipoIdentificacionRecibe.getText().compareTo("RUC") == 0) {
			// Verificamos que tipo de dato ingreso el usuario como RUC, este
			// debe ser equivalente a un RUC
			if (!DimmCoreUtilsCommon.isValidRuc(txtNumeroIdentificacionRecibe.getText())) {
				errores.add("El número de RUC ingresado es incorrecto");
			}
			// For RUC or CÉDULA, the receiving number must also differ from the delivering number.
			if (txtNumeroIdentificacionRecibe.getText().equals(txtNumeroIdentificacionEntrega.getText())) {
				errores.add("El número de RUC (Quien Entrega) es igual al número de RUC (Quien Recibe)");
			}
		}
		// Si el comprador es cedula
		if (comboTipoIdentificacionRecibe.getText().compareTo("CÉDULA") == 0) {
			// Verificamos si la cedula ingresada corresponde al patron
			// establecido
			if (!DimmCoreUtilsCommon.isValidCedula(txtNumeroIdentificacionRecibe.getText())) {
				errores.add("El número de cédula ingresado es incorrecto");
			}
			if (txtNumeroIdentificacionRecibe.getText().equals(txtNumeroIdentificacionEntrega.getText())) {
				errores.add("El número de cédula (Quien Entrega) es igual al número de cédula (Quien Recibe)");
			}
		}

		// When the receiving participant type is NO APLICA, the receiving fields are not required,
		// matching the fields noAplica disables.
		if (comboTipoParticipanteRecibe.getText().compareTo("NO APLICA") != 0) {
			if ("".equals(comboTipoParticipanteRecibe.getText())) {
				errores.add("El campo 'Tipo Participante (Quien Recibe)' es obligatorio.");
			}
			if ("".equals(txtNumeroIdentificacionRecibe.getText())) {
				errores.add("El campo 'Número de Identificación (Quien Recibe)' es obligatorio.");
			}
			if ("".equals(comboTipoRelacionRecibe.getText())) {
				errores.add("El campo 'Tipo Relación (Quien Recibe)' es obligatorio.");
			}
		}

		// Seccion datos de la transaccion



		if ("".equals(txtFechaInscripcion.getText())) {
			errores.add("El campo 'Fecha de inscripción' es obligatorio.");
		} else {
			try {
				// A text that cannot be parsed goes to the catch below, where it is logged and
				// adds no message to the list.
				fechaInscripcion.setTime(formatoDelTexto.parse(txtFechaInscripcion.getText()));
				Calendar fechaInicioPeriodo = Calendar.getInstance();
				Calendar fechaFinPeriodo = Calendar.getInstance();
				String diaInicio = "01";

				

				// Si la fecha de inscripcion es mayor a la fecha actual generará un error
				if (fechaInscripcion.after(fechaActual)) {
					errores.add("La Fecha de inscripción no puede ser mayor a la fecha actual");
				}

				// validación mes y año de la fecha de inscripción
				fechaInicioPeriodo.setTime(formatoDelTexto.parse(diaInicio 
						+ "/" + registroPropiedad.getMes() + "/" + registroPropiedad.getAnio()));
				// Both bounds start at the first day of the reported month; the end bound is moved
				// to the last day of that month, for example day 30 in a 30-day month.
				fechaFinPeriodo.setTime(formatoDelTexto.parse(diaInicio + "/" + registroPropiedad.getMes() + "/"
						+ registroPropiedad.getAnio()));
				fechaFinPeriodo.set(Calendar.DAY_OF_MONTH, fechaFinPeriodo.getActualMaximum(Calendar.DAY_OF_MONTH));

				// The inscription date must lie between the first and last day of the reported
				// month.
				if (fechaInscripcion.before(fechaInicioPeriodo) || fechaInscripcion.after(fechaFinPeriodo)) {
					errores.add("La Fecha de inscripción debe ser igual a la fecha del periodo informado");
				}
				

			} catch (ParseException e) {
				log.error("Error al convertir fecha de inscripcion.",e);
			}
		}

		if ("".equals(txtFechaEscritura.getText())) {
			errores.add("El campo 'Fecha de escritura' es obligatorio.");
		} else {
			Calendar fechaEscritura = Calendar.getInstance();
			try {
				fechaEscritura.setTime(formatoDelTexto.parse(txtFechaEscritura.getText()));
				

				// Si la fecha de escritura es mayor a la fecha actual generará un error
				if (fechaEscritura.after(fechaActual)) {
					errores.add("La Fecha de escritura no puede ser mayor a la fecha actual");
				}
				// A deed dated after the inscription date is rejected.
				if (fechaEscritura.after(fechaInscripcion)) {
					errores.add("La Fecha de escritura no puede ser mayor a la fecha de inscripción");
				}

			} catch (ParseException ex) {
				log.error("Error al convertir fecha escritura.",ex);
			}
		}
		if ("".equals(comboTipoTransaccion.getText())) {
			errores.add("El campo 'Tipo Transacción' es obligatorio.");
		}
		if ("".equals(comboProvincia.getText())) {
			errores.add("El campo 'Provincia' es obligatorio.");
		}
		if ("".equals(comboCanton.getText())) {
			errores.add("El campo 'Cantón' es obligatorio.");
		}
		// Only the exact text 0.00 is caught here as a zero amount.
		if (this.txtMonto.getText().compareTo("0.00") == 0) {
			errores.add("El campo 'Monto de la transacción' debe ser mayor a cero.");
		}

		// For the transaction type at position 0, parish, address, lot number, cadastral key and
		// appraisal are mandatory, each with length limits and a no-double-space rule.
		if (comboTipoTransaccion.getSelectionIndex() == 0) {
			if ("".equals(comboParroquia.getText())) {
				errores.add("El campo 'Parroquia' es obligatorio.");
			}

			// Address length must be between 10 and 100 characters; the checks stop at the first
			// failing rule for each field.
			if ("".equals(txtDireccion.getText())) {
				errores.add("El campo 'Dirección' es obligatorio.");
			} else if (this.txtDireccion.getText().length() < 10) {
				errores.add("El campo 'Dirección' debe tener mínimo 10 caracteres.");
			} else if (this.txtDireccion.getText().length() > 100) {
				errores.add("El campo 'Dirección' debe tener máximo 100 caracteres.");
			} else if (verificarDobleEspacio(txtDireccion)) {
				errores.add("El campo 'Dirección' no puede contener dobles espacios.");

			}

			if ("".equals(txtNumeroPredio.getText())) {
				errores.add("El campo 'Número de predio' es obligatorio.");
			} else if (this.txtNumeroPredio.getText().length() < 3) {
				errores.add("El campo 'Número de predio' debe tener mínimo 3 caracteres.");
			} else if (this.txtNumeroPredio.getText().length() > 50) {
				errores.add("El campo 'Número de predio' debe tener máximo 50 caracteres.");
			} else if (verificarDobleEspacio(txtNumeroPredio)) {
				errores.add("El campo 'Número de predio' no puede contener dobles espacios.");

			}

			if ("".equals(txtClaveCatastral.getText())) {
				errores.add("El campo 'Clave catastral' es obligatorio.");
			} else if (this.txtClaveCatastral.getText().length() < 3) {
				errores.add("El campo 'Clave catastral' debe tener mínimo 3 caracteres.");
			} else if (this.txtClaveCatastral.getText().length() > 50) {
				errores.add("El campo 'Clave catastral' debe tener máximo 50 caracteres.");
			} else if (verificarDobleEspacio(txtClaveCatastral)) {
				errores.add("El campo 'Clave catastral' no puede contener dobles espacios.");

			}
			// The appraisal must be present and greater than zero. The 12-character limit is 9
			// integer digits, the point and 2 decimals, as in 123456789.12.
			if (txtAvaluoCatastral.getText().equals("")
					|| (Double.parseDouble(txtAvaluoCatastral.getText()) <= 0)) {
				errores.add("El campo 'Avalúo catastral' es obligatorio y debe ser mayoa a cero.");
			} else if (txtAvaluoCatastral.getText().length() > 12) {
				errores.add("El campo 'Avalúo catastral' acepta 9 enteros y dos decimales.");

			}

		}

		// For positions 2 and 5 the same fields are optional, but when filled they must meet the
		// same length and spacing rules.
		if (comboTipoTransaccion.getSelectionIndex() == 2 || comboTipoTransaccion.getSelectionIndex() == 5) {
			if (!"".equals(this.txtDireccion.getText())) {
				if (this.txtDireccion.getText().length() < 10) {
					errores.add("El campo 'Dirección' debe tener mínimo 10 caracteres.");
				} else if (this.txtDireccion.getText().length() > 100) {
					errores.add("El campo 'Dirección' debe tener máximo 100 caracteres.");
				} else if (verificarDobleEspacio(txtDireccion)) {
					errores.add("El campo 'Dirección' no puede contener dobles espacios.");

				}
			}

			if (!"".equals(this.txtNumeroPredio.getText())) {
				if (this.txtNumeroPredio.getText().length() < 3) {
					errores.add("El campo 'Número de predio' debe tener mínimo 3 caracteres.");
				} else if (this.txtNumeroPredio.getText().length() > 50) {
					errores.add("El campo 'Número de predio' debe tener máximo 50 caracteres.");
				} else if (verificarDobleEspacio(txtNumeroPredio)) {
					errores.add("El campo 'Número de predio' no puede contener dobles espacios.");

				}
			}

			if (!"".equals(this.txtClaveCatastral.getText())) {
				if (this.txtClaveCatastral.getText().length() < 3) {
					errores.add("El campo 'Clave catastral' debe tener mínimo 3 caracteres.");
				} else if (this.txtClaveCatastral.getText().length() > 50) {
					errores.add("El campo 'Clave catastral' debe tener máximo 50 caracteres.");
				} else if (verificarDobleEspacio(txtClaveCatastral)) {
					errores.add("El campo 'Clave catastral' no puede contener dobles espacios.");

				}
			}

			// Only the length of the appraisal is checked here; an empty or zero appraisal is
			// accepted for these types.
			if (txtAvaluoCatastral.getText().length() > 12) {
				errores.add("El campo 'Avalúo catastral' acepta 9 enteros y dos decimales.");

			}
		}

		// ComunUtils.desplegarError shows all collected messages together.
		if (errores.isEmpty()) {
			return true;
		} else {
			ComunUtils.desplegarError(errores);
			return false;
		}
	}

	/**
	 * Refreshes the transaction table. While editing, or once the form was loaded with
	 * transactions, it rebuilds every row from transaccionesLista; otherwise it appends one row
	 * built from the current field texts.
	 */
	private void llenarTablaPropiedad() {

		// The rebuild also runs after a delete, since transaccionEdita is still set at that point.
		if (this.transaccionEdita != null || this.cargado) {
			String tipoTransaccionTexto = null;
			String participanteEntregaTexto = null;
			String participanteRecibeTexto = null;
			String tipoRelacionTexto = null;
			// Clearing before rebuilding keeps row positions equal to list positions, which
			// itemSeleccionado depends on.
			this.tbPropiedad.removeAll();

			// Each code stored in the transaction is turned back into its catalog name by a linear
			// search of the matching catalog list.
			for (AnrTransaccion transaccion : this.transaccionesLista.getTransaccion()) {
				for (CatalogoItemTipoTransaccion tipoTransaccionItem:this.tipoTransaccion){
					if (tipoTransaccionItem.getCodigo().equals(
							transaccion.getDetalleTransaccion().getTipoTransaccion())) {
						tipoTransaccionTexto = tipoTransaccionItem.getNombre();
						break;
					}
				}
			
				for(CatalogoItemTipoParticipanteQuienEntrega participanteEntregaItem:this.tipoParticipanteQuienEntrega){
					if(participanteEntregaItem.getCodigo().equalsIgnoreCase(
											transaccion.getDatosParticipante().getTipoParticipanteEntrega()))
					{
						participanteEntregaTexto = participanteEntregaItem.getNombre();
						break;
					}
				}

				for(CatalogoItemTipoParticipanteQuienRecibe participanteRecibeItem:this.tipoParticipanteQuienRecibe){
					if(participanteRecibeItem.getCodigo().equalsIgnoreCase(
													transaccion.getDatosParticipante().getTipoParticipanteRecibe()))
					{
						participanteRecibeTexto = participanteRecibeItem.getNombre();
						break;
					}
				}

				for(CatalogoItemTipoRelacion tipoRelacionItem:this.tipoRelacion){
					if(tipoRelacionItem.getCodigo().equalsIgnoreCase(
														transaccion.getDatosParticipante().getTipoRelacionEntrega()))
					{
						tipoRelacionTexto = tipoRelacionItem.getNombre();
						break;
					}
				}

				TableItem item = new TableItem(tbPropiedad, SWT.NONE);
				// The count is taken after the new item is created, so it gives the 1-based row
				// number: the first row shows 1.
				Integer contador = tbPropiedad.getItemCount();
				item.setText(0, contador.toString());
				item.setText(1, tipoTransaccionTexto);
				item.setText(2, participanteEntregaTexto);
				item.setText(3, participanteRecibeTexto);
				item.setText(4, tipoRelacionTexto);
				item.setText(5, transaccion.getDetalleTransaccion().getFechaInscripcion());

			}
		} else {
			// Used for a new transaction on a form that was not loaded: the new one is last in the
			// list, so appending one row keeps table and list aligned.
			TableItem item = new TableItem(tbPropiedad, SWT.NONE);
			Integer contador = tbPropiedad.getItemCount();
			item.setText(0, contador.toString());
			item.setText(1, comboTipoTransaccion.getText());
			item.setText(2, comboTipoParticipanteEntrega.getText());
			item.setText(3, comboTipoParticipanteRecibe.getText());
			item.setText(4, comboTipoRelacionEntrega.getText());
			item.setText(5, txtFechaInscripcion.getText());
		}
	}

	/**
	 * GUarda el objeto en le arrchivo de base de datos
	 * 
	 * @param datos
	 * @return false, after showing the error, when nothing could be stored; a new transaction that
	 *         was not stored is taken off the list again
	 */
	private boolean guardar(Anr datos) {
		// Stores the whole document through servicioFormulario first, then stores or updates the
		// single transaction detail.
		try {
			this.servicioFormulario.actualizar(datos, idRep);
			if (transaccionEdita == null) {
				// A new transaction is the last element of the list, as appended by setearValores.
				// Its stored id is written back so later edits and deletes can find the stored
				// row.
				int indice = transaccionesLista.getTransaccion().size() - 1;
				int idTransaccion = servicioDetalleFormulario.guardar(
						transaccionesLista.getTransaccion().get(indice), formulario);
				transaccionesLista.getTransaccion().get(indice).setId(idTransaccion);
			} else
				servicioDetalleFormulario.actualizar(transaccionEdita);

		}
		catch (Exception e) {
			log.error("Error al guardar o actualizar formulario registrador propiedad",e);
			ComunUtils.desplegarError("Error al guardar o actualizar formulario registrador propiedad", e);
			// On failure, a new transaction is removed again from the end of the list, so the list
			// keeps only stored transactions; an edited one keeps the values already written into
			// it.
			if (transaccionEdita == null)
				transaccionesLista.getTransaccion().remove(transaccionesLista.getTransaccion().size() - 1);
			return false;
		}
		return true;
	}

	/**
	 * Carga los datos de la transaccion seleccionada en los campos del formulario
	 */
	private void cargarDatos() {
		// Loads the transaction at itemSeleccionado into transaccionEdita and fills every field
		// from it. Each catalog code is found by walking its catalog list while counting
		// positions, and that count is the combo index to select.
		if (this.itemSeleccionado >= 0) {
			this.transaccionEdita = this.transaccionesLista.getTransaccion().get(itemSeleccionado);
		}
		// indice is reused across the lookups below and reset to 0 after each match.
		int indice = 0;
		boolean datosRecibe = false;

		// Datos del participante
		AnrDatosParticipanteType datosParticipante = transaccionEdita.getDatosParticipante();
		// Restores the full entrega list that llenarComboDerechos may have left reduced.
		llenarComboparticipanteQuienEntrega(transaccionEdita.getDetalleTransaccion().getTipoTransaccion());

		// The delivering role code gives both participant type names; its receiving code decides
		// whether the receiving fields are used. Only then is datosRecibe set for the receiving
		// lookups below.
		for (CatalogoItemTipoRolRecibeEntregaTramite tipoRolRecibeEntregaTramiteItem : this.tipoRolRecibeEntregaTramite) {
			if (tipoRolRecibeEntregaTramiteItem.getCodigoRolEntregaTramite().equals(
					transaccionEdita.getDatosParticipante().getTipoParticipanteEntrega())) {
				comboTipoParticipanteEntrega.setText(tipoRolRecibeEntregaTramiteItem.getNombreRolEntrega());
				comboTipoParticipanteRecibe.setText(tipoRolRecibeEntregaTramiteItem.getNombreRolRecibe());
				if (tipoRolRecibeEntregaTramiteItem.getCodigoRolRecibeTramite().equals("6"))
					noAplica();
				else {
					aplica();
					datosRecibe = true;
				}
				break;
			}
		}

		//TIPO IDENTIFICACION
		for (CatalogoItemTipoIdentificacion tipoIdentificacionEntrega : this.tipoIdentificacion) {
			if (tipoIdentificacionEntrega.getCodigo().equals(datosParticipante.getTipoIdentificacionEntrega())) {
				comboTipoIdentificacionEntrega.select(indice);
				// Firing the selection listener sets the text limit and passport mode for this
				// type. That listener also empties the number field, so the number is written only
				// after it.
				comboTipoIdentificacionEntrega.notifyListeners(SWT.Selection, null);
				txtNumeroIdentificacionEntrega.setEnabled(true);
				indice = 0;
				break;
			} else
				indice++;
		}
		// The number is written after the type listener has run, so it is not erased.
		txtNumeroIdentificacionEntrega.setText(datosParticipante.getNumeroIdentificacionEntrega());

		for (CatalogoItemTipoRelacion tipoRelacionEntrega : this.tipoRelacion) {
			if (tipoRelacionEntrega.getCodigo().equals(datosParticipante.getTipoRelacionEntrega())) {
				comboTipoRelacionEntrega.select(indice);
				indice = 0;
				break;
			} else
				indice++;
		}

		// Si existe informacion de la persona que recibe
		if (datosRecibe) {
			// The receiving combo and number are filled only when the role allows a receiving
			// participant; otherwise noAplica has left them empty and disabled.
			for (CatalogoItemTipoIdentificacion tipoIdentificacionRecibe : this.tipoIdentificacion) {
				if (tipoIdentificacionRecibe.getCodigo().equals(datosParticipante.getTipoIdentificacionRecibe())) {
					comboTipoIdentificacionRecibe.select(indice);
					comboTipoIdentificacionRecibe.notifyListeners(SWT.Selection, null);
					indice = 0;
					break;
				} else
					indice++;
			}
		}

		if (datosRecibe) {
			for (CatalogoItemTipoRelacion tipoRelacionRecibe : this.tipoRelacion) {
				if (tipoRelacionRecibe.getCodigo().equals(datosParticipante.getTipoRelacionRecibe())) {
					comboTipoRelacionRecibe.select(indice);
					indice = 0;
					break;
				} else
					indice++;
			}
		}

		if (datosRecibe) {
			this.txtNumeroIdentificacionRecibe.setText(datosParticipante.getNumeroIdentificacionRecibe());
		}

		// Datos de la transaccion
		AnrDetalleType detalleTransaccion = transaccionEdita.getDetalleTransaccion();
		this.txtFechaInscripcion.setText(detalleTransaccion.getFechaInscripcion());
		this.txtFechaEscritura.setText(detalleTransaccion.getFechaEscritura());
		// Selecting the type in code does not fire its listener, so the appraisal state is set
		// here directly.
		for (CatalogoItemTipoTransaccion tipoTransaccionItem : this.tipoTransaccion) {
			if (tipoTransaccionItem.getCodigo().equals(detalleTransaccion.getTipoTransaccion())) {
				comboTipoTransaccion.select(indice);
				indice = 0;
				habilitarDeshabilitarAvaluo(tipoTransaccionItem.getCodigo());
				break;
			} else {
				indice++;
			}
		}

		// The canton list is rebuilt from the stored province, because the province combo's
		// listener does not run when the province is selected in code.
		comboCanton.removeAll();

		for (CatalogoItemProvincia provinciaItem : this.provincia) {
			if (provinciaItem.getCodigo().equals(detalleTransaccion.getProvincia())) {
				comboProvincia.select(indice);
				// Llenamos los datos del cantón
				this.canton = provinciaItem.getCantones();

				for (CatalogoItemCanton cantonItem : this.canton) {
					this.comboCanton.add(cantonItem.getNombre());
					this.comboCanton.setData(cantonItem.getNombre(), cantonItem);
				}
				indice = 0;
				break;
			} else {
				indice++;
			}
		}

		// Parroquia
		int cont = 0;
		comboParroquia.removeAll();

		// The stored canton code is looked up among that province's cantons, and its parishes fill
		// the parish combo.
		for (CatalogoItemCanton cantonItem : this.canton) {
			if (cantonItem.getCodigo().equals(detalleTransaccion.getCanton())) {
				this.comboCanton.select(indice);
				indice = 0;
				if (cantonItem.getParroquias() != null) {
					this.parroquia = cantonItem.getParroquias();
					for (CatalogoItemParroquia parroquiaItem : this.parroquia) {
						this.comboParroquia.add(parroquiaItem.getNombre());
						this.comboParroquia.setData(parroquiaItem.getNombre(), parroquiaItem);
					}
				}

				break;
			} else {
				indice++;
			}
		}
		// The amount and appraisal are shown with String.valueOf of their BigDecimal values.
		this.txtMonto.setText(String.valueOf(detalleTransaccion.getMonto()));
		if (detalleTransaccion.getAvaluoCatastral() != null) {
			this.txtAvaluoCatastral.setText(String.valueOf(detalleTransaccion.getAvaluoCatastral()));
		}

		// Parish, address, lot number and cadastral key are loaded only for the transaction types
		// at positions 0, 2 and 5, the ones that use them.
		if (comboTipoTransaccion.getSelectionIndex() == 0 || comboTipoTransaccion.getSelectionIndex() == 2 || comboTipoTransaccion.getSelectionIndex() == 5) {

			if (this.transaccionEdita.getDetalleTransaccion().getParroquia() != null) {
				cont = 0;
				for (CatalogoItemParroquia parroquiaItem : this.parroquia) {
					if (parroquiaItem.getCodigo().equals(
							this.transaccionEdita.getDetalleTransaccion().getParroquia())) {
						this.comboParroquia.select(cont);
						break;
					} else {
						cont++;
					}
				}
			}
			if (this.transaccionEdita.getDetalleTransaccion().getDireccion() != null) {
				this.txtDireccion.setText(this.transaccionEdita.getDetalleTransaccion().getDireccion().toString());
			}

			if (this.transaccionEdita.getDetalleTransaccion().getNumeroPredio() != null) {
				this.txtNumeroPredio.setText(this.transaccionEdita.getDetalleTransaccion().getNumeroPredio()
						.toString());
			}

			if (this.transaccionEdita.getDetalleTransaccion().getClaveCatastral() != null) {
				this.txtClaveCatastral.setText(this.transaccionEdita.getDetalleTransaccion().getClaveCatastral()
						.toString());
			}
		}

		// The sections are shown again and the delete button appears, since a stored row is now
		// loaded.
		activarSecciones();
		this.eliminarButton.setVisible(true);
	}

	/**
	 * Se elimina el registro seleccionado
	 */
	private void eliminar() {
		// Removes the loaded transaction after a yes/no confirmation; answering no leaves
		// everything unchanged.
		MessageBox messageBox = new MessageBox(this.window.getShell(), SWT.APPLICATION_MODAL | SWT.YES | SWT.NO);
		messageBox.setText("Advertencia");
		messageBox.setMessage("¿Está seguro que desea eliminar el registro seleccionado?");
		if (messageBox.open() == SWT.YES) {
			try {
				// The stored row goes first, so a failed delete leaves the list and the table as they were.
				DetalleFormularioAnr detalleEliminar = this.servicioDetalleFormulario.obtenerPorId(this.transaccionEdita
						.getId());
				this.servicioDetalleFormulario.eliminar(detalleEliminar);
				// The list position is itemSeleccionado, the row that was loaded.
				this.transaccionesLista.getTransaccion().remove(itemSeleccionado);
				this.anr.setTransacciones(transaccionesLista);
				// The table is then rebuilt from the shortened list, which renumbers the rows.
				llenarTablaPropiedad();
			}
			catch (Exception e) {
				log.error("Error al eliminar transaccion registrador propiedad",e);
				ComunUtils.desplegarError("Error al eliminar transaccion registrador propiedad", e);
			}
		}
	}

	/**
	 * GEnra el archivo XML y da datos de criticas
	 */
	private void generarXml() {
		// Produces the XML in three stages: a temporary file from the current document, a schema
		// check, and then a content check. The final file is written only when both checks pass;
		// otherwise their critiques are shown.
		Collection<Critica> criticas = new ArrayList<Critica>();
		try {
			// guardarTemporal returns the path of the temporary file that both checks read.
			String path = this.servicioXml.guardarTemporal(anr, idRep);
			ValidacionSchema validacionSchema = new ValidacionSchema();
			FileInputStream fileSource = new FileInputStream(path);
			analisis = validacionSchema.validarXmlAnr(fileSource);
			// The stream is closed before the same path is read again by validarArchivo.
			fileSource.close();
			if (analisis.isAceptado()) {
				criticas = this.servicioValidacion.validarArchivo(path);
				if (criticas.isEmpty()) {
					// For example, year text and month text are appended to REP in that order.
					servicioXml.generarXml(path, TIPO_ANEXO + registroPropiedad.getAnio()
							+ registroPropiedad.getMes());
				} else {
					ComunUtils.desplegarCriticasDialog(criticas, true);
				}
			} else {
				// A schema rejection shows the schema critiques, and the content check is skipped.
				ComunUtils.desplegarCriticasDialog(analisis.getCriticas(), true);
			}

		}
		catch (Exception e) {
			log.error("Error al generar archivo xml registrador propiedad",e);
			MessageBox messageBox = new MessageBox(this.window.getShell(), SWT.ICON_ERROR | SWT.YES);
			messageBox.setMessage("Error al guardar del archivo XML.");
			messageBox.open();
		}
	}

	/**
	 * Mostrar los datos de cada seccion
	 */
	private void activarSecciones() {
		// Enables, expands and shows both entry sections, and shows Guardar and Cancelar; the
		// delete button is left to cargarDatos.
		this.ingDatosParticipante.setEnabled(true);
		this.ingDatosParticipante.setExpanded(true);
		this.ingDatosParticipante.setVisible(true);
		this.ingDetalleTransaccion.setEnabled(true);
		this.ingDetalleTransaccion.setExpanded(true);
		this.ingDetalleTransaccion.setVisible(true);
		this.cancelarButton.setVisible(true);
		this.guardarButton.setVisible(true);
	}

	// deshabilita y limpia los datos de quien recibe
	private void noAplica() {
		// Clears and disables every receiving identification field, so setearValores then stores
		// null for them.
		this.comboTipoIdentificacionRecibe.setEnabled(false);
		this.comboTipoIdentificacionRecibe.deselectAll();
		this.comboTipoRelacionRecibe.setEnabled(false);
		this.comboTipoRelacionRecibe.deselectAll();
		this.txtNumeroIdentificacionRecibe.setText("");
		this.txtNumeroIdentificacionRecibe.setEnabled(false);
	}

	// habilitar los combos
	private void aplica() {
		// Enables the receiving fields without changing their contents.
		this.comboTipoIdentificacionRecibe.setEnabled(true);
		this.comboTipoRelacionRecibe.setEnabled(true);
		this.txtNumeroIdentificacionRecibe.setEnabled(true);
	}

	/**
	 * Construye el talon resumen
	 */
	private void reporteTalon() {
		// Passes the current list of transactions, with the period data, to the summary report
		// action.
		new AnrReporteTalonAction(registroPropiedad, transaccionesLista.getTransaccion(), ActivatorAnr.getDefault()
				.getWorkbench().getActiveWorkbenchWindow()).run();
	}

	private void imprimirAnr() {
		// The print rows must be rebuilt first so the print reflects the current list.
		this.setearDatosParaImprimir();
		new AnrImpresionAction(registroPropiedad, listaDatos, ActivatorAnr.getDefault().getWorkbench()
				.getActiveWorkbenchWindow()).run();
	}

	private void setearDatosParaImprimir() {
		// Turns each transaction into a print row numbered from 1 in list order, with each code
		// replaced by its catalog name. A code with no catalog match leaves that value unset.
		int numeroRegistro = 1;
		listaDatos = new ArrayList<ImpresionRegistradorPropiedadDatos>();
		for (AnrTransaccion anrTran : transaccionesLista.getTransaccion()) {
			ImpresionRegistradorPropiedadDatos datosRegistradorPropiedad = new ImpresionRegistradorPropiedadDatos();
			// The number follows list order: the third transaction gets 3.
			datosRegistradorPropiedad.setNumeroRegistro(numeroRegistro);
			for (CatalogoItemTipoTransaccion tTransaccion : this.tipoTransaccion) {
				if (tTransaccion.getCodigo().equalsIgnoreCase(anrTran.getDetalleTransaccion().getTipoTransaccion())) {
					datosRegistradorPropiedad.setTipoTransaccion(tTransaccion.getNombre());
					break;
				}
			}
			for (CatalogoItemTipoParticipanteQuienEntrega participanteEntregaItem : this.tipoParticipanteQuienEntrega) {
				if (participanteEntregaItem.getCodigo().equalsIgnoreCase(anrTran.getDatosParticipante().getTipoParticipanteEntrega())) {
					datosRegistradorPropiedad.setTipoParticipanteQuienEntrega(participanteEntregaItem.getNombre());
					break;
				}
			}

			for (CatalogoItemTipoParticipanteQuienRecibe participanteRecibeItem : this.tipoParticipanteQuienRecibe) {
				if (participanteRecibeItem.getCodigo().equalsIgnoreCase(anrTran.getDatosParticipante().getTipoParticipanteRecibe())) {
					datosRegistradorPropiedad.setTipoParticipanteQuienRecibe(participanteRecibeItem.getNombre());
					break;

				}
			}

			for (CatalogoItemTipoRelacion tipoRelacionItem : this.tipoRelacion) {
				if (tipoRelacionItem.getCodigo().equalsIgnoreCase(anrTran.getDatosParticipante().getTipoRelacionEntrega())) {
					datosRegistradorPropiedad.setTipoRelacion(tipoRelacionItem.getNombre());
					break;
				}
			}
			datosRegistradorPropiedad.setFechaInscripcion(anrTran.getDetalleTransaccion().getFechaInscripcion());
			listaDatos.add(datosRegistradorPropiedad);
			numeroRegistro++;
		}

	}

	/**
	 * Guarda la cabecera del formulario con los datos del informante
	 */
	private void guardarCabecera() {
		// Fills the header of the document given to the constructor and stores it as a new form.
		// The returned record gives idRep, which later saves use.
		this.anr.setDatosInformante(new AnrDatosInformanteType());
		anr.getDatosInformante().setAnio(Integer.parseInt(registroPropiedad.getAnio()));
		anr.getDatosInformante().setMes(registroPropiedad.getMes());
		anr.getDatosInformante().setRuc(registroPropiedad.getRuc());
		anr.getDatosInformante().setTipoAnexo(TipoAnexoType.REP);
		this.formulario = this.servicioFormulario.guardar(anr);
		// From here on, guardar and generarXml use the stored form's id.
		this.idRep = this.formulario.getId();
	}

	private void deshabilitarCompraVenta() {
		// Empties and disables parish, address, lot number and cadastral key; setearValores then
		// stores null for them.
		this.comboParroquia.deselectAll();
		this.txtDireccion.setText("");
		this.txtNumeroPredio.setText("");
		this.txtClaveCatastral.setText("");
		this.comboParroquia.setEnabled(Boolean.FALSE);
		this.txtDireccion.setEnabled(Boolean.FALSE);
		this.txtNumeroPredio.setEnabled(Boolean.FALSE);
		this.txtClaveCatastral.setEnabled(Boolean.FALSE);
	}

	private void habilitarCompraVenta() {
		// Only enables the fields; their contents are left as they are.
		this.comboParroquia.setEnabled(Boolean.TRUE);
		this.txtDireccion.setEnabled(Boolean.TRUE);
		this.txtNumeroPredio.setEnabled(Boolean.TRUE);
		this.txtClaveCatastral.setEnabled(Boolean.TRUE);

	}

	private boolean verificarDobleEspacio(Text texto) {

		// Returns true when the text contains two consecutive spaces anywhere.
		if (texto.getText().contains(DOBLE_ESPACIO)) {
			return true;
		} else {

			return false;
		}
	}

	private String llenarComboparticipanteQuienEntrega(String key) {
		// An item count of two marks the reduced list built by llenarComboDerechos; only then is
		// the full role list restored and the combo locked again. In every case the delivering
		// name for the given code is returned from listadoTipoTransaccionEntrega.
		if (this.comboTipoParticipanteEntrega.getItemCount() == 2) {
			this.comboTipoParticipanteEntrega.setEnabled(false);
			this.comboTipoParticipanteEntrega.clearSelection();
			this.comboTipoParticipanteEntrega.removeAll();

			for (CatalogoItemTipoRolRecibeEntregaTramite item : this.tipoRolRecibeEntregaTramite) {

				comboTipoParticipanteEntrega.add(item.getNombreRolEntrega());
				comboTipoParticipanteEntrega.setData(item.getNombreRolEntrega(), item);

			}

		}

		// Returns null for a code not in the map.
		return listadoTipoTransaccionEntrega.get(key);
	}
	
	
	public void llenarComboDerechos(){
		// Used for transaction code "12": the combo is enabled and holds only the roles whose
		// delivering code is "1" or "3", for the user to choose from.
		comboTipoParticipanteEntrega.setEnabled(true);
		comboTipoParticipanteEntrega.clearSelection();
		comboTipoParticipanteEntrega.removeAll();

		for (CatalogoItemTipoRolRecibeEntregaTramite item : tipoRolRecibeEntregaTramite) {
			// Names are kept as data keys, so the modify listener and setearValores can still find
			// the catalog item.
			if (item.getCodigoRolEntregaTramite().equals("1") || item.getCodigoRolEntregaTramite().equals("3")) {
			comboTipoParticipanteEntrega.add(item.getNombreRolEntrega());
			comboTipoParticipanteEntrega.setData(item.getNombreRolEntrega(), item);
		}
		}
		
	}
	
	public void habilitarDeshabilitarAvaluo(String key) {
		// The value comes from listadoAvaluo for the given transaction code.
		Boolean valor = listadoAvaluo.get(key);

		if (valor.equals(Boolean.TRUE)) {
			txtAvaluoCatastral.setEnabled(true);
		} else {
			// When the field is disabled it is emptied too, so setearValores does not write an
			// appraisal for this transaction.
			txtAvaluoCatastral.setText("");
			txtAvaluoCatastral.setEnabled(false);
		}

	}

}
