package ec.gov.sri.dimm.principal.servicios;

import ec.gov.sri.dimm.principal.persistencia.Contribuyente;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Stand-in for the host application: lists the taxpayers, after loading into the database the
 * ones of the host's data file that it does not hold yet (one "RUC;razón social" a line).
 */
public class ServicioContribuyenteImpl extends HibernateDaoSupport implements ServicioContribuyente {

	private File archivo;

	public void setArchivo(File archivo) {
		this.archivo = archivo;
	}

	/** Runs when the host starts. */
	public void cargar() throws IOException {
		if (!archivo.isFile()) {
			return;
		}
		for (String linea : Files.readAllLines(archivo.toPath(), StandardCharsets.UTF_8)) {
			String[] campos = linea.split(";", 2);
			if (campos.length == 2 && getHibernateTemplate().get(Contribuyente.class, campos[0].trim()) == null) {
				getHibernateTemplate().save(new Contribuyente(campos[0].trim(), campos[1].trim()));
			}
		}
	}

	@SuppressWarnings("unchecked")
	public List<Contribuyente> list() {
		return getSession().createQuery("from Contribuyente o order by o.ruc").list();
	}
}
