package ec.gov.sri.dimm.anr.validacion;

/**
 * Un elemento <tipoParticipante> del catálogo de tipos de participante que recibe.
 */
public class CatalogoItemTipoParticipanteQuienRecibe extends CatalogoItem {

}
