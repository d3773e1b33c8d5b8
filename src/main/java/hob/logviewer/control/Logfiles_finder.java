/*
 * Locates the files written by a java.util.logging FileHandler so the viewer can list, size,
 * select and delete them. The constructor scans the disk once, using the pattern from the loaded
 * log.properties or a default. It keeps the paths grouped by unique number. Every later call works
 * on that snapshot, and deletion empties it.
 */
package hob.logviewer.control;

import hob.tools.CHM;
import hob.tools.logging.Log;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JOptionPane;

public class Logfiles_finder {

	/**
	 * Used when the properties carry no FileHandler pattern; %h is the home directory, %u the
	 * unique number and %g the generation.
	 */
	private static String DEFAULT_FILE_HANDLER_PATTERN = "%h/hob_jportal/logs/LOG%u.%g.log"; 
	/**
	 * Index i holds the paths for unique number i, in generation order 0, 1, 2 and so on.
	 */
	private ArrayList<ArrayList<String>> strr_logfiles_paths;
		
	public Logfiles_finder() {
		strr_logfiles_paths = new ArrayList<ArrayList<String>>();
		m_initialise_logfiles_paths();
	}
	
	/**
	 * Deletes every file of every group, starting from the last group; a group with any file left
	 * undeleted is named as "LOG i" in a warning dialog. The groups are cleared even then, so
	 * later calls see none.
	 */
	public void m_delete_all_logfiles(Component parentComponent) {
		int uniqueLogs = strr_logfiles_paths.size();
		int i, p;
		boolean logsDeleted = true;
		ArrayList<String> incompleteDeletedLogs = new ArrayList<String>();
		for (i = uniqueLogs-1; i > -1; i--) {
			int funcLogsSize = strr_logfiles_paths.get(i).size();
			logsDeleted = true;
			for (p=funcLogsSize-1; p>-1; p--)
				if (! (new File(strr_logfiles_paths.get(i).get(p))).delete()) 
					logsDeleted = false;
			if (! logsDeleted) 
				incompleteDeletedLogs.add("LOG " + i);
		}
		strr_logfiles_paths.clear();
		if (! incompleteDeletedLogs.isEmpty())
			m_react_incomplete_logsdeletion(parentComponent, incompleteDeletedLogs);
	}
	
	private void m_react_incomplete_logsdeletion(Component parentComponent, ArrayList<String> incompleteDeletedLogs ) {
		String msg = "The following log files have not been completely deleted:";
		for (int i = 0; i<incompleteDeletedLogs.size();i++ )
				msg = msg.concat("\n" + incompleteDeletedLogs.get(i));
		msg = msg.concat("\nThese files may be in use by another program.");
		JOptionPane.showMessageDialog(parentComponent, msg, "Incomplete Log Files Deletion", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * The flag at index i selects group i. Returns null when no log files were found; indexes
	 * beyond the flags are never included, and flags beyond the groups (files gone since) are skipped.
	 */
	public ArrayList<String> m_get_logfiles_paths(ArrayList<Boolean> include) {
		ArrayList<String> retLogFiles = null;
		
		if (strr_logfiles_paths.isEmpty())
			return retLogFiles;

		retLogFiles =  new ArrayList<String>();
		for (int i=0;i<include.size() && i<strr_logfiles_paths.size();i++) {
			if (include.get(i)) {
				retLogFiles.addAll(strr_logfiles_paths.get(i));
			}
		}
		Log.ds_log.m_info("Will Display: ");
		for (int k=0; k < retLogFiles.size();k++)
			Log.ds_log.m_info(retLogFiles.get(k));
		return retLogFiles;
	}
	
	/**
	 * Never returns null: with no groups the list is empty.
	 */
	public ArrayList<String> m_get_all_logfiles_paths() {
		ArrayList<String> retLogFiles = null;
		int i;
		retLogFiles = new ArrayList<String>();
		for (i=0;i<strr_logfiles_paths.size();i++) 
			retLogFiles.addAll(strr_logfiles_paths.get(i));
		return retLogFiles;
	}
	
	public int m_get_number_of_unique_logfiles() {
		return strr_logfiles_paths.size();
	}
	
	/**
	 * Sums the byte lengths of the group's files, a missing one counting 0. Only "KB" divides by
	 * 1024 and any other format gives bytes, so files of 1024 and 2048 bytes give 3.0 for "KB". An
	 * index out of range throws.
	 */
	public double m_get_combined_log_size(int log_unique, String return_format) {
		double ret = 0;
		ArrayList<String> funclogfiles = strr_logfiles_paths.get(log_unique);
		for (int i = 0; i<funclogfiles.size(); i++ ) {
			ret = ret + (new File(funclogfiles.get(i)) ).length();
		}
		if ("KB".equals(return_format)) ret = ret/1024;//Return size in Kilobytes 
		return ret;
	}
	
	public long m_get_log_lastmodified(int log_unique) {
		ArrayList<String> funclogfiles = strr_logfiles_paths.get(log_unique);
				//get(0) = first logfile of the group
		return (new File(funclogfiles.get(0))).lastModified();
	}

	public void m_initialise_logfiles_paths() {
		Logproperties_manager ds_logproperties_manager = new Logproperties_manager();
		Properties ds_properties = null; 
		String str_fhp_pattern = null, str_log_path = null, str_log_file = null;
		ArrayList<String> function_logs = null;
		int log_unique_no = 0, log_unique_group_no = 0; 
		boolean exists = true;
		ds_logproperties_manager.m_load_properties();
		ds_properties = ds_logproperties_manager.m_get_logproperties();
		// properties that could not be loaded give no pattern, so the default one is used
		if (ds_properties != null)
			str_fhp_pattern = ds_properties.getProperty("java.util.logging.FileHandler.pattern");
		if (str_fhp_pattern == null) {
			Log.ds_log.m_log(null, 900, "FileHandler.pattern Property not found in userhome\\logs\\log.properties", null, null);
			Log.ds_log.m_log(null, 300, "Will use Default File Handler Pattern: " +DEFAULT_FILE_HANDLER_PATTERN, null, null);
			str_fhp_pattern = DEFAULT_FILE_HANDLER_PATTERN;
		}

		Log.ds_log.m_log(null, 300, "File Handler Pattern: " + str_fhp_pattern, null, null);
		// A home ending in the hob_jportal folder is cut back to its parent, so the default
		// pattern, which adds that folder itself, does not double it: home "/u/hob_jportal" gives
		// "/u/hob_jportal/logs/LOG%u.%g.log".
		if (CHM.m_OurHome.endsWith(File.separator + "hob_jportal")) {
			str_log_path = str_fhp_pattern.replace("%h", 
					(CHM.m_OurHome.substring(0, CHM.m_OurHome.length() - (File.separator + "hob_jportal").length()) ) );
			Log.ds_log.m_log(null, 300, "File Handler Intermediate Path: " +str_log_path, null, null);
		}
		else 
			str_log_path = str_fhp_pattern.replace("%h", CHM.m_OurHome);
		// Pattern separators are written as '/', so they are turned into the platform separator.
		str_log_path = str_log_path.replace('/', File.separatorChar);

		// collect LOG<u>.<g>.log files, grouped by unique number, until a group has no first file;
		// a pattern without %g names one file a group, one without %u one group
		while (exists) {
			function_logs = new ArrayList<String>();
			log_unique_group_no = 0;
			str_log_file = m_replace(str_log_path, 
					"%u", String.valueOf(log_unique_no), "%g", String.valueOf(log_unique_group_no));
			// Scanning stops at the first unique number whose generation 0 is missing, so files
			// with higher numbers after such a gap are not found.
			if (! new File(str_log_file).exists()) { 
				exists = false;
				continue;
			}	
			for (log_unique_group_no = 0; ; ) {
				function_logs.add(str_log_file);
				log_unique_group_no++;
				str_log_file = m_replace(str_log_path, 
						"%u", String.valueOf(log_unique_no), "%g", String.valueOf(log_unique_group_no));
				// Without %g every generation name is the same file, so the loop stops after
				// adding it once.
				if (! str_log_path.contains("%g") || ! new File(str_log_file).exists()) break;
			}
			strr_logfiles_paths.add(function_logs);
			function_logs = null;
			log_unique_no++;
			if (! str_log_path.contains("%u")) exists = false;
		}
		
	}
	
	/**
	 * Replaces all of %u first, then all of %g: "LOG%u.%g.log" with 1 and 0 gives "LOG1.0.log".
	 */
	public String m_replace(String s_fhp_pattern ,String old_u, String new_u, String old_g, String new_g) {
		return s_fhp_pattern.replace(old_u, new_u).replace(old_g, new_g);
	}

}
