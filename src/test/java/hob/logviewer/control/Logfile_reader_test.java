/*
 * Checks how one tab-separated log line becomes a record and how several log files are read into
 * one list of records. The line tests read each record back through a Logviewer_tablemodel's eight
 * columns. The file tests write files into the temporary logs folder from Logviewer_testcase, then
 * check the count, order, levels and merged trace text that the reader returns.
 */
package hob.logviewer.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import hob.logviewer.Logviewer_testcase;
import hob.logviewer.model.Logrecord;
import hob.logviewer.model.Logviewer_tablemodel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class Logfile_reader_test extends Logviewer_testcase
{
    private static Logviewer_tablemodel m_table(Logrecord... records)
    {
	return new Logviewer_tablemodel(new ArrayList<Logrecord>(Arrays.asList(records)));
    }

    @Test
    public void m_parse_fewer_and_more_than_eight_columns_and_a_blank_line()
    {
	// The path is never opened here: only the per-line parser is called.
	Logfile_reader reader = new Logfile_reader("unused");
	Logviewer_tablemodel model = m_table(reader.m_parse_logline_to_logrecord(m_line("d", "hob.a", "a.A")),
		reader.m_parse_logline_to_logrecord(m_line("d", "l", "c", "m", "INFO", "msg", "7", "thrown", "ninth")));

	// Three columns come back padded with empty strings up to eight, and the nine-column line
	// below keeps its first eight and drops "ninth".
	assertEquals(Arrays.asList("d", "hob.a", "a.A", "", "", "", "", ""), m_row(model, 0));
	assertEquals(Arrays.asList("d", "l", "c", "m", "INFO", "msg", "7", "thrown"), m_row(model, 1));
	// A line of only blanks and a tab gives no record at all.
	assertNull(reader.m_parse_logline_to_logrecord(" \t "));
    }

    private static ArrayList<Object> m_row(Logviewer_tablemodel model, int row)
    {
	ArrayList<Object> values = new ArrayList<Object>();
	for (int column = 0; column < model.getColumnCount(); column++) values.add(model.getValueAt(row, column));
	return values;
    }

    /**
     * Leading blank lines are skipped, the first line starts a record even when it looks like
     * trace data, trace lines are merged across blank lines, and later files come first.
     */
    @Test
    public void m_read_logfiles_merges_trace_lines_and_skips_blank_ones() throws Exception
    {
	String trace = m_line("", "", "", "", "", "", "", "at x");
	File first = m_write("a.log", false, "", "  ", trace, m_record("INFO", "1"), trace, "", trace, m_record("SEVERE", "2"));
	File second = m_write("b.log", false, m_record("FINE", "3"));

	Logfile_reader reader = new Logfile_reader(first.getPath());
	// This path is added after the first one, so the test expects b.log's record ahead of a.log's.
	reader.str_logpaths.add(second.getPath());
	ArrayList<Logrecord> records = reader.m_read_logfiles();

	String nl = System.lineSeparator();
	assertEquals(4, records.size());
	assertEquals("FINE", records.get(0).m_get_log_level());
	assertEquals("at x", records.get(1).m_get_log_thrown());
	assertEquals("INFO", records.get(2).m_get_log_level());
	// INFO's own exception column is empty, so both merged trace lines are joined on after it,
	// each with a line separator: "" + nl + "at x" + nl + "at x". The blank line between them is
	// skipped.
	assertEquals(nl + "at x" + nl + "at x", records.get(2).m_get_log_thrown());
	assertEquals("SEVERE", records.get(3).m_get_log_level());
    }

    /** A file of blank lines only and one that cannot be opened hold no records; the others are read */
    @Test
    public void m_read_logfiles_skips_a_blank_and_an_unopenable_file() throws Exception
    {
	File blank = m_write("a.log", false, "", "  ", "\t");
	File unopenable = new File(ds_logs_dir, "b.log");
	unopenable.mkdir(); // a folder: not empty, but no file to open
	new File(unopenable, "x").createNewFile();
	File good = m_write("c.log", false, m_record("INFO", "1"));

	Logfile_reader reader = new Logfile_reader(good.getPath());
	reader.str_logpaths.add(unopenable.getPath());
	reader.str_logpaths.add(blank.getPath());
	ArrayList<Logrecord> records = reader.m_read_logfiles();

	assertEquals(1, records.size());
	assertEquals("INFO", records.get(0).m_get_log_level());
    }
}
