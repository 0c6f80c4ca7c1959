/*
 * Lists the stored ANR forms in a table, lets the user pick one and optionally delete it together
 * with its detail records. A row click stores the matching form in formulario, which the editing
 * wizard reads through getFormulario to load and open it. Row positions in the table and positions
 * in formularioLista stay aligned because llenarTabla rebuilds both from the same service result
 * in the same order. The delete button is usable only after a selection exists, and deleting
 * refills the table from the service.
 */
package ec.gov.sri.dimm.anr.v01.wizard.editar;

import com.swtdesigner.ResourceManager;

import ec.gov.sri.dimm.anr.ActivatorAnr;
import ec.gov.sri.dimm.anr.persistencia.AnrFormulario;
import ec.gov.sri.dimm.anr.persistencia.DetalleFormularioAnr;
import ec.gov.sri.dimm.anr.servicios.AnrServicioFormulario;
import ec.gov.sri.dimm.anr.servicios.ServicioDetalleFormulario;
import ec.gov.sri.dimm.principal.factory.BeanFactory;

import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * 
 * Pagina buscar un formulario existente
 * 
 */

public class AnrEditarWizardPage01 extends WizardPage {

	private static final Logger log = Logger.getLogger(AnrEditarWizardPage01.class);

	/**
	 * Filled by llenarTabla from obtenerTodos; table row i always shows element i, which the
	 * selection listener relies on when indexing.
	 */
	private List<AnrFormulario> formularioLista = null;

	/**
	 * Null until a row is clicked and set back to null after a deletion; the wizard shows an error
	 * and refuses to finish while it is null.
	 */
	private AnrFormulario formulario = null;

	private Table table;

	private Button eliminarButton;

	/**
	 * Minus one means no row chosen yet; afterwards it holds the table selection index, used to
	 * drop the deleted entry from the list.
	 */
	private int itemSeleccionado = -1;

	private final AnrServicioFormulario servicioFormulario = (AnrServicioFormulario) BeanFactory
			.getBean("servicioFormularioAnr");

	private final ServicioDetalleFormulario servicioDetalleFormulario = (ServicioDetalleFormulario) BeanFactory
			.getBean("servicioDetalleFormulario");

	/**
	 * Crea la pagina del wizard.
	 */
	public AnrEditarWizardPage01() {
		super("wizardPage");
		setTitle("Listado de Anexos Existentes");
		setDescription("Seleccione un anexo para continuar");
		
		this.setImageDescriptor(ResourceManager.getPluginImageDescriptor(
				ActivatorAnr.getDefault(), "icons/logowizards.jpg"));

	}

	/**
	 * Create contents of the wizard.
	 * 
	 * @param parent
	 */
	public void createControl(Composite parent) {
		// The page starts incomplete and is set incomplete again after filling; nothing in this
		// class marks it complete.
		this.setPageComplete(false);
		Composite container = new Composite(parent, SWT.NULL);

		GridLayout gridLayout = new GridLayout();
		container.setLayout(gridLayout);

		setControl(container);

		this.table = new Table(container, SWT.BORDER | SWT.FULL_SELECTION);
		this.table.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// eliminarFormulario reads formulario and itemSeleccionado, so the button is
				// enabled only here, once a row exists to act on.
				AnrEditarWizardPage01.this.eliminarButton.setEnabled(true);
				AnrEditarWizardPage01.this.itemSeleccionado = AnrEditarWizardPage01.this.table
						.getSelectionIndex();
				// The selection index maps straight into formularioLista; for example the second
				// row (index 1) gives the list's second form.
				AnrEditarWizardPage01.this.formulario = AnrEditarWizardPage01.this.formularioLista
						.get(AnrEditarWizardPage01.this.itemSeleccionado);
			}
		});

		this.table.setLinesVisible(true);
		this.table.setHeaderVisible(true);
		GridData gd_table = new GridData(SWT.BEGINNING, SWT.TOP, true, false);
		gd_table.heightHint = 121;
		this.table.setLayoutData(gd_table);

		TableColumn newColumnTableColumn = new TableColumn(this.table, SWT.NONE);
		newColumnTableColumn.setWidth(30);
		newColumnTableColumn.setText("No.");

		TableColumn newColumnTableColumn_1 = new TableColumn(this.table,
				SWT.NONE);
		newColumnTableColumn_1.setWidth(300);
		newColumnTableColumn_1.setText("Nombre");

		TableColumn newColumnTableColumn_2 = new TableColumn(this.table,
				SWT.NONE);
		newColumnTableColumn_2.setWidth(150);
		newColumnTableColumn_2.setText("Fecha de Modificación");

		Composite composite = new Composite(container, SWT.NONE);
		composite.setLayoutData(new GridData(253, 35));

		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.numColumns = 2;
		composite.setLayout(gridLayout_1);

		this.eliminarButton = new Button(composite, SWT.NONE);
		this.eliminarButton.setLayoutData(new GridData());
		this.eliminarButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				AnrEditarWizardPage01.this.eliminarFormulario();
			}
		});
		// Disabled at start for the same reason: no form is selected yet.
		this.eliminarButton.setEnabled(false);
		this.eliminarButton.setText("Eliminar");

		this.llenarTabla();

		this.setPageComplete(false);
	}

	/**
	 * Elimina el anexo seleccionado en la tabla
	 */
	private void eliminarFormulario() {
		MessageBox messageBox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL
				| SWT.YES | SWT.NO);
		messageBox.setText("Advertencia");
		messageBox.setMessage("¿Está seguro que desea eliminar el anexo?");
		int opcion = messageBox.open();
		// Only an explicit YES deletes; NO or closing the box leaves everything untouched.
		if (opcion == SWT.YES) {
			try {
				// Obtenemos todos los detalles y los eliminamos uno por uno
				List<DetalleFormularioAnr> detalleFormularioLista = this.servicioDetalleFormulario
						.obtenerTodosPorIdFormulario(this.formulario.getId());

				// Detail records are found by the header id and removed before the header itself
				// is removed.
				for (DetalleFormularioAnr detalleFormulario : detalleFormularioLista) {
					this.servicioDetalleFormulario.eliminar(detalleFormulario);
				}

				// Eliminamos la cabecera del formulario
				this.servicioFormulario.eliminar(this.formulario);

				// Deshabilitamos el boton de eliminar
				this.eliminarButton.setEnabled(false);
				// Eliminar del lista
				this.formularioLista.remove(this.itemSeleccionado);
				// Borrar la variable de seleccion
				this.formulario = null;

				// Reloads the list from the service, so the table shows what remains stored after
				// the deletion.
				this.llenarTabla();
			} catch (Exception e) {
				// Any failure in the deletion steps is reported to the user and logged; the
				// selection and button state stay as they were.
				MessageBox messageError = new MessageBox(this.getShell(),
						SWT.ICON_ERROR | SWT.YES);
				messageError.setMessage("Error al tratar de eliminar el anexo seleccionado");
				messageError.open();
				log.error("Error al tratar de eliminar el anexo seleccionado", e);
			}
		}
	}

	/**
	 * Rebuilds the table from a fresh obtenerTodos call, clearing old rows first so repeated calls
	 * do not duplicate them.
	 */
	private void llenarTabla() {
		this.formularioLista = this.servicioFormulario.obtenerTodos();
		// HH is the 24-hour field, so 14:05 prints as 14:05.
		SimpleDateFormat formato = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// Limpiamos la tabla antes de agregar el contenido desde la BD
		this.table.removeAll();
		for (AnrFormulario formulario : this.formularioLista) {
			// Missing description or modification date is shown as an empty cell instead of
			// failing.
			String informacion = "";
			String fechaModificacion = "";
			if (formulario.getInformacion() != null) {
				informacion = formulario.getInformacion();
			}
			if (formulario.getFechaModificacion() != null) {
				fechaModificacion = formato.format(formulario
						.getFechaModificacion());
			}
			TableItem item = new TableItem(this.table, SWT.NONE);
			// The count is read after the new item is added, giving a one-based number: the third
			// form shows "3".
			Integer contador = this.table.getItemCount();
			item.setText(0, contador.toString());
			item.setText(1, informacion);
			item.setText(2, fechaModificacion);

		}
	}

	/**
	 * @return  the formulario
	 */
	public AnrFormulario getFormulario() {
		// Null when no row has been selected or the selected form was just deleted.
		return this.formulario;
	}

	/**
	 * @param formulario  the formulario to set
	 */
	public void setFormulario(AnrFormulario formulario) {
		this.formulario = formulario;
	}

}
