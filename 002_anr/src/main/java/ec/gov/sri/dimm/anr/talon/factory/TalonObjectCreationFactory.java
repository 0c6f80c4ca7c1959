/*
 * Digester object-creation factory that builds each object by calling the no-argument constructor
 * of the class given at construction and ignores the element's attributes; the Digester reference
 * is only stored and handed back.
 */
package ec.gov.sri.dimm.anr.talon.factory;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.ObjectCreationFactory;
import org.xml.sax.Attributes;

public class TalonObjectCreationFactory implements ObjectCreationFactory {

	private final Class<?> classType;
	private Digester digester;

	public TalonObjectCreationFactory(final Class<?> classType) {
		this.classType = classType;
	}

	@Override
	public Object createObject(final Attributes attrs) throws Exception {
		return classType.newInstance();
	}

	public Digester getDigester() {
		return digester;
	}

	public void setDigester(final Digester digester) {
		this.digester = digester;
	}

}
