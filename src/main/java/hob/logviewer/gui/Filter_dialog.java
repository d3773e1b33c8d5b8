/*
 * Builds a modal dialog that shows log file details in a table, together with seven level check
 * boxes ticked from Logviewer.ds_levels_to_view when the dialog is built. The check boxes and the
 * OK and Cancel buttons are static fields, so each new dialog replaces them, and
 * m_get_levels_to_view reads those of the dialog built last, even after it closes. Item events
 * keep Show All consistent with the six level boxes. No listener is attached to OK or Cancel in
 * this class.
 */
package hob.logviewer.gui;

import hob.logviewer.model.Logfiledetails_tablemodel;
import hob.tools.CHM;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

class Filter_dialog extends JDialog implements ItemListener
{
    /**
     * Reassigned by every call of m_get_mainpanel, so a listener added to an earlier button does
     * not reach the new one.
     */
    public static JButton  ds_btn_ok                    = null;
    public static JButton  ds_btn_cancel                = null;
    private JTable        ds_logs_details_table        = null;
    private Logfiledetails_tablemodel ds_logs_details_table_model = null;
    /**
     * Null until the first dialog is built; m_get_levels_to_view tests this field alone to detect
     * that case.
     */
    private static JCheckBox      ds_chk_severe                     = null;
    private static JCheckBox      ds_chk_warning                    = null;
    private static JCheckBox      ds_chk_info                       = null;
    private static JCheckBox      ds_chk_fine                       = null;
    private static JCheckBox      ds_chk_finer                      = null;
    private static JCheckBox      ds_chk_finest                     = null;
    private static JCheckBox      ds_chk_showall                    = null;

    public Filter_dialog()
    {
	this.setContentPane(this.m_get_mainpanel());
	this.setIconImage(this.m_get_image("hob/logviewer/res/iconimage.png"));
	this.setSize(400,500);
	this.setLocationRelativeTo(null);
	this.setTitle("Filtering the Log Records");
	// Modal, so setVisible(true) blocks the caller until the dialog is hidden.
	this.setModal(true);
    }

    private Image m_get_image(String res)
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

    public JPanel m_get_mainpanel()
    {
	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout()); 
	Component mainpanel = this.m_get_filterdialog_content();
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

    private Component m_get_filterdialog_content()
    {
       	GridBagConstraints c = null;
	JPanel panel = new JPanel();
	GridBagLayout layout = new GridBagLayout();
	c = new GridBagConstraints();
	panel.setLayout(layout);
        
        // panel for logs details table
	JPanel dl_panel = new JPanel();
	dl_panel.setLayout(new BorderLayout());
	ds_logs_details_table = this.m_get_logs_details_table();
	JScrollPane dl_table_scroller = new JScrollPane(ds_logs_details_table);
	dl_panel.add(dl_table_scroller, BorderLayout.CENTER);
	dl_panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Log Selection"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
	// The table panel takes all spare height, because the level panel below has weighty 0.
	c.weightx = 1.0;
	c.weighty = 1.0;
	// setConstraints stores a copy, so c can be changed and reused for the next panel.
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.gridheight = 1;
	c.fill = GridBagConstraints.BOTH;
	c.insets = new Insets(10,10,5,10);
	layout.setConstraints(dl_panel, c);
	panel.add(dl_panel);

	// panel for log level filtering
	JPanel fv_panel = new JPanel();
	fv_panel.setLayout(new BoxLayout(fv_panel, BoxLayout.Y_AXIS));
	fv_panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Log Filtering"), BorderFactory.createEmptyBorder(0, 5, 5, 5)));
	// A box starts ticked only if its exact upper-case level name is in the list; Show All looks
	// for ALL.
	ds_chk_severe = new JCheckBox("Severe", Logviewer.ds_levels_to_view.contains("SEVERE"));
	fv_panel.add(ds_chk_severe);

	ds_chk_warning = new JCheckBox("Warning", Logviewer.ds_levels_to_view.contains("WARNING"));
	fv_panel.add(ds_chk_warning);

	ds_chk_info = new JCheckBox("Info", Logviewer.ds_levels_to_view.contains("INFO"));
	fv_panel.add(ds_chk_info);

	ds_chk_fine = new JCheckBox("Fine", Logviewer.ds_levels_to_view.contains("FINE"));
	fv_panel.add(ds_chk_fine);

	ds_chk_finer = new JCheckBox("Finer", Logviewer.ds_levels_to_view.contains("FINER"));
	fv_panel.add(ds_chk_finer);

	ds_chk_finest = new JCheckBox("Finest", Logviewer.ds_levels_to_view.contains("FINEST"));
	fv_panel.add(ds_chk_finest);

	ds_chk_showall = new JCheckBox("Show All", Logviewer.ds_levels_to_view.contains("ALL"));
	fv_panel.add(ds_chk_showall);

	// Listeners are attached only after every box has its initial state, so building the dialog
	// fires no item events.
	ds_chk_severe.addItemListener(this);
	ds_chk_warning.addItemListener(this);
	ds_chk_info.addItemListener(this);
	ds_chk_fine.addItemListener(this);
	ds_chk_finer.addItemListener(this);
	ds_chk_finest.addItemListener(this);
	ds_chk_showall.addItemListener(this);

	c.weightx = 1.0;
	c.weighty = 0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	// GridBagConstraints.NONE has the value 0, the same as REMAINDER, so this panel ends the
	// column.
	c.gridheight = GridBagConstraints.NONE;
	c.fill = GridBagConstraints.BOTH;
	c.insets = new Insets(5,10,10,10);
	layout.setConstraints(fv_panel, c);
	panel.add(fv_panel);

	return panel;
    }

    private JTable m_get_logs_details_table()
    {
        ds_logs_details_table_model = new Logfiledetails_tablemodel();
	JTable table = new JTable(ds_logs_details_table_model);
	table.setCellSelectionEnabled(false);
        table.setColumnSelectionAllowed(false);
	table.setRowSelectionAllowed(true);
	table.setShowVerticalLines(false);
	table.setShowHorizontalLines(false);
	table.setBackground(this.getBackground());
        // getColumn finds columns by identifier, so these names must match the model's column
        // names, or it throws IllegalArgumentException.
        table.getColumn("Last modified").setCellRenderer(new Date_renderer());
        table.getColumn("Size").setCellRenderer(new Size_renderer());
        // Resizing one column changes only the columns to its right.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
	return table;
    }

    public Logfiledetails_tablemodel m_get_logdetails_tablemodel()
    {
       return ds_logs_details_table_model;
    }

    /**
     * Example: with Show All ticked the result is ALL followed by the six levels. With only Severe
     * and Info ticked it is [SEVERE, INFO], and with nothing ticked it is an empty list.
     */
    public static ArrayList<String> m_get_levels_to_view()
    {
	ArrayList<String> ds_levels = new ArrayList<String>();
	
	// No dialog exists yet, so every level is returned, with ALL last.
	if (ds_chk_severe == null)
	{
	    ds_levels.add("SEVERE");
	    ds_levels.add("WARNING");
	    ds_levels.add("INFO");
	    ds_levels.add("FINE");
	    ds_levels.add("FINER");
	    ds_levels.add("FINEST");
	    ds_levels.add("ALL");
	    return ds_levels;
	}

	if (ds_chk_showall.isSelected() == true)
	{
	    ds_levels.add("ALL");
	    ds_levels.add("SEVERE");
	    ds_levels.add("WARNING");
	    ds_levels.add("INFO");
	    ds_levels.add("FINE");
	    ds_levels.add("FINER");
	    ds_levels.add("FINEST");
	    return ds_levels;
	}

	// The order is fixed from SEVERE to FINEST, whatever order the boxes were ticked in.
	if (ds_chk_severe.isSelected() == true) ds_levels.add("SEVERE");
	if (ds_chk_warning.isSelected() == true) ds_levels.add("WARNING");
	if (ds_chk_info.isSelected() == true) ds_levels.add("INFO");
	if (ds_chk_fine.isSelected() == true) ds_levels.add("FINE");
	if (ds_chk_finer.isSelected() == true) ds_levels.add("FINER");
	if (ds_chk_finest.isSelected() == true) ds_levels.add("FINEST");

	return ds_levels;
    }

    /**
     * This also fires when a box is set from code, which is why m_react_chk_showall detaches the
     * listeners first.
     */
    public void itemStateChanged(ItemEvent ie)
    {
	if (ie.getSource() == ds_chk_showall) m_react_chk_showall();
	else m_react_chk_loglevels();
    }

    private static void m_react_chk_loglevels()
    {
	// The flag is true only when all six level boxes are ticked. Clearing any
	// one of them also clears Show All.
	boolean allselected = ds_chk_finest.isSelected() && ds_chk_finer.isSelected();
	allselected = allselected && ds_chk_fine.isSelected() && ds_chk_info.isSelected();
	allselected = allselected && ds_chk_warning.isSelected() && ds_chk_severe.isSelected();
	// The event this fires reaches m_react_chk_showall, which ignores an unticked box. Ticking all
	// six boxes by hand never ticks Show All.
	if (allselected == false) ds_chk_showall.setSelected(false);
    }

    /**
     * Unticking Show All leaves the level boxes as they are.
     */
    private void m_react_chk_showall()
    {
	if (ds_chk_showall.isSelected() == true)
	{
	    // remove Item Listener for all check boxes
	    ds_chk_severe.removeItemListener(this);
	    ds_chk_warning.removeItemListener(this);
	    ds_chk_info.removeItemListener(this);
	    ds_chk_fine.removeItemListener(this);
	    ds_chk_finer.removeItemListener(this);
	    ds_chk_finest.removeItemListener(this);
	    ds_chk_showall.removeItemListener(this);

	    // Without the detach, ticking Finest while Severe is still clear would run
	    // m_react_chk_loglevels and untick Show All before the rest were set.
	    ds_chk_showall.setSelected(true);
	    ds_chk_finest.setSelected(true);
	    ds_chk_finer.setSelected(true);
	    ds_chk_fine.setSelected(true);
	    ds_chk_info.setSelected(true);
	    ds_chk_warning.setSelected(true);
	    ds_chk_severe.setSelected(true);

	    // Reinstall Item Listeners for all check boxes
	    ds_chk_severe.addItemListener(this);
	    ds_chk_warning.addItemListener(this);
	    ds_chk_info.addItemListener(this);
	    ds_chk_fine.addItemListener(this);
	    ds_chk_finer.addItemListener(this);
	    ds_chk_finest.addItemListener(this);
	    ds_chk_showall.addItemListener(this);
	}
    }
}
