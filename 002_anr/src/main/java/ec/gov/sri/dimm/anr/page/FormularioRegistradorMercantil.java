/*
 * Lets a user keep, for one RUC and year, a list of mercantile registrar transactions of annex
 * type REM, store each one, and export, print or summarize them. createFormContent builds a table
 * of stored transactions, action buttons and two hidden entry sections. Picking a row runs
 * cargarDatos to fill those sections, and Guardar runs validar, setearValores and guardar, then
 * refreshes the table. transaccionesLista is the in-memory list whose order matches the table
 * rows, anr wraps it for XML output, and formulario with idRem is the stored header that detail
 * rows hang from. A set transaccionEdita makes the next save an update; null makes it an append.
 */
package ec.gov.sri.dimm.anr.page;

import com.swtdesigner.SWTResourceManager;

import ec.gov.sri.dimm.anr.ActivatorAnr;
import ec.gov.sri.dimm.anr.acciones.AnrImpresionAction;
import ec.gov.sri.dimm.anr.acciones.AnrReporteTalonAction;
import ec.gov.sri.dimm.anr.dto.ImpresionRegistradorMercantilDatos;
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
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlRegistradorMercantil;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemCanton;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemProvincia;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemTipoIdentificacion;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemTipoParticipanteQuienEntrega;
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
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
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

/**
 * Form page shown inside a FormEditor. The widget fields are only assigned in createFormContent,
 * so every private method that touches widgets assumes that method has already run.
 */
public class FormularioRegistradorMercantil extends FormPage {

        private static final Logger log = Logger.getLogger(FormularioRegistradorMercantil.class);
        private Section transaccion;
        private Section ingDatosParticipante;
        private Section ingDetalleTransaccion;
        private Table tbMercantil;
        private Button guardarButton;
        private Button cancelarButton;
        private Button eliminarButton;
        private Button guardarXmlButton;
        private Button talonResumen;
        private Button imprimir;
        /**
         * Annex model passed in by the editor. guardarCabecera writes its header, so it must not
         * be null when idRem is 0. setearValores replaces it with a freshly built Anr whenever a
         * new transaction is saved, and that new Anr then shares transaccionesLista.
         */
        private Anr anr;
        /**
         * Stored form header, taken either from guardarCabecera or from
         * servicioFormulario.obtenerFormulario. guardar passes it as the parent when storing each
         * new transaction.
         */
        private AnrFormulario formulario;
        /**
         * Holds the outcome of the last validar call made from Guardar; it is read only right
         * after being set.
         */
        private Boolean validado = false;
        /**
         * Chooses the key filter for the identification number. When true, ComunUtils.isPasaport
         * decides each key; when false, only numeric characters pass. The identification type
         * listener sets it, and limpiar resets it to false.
         */
        private Boolean esPasaporte = false;
        /**
         * Set true when existing transactions are loaded at startup. It makes llenarTablaMercantil
         * rebuild the whole table on every save instead of appending one row.
         */
        private Boolean cargado = false;
        private Combo comboTipoParticipanteEntrega;
        private Combo comboTipoIdentificacionEntrega;
        private Text txtNumeroIdentificacionEntrega;
        private Combo comboTipoTransaccion;
        private Text txtFechaInscripcion;
        private Text txtFechaEscritura;
        private Combo comboProvincia;
        private Combo comboCanton;
        private Text txtMonto;
     
        /**
         * Schema validation result of the last generarXml run.
         */
        private Analisis analisis;
        /**
         * Id of the stored form header; 0 means none exists yet. In that case createFormContent
         * calls guardarCabecera, which overwrites it with the generated id that guardar and
         * generarXml then use.
         */
        private int idRem = 0;
        /**
         * Index of the selected table row, or -1 when there is none. It is used directly as an
         * index into transaccionesLista, since rows and list share one order.
         */
        private int itemSeleccionado = -1;
        /**
         * Transaction being edited. It is the very element from transaccionesLista, so
         * setearValores changes it in place. Null means the next save creates and appends a new
         * transaction.
         */
        private AnrTransaccion transaccionEdita;

        private final String nombre;
        private final XmlRegistradorMercantil registradorMercantil; 
        /**
         * Prefix of the generated XML name; generarXml appends the year, so year 2015 gives
         * "REM2015".
         */
        private static final String TIPO_ANEXO = "REM";
        /**
         * Cantons of the province matched by the last cargarDatos call; that method then looks up
         * the saved canton code in this list.
         */
        private List<CatalogoItemCanton> canton = new ArrayList<CatalogoItemCanton>();
        /**
         * The catalog lists here are added to their combos in list order, so a combo's selection
         * index is also the list index. setearValores and cargarDatos both depend on that match.
         */
        private List<CatalogoItemTipoTransaccion> tipoTransaccion= new ArrayList<CatalogoItemTipoTransaccion>();
        private List<CatalogoItemTipoParticipanteQuienEntrega>  tipoParticipanteQuienEntrega = new ArrayList<CatalogoItemTipoParticipanteQuienEntrega>();
        private List<CatalogoItemTipoIdentificacion>  tipoIdentificacion = new ArrayList<CatalogoItemTipoIdentificacion>();
        private List<CatalogoItemProvincia> provincia= new ArrayList<CatalogoItemProvincia>();
        /**
         * Print rows, rebuilt from scratch by setearDatosParaImprimir before each print.
         */
        private List<ImpresionRegistradorMercantilDatos> listaDatos = new ArrayList<ImpresionRegistradorMercantilDatos>();
        
        /**
         * Services are fetched by bean name from BeanFactory when the page object is constructed,
         * before any widget exists.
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
         * In-memory transactions for this form, replaced by the loaded list when an existing form
         * is opened. setearValores appends new ones at the end. guardar, eliminar and the table
         * code assume the last element is the newest and that index i matches table row i.
         */
        private Anr.Transacciones transaccionesLista = new Anr.Transacciones();
        private final CatalogosManager servicioCatalogo = new CatalogosManager();
        /**
         * Active workbench window captured at construction; its shell parents the confirmation and
         * error message boxes.
         */
        private final IWorkbenchWindow  window = ActivatorAnr.getDefault().getWorkbench().getActiveWorkbenchWindow();


        /**
         * Only stores the arguments; widgets do not exist until the form editor calls
         * createFormContent.
         */
        public FormularioRegistradorMercantil(FormEditor editor, String id, String title, String nombre, XmlRegistradorMercantil registradorMercantil, int idRem, Anr anrAnexo) {
                super(editor, id, title);
                this.nombre = nombre;
                this.registradorMercantil = registradorMercantil;
            	this.idRem = idRem;
            	anr = anrAnexo;
        }


        /**
         * Create the form content
         */
        @Override
        protected void createFormContent(IManagedForm managedForm) {
    
                // Any exception while building or loading is logged and shown to the user, leaving
                // the page with whatever widgets were created up to that point.
                try {
                    
                    // Must run before the combos are built, because their items come from these
                    // catalog lists.
                    cargarListas();
                    
                FormToolkit toolkit = managedForm.getToolkit();
                ScrolledForm form = managedForm.getForm();
                // Title joins RUC, year and the name given to the constructor, separated by
                // spaces.
                form.setText(registradorMercantil.getRuc() + " " + registradorMercantil.getAnio()+ " "+ nombre );


                final Composite body = form.getBody();
                final ColumnLayout columnLayout = new ColumnLayout();
                columnLayout.maxNumColumns = 1;
                body.setLayout(columnLayout);
                toolkit.paintBordersFor(body);
                PlatformUI.getWorkbench().getHelpSystem().setHelp(form, "ec.gov.sri.dimm.ayuda.nuevo");

                {
                        // Top section holding the transaction table, the action buttons and, below
                        // them, the two entry sections.
                        transaccion = toolkit.createSection(body, Section.TITLE_BAR | Section.DESCRIPTION
                                        | Section.EXPANDED | Section.COMPACT | Section.CLIENT_INDENT
                                        | Section.FOCUS_TITLE | Section.TWISTIE);
                    transaccion.setForeground(SWTResourceManager
                        .getColor(0, 0, 255));
                        transaccion.setText("Transacciones de Registradores Mercantiles");
                        

                        final Composite composite = new Composite(transaccion, SWT.NULL);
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
                        
                        // Rows are filled only by llenarTablaMercantil; row i shows element i of
                        // transaccionesLista.
                        tbMercantil = toolkit.createTable(composite_3, SWT.FULL_SELECTION | SWT.BORDER );
                        // Selecting a row stores its index, shows Eliminar and loads that
                        // transaction into the entry sections through cargarDatos, which also
                        // makes them visible. Errors here are only logged.
                        tbMercantil.addSelectionListener(new SelectionAdapter() {
                            public void widgetSelected(final SelectionEvent e) {
                                try {
                                    itemSeleccionado = tbMercantil.getSelectionIndex();
                                    eliminarButton.setVisible(true);
                                    cargarDatos();
                                } catch (Exception ex) {
                                    log.error("Error: no se pudo cargar transaccion registrador mercantil", ex);
                                }
                            }
                        });
                        tbMercantil.setLinesVisible(true);
                        tbMercantil.setHeaderVisible(true);
                        GridData gdTabla = new GridData(SWT.FILL, SWT.FILL, true, true);
                        gdTabla.heightHint = 100;
                        gdTabla.widthHint = 482;
                        tbMercantil.setLayoutData(gdTabla);
                        // Six columns. llenarTablaMercantil writes cells 0 to 5 in this order: row
                        // number, transaction type, participant type, identification, amount,
                        // inscription date.
                        TableColumn newColumnTableColumn = new TableColumn(tbMercantil, SWT.NONE);
                        newColumnTableColumn.setWidth(30);
                        newColumnTableColumn.setText("No.");

                        TableColumn newColumnTableColumn_1 = new TableColumn(tbMercantil, SWT.NONE);
                        newColumnTableColumn_1.setWidth(150);
                        newColumnTableColumn_1.setText("Tipo de transacción");

                        TableColumn newColumnTableColumn_2 = new TableColumn(tbMercantil, SWT.NONE);
                        newColumnTableColumn_2.setWidth(180);
                        newColumnTableColumn_2.setText("Tipo de participante");

                        TableColumn newColumnTableColumn_3 = new TableColumn(tbMercantil, SWT.NONE);
                        newColumnTableColumn_3.setWidth(180);
                        newColumnTableColumn_3.setText("No. de identificación");

                        TableColumn newColumnTableColumn_4 = new TableColumn(tbMercantil, SWT.NONE);
                        newColumnTableColumn_4.setWidth(140);
                        newColumnTableColumn_4.setText("Monto");

                        TableColumn newColumnTableColumn_5 = new TableColumn(tbMercantil, SWT.NONE);
                        newColumnTableColumn_5.setWidth(180);
                        newColumnTableColumn_5.setText("Fecha de inscripción");
                        
                        final Composite composite_5 = new Composite(group_3, SWT.NONE);
                        final GridLayout gridLayout_1 = new GridLayout();
                        gridLayout_1.numColumns = 5;
                        composite_5.setLayout(gridLayout_1);
                        toolkit.adapt(composite_5);

                        // limpiar sets transaccionEdita to null before the sections open, so the
                        // next Guardar appends a new transaction instead of changing the one last
                        // selected.
                        Button btnNuevo = toolkit.createButton(composite_5, "Nuevo", SWT.NONE);
                        btnNuevo.addSelectionListener(new SelectionAdapter() {
                            @Override
                            public void widgetSelected(SelectionEvent e) {
                                limpiar();
                                activarSecciones();
                            }
                        });

                        // Hidden until a row is selected; limpiar hides it again.
                        eliminarButton = toolkit.createButton(composite_5, "Eliminar", SWT.NONE);
                        eliminarButton.setVisible(false);
                        eliminarButton.addSelectionListener(new SelectionAdapter() {
                            @Override
                            public void widgetSelected(SelectionEvent e) {
                                // eliminar runs before limpiar because it needs transaccionEdita
                                // and itemSeleccionado, both of which limpiar resets. The fields
                                // are cleared whether or not the user confirmed the delete.
                                eliminarButton.setVisible(false);
                                eliminar();
                                limpiar();
                            }
                        });

                        // Validates the current annex and writes the XML file through generarXml.
                        guardarXmlButton = toolkit.createButton(composite_5, "Guardar XML", SWT.NONE);
                        guardarXmlButton.addSelectionListener(new SelectionAdapter() {
                            public void widgetSelected(SelectionEvent e) {
                                generarXml();
                            }
                        });
                        guardarXmlButton.setEnabled(true);
                        
                        // Builds the summary report from the live transaction list.
                        talonResumen = toolkit.createButton(composite_5, "Talón Resumen", SWT.NONE);
                        talonResumen.addSelectionListener(new SelectionAdapter() {
                            @Override
                            public void widgetSelected(SelectionEvent e) {
                                reporteTalon();
                            }
                        });
                        talonResumen.setEnabled(true);
                        
                        // Prints every transaction in the list through imprimirAnr.
                        imprimir = toolkit.createButton(composite_5, "Imprimir", SWT.NONE);
                        imprimir.addSelectionListener(new SelectionAdapter() {
                            @Override
                            public void widgetSelected(SelectionEvent e) {
                                imprimirAnr();
                            }
                        });
                        imprimir.setEnabled(true);
                
                        

                        
                        // Both entry sections are created inside this composite, detail first,
                        // then participant.
                        Composite composite_1_2 = new Composite(composite, SWT.NONE);
                        composite_1_2.setLayout(new GridLayout());
                        toolkit.adapt(composite_1_2);   
                        
                    GridLayout gridLayout_5 = new GridLayout();
                    gridLayout_5.numColumns = 4;

                    GridLayout gridLayout_6 = new GridLayout();
                    gridLayout_6.numColumns = 2;                        
                        
                        Composite composite_1_4 = new Composite(composite, SWT.NONE);
                        composite_1_4.setLayout(new GridLayout());
                        toolkit.adapt(composite_1_4);    
                        
                        
                        // Created hidden and disabled; only activarSecciones shows it, from Nuevo
                        // or from a row selection.
                        ingDetalleTransaccion = toolkit.createSection(composite_1_2, Section.TITLE_BAR | Section.COMPACT
                            | Section.CLIENT_INDENT | Section.FOCUS_TITLE | Section.TWISTIE);
                        ingDetalleTransaccion.setEnabled(false);
                        ingDetalleTransaccion.setVisible(false);
                        ingDetalleTransaccion.setForeground(SWTResourceManager
                        .getColor(0, 0, 255));
                        final GridData gd_ingDetalleTransaccion = new GridData(800, SWT.DEFAULT);
                        ingDetalleTransaccion.setLayoutData(gd_ingDetalleTransaccion);
                        ingDetalleTransaccion.setText("Detalle de cada transacción");  
                        
                        
                        Composite composite_8 = new Composite(ingDetalleTransaccion, SWT.NULL);
                        composite_8.setLayout(new GridLayout());
                        toolkit.adapt(composite_8);                            
                        ingDetalleTransaccion.setClient(composite_8); 
                        
                         
                        Group group_6 = new Group(composite_8, SWT.NONE);
                        group_6.setLayoutData(new GridData(800, SWT.DEFAULT));
                        group_6.setLayout(new GridLayout());
                        toolkit.adapt(group_6);
                        
                        
                        Composite composite_4_1 = toolkit.createComposite(group_6);
                        composite_4_1.setLayoutData(new GridData(750, SWT.DEFAULT));

                        GridLayout gridLayout_7_1 = new GridLayout();
                        gridLayout_7_1.numColumns = 2;
                        gridLayout_7_1.horizontalSpacing=87;

                        composite_4_1.setLayout(gridLayout_7_1);
                        
                        toolkit.paintBordersFor(composite_4_1);
                        
                        toolkit.createLabel(composite_4_1, "Tipo de transacción:     ", SWT.NONE);
                        
                        // Read-only and filled in tipoTransaccion order without per-item data, so
                        // setearValores maps the selection back by index.
                        comboTipoTransaccion = new Combo(composite_4_1, SWT.READ_ONLY);         
                        comboTipoTransaccion.setLayoutData(new GridData(300, SWT.DEFAULT));
                        for (CatalogoItemTipoTransaccion transaccionItem : tipoTransaccion) {
                            comboTipoTransaccion.add(transaccionItem.getNombre());
                        }
                        // Choosing a transaction type selects the first participant type in the
                        // catalog. The participant combo is disabled, so this listener and
                        // cargarDatos are the only ways it gets a value.
                        comboTipoTransaccion.addSelectionListener(new SelectionAdapter() {
                            @Override
                            public void widgetSelected(SelectionEvent e) {
                                comboTipoParticipanteEntrega.select(0);
                            };
                        });                        
                        toolkit.adapt(comboTipoTransaccion, true, true);
                        
                        
                        Composite composite_4_2 = toolkit.createComposite(group_6);
                        composite_4_2.setLayoutData(new GridData(750, SWT.DEFAULT));

                        GridLayout gridLayout_7_2 = new GridLayout();
                        gridLayout_7_2.numColumns = 3;

                        composite_4_2.setLayout(gridLayout_7_2);
                        
                        toolkit.paintBordersFor(composite_4_2);
                        Label fechaInscripcionLabel = toolkit.createLabel(composite_4_2, "Fecha de inscripción:", SWT.NONE);
                        fechaInscripcionLabel.setLayoutData(new GridData(215, SWT.DEFAULT));
                            
                            
                        // Disabled, so the date is set only through the calendar button or
                        // cargarDatos. validar parses it with the pattern dd/MM/yyyy.
                        txtFechaInscripcion = toolkit.createText(composite_4_2, null, SWT.RIGHT);
                        txtFechaInscripcion.setText("");
                        txtFechaInscripcion.setLayoutData(new GridData(300, SWT.DEFAULT)); 
                        txtFechaInscripcion.setEnabled(false);  
                        
                        
                        // Opens the calendar for the inscription date; the escritura button below
                        // does the same for its own field.
                        Button btnFechaInscripcion = new Button(composite_4_2, SWT.NONE);
                        btnFechaInscripcion.addSelectionListener(new SelectionAdapter() {
                            @Override
                            public void widgetSelected(SelectionEvent e) {                                                               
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
                        composite_4_3.setLayoutData(new GridData(750, SWT.DEFAULT));

                        GridLayout gridLayout_7_3 = new GridLayout();
                        gridLayout_7_3.numColumns = 2;

                        composite_4_3.setLayout(gridLayout_7_3);
                        
                        toolkit.paintBordersFor(composite_4_3);
                        
                        Label provinciaLabel = toolkit.createLabel(composite_4_3, "Provincia:", SWT.NONE);
                        provinciaLabel.setLayoutData(new GridData(215, SWT.DEFAULT));
                        
                        comboProvincia = new Combo(composite_4_3, SWT.READ_ONLY);   
                        comboProvincia.setLayoutData(new GridData(300, SWT.DEFAULT));
                        // Looks up the province object stored under its display name, then
                        // rebuilds the canton list from that province. Each canton is keyed by its
                        // name so that setearValores can fetch it with getData.
                        comboProvincia.addSelectionListener(new SelectionAdapter() {
                            @Override
                            public void widgetSelected(SelectionEvent e) {

                                CatalogoItemProvincia provincia = (CatalogoItemProvincia) comboProvincia
                                        .getData(comboProvincia.getText());

                                // limpiar canton
                                comboCanton.clearSelection();
                                comboCanton.removeAll();

                                if (provincia != null)
                                    for (CatalogoItemCanton cantonItem : provincia.getCantones()) {
                                        comboCanton.add(cantonItem.getNombre());
                                        comboCanton.setData(cantonItem.getNombre(), cantonItem);
                                    }                           
                            }
                        });                        
                        // Each province is added by name and also stored as widget data under that
                        // name; the listener above and setearValores rely on both.
                        for (CatalogoItemProvincia provinciaItem : provincia) {
                            comboProvincia.add(provinciaItem.getNombre());
                            comboProvincia.setData(provinciaItem.getNombre(), provinciaItem);
                        }                        
                        toolkit.adapt(comboProvincia, true, true);
                        
                        Label cantonLabel = toolkit.createLabel(composite_4_3, "Cantón:", SWT.NONE);
                        cantonLabel.setLayoutData(new GridData(215, SWT.DEFAULT));
                        
                        
                        // Empty until a province is picked or cargarDatos fills it.
                        comboCanton = new Combo(composite_4_3, SWT.READ_ONLY);                    
                        comboCanton.setLayoutData(new GridData(300, SWT.DEFAULT));
                        toolkit.adapt(comboCanton, true, true);
                        
                        toolkit.createLabel(composite_4_3, "Monto:", SWT.NONE);
                        
                        // Starts at "0.00", the exact text that validar rejects as a zero amount.
                        txtMonto = toolkit.createText(composite_4_3, null, SWT.RIGHT);
                        txtMonto.setText("0.00");
                        txtMonto.setLayoutData(new GridData(300, SWT.DEFAULT)); 
                        // Verify listener from the shared numeric helper. The key listener below
                        // filters further, letting function keys through and other keys only when
                        // ComunUtils.isDecimal accepts the character.
                        txtMonto.addListener(SWT.Verify, new NumericListener(txtMonto, 9, 2));
                        
                        
                        txtMonto.addKeyListener(new KeyAdapter() {
                            public void keyPressed(KeyEvent e) {
                                if (ComunUtils.isFunctionKeyLetras(e.keyCode)) {
                                    e.doit = true;
                                } else {
                                    e.doit = ComunUtils.isDecimal(e.character);
                                }
                            }
                        });
                        
                        // Selecting everything on focus lets typing replace the amount. On focus
                        // loss the text is reformatted with formatDecimal; setearValores later
                        // turns it into a BigDecimal.
                        txtMonto.addFocusListener(new FocusAdapter() {
                            public void focusGained(FocusEvent e) {
                                txtMonto.setSelection(0, txtMonto.getText().length());
                            }

                            public void focusLost(FocusEvent e) {
                                txtMonto.setText(DimmCoreUtilsCommon.formatDecimal(txtMonto.getText()));
                            }
                        });   
                        
                        
                        Composite composite_1_3 = new Composite(composite, SWT.NONE);
                        composite_1_3.setLayout(new GridLayout());
                        toolkit.adapt(composite_1_3);   
                        
                        ingDatosParticipante = toolkit.createSection(composite_1_2, Section.TITLE_BAR | Section.COMPACT
                            | Section.CLIENT_INDENT | Section.FOCUS_TITLE | Section.TWISTIE);
                        ingDatosParticipante.setEnabled(false);
                        ingDatosParticipante.setVisible(false);
                        ingDatosParticipante.setForeground(SWTResourceManager
                        .getColor(0, 0, 255));
                        final GridData gd_ingDatosParticipante = new GridData(750, SWT.DEFAULT);
                        ingDatosParticipante.setLayoutData(gd_ingDatosParticipante);
                        ingDatosParticipante.setText("Datos del participante");
                        
                        
                        Composite composite_7 = new Composite(ingDatosParticipante, SWT.NULL);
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
                        
                        toolkit.createLabel(composite_3_1, "Tipo de participante:", SWT.NONE);
                        
                        // Holds the catalog participant types in list order, each also stored by
                        // name; setearValores reads it by selection index.
                        comboTipoParticipanteEntrega = new Combo(composite_3_1, SWT.READ_ONLY);         
                        comboTipoParticipanteEntrega.setLayoutData(new GridData(400, SWT.DEFAULT));
                        for (CatalogoItemTipoParticipanteQuienEntrega tipoParticipanteEntregaItem : tipoParticipanteQuienEntrega) {
                            comboTipoParticipanteEntrega.add(tipoParticipanteEntregaItem.getNombre());
                            comboTipoParticipanteEntrega.setData(tipoParticipanteEntregaItem.getNombre(), tipoParticipanteEntregaItem);
                            
                        }
                        // Disabled, so the user cannot pick a participant type directly. It comes
                        // from the transaction type listener or from cargarDatos.
                        comboTipoParticipanteEntrega.setEnabled(false);                         
                        toolkit.adapt(comboTipoParticipanteEntrega, true, true);
                        
                        
                        Composite composite_3_2 = toolkit.createComposite(group_5);
                        composite_3_2.setLayoutData(new GridData(750, SWT.DEFAULT));

                        GridLayout gridLayout_6_2 = new GridLayout();
                        gridLayout_6_2.numColumns = 4;

                        composite_3_2.setLayout(gridLayout_6_2);
                        
                        toolkit.paintBordersFor(composite_3_2);
                        Label tipoIdentificacionELabel = toolkit.createLabel(composite_3_2, "Tipo de identificación:", SWT.NONE);
                        tipoIdentificacionELabel.setLayoutData(new GridData(215, SWT.DEFAULT));
        
                        // Filled in tipoIdentificacion order, so setearValores maps it back by
                        // index, while the listener below reacts to the displayed name.
                        comboTipoIdentificacionEntrega = new Combo(composite_3_2, SWT.READ_ONLY);         
                        for (CatalogoItemTipoIdentificacion tipoIdentificacionEntregaItem : tipoIdentificacion) {
                            comboTipoIdentificacionEntrega.add(tipoIdentificacionEntregaItem.getNombre());
                            
                        }                     
                        toolkit.adapt(comboTipoIdentificacionEntrega, true, true);
                        // Matches on the displayed name. RUC gets a 13 character limit, CÉDULA
                        // gets 10, and PASAPORTE gets 13 with esPasaporte set. Each of these
                        // clears and enables the number field. Any other name leaves the field and
                        // esPasaporte unchanged.
                        comboTipoIdentificacionEntrega.addSelectionListener(new SelectionAdapter() {
                            public void widgetSelected(SelectionEvent e) {
                                if (comboTipoIdentificacionEntrega.getText().compareTo("RUC") == 0) {
                                    esPasaporte = false;
                                    txtNumeroIdentificacionEntrega.setTextLimit(13);
                                    txtNumeroIdentificacionEntrega.setEnabled(true);
                                    txtNumeroIdentificacionEntrega.setText("");
                                } else if (comboTipoIdentificacionEntrega.getText().compareTo("CÉDULA") == 0) {
                                    esPasaporte = false;
                                    txtNumeroIdentificacionEntrega.setTextLimit(10);
                                    txtNumeroIdentificacionEntrega.setEnabled(true);
                                    txtNumeroIdentificacionEntrega.setText("");
                                } else if (comboTipoIdentificacionEntrega.getText().compareTo("PASAPORTE") == 0) {
                                    esPasaporte = true;
                                    txtNumeroIdentificacionEntrega.setTextLimit(13);
                                    txtNumeroIdentificacionEntrega.setEnabled(true);
                                    txtNumeroIdentificacionEntrega.setText("");
                                }
                            };
                        });
                        
                        toolkit.createLabel(composite_3_2, "No. de identificación:", SWT.NONE);
                        
                        // Disabled until an identification type is chosen or activarSecciones
                        // runs.
                        txtNumeroIdentificacionEntrega = toolkit.createText(composite_3_2, null, SWT.RIGHT);
                        txtNumeroIdentificacionEntrega.setText("");
                        txtNumeroIdentificacionEntrega.setLayoutData(new GridData(110, SWT.DEFAULT)); 
                        
                        // Function keys always pass. Otherwise passports accept the keys
                        // isPasaport allows, and the other types accept only numeric characters.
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
                        
                        txtNumeroIdentificacionEntrega.setEnabled(false); 

                        Composite composite_4_4 = new Composite(composite, SWT.NONE);

                        GridLayout gridLayout_7_4 = new GridLayout();
                        gridLayout_7_4.numColumns = 2;

                        composite_4_4.setLayout(gridLayout_7_4);
                        toolkit.adapt(composite_4_4);

                        // validar shows every error at once and stops the save if any rule fails.
                        // Otherwise setearValores applies the fields, appending a new transaction
                        // when transaccionEdita is null, and guardar stores it; a failed store
                        // ends here without touching the table.
                        guardarButton = new Button(composite_4_4, SWT.NONE);
                        guardarButton.addSelectionListener(new SelectionAdapter() {
                            @Override
                            public void widgetSelected(SelectionEvent e) {
                                validado = validar();
                                if (validado) {
                                    Anr anexo = setearValores();
                                    if (!guardar(anexo)) {
                                        return;
                                    }
                                    // The table must be redrawn before limpiar. The append path
                                    // reads the still-filled fields, and the rebuild path is
                                    // chosen because transaccionEdita is still set.
                                    llenarTablaMercantil();
                                    limpiar();
                                }
                            }
                        });

                        // Cancelar discards the entry without touching the list or the table.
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
        
                        // A new form first gets a stored header, so later detail rows have a
                        // parent. An existing form takes its transactions from the passed annex
                        // and reads its header by id.
                        if(idRem == 0)
                        {
                            guardarCabecera();
                        }
                        else
                        {
                            transaccionesLista = anr.getTransacciones();
                            
                            formulario = servicioFormulario.obtenerFormulario(idRem);
                                    
                                // With loaded transactions the table is built in rebuild mode.
                                // Without them an empty list is used and cargado stays false, so
                                // saves append rows one at a time.
                                if (transaccionesLista != null) {
                                    cargado = true;
                                    llenarTablaMercantil();
                                } else {
                                    transaccionesLista = new Anr.Transacciones();
                                }
                        }                   
                }

                } catch (Exception e) {
                    log.error("Error: No se pudo cargar formulario registrador mercantil", e);
                    ComunUtils.desplegarError("Error: No se pudo cargar formulario registrador mercantil", e);
                }
        
        }

        /**
         * Builds a throwaway text field under the top section, preset to 01/01 of the form's year,
         * and passes it with the target field to CalendarDialog. The helper composite is disposed
         * once open returns.
         */
        private void mostrarCalendario(Shell shell, Text text) {
            Composite composite = new Composite(transaccion, SWT.NONE);
            Text fecha = new Text(composite, SWT.BORDER);
            fecha.setText("01/01/"+registradorMercantil.getAnio());
            CalendarDialog calendar = new CalendarDialog(shell);
            if (text.getText().compareTo("") == 0) {
                calendar.open(fecha, text);
            } else {
                calendar.open(fecha, text);
            }
            composite.dispose();

        }

        /**
         * Loads the four catalogs. Cantons are not loaded here, because each province item carries
         * its own.
         */
        private void cargarListas() {
            provincia = servicioCatalogo.obtenerProvincia();
            tipoIdentificacion  = servicioCatalogo.obtenerIdentificacion();
            tipoTransaccion = servicioCatalogo.obtenerITipoTransaccionMercantil();
            tipoParticipanteQuienEntrega = servicioCatalogo.obtenerTipoParticipanteEntregaMercantil();
            
        }
        
        /**
         * Returns the page to its idle state: entry fields empty, amount back to "0.00", and the
         * sections plus the Guardar, Cancelar and Eliminar buttons hidden.
         */
        private void limpiar() {
            comboTipoTransaccion.deselectAll();
            comboTipoParticipanteEntrega.deselectAll();
            comboTipoIdentificacionEntrega.deselectAll();
            txtNumeroIdentificacionEntrega.setText("");
            txtFechaEscritura.setText("");
            txtFechaInscripcion.setText("");

            comboCanton.deselectAll();
            comboCanton.removeAll();
            
            comboProvincia.deselectAll();

            txtMonto.setText("0.00");
            
            ingDatosParticipante.setExpanded(false);
            ingDetalleTransaccion.setExpanded(false);

            ingDatosParticipante.setVisible(false);
            ingDetalleTransaccion.setVisible(false);
            
            guardarButton.setVisible(false);
            cancelarButton.setVisible(false);
            eliminarButton.setVisible(false);
            // Clearing these three makes the next save an append and resets the passport key
            // filter.
            esPasaporte = false;
            transaccionEdita= null;
            itemSeleccionado = -1;
            
        }
        
        /**
         * Copies the entry fields into a transaction and returns the annex to store. For a new
         * transaction it builds a fresh Anr with the header from the registrar data, parsing the
         * year with Integer.parseInt, and appends the transaction to transaccionesLista. For an
         * edit it writes into transaccionEdita, which is already in the list.
         */
        private Anr setearValores() {

            AnrTransaccion anrTransaccion = new AnrTransaccion();
            if (transaccionEdita == null) { // nuevo
                anr = new Anr();
                anr.setDatosInformante(new AnrDatosInformanteType());
                anr.getDatosInformante().setAnio(Integer.parseInt(registradorMercantil.getAnio()));
                anr.getDatosInformante().setRuc(registradorMercantil.getRuc());
                anr.getDatosInformante().setTipoAnexo(TipoAnexoType.REM);

                anrTransaccion = new AnrTransaccion();
                anrTransaccion.setDatosParticipante(new AnrDatosParticipanteType());
                anrTransaccion.setDetalleTransaccion(new AnrDetalleType());
            } else { // actualiza
                anrTransaccion = transaccionEdita;
            }

            // An empty combo leaves the previous code in place. Otherwise the selected index picks
            // the catalog item; for example, index 2 stores
            // String.valueOf(tipoParticipanteQuienEntrega.get(2).getCodigo()).
            if(!"".equals(comboTipoParticipanteEntrega.getText()))
            {
                CatalogoItemTipoParticipanteQuienEntrega tipoParticipanteEItem = tipoParticipanteQuienEntrega
                        .get(comboTipoParticipanteEntrega.getSelectionIndex());
                anrTransaccion.getDatosParticipante().setTipoParticipanteEntrega(String.valueOf(tipoParticipanteEItem.getCodigo()));
            }
            
            if(!"".equals(comboTipoIdentificacionEntrega.getText()))
            {
                CatalogoItemTipoIdentificacion tipoIdentificacionEntregaItem = tipoIdentificacion
                        .get(comboTipoIdentificacionEntrega.getSelectionIndex());
                anrTransaccion.getDatosParticipante().setTipoIdentificacionEntrega(String.valueOf(tipoIdentificacionEntregaItem.getCodigo()));
            }
      
            anrTransaccion.getDatosParticipante().setNumeroIdentificacionEntrega(txtNumeroIdentificacionEntrega.getText());
            anrTransaccion.getDetalleTransaccion().setFechaInscripcion(txtFechaInscripcion.getText());
            anrTransaccion.getDetalleTransaccion().setFechaEscritura(txtFechaEscritura.getText());

            if(!"".equals(comboTipoTransaccion.getText()))
            {
                CatalogoItemTipoTransaccion tipoTransaccionItem = tipoTransaccion
                        .get(comboTipoTransaccion.getSelectionIndex());  
                anrTransaccion.getDetalleTransaccion().setTipoTransaccion(String.valueOf(tipoTransaccionItem.getCodigo()));
                
            }
      
            if(!"".equals(comboProvincia.getText()))
            {
                CatalogoItemProvincia provinciaItem = provincia
                        .get(comboProvincia.getSelectionIndex());
                anrTransaccion.getDetalleTransaccion().setProvincia(String.valueOf(provinciaItem.getCodigo()));
            }
            
            // The canton is found through the object stored under its name, not by index, because
            // the canton combo is rebuilt for each province.
            if(!"".equals(comboCanton.getText()))
            {
                CatalogoItemCanton cantonItem = (CatalogoItemCanton) comboCanton.getData(comboCanton.getText());
                anrTransaccion.getDetalleTransaccion().setCanton(String.valueOf(cantonItem.getCodigo()));
            }
            
            // Throws NumberFormatException when the text is not a plain decimal such as 1500.00.
            anrTransaccion.getDetalleTransaccion().setMonto(new BigDecimal (txtMonto.getText()));

            if (transaccionEdita == null) {
                transaccionesLista.getTransaccion().add(anrTransaccion);
            }

            
            // anr and the page share one list object, so later changes to the list are seen
            // through anr.
            anr.setTransacciones(transaccionesLista);

            return anr;
        }
        
        /**
         * Collects every failed rule into one list and shows them together through
         * ComunUtils.desplegarError; returns true only when no rule failed.
         */
        private boolean validar() {
            List<String> errores = new ArrayList<String>();
            SimpleDateFormat formatoDelTexto = new SimpleDateFormat("dd/MM/yyyy");
            // Starts as the current time and is replaced only by a parsed inscription date. If
            // that field is empty or does not parse, the escritura check below compares against
            // the present moment.
            Calendar fechaInscripcion = Calendar.getInstance();
            Calendar fechaActual= Calendar.getInstance();
            fechaActual.setTime(new Date());
            
            if ("".equals(comboTipoParticipanteEntrega.getText())) {
                errores.add("El campo 'Tipo Participante (Quien - Entrega)' es obligatorio.");
            }
            // RUC and cédula numbers go through the core checks; a passport number only has to be
            // non-empty.
            if (comboTipoIdentificacionEntrega.getText().compareTo("CÉDULA") == 0) {
                if (!DimmCoreUtilsCommon.isValidCedula(txtNumeroIdentificacionEntrega.getText()))
                    errores.add("El número de cédula ingresado es incorrecto");
            }
            if (comboTipoIdentificacionEntrega.getText().compareTo("RUC") == 0) {
                if (!DimmCoreUtilsCommon.isValidRuc(txtNumeroIdentificacionEntrega.getText()))
                    errores.add("El número de RUC ingresado es incorrecto");
            }
            if ("".equals(txtNumeroIdentificacionEntrega.getText())) {
                errores.add("El campo 'No. de identificación' es obligatorio.");
            }
            if ("".equals(comboTipoTransaccion.getText())) {
                errores.add("El campo 'Tipo de transacción' es obligatorio.");
            }
            if ("".equals(txtFechaInscripcion.getText())) {
                errores.add("El campo 'Fecha de inscripción' es obligatorio.");
            } else {
                try {
                    fechaInscripcion.setTime(formatoDelTexto.parse(txtFechaInscripcion.getText()));
                    Calendar fechaInicioPeriodo = Calendar.getInstance();
                    Calendar fechaFinPeriodo= Calendar.getInstance();
                    String diaInicio = "01";
                    String diaFin = "31";
                    
                    if(fechaInscripcion.after(fechaActual))
                    {
                        errores.add("La Fecha de inscripción no puede ser mayor a la fecha actual");                        
                    }
                    // The period bounds are parsed at midnight, as is the inscription date, so
                    // both ends are inclusive. For year 2015, 01/01/2015 and 31/12/2015 pass and
                    // 15/03/2016 fails. A date of today also passes the current date check, since
                    // midnight is not after now.
                    fechaInicioPeriodo.setTime(formatoDelTexto.parse(diaInicio+"/01/"+registradorMercantil.getAnio()));
                    fechaFinPeriodo.setTime(formatoDelTexto.parse(diaFin+"/12/"+registradorMercantil.getAnio()));
                    fechaFinPeriodo.set(Calendar.MONTH, 11);
                    
                    if(fechaInscripcion.before(fechaInicioPeriodo) || fechaInscripcion.after(fechaFinPeriodo))
                    {
                        errores.add("La Fecha de inscripción debe ser igual a la fecha del periodo informado.");
                    }                   
                }
                catch (ParseException e) {
                    // A parse failure is only logged and adds no message, so on its own it does
                    // not stop the save.
                    log.error("Error al convertir fecha inscripcion.",e);
                    
                }

            }
            if ("".equals(txtFechaEscritura.getText())) {
                errores.add("El campo 'Fecha de escritura' es obligatorio.");
            } else {
                Calendar fechaEscritura = Calendar.getInstance();
                try {
                    fechaEscritura.setTime(formatoDelTexto.parse(txtFechaEscritura.getText()));
                    if(fechaEscritura.after(fechaActual))
                    {
                        errores.add("La Fecha de escritura no puede ser mayor a la fecha actual");                        
                    }
                    
                    // Escritura may equal the inscription date. For example, escritura 10/05/2015
                    // with inscription 09/05/2015 fails.
                    if(fechaEscritura.after(fechaInscripcion))
                    {
                        errores.add("La Fecha de escritura no puede ser mayor a la fecha de inscripción");  
                    }
                    
                } catch (ParseException ex) {
                    log.error("Error al convertir fecha escritura.",ex);
                }


            }
            if ("".equals(comboProvincia.getText())) {
                errores.add("El campo 'Provincia' es obligatorio.");
            }
            if ("".equals(comboCanton.getText())) {
                errores.add("El campo 'Cantón' es obligatorio.");
            }

            // Only the exact text "0.00" is rejected; any other value passes this rule.
            if (txtMonto.getText().compareTo("0.00") == 0) {
                errores.add("El campo 'Monto' debe ser mayor a cero.");
            }

            if (errores.isEmpty()) {
                return true;
            }
            ComunUtils.desplegarError(errores);
            return false;           
        }
        
        /**
         * Keeps the table in step with transaccionesLista in one of the two ways chosen below.
         */
        private void llenarTablaMercantil() {
            // Rebuild mode runs after an edit or when transactions were loaded at startup,
            // redrawing every row from the list with catalog codes turned into names. Otherwise
            // one row is appended from the current field texts, matching the transaction
            // setearValores has just added at the end.
            if (transaccionEdita != null || cargado) {
                        
                tbMercantil.removeAll();
                
                String tipoTransaccionTexto="";
                String participanteEntregaTexto="";
                String monto="";
                String fechaInscripcion="";
                String numeroIdentificacion="";

            
                    for(AnrTransaccion anrTran : transaccionesLista.getTransaccion())
                    {
                        for(CatalogoItemTipoTransaccion tTransaccion : tipoTransaccion)
                        {
                            if(tTransaccion.getCodigo().equalsIgnoreCase(anrTran.getDetalleTransaccion().getTipoTransaccion()))
                            {
                                tipoTransaccionTexto = tTransaccion.getNombre();
                                break;
                            }
                        }
                        
                        for(CatalogoItemTipoParticipanteQuienEntrega tParticipanteE: tipoParticipanteQuienEntrega)
                        {
                            if(tParticipanteE.getCodigo().equalsIgnoreCase(anrTran.getDatosParticipante().getTipoParticipanteEntrega()))
                            {
                                participanteEntregaTexto = tParticipanteE.getNombre();
                                break;
                            }
                        }
                        
                            numeroIdentificacion = anrTran.getDatosParticipante().getNumeroIdentificacionEntrega();
                            
                             
                            monto = anrTran.getDetalleTransaccion().getMonto().toString();
                            fechaInscripcion = anrTran.getDetalleTransaccion().getFechaInscripcion();

                            
                            // The row number is the item count after adding, so it is 1-based: the
                            // third row gets "3".
                            TableItem item = new TableItem(tbMercantil, SWT.NULL);
                            Integer contador = tbMercantil.getItemCount();
                            item.setText(0, contador.toString());
                            item.setText(1, tipoTransaccionTexto);
                            item.setText(2, participanteEntregaTexto);
                            item.setText(3, numeroIdentificacion);
                            item.setText(4, monto);
                            item.setText(5, fechaInscripcion);
                        
                    }
                    
            } else {
                // With 3 rows, the new row is numbered "4". Its cells show the combo and field
                // texts as entered, not catalog lookups.
                TableItem item = new TableItem(tbMercantil, SWT.NULL);
                Integer contador = tbMercantil.getItemCount();
                item.setText(0, contador.toString());
                item.setText(1, comboTipoTransaccion.getText());
                item.setText(2, comboTipoParticipanteEntrega.getText());
                item.setText(3, txtNumeroIdentificacionEntrega.getText());
                item.setText(4, txtMonto.getText());
                item.setText(5, txtFechaInscripcion.getText());               
            }
        }
        
        /**
         * Returns false, after showing the error, when nothing could be stored; a new transaction
         * that was not stored is taken off the list again.
         */
        private boolean guardar(Anr datos) {

            try {

                // The header is updated before the detail is saved or updated.
                servicioFormulario.actualizar(datos, idRem);

                if (transaccionEdita == null) {

                    // setearValores appended the new transaction last, so it sits at size - 1. The
                    // id returned by the detail service is written back so that later updates and
                    // eliminar can find the stored row.
                    int indice = transaccionesLista.getTransaccion().size() - 1;

                    int idTransaccion = servicioDetalleFormulario.guardar(
                            transaccionesLista.getTransaccion().get(indice),formulario);

                    transaccionesLista.getTransaccion().get(indice).setId(idTransaccion);

                }
                else
                {
                     // Edits send the changed transaction object itself.
                     servicioDetalleFormulario.actualizar(transaccionEdita);
                }
            } catch (Exception e) {

                 log.error("Error al guardar o actualizar formulario registrador mercantil",e);
                 ComunUtils.desplegarError("Error al guardar o actualizar formulario registrador mercantil", e);
                 if (transaccionEdita == null) {
                     transaccionesLista.getTransaccion().remove(transaccionesLista.getTransaccion().size() - 1);
                 }
                 return false;
            }
            return true;
        }
        
        /**
         * Loads the selected transaction into the entry sections and opens them for editing.
         */
        private void cargarDatos() {
            
            // When the index is -1, transaccionEdita keeps its current value.
            if (itemSeleccionado >= 0) {
                transaccionEdita = transaccionesLista.getTransaccion().get(
                        itemSeleccionado);  

            }

            int cont = 0;
            // Each loop counts catalog positions until the stored code matches. Because the combos
            // hold the catalog in the same order, that count is the combo index to select. With no
            // match, the combo's selection is left as it was.
            Iterator<CatalogoItemTipoParticipanteQuienEntrega> itTipoParticipanteE = tipoParticipanteQuienEntrega.iterator();
            CatalogoItemTipoParticipanteQuienEntrega tipoParticipanteEItem = new CatalogoItemTipoParticipanteQuienEntrega();
            while (itTipoParticipanteE.hasNext()) {
                tipoParticipanteEItem = itTipoParticipanteE.next();
                if (tipoParticipanteEItem.getCodigo().equals(
                        transaccionEdita.getDatosParticipante().getTipoParticipanteEntrega())) {
                    comboTipoParticipanteEntrega.select(cont);
                    break;
                }
                cont++;
            }
            cont=0;
            
            Iterator<CatalogoItemTipoIdentificacion> itTipoIdentificacion= tipoIdentificacion.iterator();
            CatalogoItemTipoIdentificacion tipoIdentificacionItem = new CatalogoItemTipoIdentificacion();
            while (itTipoIdentificacion.hasNext()) {
                tipoIdentificacionItem = itTipoIdentificacion.next();
                if (tipoIdentificacionItem.getCodigo().equals(
                        transaccionEdita.getDatosParticipante().getTipoIdentificacionEntrega())) {
                    comboTipoIdentificacionEntrega.select(cont);
                    // Firing the selection event applies the same text limit and esPasaporte as a
                    // user choice would. That listener also clears the number, which is why the
                    // number is set only afterwards.
                    comboTipoIdentificacionEntrega.notifyListeners(SWT.Selection, null);
                    break;
                }
                cont++;
            }
            cont=0;
            
            txtNumeroIdentificacionEntrega.setText(transaccionEdita.getDatosParticipante().getNumeroIdentificacionEntrega());


            Iterator<CatalogoItemTipoTransaccion> itTipoTransaccion= tipoTransaccion.iterator();
            CatalogoItemTipoTransaccion tipoTransaccionItem = new CatalogoItemTipoTransaccion();
            while (itTipoTransaccion.hasNext()) {
                tipoTransaccionItem = itTipoTransaccion.next();
                if (tipoTransaccionItem.getCodigo().equals(
                        transaccionEdita.getDetalleTransaccion().getTipoTransaccion())) {
                    comboTipoTransaccion.select(cont);
                    break;
                }
                cont++;
            }
            cont=0;
            txtFechaInscripcion.setText(transaccionEdita.getDetalleTransaccion().getFechaInscripcion());
            txtFechaEscritura.setText(transaccionEdita.getDetalleTransaccion().getFechaEscritura());
            
            // The canton combo is rebuilt from the matched province's cantons, and their list is
            // kept in canton for the lookup below.
            comboCanton.removeAll();
            Iterator<CatalogoItemProvincia> itProvincia = provincia.iterator();
            CatalogoItemProvincia provinciaItem = new CatalogoItemProvincia();
            while (itProvincia.hasNext()) {
                provinciaItem = itProvincia.next();

                if (provinciaItem.getCodigo().equals(transaccionEdita.getDetalleTransaccion().getProvincia())) {
                    comboProvincia.select(cont);
                    canton = provinciaItem.getCantones();
                    Iterator<CatalogoItemCanton> itCanton = canton.iterator();
                    CatalogoItemCanton cantonItem = new CatalogoItemCanton();

                    while (itCanton.hasNext()) {
                        cantonItem = itCanton.next();
                        comboCanton.add(cantonItem.getNombre());
                        comboCanton.setData(cantonItem.getNombre(), cantonItem);
                    }

                    break;
                }
                cont++;
            }
            
            cont=0;
            // Selects by position in canton, which matches the order in which the cantons were
            // just added to the combo.
            Iterator<CatalogoItemCanton> itCanton = canton.iterator();
            CatalogoItemCanton cantonItem = new CatalogoItemCanton();
            while (itCanton.hasNext()) {
                cantonItem = itCanton.next();
                if (cantonItem.getCodigo().equals(
                        transaccionEdita.getDetalleTransaccion().getCanton())) {
                    comboCanton.select(cont);
                    break;
                }
                cont++;
            }
            // BigDecimal.toString keeps the stored scale, so 1500.00 shows as "1500.00".
            txtMonto.setText(transaccionEdita.getDetalleTransaccion().getMonto().toString());

           
             activarSecciones();

            
        }
        
        /**
         * Asks for confirmation in a modal Yes/No box. On Yes it deletes the selected transaction
         * from storage, the list and the table; any other answer does nothing.
         */
        private void eliminar() {

            MessageBox messageBox = new MessageBox(window.getShell(),
                    SWT.APPLICATION_MODAL | SWT.YES | SWT.NO );

            messageBox.setText("Advertencia");
            messageBox.setMessage("¿Está seguro que desea eliminar el registro seleccionado?");

            int response = messageBox.open();
            if (response == SWT.YES) {

                try {

                    // Removes by the selected row index. This works because table rows are always
                    // built in the same order as transaccionesLista. The persisted copy is
                    // looked up through transaccionEdita, which cargarDatos set when the row was
                    // selected, and is deleted first, so a failed delete leaves the list and the
                    // table as they were.
                                    DetalleFormularioAnr detalleEliminar = servicioDetalleFormulario.obtenerPorId(transaccionEdita.getId());
                                    servicioDetalleFormulario.eliminar(detalleEliminar);
                                    
                    transaccionesLista.getTransaccion().remove(itemSeleccionado);
                    anr.setTransacciones(transaccionesLista);
                    
                    // The redraw takes the rebuild path because transaccionEdita is still set
                    // here; the button listener clears it afterwards with limpiar.
                    llenarTablaMercantil();
                } catch (Exception e) {
                     log.error("Error al tratar de eliminar transaccion registrador mercantil.", e);
                     ComunUtils.desplegarError("Error al tratar de eliminar transaccion registrador mercantil.", e);
                }
            }
        }
        
        /**
         * Export runs in three stages: write the annex to a temporary file, check it against the
         * XML schema, then run the rule checks on that file. The final XML is produced only when
         * both checks pass. Otherwise the findings are shown in a dialog and nothing is generated.
         */
        private void generarXml() {

            Collection<Critica> criticas = new ArrayList<Critica>();
            try {

                // guardarTemporal returns the temporary file path that both checks and the final
                // generation read.
                String path = servicioXml.guardarTemporal(anr, idRem);

                ValidacionSchema validacionSchema = new ValidacionSchema();
                FileInputStream fileSource = new FileInputStream(path);
                analisis = validacionSchema.validarXmlAnr(fileSource);
                fileSource.close();

                // A rejected schema check shows analisis.getCriticas() and skips the rule checks
                // entirely.
                if (analisis.isAceptado()) {
                    // Valida archivo
                    criticas = servicioValidacion.validarArchivo(path);
                    // An empty collection from validarArchivo means the rule checks produced no
                    // findings.
                    if (criticas.isEmpty()) {
                                                
                            // The output name is the annex prefix plus the year, for example
                            // "REM2015".
                            servicioXml.generarXml(path, TIPO_ANEXO + registradorMercantil.getAnio());                      
                    }else {
                        ComunUtils.desplegarCriticasDialog(criticas, true);
                    }

                } else {
                    ComunUtils.desplegarCriticasDialog(analisis.getCriticas(), true);
                }
            } catch (Exception e) {

                 // Any exception along the chain is logged and reported with one generic message
                 // box.
                 log.error("Error al generar archivo xml registrador mercantil.", e);
                MessageBox messageBox = new MessageBox(window.getShell(), SWT.YES
                        | SWT.ICON_ERROR);
                messageBox.setMessage("Error al guardar del archivo XML.");
                messageBox.open();
            }
        }
        
        /**
         * Only shows and enables controls and does not clear fields. Nuevo calls limpiar first,
         * and cargarDatos fills the fields before calling it.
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
            
            // Enabling it here lets a number be typed even before an identification type is
            // chosen.
            txtNumeroIdentificacionEntrega.setEnabled(true);
        }
        
        /**
         * The print list is rebuilt first so it reflects the current transactions.
         */
        private void imprimirAnr() {
            setearDatosParaImprimir();              
            new AnrImpresionAction(registradorMercantil, listaDatos, ActivatorAnr.getDefault().getWorkbench().getActiveWorkbenchWindow()).run();          
        }
        
        /**
         * Builds one print row per transaction in list order, numbered from 1, with type codes
         * turned into catalog names. When a code has no catalog match, that name stays unset on
         * the row.
         */
        private void setearDatosParaImprimir() {

            listaDatos = new ArrayList<ImpresionRegistradorMercantilDatos>();
            int numeroRegistro = 1;
            
            for (AnrTransaccion anrTran : transaccionesLista.getTransaccion()) {        
  
                ImpresionRegistradorMercantilDatos datosRegistradorMercantil = new ImpresionRegistradorMercantilDatos();
                
                datosRegistradorMercantil.setNumeroRegistro(numeroRegistro);
                
                for(CatalogoItemTipoTransaccion tTransaccion : tipoTransaccion)
                {
                    if(tTransaccion.getCodigo().equalsIgnoreCase(anrTran.getDetalleTransaccion().getTipoTransaccion()))
                    {
                        datosRegistradorMercantil.setTipoTransaccion(tTransaccion.getNombre());
                        break;
                    }
                }
                            
                for(CatalogoItemTipoParticipanteQuienEntrega participanteEntregaItem: tipoParticipanteQuienEntrega)
                {
                    if(participanteEntregaItem.getCodigo().equalsIgnoreCase(anrTran.getDatosParticipante().getTipoParticipanteEntrega()))
                    {
                        datosRegistradorMercantil.setTipoParticipanteQuienEntrega(participanteEntregaItem.getNombre());
                        break;
                    }
                }
                
                datosRegistradorMercantil.setNumeroIdentificacion(anrTran.getDatosParticipante().getNumeroIdentificacionEntrega());
     
                datosRegistradorMercantil.setMonto(anrTran.getDetalleTransaccion().getMonto());
                
                datosRegistradorMercantil.setFechaInscripcion(anrTran.getDetalleTransaccion().getFechaInscripcion());
               
                listaDatos.add(datosRegistradorMercantil);
                
                numeroRegistro++;
                
            }
        }

        /**
         * Hands the registrar data and the live transaction list to the summary report action.
         */
        private void reporteTalon() {
         
            new AnrReporteTalonAction(registradorMercantil,transaccionesLista.getTransaccion(), ActivatorAnr.getDefault().getWorkbench().getActiveWorkbenchWindow()).run();
            
        }
        
        /**
         * Writes the informant header (year, RUC and type REM) into the passed anr and stores it.
         * The returned form's id becomes idRem, which later header updates and XML export use.
         * Requires a non-null anr and a numeric year.
         */
        private void guardarCabecera()
        {
            anr.setDatosInformante(new AnrDatosInformanteType());
            anr.getDatosInformante().setAnio(Integer.parseInt(registradorMercantil.getAnio()));
            anr.getDatosInformante().setRuc(registradorMercantil.getRuc());
            anr.getDatosInformante().setTipoAnexo(TipoAnexoType.REM);            

                formulario = servicioFormulario.guardar(anr);
            idRem = formulario.getId();    
        }
}
