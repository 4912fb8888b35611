/*
 * Reads an Android system property by reflectively calling SystemProperties.get, falling back to
 * the given default if any reflection step throws.
 */
package unnamed;

import java.lang.reflect.Method;

public class SystemPropertyReader {

	public static String getProperty(String propName, String defaultValue){
		String value = defaultValue;
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method get = clazz.getMethod("get",String.class, String.class);
			value = (String)get.invoke(clazz,propName, defaultValue);
		} catch (Exception e) {
		}
		return value;
	}   
}
