package ec.gov.sri.dimm.anr.validacion;

/**
 * Un elemento <mes> del catálogo de meses.
 */
public class CatalogoItemMes extends CatalogoItem {

}
