/*
 * Checks the logger list model against log.properties in the logs folder. The tests cover changing
 * a level there and saving it, bringing back the bundled default file, and which entries become
 * rows. Each test first lets a Logfiles_finder load the properties, then reads the file back from
 * disk with m_read_logproperties to see what was really written.
 */
package hob.logviewer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import hob.logviewer.Logviewer_testcase;
import hob.logviewer.control.Logfiles_finder;
import hob.logviewer.control.Logproperties_manager;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;

public class Loggerslist_tablemodel_test extends Logviewer_testcase
{
    private Properties m_read_logproperties() throws Exception
    {
	Properties props = new Properties();
	try (FileInputStream in = new FileInputStream(new File(ds_logs_dir, "log.properties")))
	{
	    props.load(in);
	}
	return props;
    }

    /**
     * Rows are found by logger name in column 0, so the tests do not rely on row order.
     */
    private static int m_row_of(Loggerslist_tablemodel model, String logger)
    {
	for (int row = 0; row < model.getRowCount(); row++) if (logger.equals(model.getValueAt(row, 0))) return row;
	throw new AssertionError(logger + " not listed");
    }

    /** Job 4: a level changed in the logger list and saved is in log.properties */
    @Test
    public void m_settings_ok_writes_the_changed_level() throws Exception
    {
	new Logfiles_finder(); // loads log.properties, as the start does
	Loggerslist_tablemodel model = new Loggerslist_tablemodel();
	model.m_init_tablemodel();
	// The bundled default sets hob to INFO.
	assertEquals("INFO", model.getValueAt(m_row_of(model, "hob"), 1));
	model.setValueAt("WARNING", m_row_of(model, "hob"), 1);

	// as the Settings dialog's OK does
	Logproperties_manager logproperties = new Logproperties_manager();
	// Row i of the model is paired with entry i of the loggers entries, so both must list the
	// loggers in the same order.
	for (int i = 0; i < logproperties.m_get_loggers_entries().size(); i++)
	    logproperties.m_get_logproperties().setProperty(logproperties.m_get_loggers_entries().get(i), model.getValueAt(i, 1).toString());
	logproperties.m_get_logproperties().setProperty("java.util.logging.FileHandler.level", "SEVERE");
	logproperties.m_save_properties();

	assertEquals("WARNING", m_read_logproperties().getProperty("hob.level"));
	assertEquals("SEVERE", m_read_logproperties().getProperty("java.util.logging.FileHandler.level"));
    }

    /** Job 5: the bundled default comes back */
    @Test
    public void m_reset_to_default_brings_back_the_bundled_file() throws Exception
    {
	m_write("log.properties", false, "hob.level = OFF", "hob.extra.level = FINE");
	new Logfiles_finder();
	Logproperties_manager logproperties = new Logproperties_manager();
	assertEquals("OFF", logproperties.m_get_logproperties().getProperty("hob.level"));

	logproperties.m_reset_to_default();

	assertEquals("INFO", m_read_logproperties().getProperty("hob.level"));
	// The reset replaces the whole file, so a key that was only in the old file is gone.
	assertNull(m_read_logproperties().getProperty("hob.extra.level"));
	assertEquals("INFO", logproperties.m_get_logproperties().getProperty("hob.level"));
    }

    /** A level that the combo model does not know leaves the cell empty; a known one is shown */
    @Test
    public void m_init_tablemodel_with_an_unknown_level() throws Exception
    {
	// The trailing space after FINE stays in the value that Properties loads, and the test expects
	// it shown trimmed. other.level has no hob prefix, so only the two hob entries become rows.
	m_write("log.properties", false, "hob.a.level = VERBOSE", "hob.b.level = FINE ", "other.level = INFO");
	new Logfiles_finder();
	Loggerslist_tablemodel model = new Loggerslist_tablemodel();
	model.m_init_tablemodel();

	assertEquals(2, model.getRowCount());
	assertNull(model.getValueAt(m_row_of(model, "hob.a"), 1));
	assertEquals("FINE", model.getValueAt(m_row_of(model, "hob.b"), 1));
    }
}
