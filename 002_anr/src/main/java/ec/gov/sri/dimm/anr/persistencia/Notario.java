/*
 * Hibernate entity with a generated int id and three text columns: an XML string in campo_xml, a
 * name and a date string.
 */
package ec.gov.sri.dimm.anr.persistencia;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class Notario {
	
	private int id;
	
	@Id
	@Column()
	@GeneratedValue(strategy = GenerationType.TABLE)
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	
	/**
	 * Text fields start as an empty string, so a new instance saved without calling the setters
	 * stores empty text, not null.
	 */
	private String xml = "";
	
	@Column(name="campo_xml", length = 5000)
	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}
	
	private String nombre= "";
	
	@Column()
	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}


	private String fecha ="";
	
	@Column()
	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}


	

}
