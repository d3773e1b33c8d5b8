package hob.logviewer.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hob.logviewer.Logviewer_testcase;
import hob.tools.CHM;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class Logfiles_finder_test extends Logviewer_testcase
{
    private String m_path(String name)
    {
	return new File(ds_logs_dir, name).getPath();
    }

    /** Groups by %u, each in %g order, up to the first missing group */
    @Test
    public void m_groups_by_unique_number_and_generation() throws Exception
    {
	m_write("LOG0.1.log", false, m_record("INFO", "1"));
	m_write("LOG0.0.log", false, m_record("INFO", "2"));
	m_write("LOG1.0.log", false, m_record("INFO", "3"));
	m_write("LOG1.2.log", false, m_record("INFO", "4"));
	// LOG1.2 lies past the missing LOG1.1, and LOG3 past the missing group LOG2, so neither is
	// found.
	m_write("LOG3.0.log", false, m_record("INFO", "5"));

	Logfiles_finder finder = new Logfiles_finder();

	assertEquals(2, finder.m_get_number_of_unique_logfiles());
	assertEquals(Arrays.asList(m_path("LOG0.0.log"), m_path("LOG0.1.log"), m_path("LOG1.0.log")), finder.m_get_all_logfiles_paths());
	// One flag for each group, in %u order: false drops LOG0, true keeps LOG1.
	assertEquals(Arrays.asList(m_path("LOG1.0.log")), finder.m_get_logfiles_paths(new ArrayList<Boolean>(Arrays.asList(false, true))));
    }

    /** A home that ends in hob_jportal loses it before %h is put in; any other home is taken as it is */
    @Test
    public void m_home_with_and_without_hob_jportal() throws Exception
    {
	m_write("LOG0.0.log", false, m_record("INFO", "1"));
	// The home <tmp>/hob_jportal is stripped, so the logs folder of the base class is found.
	assertEquals(1, new Logfiles_finder().m_get_number_of_unique_logfiles());

	File other_home = ds_tmp.newFolder("other");
	// This home does not end in hob_jportal, so logs are looked for under other/hob_jportal/logs.
	CHM.m_OurHome = other_home.getPath();
	File other_logs = new File(other_home, "hob_jportal/logs");
	other_logs.mkdirs();
	// Empty files still count as groups.
	new File(other_logs, "LOG0.0.log").createNewFile();
	new File(other_logs, "LOG1.0.log").createNewFile();
	assertEquals(2, new Logfiles_finder().m_get_number_of_unique_logfiles());
    }

    /** The combined size of a group is in KB only for "KB"; no files give no paths to pick from */
    @Test
    public void m_size_in_kb_and_no_files() throws Exception
    {
	// Without files the result is null, not an empty list.
	assertNull(new Logfiles_finder().m_get_logfiles_paths(new ArrayList<Boolean>(Arrays.asList(true))));

	// 1023 NUL characters plus the newline make 1024 bytes, so two files give 2048 bytes, or 2.0
	// KB at 1024 bytes to the KB.
	m_write("LOG0.0.log", false, new String(new char[1023]));
	m_write("LOG0.1.log", false, new String(new char[1023]));

	Logfiles_finder finder = new Logfiles_finder();
	assertEquals(2.0, finder.m_get_combined_log_size(0, "KB"), 0.0);
	assertEquals(2048.0, finder.m_get_combined_log_size(0, "bytes"), 0.0);
    }

    /** A pattern without %g names one file a group, one without %u one group */
    @Test(timeout = 10000)
    public void m_pattern_without_generation_or_unique_number() throws Exception
    {
	// The log.properties in the logs folder sets the pattern; without %g each file is a group of
	// its own.
	m_write("log.properties", false, "java.util.logging.FileHandler.pattern = %h/hob_jportal/logs/LOG%u.log");
	m_write("LOG0.log", false, m_record("INFO", "1"));
	m_write("LOG1.log", false, m_record("INFO", "2"));
	assertEquals(Arrays.asList(m_path("LOG0.log"), m_path("LOG1.log")), new Logfiles_finder().m_get_all_logfiles_paths());

	// Without %u all generations form one group; LOG0.log and LOG1.log no longer match the
	// pattern.
	m_write("log.properties", false, "java.util.logging.FileHandler.pattern = %h/hob_jportal/logs/LOG.%g.log");
	m_write("LOG.0.log", false, m_record("INFO", "3"));
	Logfiles_finder finder = new Logfiles_finder();
	assertEquals(1, finder.m_get_number_of_unique_logfiles());
	assertEquals(Arrays.asList(m_path("LOG.0.log")), finder.m_get_all_logfiles_paths());
    }

    /** A log.properties that cannot be loaded, here for a Windows path, leaves the default pattern */
    @Test
    public void m_unloadable_logproperties_uses_the_default_pattern() throws Exception
    {
	m_write("log.properties", false, "java.util.logging.FileHandler.pattern = C:\\users\\LOG%u.%g.log");
	m_write("LOG0.0.log", false, m_record("INFO", "1"));

	assertEquals(Arrays.asList(m_path("LOG0.0.log")), new Logfiles_finder().m_get_all_logfiles_paths());
    }

    /** View flags of a group whose files are gone since are passed over */
    @Test
    public void m_flags_beyond_the_groups() throws Exception
    {
	m_write("LOG0.0.log", false, m_record("INFO", "1"));

	// The second flag has no group and is ignored rather than failing.
	assertEquals(Arrays.asList(m_path("LOG0.0.log")), new Logfiles_finder().m_get_logfiles_paths(new ArrayList<Boolean>(Arrays.asList(true, true))));
    }

    /** Job 6: every LOG file is deleted */
    @Test
    public void m_delete_all_logfiles_removes_the_files() throws Exception
    {
	File log00 = m_write("LOG0.0.log", false, m_record("INFO", "1"));
	File log01 = m_write("LOG0.1.log", false, m_record("INFO", "2"));
	File log10 = m_write("LOG1.0.log", false, m_record("INFO", "3"));

	new Logfiles_finder().m_delete_all_logfiles(null);

	assertFalse(log00.exists() || log01.exists() || log10.exists());
	// log.properties, copied in when the finder loads it, is no LOG file and stays.
	assertTrue(new File(ds_logs_dir, "log.properties").exists());
	// A new finder on the same folder finds no group.
	assertEquals(0, new Logfiles_finder().m_get_number_of_unique_logfiles());
    }
}
