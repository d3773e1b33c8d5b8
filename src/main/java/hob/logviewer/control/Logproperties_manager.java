/*
 * Loads, saves and resets the logging properties file kept under the home directory in
 * logs/log.properties. Loading prefers that file; when it is missing, a bundled default resource
 * is copied there first and then loaded. The loaded Properties live in a static field. Every
 * instance, such as the one Logfiles_finder creates, therefore sees and changes the same object.
 */
package hob.logviewer.control;

import hob.tools.CHM;
import hob.tools.logging.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

public class Logproperties_manager {

	private String str_path_logproperties = CHM.m_OurHome + File.separatorChar +"logs" + File.separatorChar+ "log.properties";
	/**
	 * Null until a load succeeds; saving, listing loggers and resetting all use it as it stands.
	 */
	private static Properties ds_logproperties = null;
	private String str_loggername_initial = "hob";
	
    /**
     * The stream is closed on success and on error. Any exception, including one from properties
     * that were never loaded, is only logged.
     */
    public void m_save_properties() {
        // Overwrites the whole file with the shared properties; Properties.store also writes a
        // date comment line at the top.
        try (FileOutputStream ds_outputstream = new FileOutputStream(str_path_logproperties)) {
            ds_logproperties.store(ds_outputstream, null);
        } catch (Exception e) {
        		Log.ds_log.m_log(str_loggername_initial, 1000, "Error in saving properties" , null, e);
        }
    }	
	
    /**
     * Returns false only when the file is absent and the copy failed; after a copy, the result of
     * the second load is not checked.
     */
    boolean m_load_properties() {
		if (m_load_properties_from_userhome()) {
			Log.ds_log.m_info("Properties loaded from userhome");
			return true;
		}
		Log.ds_log.m_info("log.properties not found in userhome");
		if (m_copy_logproperties_to_userhome()) {
			Log.ds_log.m_info("copied log.properties to userhome");
			m_load_properties_from_userhome();
			Log.ds_log.m_info("Properties loaded from userhome");
			return true;
		}
		Log.ds_log.m_info("Had trouble to copy logproperties file to userhome");
		Log.ds_log.m_log(str_loggername_initial, 1000, "log.properties not loaded", null, null);
		return false;
	}

    /**
     * Keys are taken only when they start with "hob", so "hob.level" is listed and ".level" is
     * not.
     */
    public ArrayList<String> m_get_loggers_entries() {
        Enumeration<?> keys = null;
        ArrayList<String> keys_init = new ArrayList<String>();
        String key = null;
        keys = ds_logproperties.propertyNames();
        while (keys.hasMoreElements()) {
        	key = keys.nextElement().toString();
        	if (key.startsWith(str_loggername_initial)) keys_init.add(key);
        }
        return keys_init;
    }
    
    /**
     * The shared properties are replaced only when loading succeeds; the result says only whether
     * the file exists.
     */
    boolean m_load_properties_from_userhome() {
		Properties ds_logproperties = new Properties();
		File ds_logproperties_file = new File(str_path_logproperties);
		if (ds_logproperties_file.exists()) {
			// the stream is closed also when the file cannot be loaded
			try (InputStream is = new FileInputStream(ds_logproperties_file)) {
				ds_logproperties.load(is);
				m_set_logproperties(ds_logproperties);
			} catch (Exception e) {
				Log.ds_log.m_log(str_loggername_initial, 1000, "Error in loading log properties from user home " , null, e);
			}
			return true;
		} 
		return false;
	}
    
	// copy the Default Log properties file to the user's home directory
	boolean m_copy_logproperties_to_userhome() {
		InputStream is = null;
		FileOutputStream os = null;
		int c;
		is = CHM.getResourceAsStream(this.getClass(), "hob/props/log.properties");
		if (is == null) {
			Log.ds_log.m_log(str_loggername_initial, 1000, "hob/props/log.properties not Found", null, null);
			Log.ds_log.m_log(str_loggername_initial, 800, "Will load default log.properties from LogViewer Resources", null, null);
			is = CHM.getResourceAsStream(this.getClass(), "hob/logviewer/res/log_default.properties");
		}

		try {
			File f = new File(str_path_logproperties);
			File parent = f.getParentFile();
			// The logs folder is created first, since opening the output stream in a missing
			// folder fails.
			if(!parent.exists()){
			    parent.mkdirs();
			}
			os = new FileOutputStream(str_path_logproperties);
		} catch (FileNotFoundException e) {
			Log.ds_log.m_log(str_loggername_initial, 1000, "Default log.properties not found" , null, e);
			try {
				is.close();
			} catch (IOException e1) {
				Log.ds_log.m_log(str_loggername_initial, 1000, null, null, e1);
			}
			return false;
		}
		// both streams are closed when the copy ends, also on an error
		try (InputStream ds_in = is; FileOutputStream ds_out = os) {
			// Copies one byte at a time, giving the same bytes as the resource.
			while( (c = ds_in.read()) != -1) {
				ds_out.write(c);
			}
			return true;
		} catch (IOException e) {
			Log.ds_log.m_log(str_loggername_initial, 1000, "Error while writing log.properties to loacl directory" , null, e);
			return false;
		} 
	}
	
	public void m_set_logproperties(Properties ds_pr) {
		ds_logproperties = ds_pr;
	}

	public Properties m_get_logproperties() {
		return ds_logproperties;
	}
	
	/**
	 * Deleting the file first makes m_load_properties copy the bundled default back. Clearing the
	 * shared object empties it also for any caller holding it.
	 */
	public void m_reset_to_default() {
		boolean deleted = (new File(str_path_logproperties)).delete();
		Log.ds_log.m_info("Deleting of old log.properties: " + deleted);
		ds_logproperties.clear();
		m_load_properties();
	}
	
}
