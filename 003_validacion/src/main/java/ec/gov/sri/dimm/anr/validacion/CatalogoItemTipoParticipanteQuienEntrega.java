package ec.gov.sri.dimm.anr.validacion;

/**
 * Un elemento <tipoParticipante> del catálogo de tipos de participante que entrega.
 */
public class CatalogoItemTipoParticipanteQuienEntrega extends CatalogoItem {

}
