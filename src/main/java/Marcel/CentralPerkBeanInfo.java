/*
 * Gives JavaBeans tools a bean descriptor that shows the billboard class under the display name
 * "Billboard".
 */
package Marcel;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class CentralPerkBeanInfo extends SimpleBeanInfo
{
	/**
	 * centralPerkClass is still null on first use; its later declaration has no initializer, so
	 * the value stored here stays.
	 */
	private static final Class beanClass = 
		(CentralPerkBeanInfo.centralPerkClass != null) ?
		CentralPerkBeanInfo.centralPerkClass :
		(centralPerkClass = 
			classForName("Marcel.CentralPerk")
		);

  	public BeanDescriptor getBeanDescriptor(){
    		BeanDescriptor beanDescriptor = new BeanDescriptor( beanClass);
    		beanDescriptor.setDisplayName("Billboard");
    		return beanDescriptor;
  	}
	
	static Class centralPerkClass;
	static Class classForName(String name)
	{
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
}
