package ec.gov.sri.anexo.servicio.core.validacion;

import org.apache.commons.digester.AbstractObjectCreationFactory;
import org.xml.sax.Attributes;

/**
 * Stand-in for the annex-validation library: hands out the prepared item and lets the subclass
 * prepare a fresh one for the next element.
 */
public abstract class CommonDigesterFactory extends AbstractObjectCreationFactory {

	protected DigesterBeanSupport item;

	@Override
	public Object createObject(Attributes attributes) {
		DigesterBeanSupport creado = item;
		reset();
		return creado;
	}

	protected abstract void reset();
}
