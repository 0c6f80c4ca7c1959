/*
 * Validates an ANR XML declaration in one streaming pass. parse creates a Digester with this
 * object at the bottom of its stack, and reglasAnr maps element paths to factory-built beans whose
 * child elements fill bean properties. SetNext rules then hand each finished bean to a method on
 * the object beneath it, and the procesar callbacks give the bean the current Digester before
 * calling processNode. The Concepto validators built in the constructor are found by bean class
 * name through getValidator and share this object as their critique handler. Once the document
 * ends, the gathered critiques are judged strictly and returned as an Analisis.
 */
package ec.gov.sri.anexo.servicio.anr.validaciones.digester;

import ec.gov.sri.anexo.servicio.anr.validaciones.concepto.ConceptoDetalleTransaccion;
import ec.gov.sri.anexo.servicio.anr.validaciones.concepto.ConceptoInformante;
import ec.gov.sri.anexo.servicio.anr.validaciones.concepto.ConceptoParticipante;
import ec.gov.sri.anexo.servicio.anr.validaciones.concepto.ConceptoTransaccion;
import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrDetalleTransaccion;
import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrInformante;
import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrParticipante;
import ec.gov.sri.anexo.servicio.anr.validaciones.xml.AnrTransaccion;
import ec.gov.sri.anexo.servicio.core.validacion.Concepto;
import ec.gov.sri.anexo.servicio.core.validacion.CriticasConceptoHandler;
import ec.gov.sri.anexo.servicio.core.validacion.ValidationSupport;
import ec.gov.sri.anexo.servicio.core.validacion.VariablesGlobales;
import ec.gov.sri.anexo.servicio.ice.carga.exceptions.DigesterException;
import ec.gov.sri.validacion.Analisis;
import ec.gov.sri.validacion.AnalisisEstandar;
import ec.gov.sri.validacion.Critica;
import ec.gov.sri.validacion.Evaluacion;
import ec.gov.sri.validacion.Evaluador;
import ec.gov.sri.validacion.EvaluadorEstricto;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.digester.Digester;
import org.apache.log4j.Logger;

public class ParserValidacionAnr implements ValidationSupport,
		CriticasConceptoHandler {

	private static final Logger log = Logger
			.getLogger(ParserValidacionAnr.class);

	/**
	 * Concepto validators keyed by fully qualified bean class name; filled once in the constructor
	 * and afterwards only read through getValidator.
	 */
	private final Map<String, Concepto> validadores = new HashMap<String, Concepto>();

	/**
	 * Critiques gathered through addCritica; parse never clears this list, so a reused instance
	 * carries earlier critiques into later analyses.
	 */
	protected List<Critica> criticas = new ArrayList<Critica>();

	/**
	 * Digester of the latest parse call, null until parse first runs; the procesar methods attach
	 * it to each bean they receive.
	 */
	private Digester digester;

	/**
	 * Each Concepto gets this parser as handler plus the shared variables and operativo; the
	 * detail and transaction conceptos also get the anio and mes of the reported period.
	 */
	public ParserValidacionAnr(VariablesGlobales variables, String operativo,
			Integer anio, Integer mes) {
		Concepto anrConceptoInformante = new ConceptoInformante(this, variables,
				operativo);
		Concepto anrConceptoParticipante = new ConceptoParticipante(this,
				variables, operativo);
		Concepto anrConceptoDetalleTransaccion = new ConceptoDetalleTransaccion(
				this, variables, operativo, anio, mes);
		ConceptoTransaccion anrConceptoTransaccion = new ConceptoTransaccion(
				this, variables, operativo, anio, mes);

		// Keys must equal the bean class names so that getValidator, given a bean's class name,
		// finds its Concepto; any other name maps to null.
		validadores.put(AnrInformante.class.getName(), anrConceptoInformante);
		validadores.put(AnrParticipante.class.getName(),
				anrConceptoParticipante);
		validadores.put(AnrDetalleTransaccion.class.getName(),
				anrConceptoDetalleTransaccion);
		validadores.put(AnrTransaccion.class.getName(),
				anrConceptoTransaccion);

	}

	/**
	 * All patterns are absolute paths from the anr root, so matching elements at other depths are
	 * ignored. Every factory is built with the same Digester and passes it to each object it
	 * creates.
	 */
	private void reglasAnr(Digester digester) {
		AnrInformanteFactory informantesFactory = new AnrInformanteFactory(
				digester);
		AnrParticipanteFactory participantesFactory = new AnrParticipanteFactory(
				digester);
		AnrDetalleTransaccionFactory detallesTransaccionFactory = new AnrDetalleTransaccionFactory(
				digester);

		AnrTransaccionFactory anrTransaccionFactory = new AnrTransaccionFactory(
				digester);

		// FactoryCreate pushes a new bean when the element starts and pops it when the element
		// ends; each BeanPropertySetter below copies a child element's text into the bean property
		// of the same name.
		digester.addFactoryCreate("anr/datosInformante", informantesFactory);
		digester.addBeanPropertySetter("anr/datosInformante/ruc");
		digester.addBeanPropertySetter("anr/datosInformante/anio");
		digester.addBeanPropertySetter("anr/datosInformante/mes");
		digester.addBeanPropertySetter("anr/datosInformante/tipoAnexo");

		// The transaccion bean gets no property setters here; it is the parent object that the
		// participant and detail beans registered below are attached to.
		digester.addFactoryCreate("anr/transacciones/transaccion",
				anrTransaccionFactory);

		digester.addFactoryCreate(
				"anr/transacciones/transaccion/datosParticipante",
				participantesFactory);
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/datosParticipante/tipoParticipanteEntrega");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/datosParticipante/tipoIdentificacionEntrega");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/datosParticipante/numeroIdentificacionEntrega");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/datosParticipante/tipoRelacionEntrega");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/datosParticipante/tipoParticipanteRecibe");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/datosParticipante/tipoIdentificacionRecibe");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/datosParticipante/numeroIdentificacionRecibe");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/datosParticipante/tipoRelacionRecibe");
		// SetNext calls the named method on the object one below the top of the stack, which for
		// this nested element is the enclosing transaccion bean, passing the participant bean as
		// argument.
		digester.addSetNext("anr/transacciones/transaccion/datosParticipante",
				"setParticipanteValidacion");

		digester.addFactoryCreate(
				"anr/transacciones/transaccion/detalleTransaccion",
				detallesTransaccionFactory);
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/detalleTransaccion/tipoTransaccion");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/detalleTransaccion/tipoInventario");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/detalleTransaccion/fechaBajaInventario");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/detalleTransaccion/fechaInscripcion");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/detalleTransaccion/fechaEscritura");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/detalleTransaccion/provincia");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/detalleTransaccion/canton");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/detalleTransaccion/monto");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/detalleTransaccion/avaluoCatastral");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/detalleTransaccion/parroquia");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/detalleTransaccion/direccion");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/detalleTransaccion/numeroPredio");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/detalleTransaccion/claveCatastral");
		digester.addBeanPropertySetter(
				"anr/transacciones/transaccion/detalleTransaccion/montoEfectivoMayor5k");
		// As with the participant, the target is the enclosing transaccion bean and the argument
		// is the completed detail bean.
		digester.addSetNext("anr/transacciones/transaccion/detalleTransaccion",
				"setDetalleTransaccionValidacion");

		// Digester fires end rules for a pattern in reverse order of registration, so for the
		// participant and detail elements the procesar rules below run before the set...Validacion
		// rules above. For datosInformante and transaccion, the object beneath is this parser, so
		// its own procesarInformante and procesarTransaccion receive those beans.
		digester.addSetNext("anr/datosInformante", "procesarInformante");
		// Here too the object beneath the participant bean is the enclosing transaccion bean, not
		// this parser.
		digester.addSetNext("anr/transacciones/transaccion/datosParticipante",
				"procesarParticipante");
		digester.addSetNext(
				"anr/transacciones/transaccion/detalleTransaccion",
				"procesarDetalleTransaccion");
		digester.addSetNext("anr/transacciones/transaccion", "procesarTransaccion");

	}

	/**
	 * Runs when datosInformante ends, after all of its property setters have fired; the bean gets
	 * the current Digester before processNode is called.
	 */
	public void procesarInformante(AnrInformante informante) {
		log.debug("Va a setear digester procesarInformante");
		informante.setDigester(digester);
		log.debug("Seteo digester procesarInformante");
		log.debug("-------------------------------------.");
		log.debug("Informante");
		log.debug("informante.getNombresApellidos() : "
				+ informante.getNombresApellidos());
		log.debug("informante.getRuc() : " + informante.getRuc());
		log.debug("informante.getTipoAnexo() : " + informante.getTipoAnexo());
		informante.processNode();
	}

	/**
	 * Fires when the transaccion element ends, after its nested participant and detail beans have
	 * been passed to it by their own end rules.
	 */
	public void procesarTransaccion(AnrTransaccion transaccion) {
		log.debug("Va a setear digester procesarTransaccion");
		transaccion.setDigester(digester);
		log.debug("Seteo digester procesarTransaccion");
		log.debug(" : -------------------------------------");
		log.debug("Transaccion");
		transaccion.processNode();
	}

	/**
	 * Attaches the current Digester, logs each identification, type and relation field at debug
	 * level, then delegates to processNode in the same way as the other procesar methods.
	 */
	public void procesarParticipante(AnrParticipante participante) {
		log.debug("Va a setear digester procesarParticipante");
		participante.setDigester(digester);
		log.debug("Seteo digester procesarParticipante");
		log.debug("-------------------------------------");
		log.debug("Participante");
		log.debug("participante.getNumeroIdentificacionEntrega() : "
				+ participante.getNumeroIdentificacionEntrega());
		log.debug("participante.getNumeroIdentificacionRecibe() : "
				+ participante.getNumeroIdentificacionRecibe());
		log.debug("participante.getTipoIdentificacionEntrega() : "
				+ participante.getTipoIdentificacionEntrega());
		log.debug("participante.getTipoIdentificacionRecibe() : "
				+ participante.getTipoIdentificacionRecibe());
		log.debug("participante.getTipoParticipanteEntrega() : "
				+ participante.getTipoParticipanteEntrega());
		log.debug("participante.getTipoParticipanteRecibe() : "
				+ participante.getTipoParticipanteRecibe());
		log.debug("participante.getTipoParticipanteRecibe() : "
				+ participante.getTipoParticipanteRecibe());
		log.debug("participante.getTipoRelacionEntrega() : "
				+ participante.getTipoRelacionEntrega());
		log.debug("participante.getTipoRelacionRecibe() : "
				+ participante.getTipoRelacionRecibe());
		participante.processNode();
	}

	/**
	 * Follows the same pattern for a transaction detail; the debug lines cover only some of the
	 * properties that reglasAnr sets before processNode is called.
	 */
	public void procesarDetalleTransaccion(
			AnrDetalleTransaccion detalleTransaccion) {
		log.debug("Va a setear digester procesarDetalleTransaccion");
		detalleTransaccion.setDigester(digester);
		log.debug("Seteo digester procesarDetalleTransaccion");
		log.debug("-------------------------------------");
		log.debug("Detalle Transaccion");
		log.debug("detalleTransaccion.getAvaluoCatastral() : "
				+ detalleTransaccion.getAvaluoCatastral());
		log.debug("detalleTransaccion.getCanton() : "
				+ detalleTransaccion.getCanton());
		log.debug("detalleTransaccion.getFechaBajaInventario() : "
				+ detalleTransaccion.getFechaBajaInventario());
		log.debug("detalleTransaccion.getFechaEscritura() : "
				+ detalleTransaccion.getFechaEscritura());
		log.debug("detalleTransaccion.getFechaInscripcion() : "
				+ detalleTransaccion.getFechaInscripcion());
		log.debug("detalleTransaccion.getMonto() : "
				+ detalleTransaccion.getMonto());
		log.debug("detalleTransaccion.getProvincia() : "
				+ detalleTransaccion.getProvincia());
		log.debug("detalleTransaccion.getTipoInventario() : "
				+ detalleTransaccion.getTipoInventario());
		detalleTransaccion.processNode();
	}

	/**
	 * Returns the Concepto registered for a bean class name, or null for any unregistered name.
	 */
	@Override
	public Concepto getValidator(String className) {
		return validadores.get(className);
	}

	/**
	 * Appends in arrival order; duplicate critiques are kept as separate entries.
	 */
	public void addCritica(Critica critica) {
		criticas.add(critica);
	}

	/**
	 * A fresh Digester is stored in the field before the rules are added, so the procesar
	 * callbacks hand the same instance to every bean. Pushing this first makes the parser the
	 * SetNext target for top-level beans.
	 */
	public Analisis parse(InputStream xmlFile) {
		Digester digester = new Digester();
		this.digester = digester;
		// Turns off DTD validation by the underlying SAX parser; the rules here do not rely on it.
		digester.setValidating(false);
		digester.push(this);
		reglasAnr(digester);

		try {
			// no se resuelven entidades externas del XML recibido
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Rules and callbacks run inside this call, so beans are processed while the stream is
			// read.
			digester.parse(xmlFile);

			// Evaluation runs only after the whole document is read, so it covers every critique
			// gathered in this and any earlier parse on this instance.
			Evaluador evaluador = new EvaluadorEstricto();
			Evaluacion resultado = evaluador.evaluar(criticas);
			return new AnalisisEstandar(criticas, resultado);
		} catch (Exception e) {
			if (log.isDebugEnabled()) {

				log.debug(e.getMessage());
			}
			throw new DigesterException(e);
		}
	}

	/**
	 * Returns the live list rather than a copy, so callers see, and can change, the critiques this
	 * parser later evaluates.
	 */
	public List<Critica> getCriticas() {
		return criticas;
	}

}
