package ec.gov.sri.anexo.validacion;

import ec.gov.sri.validacion.Analisis;
import ec.gov.sri.validacion.AnalisisEstandar;
import ec.gov.sri.validacion.Critica;
import ec.gov.sri.validacion.CriticaEstandar;
import ec.gov.sri.validacion.EvaluadorEstricto;
import ec.gov.sri.validacion.Severidad;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Stand-in for the annex-validation library: validates an XML stream against an XSD. Each schema
 * error becomes an ERROR critica with its line; warnings are ignored.
 */
public final class ValidadorStax {

	private ValidadorStax() {
	}

	/**
	 * Neither stream is closed. A schema that cannot be read throws.
	 */
	public static Analisis validar(InputStream xml, InputStream xsd) throws SAXException, IOException {
		final List<Critica> criticas = new ArrayList<Critica>();
		Validator validator = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
				.newSchema(new StreamSource(xsd)).newValidator();
		validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		validator.setErrorHandler(new ErrorHandler() {
			public void warning(SAXParseException e) {
			}

			public void error(SAXParseException e) {
				criticas.add(new CriticaEstandar(1L, Severidad.ERROR,
						"\r\nLínea " + e.getLineNumber() + ": " + e.getMessage()));
			}

			public void fatalError(SAXParseException e) throws SAXException {
				error(e);
				throw e;
			}
		});
		try {
			validator.validate(new StreamSource(xml));
		} catch (SAXParseException e) {
			// Ya registrada por fatalError: el archivo no es XML bien formado.
		}
		return new AnalisisEstandar(criticas, new EvaluadorEstricto().evaluar(criticas));
	}
}
