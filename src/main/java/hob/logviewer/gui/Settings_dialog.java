/*
 * Builds a modal settings dialog with three stacked sections. The first is a loggers table whose
 * second column is edited through a level combo box. The second holds two combo boxes for the
 * console and file handler levels, read from the properties that Logproperties_manager supplies.
 * The third holds two restore buttons. All four buttons are static fields that each new dialog
 * replaces, and none gets a listener in this class. m_reload_settingsdialog refreshes the table
 * and both handler selections in place, and the two getters return the current selections.
 */
package hob.logviewer.gui;

import hob.logviewer.control.Logproperties_manager;
import hob.logviewer.model.Logfiledetails_tablemodel;
import hob.logviewer.model.Loggerslist_tablemodel;
import hob.logviewer.model.Logginglevel_comboboxmodel;
import hob.tools.CHM;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

class Settings_dialog extends JDialog 
{
    /**
     * Reassigned whenever a new dialog is built, so listeners added to an earlier dialog's buttons
     * do not carry over.
     */
    public static JButton  ds_btn_ok                    = null;
    public static JButton  ds_btn_cancel                = null;
    public static JButton  ds_set_default_settings      = null;
    public static JButton  ds_delete_log_files          = null;

    private Logfiledetails_tablemodel ds_logs_details_table_model = null;
    private Loggerslist_tablemodel ds_loggerslist_tablemodel = null;
    private JTable         ds_loggerslist_table         = null;

    private JComboBox<?>         ds_cmb_filehandler_level     = null;
    private JComboBox<?>         ds_cmb_consolehandler_level  = null;

    public Settings_dialog()
    {
	this.setContentPane(this.m_get_mainpanel());
	this.setSize(400,500);
	this.setIconImage(this.m_get_image("hob/logviewer/res/iconimage.png"));
	this.setLocationRelativeTo(null);
	this.setTitle("LogViewer Settings");
	// Modal: setVisible(true) returns only after the dialog is hidden.
	this.setModal(true);
    }

    public Image m_get_image(String res)
    {
	byte[] raw = null;
	Image icon = null;

	// the whole resource is read, and the stream closed
	try (InputStream in = CHM.getResourceAsStream(this.getClass(), res))
	{
	    // On an IOException the trace is printed and null is returned.
	    raw = in.readAllBytes();
	    icon = Toolkit.getDefaultToolkit().createImage(raw);
	}
	catch (IOException e) { e.printStackTrace(); }

        return icon;
    }

    public void m_reload_settingsdialog()
    {
        // The model is refilled first, then the column at view index 1 gets a new level editor
        // with a fresh combo box.
        ds_loggerslist_tablemodel.m_init_tablemodel();
        TableColumn lv_column = ds_loggerslist_table.getColumnModel().getColumn(1);
	JComboBox<?> lv_level_comboBox = new JComboBox<>(new Logginglevel_comboboxmodel());
	lv_column.setCellEditor(new DefaultCellEditor(lv_level_comboBox));
        // If the property is absent, null is passed, which clears the selection;
        // m_get_consolehandler_level then gives null.
        ds_cmb_consolehandler_level.setSelectedItem(new Logproperties_manager().m_get_logproperties().getProperty(ConsoleHandler.class.getName()+".level"));
        // A non-null value that equals no item of the level model leaves the previous selection
        // unchanged, so after a reload an older level can still show.
        ds_cmb_filehandler_level.setSelectedItem(new Logproperties_manager().m_get_logproperties().getProperty(FileHandler.class.getName()+".level"));
    }

   private JTable m_get_loggerslist_table()
    {
        ds_loggerslist_tablemodel = new Loggerslist_tablemodel();
	// The model is filled before the table is built on it, so the table starts with its rows.
	ds_loggerslist_tablemodel.m_init_tablemodel();
	JTable table = new JTable(ds_loggerslist_tablemodel);
	table.setCellSelectionEnabled(false);
        table.setColumnSelectionAllowed(false);
	table.setRowSelectionAllowed(true);
	table.setShowVerticalLines(false);
	table.setShowHorizontalLines(false);
	table.setBackground(this.getBackground());
	return table;
    }

    public JPanel m_get_mainpanel()
    {
	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout()); 
	JPanel mainpanel = this.m_get_settingsdialog_content();
	panel.add(mainpanel, BorderLayout.CENTER);
	JPanel buttonpanel = new JPanel();
	buttonpanel.setLayout(new FlowLayout(FlowLayout.RIGHT)); 
	ds_btn_ok = new JButton("OK");
	ds_btn_cancel = new JButton("Cancel");
	buttonpanel.add(ds_btn_ok);
	buttonpanel.add(ds_btn_cancel);
	panel.add(buttonpanel, BorderLayout.SOUTH);
	return panel;
    }

    public JPanel m_get_settingsdialog_content()
    {
       	GridBagConstraints c = null;
	JPanel panel = new JPanel();
	GridBagLayout layout = new GridBagLayout();
	c = new GridBagConstraints();
	panel.setLayout(layout);
        
        // panel for loggers list
	JPanel lv_loggers_panel = new JPanel();
	lv_loggers_panel.setLayout(new BorderLayout());
	ds_loggerslist_table = this.m_get_loggerslist_table();
	// The second column is edited by picking a level from a combo box instead of typing.
	TableColumn lv_column = ds_loggerslist_table.getColumnModel().getColumn(1);
	JComboBox<?> lv_level_comboBox = new JComboBox<>(new Logginglevel_comboboxmodel());
	lv_column.setCellEditor(new DefaultCellEditor(lv_level_comboBox));
	JScrollPane dl_table_scroller = new JScrollPane(ds_loggerslist_table);
	lv_loggers_panel.add(dl_table_scroller, BorderLayout.CENTER);
	lv_loggers_panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Loggers"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
	// Only the loggers section has weighty 1, so it takes all extra height.
	c.weightx = 1.0;
	c.weighty = 1.0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.gridheight = 1;
	c.fill = GridBagConstraints.BOTH;
	c.insets = new Insets(5,10,5,10);
	layout.setConstraints(lv_loggers_panel, c);
	panel.add(lv_loggers_panel);

	// panel for handlers configuration
	JPanel lv_handlers_panel = new JPanel();
	// This panel shares one GridBagLayout with the outer panel; the layout keeps each component's
	// constraints separately.
	lv_handlers_panel.setLayout(layout);
	
	JLabel lv_consolehandler_lb = new JLabel("Console Handler:");
	ds_cmb_consolehandler_level = new JComboBox<>(new Logginglevel_comboboxmodel());
	// The same lookup as in m_reload_settingsdialog, done once when the dialog is built.
	ds_cmb_consolehandler_level.setSelectedItem(new Logproperties_manager().m_get_logproperties().getProperty(ConsoleHandler.class.getName()+".level"));
	// weightx 0 keeps the label at its natural width, while the combo box beside it, with weightx
	// 1 and REMAINDER, fills the rest of the row.
	c.weightx=0.0; 
	c.weighty=1; 
	c.gridwidth=1; 
	c.gridheight=1;
	c.anchor=GridBagConstraints.WEST; 
	c.fill=GridBagConstraints.NONE; 
	c.insets=new Insets(5,5,5,5); 
	layout.setConstraints(lv_consolehandler_lb, c); 
	lv_handlers_panel.add(lv_consolehandler_lb);

	c.weightx=1.0; 
	c.weighty=1; 
	c.gridwidth=GridBagConstraints.REMAINDER; 
	c.gridheight=1;
	c.fill=GridBagConstraints.HORIZONTAL; 
	c.insets=new Insets(5,0,5,5); 
	layout.setConstraints(ds_cmb_consolehandler_level, c); 
	lv_handlers_panel.add(ds_cmb_consolehandler_level);

	JLabel lv_filehandler_lb = new JLabel("File Handler:");
	ds_cmb_filehandler_level = new JComboBox<>(new Logginglevel_comboboxmodel());
	ds_cmb_filehandler_level.setSelectedItem(new Logproperties_manager().m_get_logproperties().getProperty(FileHandler.class.getName()+".level"));
	c.weightx=0.0; 
	c.weighty=1; 
	c.gridwidth=1; 
	// RELATIVE, as for its combo box, so this label and its combo box share the second-to-last
	// row.
	c.gridheight=GridBagConstraints.RELATIVE;
	c.anchor=GridBagConstraints.WEST; 
	c.fill=GridBagConstraints.NONE; 
	c.insets=new Insets(0,5,5,5); 
	layout.setConstraints(lv_filehandler_lb, c); 
	lv_handlers_panel.add(lv_filehandler_lb);

	c.weightx=1.0; 
	c.weighty=1; 
	c.gridwidth=GridBagConstraints.REMAINDER; 
	c.gridheight=GridBagConstraints.RELATIVE;
	c.fill=GridBagConstraints.HORIZONTAL; 
	c.insets=new Insets(0,0,5,5); 
	layout.setConstraints(ds_cmb_filehandler_level, c); 
	lv_handlers_panel.add(ds_cmb_filehandler_level);
	lv_handlers_panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Handlers"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

	// RELATIVE makes the handlers section second-to-last in the column, and weighty 0 keeps it at
	// its preferred height.
	c.weightx = 1.0;
	c.weighty = 0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.gridheight = GridBagConstraints.RELATIVE;
	c.fill = GridBagConstraints.BOTH;
	c.insets = new Insets(5,10,5,10);
	layout.setConstraints(lv_handlers_panel, c);
	panel.add(lv_handlers_panel);

	// restore panel
	JPanel lv_restore_panel = new JPanel();
	lv_restore_panel.setLayout(new FlowLayout());
	lv_restore_panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Restore"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
	ds_set_default_settings = new JButton("Set Default Setings");
	ds_delete_log_files = new JButton("Delete All Log Files");
	lv_restore_panel.add(ds_set_default_settings);
	lv_restore_panel.add(ds_delete_log_files);
	c.weightx = 1.0;
	c.weighty = 0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	// NONE has the value 0, the same as REMAINDER, so the restore section ends the column.
	c.gridheight = GridBagConstraints.NONE;
	c.fill = GridBagConstraints.BOTH;
	c.insets = new Insets(5,10,10,10);
	layout.setConstraints(lv_restore_panel, c);
	panel.add(lv_restore_panel);

	return panel;
    }

    public Loggerslist_tablemodel m_get_loggerslist_tablemodel()
    {
       return ds_loggerslist_tablemodel;
    }

    public String m_get_consolehandler_level()
    {
        // null when no item is selected (the level is not in log.properties)
        return (String)ds_cmb_consolehandler_level.getSelectedItem();
    }

    public String m_get_filehandler_level()
    {
        // The cast needs the model's items to be Strings; the result is null when nothing is
        // selected.
        return (String)ds_cmb_filehandler_level.getSelectedItem();
    }
}
