// Stand-in for the maker's hob.tools library, which no registry serves: only the members that
// the log viewer calls, written from its callers.
package hob.tools.logging;

import hob.tools.CHM;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Writes through java.util.logging.
 */
public class Log14 extends Log {

	private static final String DEFAULT_LOGGER_NAME = "hob.tools";

	/**
	 * Reads the resource as the LogManager configuration and makes a Log14 the static logger.
	 */
	public static void m_set_static_logger(String str_resource) {
		InputStream ds_in = CHM.getResourceAsStream(Log14.class, str_resource);
		if (ds_in != null) {
			try {
				LogManager.getLogManager().readConfiguration(ds_in);
				ds_in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Log.ds_log = new Log14();
	}

	@Override
	public void m_log(String str_logger_name, int i_level, String str_msg, Object ds_param, Throwable ds_thrown) {
		Logger ds_logger = Logger.getLogger(str_logger_name == null ? DEFAULT_LOGGER_NAME : str_logger_name);
		Level ds_level = Level.parse(String.valueOf(i_level));
		if (ds_thrown != null) ds_logger.log(ds_level, str_msg, ds_thrown);
		else ds_logger.log(ds_level, str_msg, ds_param);
	}
}
