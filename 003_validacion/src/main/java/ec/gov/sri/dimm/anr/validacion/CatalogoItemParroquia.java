package ec.gov.sri.dimm.anr.validacion;

/**
 * Un elemento <parroquia> del catálogo de parroquias; va anidado en su <canton>.
 */
public class CatalogoItemParroquia extends CatalogoItem {

}
