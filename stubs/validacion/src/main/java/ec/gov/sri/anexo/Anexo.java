package ec.gov.sri.anexo;

/**
 * Stand-in for the annex-validation library: the header of an annex file (operativo, year,
 * month), filled as a bean.
 */
public class Anexo {

	private String operativo;
	private Integer anio;
	private Integer mes;

	public String getOperativo() {
		return operativo;
	}

	public void setOperativo(String operativo) {
		this.operativo = operativo;
	}

	public Integer getAnio() {
		return anio;
	}

	public void setAnio(Integer anio) {
		this.anio = anio;
	}

	public Integer getMes() {
		return mes;
	}

	public void setMes(Integer mes) {
		this.mes = mes;
	}
}
