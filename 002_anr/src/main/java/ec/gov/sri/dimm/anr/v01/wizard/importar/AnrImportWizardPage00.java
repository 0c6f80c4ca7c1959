/*
 * Wizard page where the user picks the XML or TXT file to import; the chosen path is kept in
 * filePath and read by the wizard through getFilePath. The Buscar button opens a file dialog,
 * copies the result into the text field for display and reruns checkCompleto, which marks the page
 * complete once a path exists.
 */
package ec.gov.sri.dimm.anr.v01.wizard.importar;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Muestra página de seleccion de archivo
 * 
 *
 */
public class AnrImportWizardPage00 extends WizardPage {
    /**
     * Display only: the path is never read back from this field, so typing in it does not change
     * getFilePath.
     */
    private Text txtNombreArchivo;
    
    private String filePath = null;

    /**
     * Create the wizard page.
     */
    public AnrImportWizardPage00() {
        super("wizardPage");
        setTitle("Carga de Archivos");
        setDescription("Seleccione el archivo que desea validar y/o editar");
        
    }

    /**
     * Create contents of the wizard.
     * @param parent
     */
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NULL);
        container.setLayout(new FormLayout());
        
        setControl(container);        
        {
        	Composite composite = new Composite(container, SWT.NONE);
        	FormData fd_composite = new FormData();
        	// Every attachment is an offset from 0 percent, so the row is a fixed box from x 5 to
        	// 422 and y 5 to 38 pixels rather than following the container size.
        	fd_composite.bottom = new FormAttachment(0, 38);
        	fd_composite.top = new FormAttachment(0, 5);        	
        	fd_composite.right = new FormAttachment(0, 422);
        	fd_composite.left = new FormAttachment(0, 5);
        	composite.setLayoutData(fd_composite);
        	GridLayout gridLayout = new GridLayout();
        	// Three columns hold the label, the text field and the button on one row.
        	gridLayout.numColumns = 3;
        	composite.setLayout(gridLayout);
        	
        	Label archivoLabel = new Label(composite, SWT.NONE);
        	archivoLabel.setText("Archivo");
        	
        	txtNombreArchivo = new Text(composite, SWT.BORDER);
        	GridData gd_txt_nombreArchivo = new GridData(SWT.FILL, SWT.CENTER, true, false);
        	gd_txt_nombreArchivo.widthHint = 305;
        	txtNombreArchivo.setLayoutData(gd_txt_nombreArchivo);
        	
        	Button buscarButton = new Button(composite, SWT.NONE);
        	buscarButton.addSelectionListener(new SelectionAdapter() {
        		@Override
        		public void widgetSelected(SelectionEvent e) {
        			buscarArchivo();		
        			
        		}
        	});
        	buscarButton.setText("Buscar");
        }
        
        // filePath is still null here, so this call only shows the select-a-file error.
        checkCompleto();
        setPageComplete(false);
    }

    private void buscarArchivo() {
    	FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		dialog.setText("Abrir");
		dialog.setFilterPath(".");
		String[] filterExt = { "*.xml", "*.txt" };
		dialog.setFilterExtensions(filterExt);
		filePath = dialog.open();
		
		// the dialog returns null when cancelled
		txtNombreArchivo.setText(filePath == null ? "" : filePath);
		
		checkCompleto();
	}
    
    public String getFilePath() {
		return filePath;
	}
    
    private void checkCompleto() {
		// Only a non-null path changes completion here; the null branch just sets the error
		// message.
		if (filePath == null) {
			setErrorMessage("Seleccione un archivo");						
		} else {
			setMessage("Haga click en finalizar para validar el archivo");
			setErrorMessage(null);
			setPageComplete(true);
		}
	}
    

}
