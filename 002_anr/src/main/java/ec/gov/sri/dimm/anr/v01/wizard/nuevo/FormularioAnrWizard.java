/*
 * Collects the declaration type, period and taxpayer through three wizard pages, then opens an
 * editor for the chosen type. The type page decides the route. Two of its choices go to the month
 * page, and the third goes to the year page. Finish is enabled only on the page that route
 * reaches, and only once its combos are filled. performFinish copies the RUC, business name, year
 * and, where the page has one, the month code into one of three XML models. It wraps that model in
 * a FormularioInput and opens the editor for it in the active page of the first workbench window.
 */
package ec.gov.sri.dimm.anr.v01.wizard.nuevo;

import ec.gov.sri.dimm.anr.editors.FormularioInput;
import ec.gov.sri.dimm.anr.utils.Constantes;
import ec.gov.sri.dimm.anr.v01.modeloxml.Anr;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlNotario;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlRegistradorMercantil;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlRegistradorPropiedad;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class FormularioAnrWizard extends Wizard implements INewWizard
{

   private static final Logger log = Logger.getLogger(FormularioAnrWizard.class);

   /**
    * The pages are kept as fields because the routing, the finish checks and the model filling all
    * read their widgets and values after the user leaves them.
    */
   private FormularioAnrWizardPageSelectTipoUsuario pageTipoUsuario;
   private FormularioAnrWizardPagePeriodoAnio pagePeriodoAnio;
   private FormularioAnrWizardPagePeriodoMes pagePeriodoMes;
   /**
    * One model per declaration type is created with the wizard, and only the one matching the
    * chosen type is filled and handed to an editor.
    */
   private final XmlNotario notario = new XmlNotario();
   private final XmlRegistradorPropiedad registradorPropiedad = new XmlRegistradorPropiedad();
   private final XmlRegistradorMercantil registradorMercantil = new XmlRegistradorMercantil();
   private IStructuredSelection selection;

   /**
    * ID del wizard
    */
   public static final String ID = "ec.gov.sri.dimm.anr.v01.wizard.nuevo.FormularioAnrWizard";

   public FormularioAnrWizard()
   {
      super();
      setNeedsProgressMonitor(true);
   }

   /**
    * Adding the page to the wizard.
    */
   @Override
   public void addPages()
   {
      // The order of addPage calls sets the default sequence used by super.getNextPage: type,
      // year, month. The month page is therefore the last page and has no next page.
      pageTipoUsuario = new FormularioAnrWizardPageSelectTipoUsuario();
      addPage(pageTipoUsuario);

      pagePeriodoAnio = new FormularioAnrWizardPagePeriodoAnio();
      addPage(pagePeriodoAnio);

      pagePeriodoMes = new FormularioAnrWizardPagePeriodoMes();
      addPage(pagePeriodoMes);

   }

   @Override
   public boolean performFinish()
   {
      // Each branch opens an editor and returns true, which closes the wizard even if opening the
      // editor failed and was only logged. A type that matches none of the Constantes values
      // returns false, and the wizard stays open.
      if (pageTipoUsuario.getTipo() == Constantes.USU_NOTARIO)
      {
         nuevoNotario();
         return true;
      }
      else if (pageTipoUsuario.getTipo() == Constantes.USU_PROPIEDAD)
      {
         nuevoRegistradorPropiedad();
         return true;
      }
      else if (pageTipoUsuario.getTipo() == Constantes.USU_MERCANTIL)
      {
         nuevoRegistradorMercantil();
         return true;
      }
      return false;
   }

   /**
    * Stores the selection in the workbench.
    */
   public void init(IWorkbench workbench, IStructuredSelection selection)
   {
      this.selection = selection;
   }

   @Override
   public IWizardPage getNextPage(IWizardPage page)
   {
      // From the type page the route skips the default order. The first two types jump straight to
      // the month page, and the third goes to the year page.
      if (page.equals(pageTipoUsuario))
      {
         if (pageTipoUsuario.getTipo() == Constantes.USU_NOTARIO)
         {
            return pagePeriodoMes;
         }
         else if (pageTipoUsuario.getTipo() == Constantes.USU_PROPIEDAD)
         {
            return pagePeriodoMes;
         }
         else if (pageTipoUsuario.getTipo() == Constantes.USU_MERCANTIL)
         {
            return pagePeriodoAnio;
         }
      }

      // A null next page makes the year page the end of its route, so Next is disabled there.
      if (page.equals(pagePeriodoAnio))
      {
         return null;
      }

      // Any other page, including a type page whose value matches no constant, follows the order
      // of addPage, so the type page would then lead to the year page.
      return super.getNextPage(page);
   }

   @Override
   public boolean canFinish()
   {
      // Each check is tied to the current page so that filled combos on a page the user did not
      // take cannot enable Finish.
      if (validarTotal() && getContainer().getCurrentPage() == pagePeriodoMes)
      {
         return true;
      }
      else if (validarAnio() && getContainer().getCurrentPage() == pagePeriodoAnio)
      {
         return true;
      }
      // The Wizard default asks whether every page reports itself complete.
      return super.canFinish();
   }

   private boolean validarAnio()
   {
      // The messages are gathered but only their absence matters: the result is true only when
      // both the year and the RUC combo show non-empty text.
      List<String> errores = new ArrayList<String>();

      if ("".equals(pagePeriodoAnio.getComboPeriodosAnio().getText()))
      {
         errores.add("Seleccione el año");
      }

      if ("".equals(pagePeriodoAnio.getComboRucContribuyente().getText()))
      {
         errores.add("Seleccione el RUC");
      }

      if (!errores.isEmpty())
      {
         return false;
      }
      else
      {
         return true;
      }
   }

   /**
    * Same rule as validarAnio for the month route: month, year and RUC must all be non-empty.
    */
   private boolean validarTotal()
   {
      List<String> errores = new ArrayList<String>();

      if ("".equals(pagePeriodoMes.getComboPeriodos().getText()))
      {
         errores.add("Seleccione el mes");
      }

      if ("".equals(pagePeriodoMes.getComboPeriodosAnio().getText()))
      {
         errores.add("Seleccione el año");
      }

      if ("".equals(pagePeriodoMes.getComboRucContribuyente().getText()))
      {
         errores.add("Seleccione el RUC");
      }

      if (!errores.isEmpty())
      {
         return false;
      }
      else
      {
         return true;
      }
   }

   private void nuevoNotario()
   {

      IWorkbench workbench = PlatformUI.getWorkbench();
      // The editor opens in the first workbench window's active page, not necessarily in the
      // window that launched the wizard.
      IWorkbenchWindow window = workbench.getWorkbenchWindows()[0];
      IWorkbenchPage page = window.getActivePage();

      try
      {
         notario.setRazonSocial(pagePeriodoMes.getRazonSocial());
         notario.setAnio(pagePeriodoMes.getComboPeriodosAnio().getText());
         // The month field takes the catalog code of the chosen month, which the month page stores
         // as codigoMes.
         notario.setMes(pagePeriodoMes.getCodigoMes());
         notario.setRuc(pagePeriodoMes.getComboRucContribuyente().getText());

         // The editor ID string picks which editor class opens the input. A PartInitException is
         // only logged, so the user sees no error.
         page.openEditor(new FormularioInput("Notario", notario, 0, new Anr()), "ec.gov.sri.dimm.anr.editors.FormularioEditor");

      }

      catch (PartInitException e)
      {
         log.error("Error al inicializar Workbench", e);
      }

   }

   private void nuevoRegistradorPropiedad()
   {

      IWorkbench workbench = PlatformUI.getWorkbench();
      IWorkbenchWindow window = workbench.getWorkbenchWindows()[0];
      IWorkbenchPage page = window.getActivePage();

      try
      {
         registradorPropiedad.setRazonSocial(pagePeriodoMes.getRazonSocial());
         registradorPropiedad.setAnio(pagePeriodoMes.getComboPeriodosAnio().getText());
         registradorPropiedad.setMes(pagePeriodoMes.getCodigoMes());
         registradorPropiedad.setRuc(pagePeriodoMes.getComboRucContribuyente().getText());

         page.openEditor(new FormularioInput("Registrador de la Propiedad", registradorPropiedad, 0, new Anr()),
            "ec.gov.sri.dimm.anr.editors.PropiedadEditor");

      }

      catch (PartInitException e)
      {
         log.error("Error al inicializar Workbench", e);
      }

   }

   private void nuevoRegistradorMercantil()
   {

      IWorkbench workbench = PlatformUI.getWorkbench();
      IWorkbenchWindow window = workbench.getWorkbenchWindows()[0];
      IWorkbenchPage page = window.getActivePage();

      try
      {

         // The third type takes its values from the year page and sets no month.
         registradorMercantil.setRazonSocial(pagePeriodoAnio.getRazonSocial());
         registradorMercantil.setAnio(pagePeriodoAnio.getComboPeriodosAnio().getText());
         registradorMercantil.setRuc(pagePeriodoAnio.getComboRucContribuyente().getText());

         page.openEditor(new FormularioInput("Registrador Mercantil", registradorMercantil, 0, new Anr()), "ec.gov.sri.dimm.anr.editors.MercantilEditor");

      }
      catch (PartInitException e)
      {
         log.error("Error al inicializar Workbench", e);
      }

   }

}
