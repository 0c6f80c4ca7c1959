/*
 * Builds the wizard page that asks for a RUC and a year, used on the route that needs no month.
 * The RUC combo is filled from the contribuyente service. Choosing a RUC looks up its business
 * name and asks the wizard container to re-check its buttons. Choosing a year marks the page
 * complete. The wizard reads the combos and razonSocial directly when it decides whether Finish is
 * allowed and when it builds the model.
 */
package ec.gov.sri.dimm.anr.v01.wizard.nuevo;

import com.swtdesigner.ResourceManager;

import ec.gov.sri.dimm.anr.ActivatorAnr;
import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;
import ec.gov.sri.dimm.principal.servicios.ServicioContribuyente;

import java.util.Calendar;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class FormularioAnrWizardPagePeriodoAnio extends WizardPage
{

   /**
    * The field is static, so the value is shared by every instance of this page class.
    */
   public static int seleccion = 0;
   /**
    * Set to 2 once a year is chosen. The wizard routes by the type page's value, not this one.
    */
   private int tipo;
   public Combo comboPeriodosAnio;
   public Combo comboRucContribuyente;
   public String razonSocial;

   /**
    * The service is looked up by bean name when the page is constructed, before any control
    * exists.
    */
   private final ServicioContribuyente servicioContribuyente = (ServicioContribuyente) BeanFactory.getBean("servicioContribuyente");

   /**
    * Constructor of the Wizard Page.
    */
   public FormularioAnrWizardPagePeriodoAnio()
   {
      super("Periocidad de Declaracion");
      setTitle("Periocidad de Declaración");
      setDescription("Seleccione el año para continuar");
      this.setImageDescriptor(ResourceManager.getPluginImageDescriptor(ActivatorAnr.getDefault(), "icons/logowizards.jpg"));
   }

   /**
    * Method that will create the SWT composite and make the graphic interface.
    */
   public void createControl(Composite parent)
   {
      // The page starts incomplete, so the container keeps Finish and Next disabled until a year
      // is picked.
      setPageComplete(false);
      Composite container = new Composite(parent, SWT.NULL);
      FormLayout formLayout = new FormLayout();
      container.setLayout(formLayout);

      this.setControl(container);

      // This list is read once to fill the combo. The listener reads the list again on every
      // selection.
      List<Contribuyente> contribuyenteList = servicioContribuyente.list();

      Group group = new Group(container, SWT.NONE);
      FormData fd_group = new FormData();
      fd_group.right = new FormAttachment(0, 405);
      fd_group.left = new FormAttachment(0, 0);
      group.setLayoutData(fd_group);
      group.setText("Información Anexo");
      group.setLayout(new FormLayout());

      Composite composite = new Composite(group, SWT.NONE);
      FormData fd_composite = new FormData();
      fd_composite.right = new FormAttachment(100, -5);
      fd_composite.left = new FormAttachment(0, 3);
      composite.setLayoutData(fd_composite);
      GridLayout gridLayout = new GridLayout();
      gridLayout.numColumns = 2;
      composite.setLayout(gridLayout);

      Label rucLabel = new Label(composite, SWT.WRAP);
      GridData gd_rucLabel = new GridData(100, SWT.DEFAULT);
      rucLabel.setLayoutData(gd_rucLabel);
      rucLabel.setText("Ruc:");

      comboRucContribuyente = new Combo(composite, SWT.READ_ONLY);
      comboRucContribuyente.setToolTipText("Ruc");
      comboRucContribuyente.setLayoutData(new GridData(140, SWT.DEFAULT));
      for (Contribuyente contribuyente : contribuyenteList)
      {
         comboRucContribuyente.add(contribuyente.getRuc());
      }
      comboRucContribuyente.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent e)
         {
            // Each selection re-queries the service and compares the RUCs exactly. If several
            // entries match, the last one's name wins. If none match, razonSocial keeps its
            // previous value, which starts as null.
            for (Contribuyente contribuyente : servicioContribuyente.list())
            {
               if (contribuyente.getRuc().compareTo(comboRucContribuyente.getText()) == 0)
               {
                  razonSocial = contribuyente.getRazonSocial();
               }
            }
            // Finish also needs the RUC, so the buttons are checked again once it is chosen.
            getContainer().updateButtons();
         }
      });

      Label anioLabel = new Label(composite, SWT.WRAP);
      GridData gd_anioLabel = new GridData(100, SWT.DEFAULT);
      anioLabel.setLayoutData(gd_anioLabel);
      anioLabel.setText("Año:");

      comboPeriodosAnio = new Combo(composite, SWT.READ_ONLY);
      comboPeriodosAnio.setToolTipText("Periocidad");
      comboPeriodosAnio.setLayoutData(new GridData(120, SWT.DEFAULT));
      // The year list runs from 2010 up to the current calendar year inclusive, so it holds
      // (current year − 2009) entries.
      int anioActual = Calendar.getInstance().get(Calendar.YEAR);
      for (int i = 2010; i <= anioActual; i++)
      {
         comboPeriodosAnio.add(String.valueOf(i));
      }
      comboPeriodosAnio.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent e)
         {
            tipo = 2;
            seleccion = 2;
            // Picking a year alone completes the page. The wizard's canFinish additionally
            // requires a RUC before it enables Finish.
            setPageComplete(true);
         }

      });
   }

   public Combo getComboPeriodosAnio()
   {
      return comboPeriodosAnio;
   }

   public void setComboPeriodosAnio(Combo comboPeriodosAnio)
   {
      this.comboPeriodosAnio = comboPeriodosAnio;
   }

   public Combo getComboRucContribuyente()
   {
      return comboRucContribuyente;
   }

   public void setComboRucContribuyente(Combo comboRucContribuyente)
   {
      this.comboRucContribuyente = comboRucContribuyente;
   }

   public int getTipo()
   {
      return tipo;
   }

   public void setTipo(int tipo)
   {
      this.tipo = tipo;
   }

   public String getRazonSocial()
   {
      return razonSocial;
   }

   public void setRazonSocial(String razonSocial)
   {
      this.razonSocial = razonSocial;
   }

}
