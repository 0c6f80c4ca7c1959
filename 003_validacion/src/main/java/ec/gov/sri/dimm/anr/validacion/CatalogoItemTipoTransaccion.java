package ec.gov.sri.dimm.anr.validacion;

/**
 * Un elemento <tipoTransaccion> del catálogo de tipos de transacción.
 */
public class CatalogoItemTipoTransaccion extends CatalogoItem {

}
