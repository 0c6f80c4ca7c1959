/*
 * Pairs one AnrParticipante with one AnrDetalleTransaccion and offers procesar methods that write
 * a node's values to the debug log and then call that node's processNode. These methods act on the
 * argument they receive, not on the stored fields, so filling the fields through the setters and
 * processing nodes are separate paths. toString combines the two stored children's own toString
 * output.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.xml;

import ec.gov.sri.anexo.servicio.core.validacion.DigesterBeanSupport;

import org.apache.log4j.Logger;

public class AnrTransaccion extends DigesterBeanSupport
{
	/**
	 * One log4j logger shared by all instances; message strings are concatenated before each debug
	 * call, even when debug output is disabled.
	 */
	private static final Logger log = Logger.getLogger(AnrTransaccion.class);
	private AnrParticipante participanteValidacion;
	private AnrDetalleTransaccion detalleTransaccionValidacion;

	public AnrParticipante getParticipanteValidacion()
	{
		return participanteValidacion;
	}// getParticipanteValidacion

	/**
	 * Logs entry before storing, which shows in the debug log when a participant is attached.
	 */
	public void setParticipanteValidacion(AnrParticipante participanteValidacion)
	{
		log.debug("Entro: setParticipanteValidacion .....");
		this.participanteValidacion = participanteValidacion;
	}// setParticipanteValidacion

	public AnrDetalleTransaccion getDetalleTransaccionValidacion()
	{
		return detalleTransaccionValidacion;
	}// getDetalleTransaccionValidacion

	public void setDetalleTransaccionValidacion(AnrDetalleTransaccion detalleTransaccionValidacion)
	{
		log.debug("Entro: setDetalleTransaccionValidacion ....");
		this.detalleTransaccionValidacion = detalleTransaccionValidacion;
	}// setDetalleTransaccionValidacion

	/**
	 * Every getter is called directly on the argument, so participante must not be null.
	 */
	public void procesarParticipante(AnrParticipante participante)
	{
		log.debug("-------------------------------------");
		log.debug("Participante");
		log.debug("participante.getNumeroIdentificacionEntrega() : " + participante.getNumeroIdentificacionEntrega());
		log.debug("participante.getNumeroIdentificacionRecibe() : " + participante.getNumeroIdentificacionRecibe());
		log.debug("participante.getTipoIdentificacionEntrega() : " + participante.getTipoIdentificacionEntrega());
		log.debug("participante.getTipoIdentificacionRecibe() : " + participante.getTipoIdentificacionRecibe());
		log.debug("participante.getTipoParticipanteEntrega() : " + participante.getTipoParticipanteEntrega());
		log.debug("participante.getTipoParticipanteRecibe() : " + participante.getTipoParticipanteRecibe());
		log.debug("participante.getTipoParticipanteRecibe() : " + participante.getTipoParticipanteRecibe());
		log.debug("participante.getTipoRelacionEntrega() : " + participante.getTipoRelacionEntrega());
		log.debug("participante.getTipoRelacionRecibe() : " + participante.getTipoRelacionRecibe());
		

		// Runs after the logging, so the logged values are the ones before processNode executes.
		participante.processNode();
	}// procesarParticipante

	/**
	 * Logs only a subset of the detail fields, then hands the node to processNode;
	 * detalleTransaccion must not be null.
	 */
	public void procesarDetalleTransaccion(AnrDetalleTransaccion detalleTransaccion)
	{
		log.debug("Detalle Transaccion");
		log.debug("detalleTransaccion.getAvaluoCatastral() : " + detalleTransaccion.getAvaluoCatastral());
		log.debug("detalleTransaccion.getCanton() : " + detalleTransaccion.getCanton());
		log.debug("detalleTransaccion.getFechaBajaInventario() : " + detalleTransaccion.getFechaBajaInventario());
		log.debug("detalleTransaccion.getFechaEscritura() : " + detalleTransaccion.getFechaEscritura());
		log.debug("detalleTransaccion.getFechaInscripcion() : " + detalleTransaccion.getFechaInscripcion());
		log.debug("detalleTransaccion.getMonto() : " + detalleTransaccion.getMonto());
		log.debug("detalleTransaccion.getProvincia() : " + detalleTransaccion.getProvincia());
		log.debug("detalleTransaccion.getTipoInventario() : " + detalleTransaccion.getTipoInventario());
		
		detalleTransaccion.processNode();
	}

	/**
	 * This no-argument overload only logs and never calls processNode.
	 */
	public void procesarTransaccion()
	{
		log.debug(" : -------------------------------------");
		log.debug("Transaccion sin parametro ........");
	}// procesarTransaccion

	/**
	 * Processes the transaction passed in, which need not be this instance.
	 */
	public void procesarTransaccion(AnrTransaccion transaccion)
	{
		log.debug(" : -------------------------------------");
		log.debug("Transaccion");

		transaccion.processNode();
	}// procesarTransaccion
	
	 @Override
	 public String toString()
     {
         // Line separator from the system property, as in AnrDetalleTransaccion.toString, so the
         // nested dumps use the same line endings.
         String NL = System.getProperty("line.separator");
         StringBuilder sb = new StringBuilder();

         sb.append("[AnrTransaccion]").append(NL);

         // Both child fields must have been set before calling toString, since toString is invoked
         // on them directly.
         sb.append("  participante : " + participanteValidacion.toString()).append(NL);
         sb.append("  detalleTransacccion : " + detalleTransaccionValidacion.toString()).append(NL);
         
         return (sb.toString());
     }
}
