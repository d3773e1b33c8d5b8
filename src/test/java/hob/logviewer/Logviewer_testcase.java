package hob.logviewer;

import hob.logviewer.control.Logproperties_manager;
import hob.logviewer.gui.Logviewer;
import hob.logviewer.model.Logrecord;
import hob.logviewer.model.Logviewer_tablemodel;
import hob.tools.CHM;
import hob.tools.logging.Log14;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.table.TableModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Gives each test its own home, <tmp>/hob_jportal, with logging started as main does and the
 * program's static state reset.
 */
public abstract class Logviewer_testcase
{
    @Rule
    public TemporaryFolder ds_tmp = new TemporaryFolder();

    protected File ds_logs_dir = null;

    @Before
    public void m_set_up_home() throws IOException
    {
	// The folder is named hob_jportal, so the home ends in it; the default log pattern then points
	// to <tmp>/hob_jportal/logs.
	CHM.m_OurHome = ds_tmp.newFolder("hob_jportal").getPath();
	ds_logs_dir = new File(CHM.m_OurHome, "logs");
	ds_logs_dir.mkdirs();
	// Logging is configured before any code under test logs.
	Log14.m_set_static_logger("hob/logviewer/res/logviewer.log.properties");
	Logviewer.ds_logs_to_view = null;
	Logviewer.ds_levels_to_view = null;
	// These calls go through new instances, yet each test starts without a level filter or loaded
	// properties.
	new Logviewer_tablemodel(new ArrayList<Logrecord>()).m_set_levels_to_view(null);
	new Logproperties_manager().m_set_logproperties(null);
    }

    /** The values of one column, top to bottom */
    protected static ArrayList<Object> m_column(TableModel model, int column)
    {
	ArrayList<Object> values = new ArrayList<Object>();
	for (int row = 0; row < model.getRowCount(); row++) values.add(model.getValueAt(row, column));
	return values;
    }

    /** One log line of tab-separated columns */
    protected static String m_line(String... columns)
    {
	return String.join("\t", columns);
    }

    /** A record line with the 8 columns; the level and id vary */
    protected static String m_record(String level, String id)
    {
	// The id goes into the seconds of the time and into column 6; an id of 7 gives seconds 07.
	// Only one-digit ids keep the time well formed.
	return m_line("2026-12-01 10:00:0" + id, "hob.test", "a.A", "run", level, "message " + id, id, "");
    }

    /** Writes (or appends) the lines to a file in the logs folder */
    protected File m_write(String name, boolean append, String... lines) throws IOException
    {
	File ds_file = new File(ds_logs_dir, name);
	// With append false the file is replaced.
	try (FileWriter ds_writer = new FileWriter(ds_file, append))
	{
	    // "\n" ends every line, the last one too, on every platform.
	    for (String line : lines) ds_writer.write(line + "\n");
	}
	return ds_file;
    }
}
