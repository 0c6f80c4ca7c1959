package ec.gov.sri.dimm.anr.dto;

/**
 * Una línea del talón resumen: un tipo de transacción y su número de registros.
 */
public class ReporteDTO {

	private String nombre;
	private String codigo;
	private Integer contador;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public Integer getContador() {
		return contador;
	}

	public void setContador(Integer contador) {
		this.contador = contador;
	}
}
