package ec.gov.sri.dimm.anr.validacion;

/**
 * Un elemento <tipoInventario> del catálogo de tipos de inventario.
 */
public class CatalogoItemTipoInventario extends CatalogoItem {

}
