package ec.gov.sri.dimm.anr.validacion;

/**
 * Un elemento <tipoRelacion> del catálogo de tipos de relación.
 */
public class CatalogoItemTipoRelacion extends CatalogoItem {

}
