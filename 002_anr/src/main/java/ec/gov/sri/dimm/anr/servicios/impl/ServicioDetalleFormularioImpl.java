/*
 * Stores each ANR transaction as its own DetalleFormularioAnr row, which holds the XML of an
 * otherwise empty Anr wrapping just that one transaction and is linked to its header
 * AnrFormulario. guardar creates the row and returns its generated id; actualizar finds the row
 * again by the id the transaction carries and rewrites its XML. The lookups and the delete go
 * through the Hibernate session from HibernateDaoSupport, and one JAXB context created at class
 * load serves all calls.
 */
package ec.gov.sri.dimm.anr.servicios.impl;

import ec.gov.sri.dimm.anr.persistencia.AnrFormulario;
import ec.gov.sri.dimm.anr.persistencia.DetalleFormularioAnr;
import ec.gov.sri.dimm.anr.servicios.ServicioDetalleFormulario;
import ec.gov.sri.dimm.anr.v01.modeloxml.Anr;
import ec.gov.sri.dimm.anr.v01.modeloxml.AnrTransaccion;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Implementación de métodos necesarios para acceder a la entidad de transacciones 
 * recibidas dentro del formulario del anexo ANR en el sistema.
 * 
 */
public class ServicioDetalleFormularioImpl extends HibernateDaoSupport implements ServicioDetalleFormulario {

	private final static Logger log = Logger.getLogger(ServicioDetalleFormularioImpl.class);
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
	public int guardar(AnrTransaccion transaccion, AnrFormulario cabecera) {
		
		Marshaller m = null;
		DetalleFormularioAnr detalleFormulario = new DetalleFormularioAnr();
		Writer writer = new StringWriter();
		// The blank Anr serves as an envelope, so the stored XML has the Anr root with a single
		// transaction inside.
		Anr auxAnexo = new Anr();
		
		try {
			
			m = CONTEXT.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");
				
			auxAnexo.setTransacciones(new Anr.Transacciones());
			auxAnexo.getTransacciones().getTransaccion().add(transaccion);
			m.marshal(auxAnexo, writer);
			
			detalleFormulario.setDetalleXml(writer.toString());
			detalleFormulario.setAnrFormulario(cabecera);
			
			getSession().save(detalleFormulario);
			
		} catch (JAXBException e) {
			log.error("Error: JAXB ", e);
		}
		
		// The table generator assigns the id during save, so after a successful save this is the
		// new row's key.
		return detalleFormulario.getId();
	}
	
	/**
	 * {@inheritDoc}	 
	 * 
	 */
	@Override
	public void actualizar(AnrTransaccion transaccion) {
		
		Marshaller m = null;
		Writer writer = new StringWriter();
		Anr auxAnexo = new Anr();
		
		try {
			
			Query qry = getSession().createQuery("from DetalleFormularioAnr o where o.id=:id");
			// The transaction must carry the id returned by guardar; that id picks the row to
			// rewrite.
			qry.setInteger("id", transaccion.getId());
			
			DetalleFormularioAnr detalleFormulario = (DetalleFormularioAnr) qry .uniqueResult();
			
			m = CONTEXT.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");
				
			auxAnexo.setTransacciones(new Anr.Transacciones());
			auxAnexo.getTransacciones().getTransaccion().add(transaccion);
			m.marshal(auxAnexo, writer);			
						
			// Only the XML changes; the link to the header stays as stored.
			detalleFormulario.setDetalleXml(writer.toString());
			
			getSession().saveOrUpdate(detalleFormulario);			
			
		} catch (JAXBException e) {
			log.error("Error: JAXB ", e);
		}
	}

	/**
	 * {@inheritDoc}	 
	 * 
	 */
	@Override
	public void eliminar(Object entity) {
		
		// Any mapped entity can be passed, not just a detail row.
		getSession().delete(entity);		
	}

	/**
	 * {@inheritDoc}	 
	 * 
	 */
	@Override
	public DetalleFormularioAnr obtenerPorId(int id) {
		
		Query qry = getSession().createQuery("from DetalleFormularioAnr o where o.id=:id");
		qry.setInteger("id", id);
		
		// Null when no detail has that id.
		DetalleFormularioAnr detalleFormulario = (DetalleFormularioAnr) qry .uniqueResult();
		
		return detalleFormulario;
	}

	/**
	 * {@inheritDoc}	 
	 * 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<DetalleFormularioAnr> obtenerTodosPorIdFormulario(int idFormulario) {
		
		List<DetalleFormularioAnr> detalleLista = new ArrayList<DetalleFormularioAnr>();		
		// Filters on the id of the linked header and returns an empty list when that header has no
		// details; the query result replaces the ArrayList created above.
		Query qry = getSession().createQuery("select o from DetalleFormularioAnr o where anrFormulario.id=:id");
		qry.setInteger("id", idFormulario);
		detalleLista = qry.list();
		
		return detalleLista;
	}
}
