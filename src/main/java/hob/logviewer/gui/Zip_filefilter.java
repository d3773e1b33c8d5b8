package hob.logviewer.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for saving the logs: directories and .zip files
 */
class Zip_filefilter extends FileFilter
{
    public boolean accept(File f)
    {
	// Directories pass so the chooser can still open them; the extension's case is ignored.
	return f.isDirectory() || f.getName().toLowerCase().endsWith(".zip");
    }

    public String getDescription()
    {
	return "Zipped Log Files (*.zip)";
    }
}
