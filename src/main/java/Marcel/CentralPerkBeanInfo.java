/*
 * Supplies JavaBeans metadata for CentralPerk; the other descriptors keep SimpleBeanInfo's
 * defaults, which leave them to reflection.
 */
package Marcel;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class CentralPerkBeanInfo extends SimpleBeanInfo
{
	private static final Class beanClass = CentralPerk.class;

  	public BeanDescriptor getBeanDescriptor(){
    		BeanDescriptor beanDescriptor = new BeanDescriptor( beanClass);
    		// Builder tools show this label instead of the class name.
    		beanDescriptor.setDisplayName("Billboard");
    		return beanDescriptor;
  	}
	
}
