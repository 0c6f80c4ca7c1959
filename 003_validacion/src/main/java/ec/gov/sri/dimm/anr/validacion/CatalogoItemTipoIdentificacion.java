package ec.gov.sri.dimm.anr.validacion;

/**
 * Un elemento <tipoIdentificacion> del catálogo de tipos de identificación.
 */
public class CatalogoItemTipoIdentificacion extends CatalogoItem {

}
