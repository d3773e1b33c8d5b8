package hob.logviewer.model;

import static org.junit.Assert.assertEquals;

import hob.logviewer.Logviewer_testcase;
import hob.logviewer.gui.Logviewer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class Logviewer_tablemodel_test extends Logviewer_testcase
{
    private static final int LEVEL = 4, ID = 6, EXCEPTION = 7;

    private static ArrayList<String> m_levels(String... levels)
    {
	return new ArrayList<String>(Arrays.asList(levels));
    }

    /** Job 1: every record of every LOG file, with a trace line merged into Exception */
    @Test
    public void m_view_lists_every_record_with_trace_merged() throws Exception
    {
	m_write("LOG0.0.log", false, m_line("d1", "hob.a", "a.A", "stop", "SEVERE", "failed", "1", "java.lang.RuntimeException: boom"),
		m_line("", "", "", "", "", "", "", "at a.A.stop(A.java:10)"));
	m_write("LOG0.1.log", false, m_record("INFO", "2"));
	m_write("LOG1.0.log", false, m_record("FINE", "3"));

	Logviewer_tablemodel model = new Logviewer_tablemodel();

	// Later files come first: LOG1.0, then LOG0.1, then LOG0.0.
	assertEquals(Arrays.asList("3", "2", "1"), m_column(model, ID));
	assertEquals("Exception", model.getColumnName(EXCEPTION));
	// A trace line is joined to the Exception with the platform line separator.
	assertEquals("java.lang.RuntimeException: boom" + System.lineSeparator() + "at a.A.stop(A.java:10)", model.getValueAt(2, EXCEPTION));
    }

    /** Job 2: a record appended to a file shows after a reload */
    @Test
    public void m_refresh_shows_an_appended_record() throws Exception
    {
	m_write("LOG0.0.log", false, m_record("INFO", "1"));
	Logviewer_tablemodel model = new Logviewer_tablemodel();
	assertEquals(1, model.getRowCount());

	m_write("LOG0.0.log", true, m_record("WARNING", "2"));
	model.m_init_default();

	assertEquals(Arrays.asList("1", "2"), m_column(model, ID));
    }

    /** Job 3: the View flags of the file list and the level list keep only the chosen ones */
    @Test
    public void m_filter_keeps_the_chosen_files_and_levels() throws Exception
    {
	m_write("LOG0.0.log", false, m_record("SEVERE", "1"), m_record("INFO", "2"));
	m_write("LOG1.0.log", false, m_record("SEVERE", "3"));
	Logviewer_tablemodel model = new Logviewer_tablemodel();

	// as the Filter dialog's OK does: LOG1 unticked, only Severe ticked
	Logfiledetails_tablemodel details = new Logfiledetails_tablemodel();
	// One row per %u group, named without a generation number.
	assertEquals(Arrays.asList("LOG0", "LOG1"), Arrays.asList(details.getValueAt(0, 0), details.getValueAt(1, 0)));
	// Column 3 holds the View flag.
	details.setValueAt(Boolean.FALSE, 1, 3);
	// The filter reads the static list of flags, one for each group in row order.
	Logviewer.ds_logs_to_view.clear();
	for (int i = 0; i < details.getRowCount(); i++) Logviewer.ds_logs_to_view.add((Boolean)details.getValueAt(i, 3));
	model.m_set_levels_to_view(m_levels("SEVERE"));
	// The new flags and levels take effect only on this reload.
	model.m_init_default();

	// Record 3 lies in the unticked LOG1 and record 2 is INFO, so only record 1 is left.
	assertEquals(Arrays.asList("1"), m_column(model, ID));
    }

    /** The filter's file list with no LOG files still gives its column types */
    @Test
    public void m_filter_file_list_without_files()
    {
	// Without files column 3 is of class Object, not Boolean.
	assertEquals(Object.class, new Logfiledetails_tablemodel().getColumnClass(3));
    }

    /** Job 8: a csv in the saved format opens, and a level refilter applies to it */
    @Test
    public void m_open_external_reads_the_saved_format_and_refilters() throws Exception
    {
	// as File > Save writes it: a tab after every cell, trace lines after seven tabs
	File csv = m_write("saved.csv", false,
		m_record("INFO", "1") + "\t",
		m_line("d2", "hob.a", "a.A", "stop", "WARNING", "failed", "2", "java.lang.Exception: x"),
		"\t\t\t\t\t\t\tat a.A.stop(A.java:1)\t");

	Logviewer_tablemodel model = new Logviewer_tablemodel(csv.getPath());
	// The tab after the first record gives a ninth, empty column, which is dropped; the trace line
	// with seven leading tabs is merged into record 2.
	assertEquals(Arrays.asList("1", "2"), m_column(model, ID));
	assertEquals("java.lang.Exception: x" + System.lineSeparator() + "at a.A.stop(A.java:1)", model.getValueAt(1, EXCEPTION));

	model.m_set_levels_to_view(m_levels("WARNING"));
	model.m_refilter_bylevel(null);
	assertEquals(Arrays.asList("WARNING"), m_column(model, LEVEL));
    }

    /** "ALL" keeps every record, also levels that no box names; a plain list keeps only its own */
    @Test
    public void m_filter_bylevel_with_all_and_without() throws Exception
    {
	m_write("LOG0.0.log", false, m_record("CONFIG", "1"), m_record("SEVERE", "2"), m_record("INFO", "3"));
	Logviewer_tablemodel model = new Logviewer_tablemodel();

	// ALL keeps CONFIG too, though no box names it.
	assertEquals(3, model.m_filter_bylevel(m_levels("ALL")).size());
	ArrayList<Logrecord> severe = model.m_filter_bylevel(m_levels("SEVERE", "WARNING"));
	// Only names in the list count, so WARNING finds nothing and INFO and CONFIG are dropped.
	assertEquals(1, severe.size());
	assertEquals("SEVERE", severe.get(0).m_get_log_level());
    }
}
