package hob.logviewer.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for the external log files: directories and .csv files
 */
class Csv_filefilter extends FileFilter
{
    public boolean accept(File f)
    {
	// Directories pass so the chooser can still open them; the extension's case is ignored.
	return f.isDirectory() || f.getName().toLowerCase().endsWith(".csv");
    }

    public String getDescription()
    {
	return "CSV Log Files (*.csv)";
    }
}
