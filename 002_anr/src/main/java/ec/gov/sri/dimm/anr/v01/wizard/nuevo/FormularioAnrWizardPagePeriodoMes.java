/*
 * Builds the wizard page that asks for a RUC, a year and a month. This page ends the route for the
 * first two user types. The month combo starts empty and is refilled each time a year is chosen,
 * using the months that CatalogosManager returns for that year. Choosing a month turns its list
 * position into a catalog code stored in codigoMes. The wizard reads the combos, codigoMes and
 * razonSocial when checking Finish and when filling its model.
 */
package ec.gov.sri.dimm.anr.v01.wizard.nuevo;

import com.swtdesigner.ResourceManager;

import ec.gov.sri.dimm.anr.ActivatorAnr;
import ec.gov.sri.dimm.anr.validacion.CatalogoItemMes;
import ec.gov.sri.dimm.anr.validacion.CatalogosManager;
import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;
import ec.gov.sri.dimm.principal.servicios.ServicioContribuyente;

import java.util.ArrayList;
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

public class FormularioAnrWizardPagePeriodoMes extends WizardPage
{

   public static int seleccion = 0;
   private int tipo;
   public Combo comboPeriodos;
   public Combo comboPeriodosAnio;
   public Combo comboRucContribuyente;
   /**
    * Stays null until a month is selected. It holds the catalog item's code converted to text, not
    * the month name shown in the combo.
    */
   public String codigoMes;
   public String razonSocial;
   /**
    * This list is kept in step with the month combo: entry i of the combo is the name of
    * mes.get(i). That lets the month listener map a selection index back to its catalog item.
    */
   private List<CatalogoItemMes> mes = new ArrayList<CatalogoItemMes>();
   CatalogosManager servicio = new CatalogosManager();
   /**
    * Looked up by bean name when the page is constructed.
    */
   private final ServicioContribuyente servicioContribuyente = (ServicioContribuyente) BeanFactory.getBean("servicioContribuyente");

   /**
    * Constructor of the Wizard Page.
    */
   public FormularioAnrWizardPagePeriodoMes()
   {
      super("Periocidad de Declaracion");
      setTitle("Periocidad de Declaración");
      setDescription("Seleccione el mes para continuar");
      this.setImageDescriptor(ResourceManager.getPluginImageDescriptor(ActivatorAnr.getDefault(), "icons/logowizards.jpg"));
   }

   /**
    * Method that will create the SWT composite and make the graphic interface.
    */
   public void createControl(Composite parent)
   {
      // The page starts incomplete, so no button is enabled until a year or month is chosen.
      setPageComplete(false);
      Composite container = new Composite(parent, SWT.NULL);
      FormLayout formLayout = new FormLayout();
      container.setLayout(formLayout);

      this.setControl(container);

      List<Contribuyente> contribuyenteList = servicioContribuyente.list();

      Group groupInformante = new Group(container, SWT.NONE);
      FormData fd_groupInformante = new FormData();
      fd_groupInformante.right = new FormAttachment(0, 405);
      fd_groupInformante.left = new FormAttachment(0, 0);
      groupInformante.setLayoutData(fd_groupInformante);
      groupInformante.setText("Información Anexo");
      groupInformante.setLayout(new FormLayout());

      Composite composite_1 = new Composite(groupInformante, SWT.NONE);
      FormData fd_composite_1 = new FormData();
      fd_composite_1.right = new FormAttachment(100, -5);
      fd_composite_1.left = new FormAttachment(0, 3);
      composite_1.setLayoutData(fd_composite_1);
      GridLayout gridLayout_1 = new GridLayout();
      gridLayout_1.numColumns = 2;
      composite_1.setLayout(gridLayout_1);

      Label rucLabel = new Label(composite_1, SWT.WRAP);
      GridData gd_rucLabel = new GridData(100, SWT.DEFAULT);
      rucLabel.setLayoutData(gd_rucLabel);
      rucLabel.setText("Ruc:");

      comboRucContribuyente = new Combo(composite_1, SWT.READ_ONLY);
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
            // Re-queries the service on every selection. The last RUC that matches exactly sets
            // the name. With no match, the previous name is kept, which starts as null.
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

      Label anioLabel = new Label(composite_1, SWT.WRAP);
      GridData gd_anioLabel = new GridData(100, SWT.DEFAULT);
      anioLabel.setLayoutData(gd_anioLabel);
      anioLabel.setText("Año:");

      comboPeriodosAnio = new Combo(composite_1, SWT.READ_ONLY);
      comboPeriodosAnio.setToolTipText("año");
      comboPeriodosAnio.setLayoutData(new GridData(140, SWT.DEFAULT));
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
            // Changing the year replaces the month list with the months of that year. codigoMes
            // is not reset here, so it keeps the code of any month chosen earlier.
            comboPeriodos.clearSelection();
            // Emptying the combo before refilling stops months of the previous year from piling up
            // and keeps its indexes aligned with the new mes list.
            comboPeriodos.removeAll();
            tipo = 0;
            seleccion = 0;
            if (comboPeriodosAnio.getText() != null)
            {
               // The year combo is read-only and holds only the numbers added above, so the text
               // parses as an integer.
               mes = servicio.obtenerMesPorAnio(Integer.parseInt(comboPeriodosAnio.getText()));
               for (CatalogoItemMes mesItem : mes)
               {
                  comboPeriodos.add(mesItem.getNombre());
               }
            }

            // The page becomes complete with only a year chosen. The wizard's validarTotal still
            // blocks Finish until the month and RUC combos show text.
            setPageComplete(true);
         }

      });

      Label mesLabel = new Label(composite_1, SWT.WRAP);
      GridData gd_mesLabel = new GridData(100, SWT.DEFAULT);
      mesLabel.setLayoutData(gd_mesLabel);
      mesLabel.setText("Mes:");

      // The month combo is assigned after the year listener is registered. That listener runs only
      // on a user event after createControl returns, so comboPeriodos is set by then.
      comboPeriodos = new Combo(composite_1, SWT.READ_ONLY);
      comboPeriodos.setToolTipText("mes");
      comboPeriodos.setLayoutData(new GridData(140, SWT.DEFAULT));
      comboPeriodos.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent e)
         {
            tipo = 0;
            seleccion = 0;
            // Guards against reading the list when the combo shows no entry.
            if (!"".equals(comboPeriodos.getText()))
            {
               // The selection index picks the matching catalog item. For example, choosing the
               // third name gives index 2, so codigoMes becomes
               // String.valueOf(mes.get(2).getCodigo()).
               CatalogoItemMes mesItem = mes.get(comboPeriodos.getSelectionIndex());
               codigoMes = String.valueOf(mesItem.getCodigo());
            }
            setPageComplete(true);
         }
      });
   }

   public int getTipo()
   {
      return tipo;
   }

   public void setTipo(int tipo)
   {
      this.tipo = tipo;
   }

   public Combo getComboPeriodos()
   {
      return comboPeriodos;
   }

   public void setComboPeriodos(Combo comboPeriodos)
   {
      this.comboPeriodos = comboPeriodos;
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

   public String getCodigoMes()
   {
      return codigoMes;
   }

   public void setCodigoMes(String codigoMes)
   {
      this.codigoMes = codigoMes;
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
