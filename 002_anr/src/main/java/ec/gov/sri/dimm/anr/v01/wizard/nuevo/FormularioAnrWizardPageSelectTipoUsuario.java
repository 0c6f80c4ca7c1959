/*
 * Shows three radio buttons for the user type and records the choice as 0, 1 or 2 in tipo. The
 * wizard reads that number through getTipo and compares it with its Constantes values to choose
 * the next page and, at finish, which editor to open.
 */
package ec.gov.sri.dimm.anr.v01.wizard.nuevo;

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

public class FormularioAnrWizardPageSelectTipoUsuario extends WizardPage
{

   /**
    * The field is static, so the value is shared by every instance of this page class.
    */
   public static int seleccion = 0;
   private int tipo;

   public int getTipo()
   {
      return tipo;
   }

   public FormularioAnrWizardPageSelectTipoUsuario()
   {
      super("wizardPage");
      setTitle("Validación de anexos");
      setDescription("Seleccione el tipo de usuario");
      // tipo already holds 0 before any choice, but the page stays incomplete until a button is
      // clicked. Next therefore cannot act on the default.
      tipo = 0;
      this.setImageDescriptor(ResourceManager.getPluginImageDescriptor(ActivatorAnr.getDefault(), "icons/logowizards.jpg"));
   }

   public void createControl(Composite parent)
   {
      // Completion is set only by the radio listeners, so the user must click one of them.
      setPageComplete(false);
      Composite container = new Composite(parent, SWT.NULL);
      GridLayout gridLayout = new GridLayout();
      container.setLayout(gridLayout);

      setControl(container);

      final Button rbNotario = new Button(container, SWT.RADIO);
      rbNotario.setText("Notario");
      GridData gd_rbNuevo = new GridData(95, 22);
      rbNotario.setLayoutData(gd_rbNuevo);
      rbNotario.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent e)
         {
            // Each radio writes its own number to both fields and completes the page. Selecting
            // another radio simply overwrites the value.
            tipo = 0;
            seleccion = 0;
            setPageComplete(true);
         }

      });

      final Button rbRegistradores = new Button(container, SWT.RADIO);
      rbRegistradores.setText("Registrador de la Propiedad");
      rbRegistradores.setLayoutData(new GridData(265, 18));
      rbRegistradores.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent e)
         {
            tipo = 1;
            seleccion = 1;
            setPageComplete(true);
         }

      });

      final Button rbMercantil = new Button(container, SWT.RADIO);
      rbMercantil.setText("Registrador Mercantil");
      rbMercantil.setLayoutData(new GridData(240, 18));
      rbMercantil.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent e)
         {
            tipo = 2;
            seleccion = 2;
            setPageComplete(true);
         }

      });
   }

   public void setTipo(int tipo)
   {
      this.tipo = tipo;
   }
}
