// Stand-in for the maker's hob.tools library, which no registry serves: only the members that
// the log viewer calls, written from its callers.
package hob.tools.logging;

/**
 * The program's logger. Levels are java.util.logging's numbers (1000 SEVERE, 900 WARNING,
 * 800 INFO, 300 FINEST); a null logger name means the default logger.
 */
public abstract class Log {

	public static Log ds_log = null;

	public abstract void m_log(String str_logger_name, int i_level, String str_msg, Object ds_param, Throwable ds_thrown);

	public void m_info(String str_msg) {
		m_log(null, 800, str_msg, null, null);
	}
}
