/*
 * Turns log files into Logrecord objects for the viewer. The paths come from a Logfiles_finder
 * scan, filtered by the flags in Logviewer.ds_logs_to_view, or from one path given to the
 * constructor. m_read_logfiles parses each non-blank line by its tab-separated columns. It folds
 * continuation lines, whose first column is blank, into the preceding record through
 * m_append_trace.
 */
package hob.logviewer.control;

import hob.logviewer.gui.Logviewer;
import hob.logviewer.model.Logrecord;
import hob.tools.logging.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class Logfile_reader {

	
	/**
	 * Files to read; null when the selection found no log files, which gives an empty record list.
	 */
	public ArrayList<String> str_logpaths = null;
	private final int TRACE_COLUMN = 7;

	public Logfile_reader() {
		m_init_logpaths();
	}
	
	public Logfile_reader(String path) {
		str_logpaths = new ArrayList<String>();
		str_logpaths.add(path);
	}

	/**
	 * With no flags set, every found file is read; otherwise only the groups whose flag is true
	 * are read. Returns false only in the selection branch when the finder found no groups, since
	 * the all-files call returns an empty list rather than null.
	 */
	public boolean m_init_logpaths() {
		if (Logviewer.ds_logs_to_view == null || Logviewer.ds_logs_to_view.isEmpty())
			str_logpaths = new Logfiles_finder().m_get_all_logfiles_paths();
		else
			str_logpaths = new Logfiles_finder().m_get_logfiles_paths(Logviewer.ds_logs_to_view);

		if (str_logpaths == null) {
			return false;
		}
		
		return true;
	}
	
	public boolean m_is_tracedata(String str_logline){
		String[] strr_columns = str_logline.split("\t");
		// A line such as "\tat x.y" splits into an empty first column and counts as trace data;
		// spaces before the first tab count as blank too.
		if (strr_columns[0].trim().length()==0) return true;
		return false;
	}
	
	public Logrecord m_parse_logline_to_logrecord(String str_logline) {
		Logrecord ds_logrecord = new Logrecord();
		String str_tab = "\t";
		if (str_logline.trim().length() == 0) return null;
    	String[] strr_columns = str_logline.split(str_tab);
    	int column_size = strr_columns.length;
    	if (column_size>8) column_size =8 ;
    	// Cases fall through so that every column present is stored: for "d\tl\tc" the count is 3,
    	// setting class "c", logger "l" and date "d". Columns past the eighth are dropped.
    	switch(column_size) {
    		case 8: 
    			ds_logrecord.m_set_log_thrown(strr_columns[TRACE_COLUMN]);
    		case 7: 
    			ds_logrecord.m_set_log_id(strr_columns[6]);
    		case 6: 
    			ds_logrecord.m_set_log_msg(strr_columns[5]);
    		case 5: 
    			ds_logrecord.m_set_log_level(strr_columns[4]);
    		case 4: 
    			ds_logrecord.m_set_log_method(strr_columns[3]);
    		case 3: 
    			ds_logrecord.m_set_log_class(strr_columns[2]);
    		case 2: 
    			ds_logrecord.m_set_log_logger(strr_columns[1]);
    		case 1: 
    			ds_logrecord.m_set_log_date(strr_columns[0]);
    	}

    	return ds_logrecord;
	}
	
	public ArrayList<Logrecord> m_read_logfiles() {
		Logrecord ds_logrecord = null, ds_logrecord_trace = null;
		String  str_logline = null;
		ArrayList<Logrecord> logrecords = new ArrayList<Logrecord>();

		if (str_logpaths == null)
			return logrecords;
		
		// Files are read from the last path to the first, so records of later-listed files come
		// first in the result.
		for (int file_index=str_logpaths.size()-1; file_index>-1; file_index--) {
			BufferedReader ds_log_reader = null; 
			File ds_log_file = null;
			ds_log_file = new File(str_logpaths.get(file_index) );
			if (ds_log_file.length() <= 0) {
				continue;
			}

			try {
				ds_log_reader = new BufferedReader(new FileReader(ds_log_file));
			} catch (FileNotFoundException e) {
				Log.ds_log.m_log(null, 1000, null, null, e);
				// a file that cannot be opened holds no records for the view
				continue;
			}
			try { 

				// skip leading empty lines
				while ((str_logline = ds_log_reader.readLine()) != null && str_logline.trim().length() == 0) {
				}
				// a file of blank lines only holds no record
				if (str_logline == null) continue;
				ds_logrecord = m_parse_logline_to_logrecord(str_logline);
				
				// A record is stored only when the next non-trace line starts, because trace lines
				// that follow still have to be appended to it.
				while ((str_logline = ds_log_reader.readLine()) != null) {

					if (str_logline.trim().length() == 0) continue;
					ds_logrecord_trace = m_parse_logline_to_logrecord(str_logline);
					if (m_is_tracedata(str_logline)) {
						ds_logrecord = m_append_trace(ds_logrecord, ds_logrecord_trace);
						continue;
					}
					logrecords.add(ds_logrecord);
					ds_logrecord = ds_logrecord_trace;
					
				}
				// The file's last record has no following line, so it is stored here; a read error
				// skips this step.
				logrecords.add(ds_logrecord);
			} catch (IOException e) {
				Log.ds_log.m_log(null, 1000, null, null, e);
			} finally {
				// closed however the reading ended
				try {
					ds_log_reader.close();
				} catch (IOException e) {
					Log.ds_log.m_log(null, 1000, null, null, e);
				}
			}
		}
		
		return logrecords;
	}
	
	/**
	 * Joins the trace record's thrown text, which is set only from an eighth column, onto the old
	 * record with the platform line separator. The old record is changed and returned.
	 */
	public Logrecord m_append_trace(Logrecord ds_logr_old, Logrecord ds_logr_new) {
		String thrown_new, thrown_old;
		String line_separator = System.getProperty("line.separator");
		
		thrown_new = ds_logr_new.m_get_log_thrown();
		thrown_old = ds_logr_old.m_get_log_thrown();
		String ret = thrown_old.concat(line_separator).concat(thrown_new);
		ds_logr_old.m_set_log_thrown(ret);
		
		return ds_logr_old;
	}
	

	
	
}
