/*
 * Wizard page where the user picks the informant type with three radio buttons. Each click stores
 * a code in tipo, which the wizard reads through getTipo to choose the next page and the branch of
 * performFinish, and copies the same code into the static seleccion.
 */
package ec.gov.sri.dimm.anr.v01.wizard.importar;

import com.swtdesigner.ResourceManager;

import ec.gov.sri.dimm.anr.ActivatorAnr;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Muestra la página de selección de tipo de anexo
 * 
 *
 */
public class AnrImportWizardPage01 extends WizardPage {
	/**
	 * Static, so the last choice is shared by every instance and kept after the wizard closes;
	 * each listener writes it together with tipo.
	 */
	public static int seleccion = 0;
	private int tipo;
	public int getTipo() {
		return tipo;
	}

	/**
	 * Create the wizard page.
	 */
	public AnrImportWizardPage01() {
		super("wizardPage");
		setTitle("Validación de anexos");
		setDescription("Seleccione el tipo de usuario");
		// tipo starts at 0 although no button is selected; the page stays incomplete until a
		// click.
		tipo = 0;
		setImageDescriptor(ResourceManager.getPluginImageDescriptor(ActivatorAnr.getDefault(), "icons/logowizards.jpg"));
	}

	/**
	 * Create contents of the wizard.
	 * @param parent
	 */
	public void createControl(Composite parent) {
		// Next stays disabled until a radio button is clicked; each listener marks the page
		// complete.
		setPageComplete(false);
		Composite container = new Composite(parent, SWT.NULL);		
		GridLayout gridLayout = new GridLayout();		
		container.setLayout(gridLayout);
		setControl(container);

		Button rbNotario = new Button(container, SWT.RADIO);
		rbNotario.setText("Notario");
		// GridData(width, height) gives each button a fixed size hint in pixels.
		GridData gd_rbNuevo = new GridData(95, 22);
		rbNotario.setLayoutData(gd_rbNuevo);
		rbNotario.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				tipo = 0;
				seleccion = 0;
				setPageComplete(true);								
			}
		});
		
		Button rbRegistradores = new Button(container, SWT.RADIO);
		rbRegistradores.setText("Registrador de la Propiedad");
		rbRegistradores.setLayoutData(new GridData(265, 18));
		rbRegistradores.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				tipo = 1;
				seleccion = 1;
				setPageComplete(true);				
			}
		});
		
		Button rbMercantil = new Button(container, SWT.RADIO);
		rbMercantil.setText("Registrador Mercantil");
		rbMercantil.setLayoutData(new GridData(240, 18));
		rbMercantil.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				tipo = 2;
				seleccion = 2;
				setPageComplete(true);								
			}
		});
	}
}
