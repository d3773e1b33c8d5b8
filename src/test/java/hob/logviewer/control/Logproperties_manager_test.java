/*
 * Checks that loading the log properties in a fresh home writes the bundled default file and reads
 * its pattern and logger entries.
 */
package hob.logviewer.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hob.logviewer.Logviewer_testcase;
import hob.tools.CHM;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class Logproperties_manager_test extends Logviewer_testcase
{
    /** A missing log.properties, in a home without a logs folder, is copied from the default */
    @Test
    public void m_load_copies_the_default_when_missing() throws Exception
    {
	// The home has no logs folder yet, so loading must create that folder as well.
	CHM.m_OurHome = new File(ds_tmp.getRoot(), "new_home").getPath();
	Logproperties_manager manager = new Logproperties_manager();

	assertTrue(manager.m_load_properties());

	assertTrue(new File(CHM.m_OurHome, "logs/log.properties").exists());
	assertEquals("%h/hob_jportal/logs/LOG%u.%g.log", manager.m_get_logproperties().getProperty("java.util.logging.FileHandler.pattern"));
	// The bundled default lists exactly one logger entry.
	assertEquals(Arrays.asList("hob.level"), manager.m_get_loggers_entries());
    }
}
