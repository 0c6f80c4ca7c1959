package ec.gov.sri.dimm.principal.persistencia;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Stand-in for the host application: a taxpayer the user declares for.
 */
@Entity
public class Contribuyente {

	@Id
	private String ruc;

	private String razonSocial;

	public Contribuyente() {
	}

	public Contribuyente(String ruc, String razonSocial) {
		this.ruc = ruc;
		this.razonSocial = razonSocial;
	}

	public String getRuc() {
		return ruc;
	}

	public String getRazonSocial() {
		return razonSocial;
	}
}
