// Stand-in for the component platform: the base of the components' BeanInfos.
package gr.norrinex.eslate.utils;

import java.beans.SimpleBeanInfo;

public class ESlateBeanInfo extends SimpleBeanInfo {
}
