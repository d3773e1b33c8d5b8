// Stand-in for the maker's hob.tools library, which no registry serves: only the members that
// the log viewer calls, written from its callers.
package hob.tools;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

public class CHM {

	/**
	 * The program's home; Logfiles_finder strips the trailing hob_jportal before it puts the home
	 * in for %h.
	 */
	public static String m_OurHome = System.getProperty("user.home") + File.separator + "hob_jportal";

	/**
	 * The named resource (no leading slash) from the class path of the given class, or null when
	 * there is none.
	 */
	public static InputStream getResourceAsStream(Class<?> ds_class, String str_name) {
		return ds_class.getClassLoader().getResourceAsStream(str_name);
	}

	/**
	 * Takes each name=value argument as a property, into props, or into the system properties
	 * when props is null. Arguments without '=' are skipped.
	 */
	public static void setSysParam(String[] strr_args, Properties props) {
		for (String str_arg : strr_args) {
			int i_eq = str_arg.indexOf('=');
			if (i_eq <= 0) continue;
			String str_name = str_arg.substring(0, i_eq);
			String str_value = str_arg.substring(i_eq + 1);
			if (props == null) System.setProperty(str_name, str_value);
			else props.setProperty(str_name, str_value);
		}
	}
}
