/*
 * Eclipse editor input that carries what FormularioEditor needs to build a page: a name that picks
 * the page type, one of XmlNotario, XmlRegistradorMercantil or XmlRegistradorPropiedad, an annex
 * id and an Anr object. Each of the three model constructors fills just one model field and leaves
 * the other two null. The editor must therefore branch on nombre rather than on which getter
 * returns a value. The input is never persisted or reported as existing.
 */
package ec.gov.sri.dimm.anr.editors;

import ec.gov.sri.dimm.anr.v01.modeloxml.Anr;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlNotario;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlRegistradorMercantil;
import ec.gov.sri.dimm.anr.v01.modeloxml.XmlRegistradorPropiedad;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class FormularioInput implements IEditorInput {
private int idFormulario;
private String nombre;
/**
 * Package-private, unlike the other fields, so code in this package can read or set the models
 * directly without the setters.
 */
XmlNotario notario;
XmlRegistradorMercantil registradorMercantil;
XmlRegistradorPropiedad registradorPropiedad;

private int idAnexo;
private Anr anrAnexo;

public FormularioInput(String nombre, XmlNotario notario,
		int idAnexo, Anr anrAnexo) {

	this.nombre= nombre;
	this.notario= notario;
	

	this.idAnexo= idAnexo;
	this.anrAnexo= anrAnexo;

}

public FormularioInput(String nombre,
		XmlRegistradorMercantil registradorMercantil, int idAnexo,
		Anr anrAnexo) {
	this.nombre= nombre;
	this.registradorMercantil= registradorMercantil;

	this.idAnexo= idAnexo;
	this.anrAnexo= anrAnexo;

}

public FormularioInput(String nombre,
		XmlRegistradorPropiedad registradorPropiedad, int idAnexo,
		Anr anrAnexo) {

	this.nombre= nombre;
	this.registradorPropiedad= registradorPropiedad;

	this.idAnexo= idAnexo;
	this.anrAnexo= anrAnexo;

}

/**
 * Sets only idFormulario and nombre; all three models and anrAnexo stay null and idAnexo stays 0.
 */
public FormularioInput(int id, String nombre) {
	idFormulario= id;
	this.nombre= nombre;
}

public int getIdFormulario() {
	return idFormulario;
}

public void setIdFormulario(int idFormulario) {
	this.idFormulario= idFormulario;
}

/**
 * Returning false means the workbench does not list this input among its recently opened editors.
 */
public boolean exists() {
	return false;
}

public ImageDescriptor getImageDescriptor() {
	return null;
}

/**
 * Returns the same string for every instance, so it does not tell one form from another.
 */
public String getName() {
	return FormularioInput.class.getName();
}

public IPersistableElement getPersistable() {
	return null;
}

public String getToolTipText() {
	return "tool tip";
}

@SuppressWarnings("rawtypes")
public Object getAdapter(Class adapter) {
	return null;
}

public String getNombre() {
	return nombre;
}

public void setNombre(String nombre) {
	this.nombre= nombre;
}

public XmlNotario getNotario() {
	return notario;
}

public void setNotario(XmlNotario notario) {
	this.notario= notario;
}

public XmlRegistradorMercantil getRegistradorMercantil() {
	return registradorMercantil;
}

public void setRegistradorMercantil(
		XmlRegistradorMercantil registradorMercantil) {
	this.registradorMercantil= registradorMercantil;
}

public XmlRegistradorPropiedad getRegistradorPropiedad() {
	return registradorPropiedad;
}

public void setRegistradorPropiedad(
		XmlRegistradorPropiedad registradorPropiedad) {
	this.registradorPropiedad= registradorPropiedad;
}

public int getIdAnexo() {
	return idAnexo;
}

public void setIdAnexo(int idAnexo) {
	this.idAnexo= idAnexo;
}


public Anr getAnrAnexo() {
	return anrAnexo;
}


public void setAnrAnexo(Anr anrAnexo) {
	this.anrAnexo= anrAnexo;
}




}
