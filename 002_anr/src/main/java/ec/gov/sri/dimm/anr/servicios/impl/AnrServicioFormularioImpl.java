/*
 * Stores and reads ANR annex headers through the Hibernate session from HibernateDaoSupport,
 * converting between Anr objects and XML with one shared JAXB context. guardar and actualizar both
 * marshal only the informant data of the given Anr into the header's xml and build a short summary
 * label. fromXmlToAnr turns an XML stream back into an Anr. The remaining methods run HQL queries
 * or delete an entity in the current session.
 */
package ec.gov.sri.dimm.anr.servicios.impl;

import ec.gov.sri.dimm.anr.persistencia.AnrFormulario;
import ec.gov.sri.dimm.anr.servicios.AnrServicioFormulario;
import ec.gov.sri.dimm.anr.v01.modeloxml.Anr;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;

import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Implementación de métodos necesarios para acceder a los datos sobre
 * formularios del anexo ANR en el sistema.
 * 
 */
public class AnrServicioFormularioImpl extends HibernateDaoSupport implements AnrServicioFormulario {

	private final static Logger log = Logger.getLogger(AnrServicioFormularioImpl.class);
	/**
	 * Built once when the class loads, since a JAXBContext is costly to create and can be shared
	 * between threads; if creation fails, the Error stops the class from loading.
	 */
	private static final JAXBContext CONTEXT;

	static {
		try {
			CONTEXT = JAXBContext.newInstance(Anr.class);
		} catch (JAXBException e) {
			throw new Error(e);
		}
	}
	
	/**
	 * {@inheritDoc}	 
	 * 
	 */
	@Override
	public AnrFormulario guardar(Anr anexoAnr) {

		AnrFormulario formulario = new AnrFormulario();
		Marshaller m = null;
		String informacion = null;
		// A fresh Anr that receives only the informant data, so the stored header XML leaves out
		// any transactions of the given annex.
		Anr auxAnexo = new Anr();
		
		try {
			
			// Marshallers are not thread-safe, so a new one is created from the shared context on
			// each call.
			m = CONTEXT.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			// Sets the encoding named in the XML declaration; the text itself still goes into an
			// in-memory String.
			m.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");
			Writer writer = new StringWriter();
			
			auxAnexo.setDatosInformante(anexoAnr.getDatosInformante());
			
			m.marshal(auxAnexo, writer);
			
			// For annex type REM the label leaves out the month and reads year, RUC and type;
			// every other type reads month/year, RUC and type, separated by spaces.
			if(anexoAnr.getDatosInformante().getTipoAnexo().name().equals("REM")){
				
				informacion = anexoAnr.getDatosInformante().getAnio() +" "+ anexoAnr.getDatosInformante().getRuc() +" "+ anexoAnr.getDatosInformante().getTipoAnexo();	
			}
			else{
				informacion = anexoAnr.getDatosInformante().getMes() +"/"+ anexoAnr.getDatosInformante().getAnio() +" "+ anexoAnr.getDatosInformante().getRuc() +" "+ anexoAnr.getDatosInformante().getTipoAnexo();
			}			
			
			formulario.setXml(writer.toString());
			formulario.setTipo(anexoAnr.getDatosInformante().getTipoAnexo().name());
			formulario.setFechaModificacion(new Date());
			formulario.setInformacion(informacion);
			
			// Only reached when marshalling succeeds. A JAXBException is passed on, so nothing
			// unsaved is returned as if it were stored.
			getSession().save(formulario);
			
		} catch (JAXBException e) {
			log.error("Error: JAXB", e);
			throw new IllegalStateException(e);
		}
		
		return formulario;
	}

	/**
	 * {@inheritDoc}	 
	 * 
	 */
	@Override
	public AnrFormulario obtenerFormulario(int idFormulario) {
		
		// uniqueResult gives null when no row has that id.
		Query qry = getSession().createQuery("from AnrFormulario o where o.id=:id");
		qry.setInteger("id", idFormulario);

		return (AnrFormulario) qry.uniqueResult();
	}

	/**
	 * {@inheritDoc}	 
	 * 
	 */
	@Override
	public Anr fromXmlToAnr(InputStream xml) {
	
		Anr anr = null;
		Unmarshaller u = null;
		
		try {
			
			u = CONTEXT.createUnmarshaller();
			// Lector sin DTD ni entidades externas
			XMLInputFactory xif = XMLInputFactory.newInstance();
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			XMLStreamReader xsr = xif.createXMLStreamReader(xml);
			// On a parse or binding error the exception is only logged and null is returned, so
			// callers must check the result.
			anr = (Anr) u.unmarshal(xsr);
			
		} catch (JAXBException e) {
			log.error("Error: JAXB de xml a ANR", e);
		} catch (XMLStreamException e) {
			log.error("Error: JAXB de xml a ANR", e);
		}

		return anr;
	}

	/**
	 * {@inheritDoc}	 
	 * 
	 */
	@Override
	public List<AnrFormulario> obtenerTodos() {
		
		// There is no order clause, so rows come back in whatever order the database returns them.
		Query qry = getSession().createQuery("from AnrFormulario o");

		return qry.list();
	}

	/**
	 * {@inheritDoc}	 
	 * 
	 */
	@Override
	public Contribuyente obtenerSegunRuc(String ruc) {
		
		Query qry = getSession().createQuery("from Contribuyente o where o.ruc=:ruc");
		qry.setString("ruc", ruc);

		// Null when no Contribuyente has that RUC; Hibernate throws if more than one does.
		return (Contribuyente) qry.uniqueResult();
	}

	/**
	 * {@inheritDoc}	 
	 * 
	 */
	@Override
	public void eliminar(Object entity) {
		
		// Takes any mapped entity, not only AnrFormulario, and deletes it through the current
		// session.
		getSession().delete(entity);
	}

	/**
	 * {@inheritDoc}	 
	 * 
	 */
	@Override
	public void actualizar(Anr anexoAnr, int id) {
				
		Marshaller m = null;
		String informacion = null;
		Anr auxAnexo = new Anr();
		
		try {
			
			Query qry = getSession().createQuery("from AnrFormulario o where o.id=:id");
			qry.setInteger("id", id);
			
			// The header is loaded first so the update keeps its id; its fields are then
			// overwritten the same way guardar fills a new one.
			AnrFormulario formulario = (AnrFormulario) qry.uniqueResult();
			
			m = CONTEXT.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");
			Writer writer = new StringWriter();
			
			auxAnexo.setDatosInformante(anexoAnr.getDatosInformante());			
			m.marshal(auxAnexo, writer);
			
			if(anexoAnr.getDatosInformante().getTipoAnexo().name().equals("REM")){
				
				informacion = anexoAnr.getDatosInformante().getAnio() +" "+ anexoAnr.getDatosInformante().getRuc() +" "+ anexoAnr.getDatosInformante().getTipoAnexo();	
			}
			else{
				informacion = anexoAnr.getDatosInformante().getMes() +"/"+ anexoAnr.getDatosInformante().getAnio() +" "+ anexoAnr.getDatosInformante().getRuc() +" "+ anexoAnr.getDatosInformante().getTipoAnexo();
			}		
			
			formulario.setXml(writer.toString());
			formulario.setTipo(anexoAnr.getDatosInformante().getTipoAnexo().name());
			// The modification date is refreshed on every update.
			formulario.setFechaModificacion(new Date());
			formulario.setInformacion(informacion);	
						
			getSession().saveOrUpdate(formulario);
			
		} catch (JAXBException e) {
			log.error("Error: JAXB", e);
			throw new IllegalStateException(e);
		}
	}
}
