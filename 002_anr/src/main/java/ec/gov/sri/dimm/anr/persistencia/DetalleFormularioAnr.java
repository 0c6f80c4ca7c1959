/*
 * Hibernate entity for table DETALLE_FORMULARIO_ANR: each row holds one XML text and a many-to-one
 * link to its AnrFormulario header through column ANR_FORMULARIO_id.
 */
package ec.gov.sri.dimm.anr.persistencia;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "DETALLE_FORMULARIO_ANR")
public class DetalleFormularioAnr {

	private int id;
	private AnrFormulario anrFormulario;
	private String detalleXml;

	/**
	 * Mapping annotations sit on the getters, so Hibernate uses these accessors; the id comes from
	 * a table-based generator on save.
	 */
	@Id
	@Column()
	@GeneratedValue(strategy = GenerationType.TABLE)
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Column(name = "detalle_xml", length = 5000)
	public String getDetalleXml() {
		return detalleXml;
	}

	public void setDetalleXml(String detalleXml) {
		this.detalleXml = detalleXml;
	}

	/**
	 * Loaded lazily, so the header is fetched only when accessed, which needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ANR_FORMULARIO_id")
	public AnrFormulario getAnrFormulario() {
		return anrFormulario;
	}

	public void setAnrFormulario(AnrFormulario anrFormulario) {
		this.anrFormulario = anrFormulario;
	}

}
