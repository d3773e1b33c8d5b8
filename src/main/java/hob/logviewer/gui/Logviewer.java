package hob.logviewer.gui;

import hob.logviewer.control.Logfiles_finder;
import hob.logviewer.control.Logproperties_manager;
import hob.logviewer.model.Logfiledetails_tablemodel;
import hob.logviewer.model.Logviewer_tablemodel;
import hob.tools.CHM;
import hob.tools.logging.Log;
import hob.tools.logging.Log14;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Main GUI for the view and analysis of the individual log files 
 *
 */
public class Logviewer extends JFrame implements ActionListener, MouseListener, WindowListener, ChangeListener, ListSelectionListener
{
	private Logviewer_tablemodel          detailsTableModel;
	private Logtable_renderer             detailsTable;
	// arraylists of ExternalLogsTable and details table model. For each external file view there is one element there. 
	private ArrayList<Logviewer_tablemodel>  ds_arraylist_of_external_logs_model  = null;
	private ArrayList<Logtable_renderer>  ds_arraylist_of_external_logs_table  = null; 
	public static ArrayList<Boolean> ds_logs_to_view  = null; // this will be passed to unfiltered_table_model to pick the correct log files
	public static ArrayList<String>  ds_levels_to_view   = null; // this will be passed to the master and filtered tablemodel creation to determine which levels of log records to be displayed
	// dialogs 		  							  
	public       Settings_dialog          ds_settingsdialog  = null;
	public       Filter_dialog            ds_filterdialog    = null;
	public       Single_record_display    ds_singlerecord_dialog = null;
	// main panel
	private JPanel    ds_jcontentpane = null;
	// toolbar and its buttons
	private JToolBar  ds_toolbar         = null;	
	private JButton   ds_button_refresh  = null;
	private JButton   ds_button_settings = null;
	private JButton   ds_button_filter   = null;
	private JButton   ds_button_save     = null;
	// scroll pane and the table
	private JScrollPane ds_scrollpanetable = null;	
    // Menubar and Menu items		 	
    private JMenuBar ds_menubar = null;
    private JMenu    ds_menu_file = null;
		private JMenuItem ds_menuitem_openexternal = null;
		private JMenuItem ds_menuitem_closetab = null;
		private JMenuItem ds_menuitem_save = null;
		private JMenuItem ds_menuitem_settings = null;
		private JMenuItem ds_menuitem_closewindow = null;
    private JMenu    ds_menu_edit = null;
		private JMenuItem ds_menuitem_copy = null;
		private JMenuItem ds_menuitem_selectall = null;
    private JMenu    ds_menu_view = null;
		private JMenuItem ds_menuitem_refresh = null;
		private JMenuItem ds_menuitem_filter = null;
    private JMenu    ds_menu_help = null;
		private JMenuItem ds_menuitem_about = null;
	// tabbed pane where the tables and their titles will be added
    private JTabbedPane ds_jtabbedpane = null;
	
	/**
	 * toolbar creation and bind of the refresh, settings, filter and save buttons
	 * @return a toolbar with the refresh, settings, filter and save buttons
	 */
	private JToolBar m_gettoolbar()
	{
		if (ds_toolbar == null)
		{
			ds_toolbar = new JToolBar();
			ds_toolbar.setFloatable(false);
			
			ds_toolbar.add(m_get_button_refresh());
			ds_toolbar.add(m_get_button_settings());
			ds_toolbar.add(m_get_button_filter());
			ds_toolbar.add(m_get_button_save());
		}
		return ds_toolbar;
	}
	
	/**
	 * Get the "Refresh button"
	 * @return a refresh button
	 */
	private JButton m_get_button_refresh()
	{
		if (ds_button_refresh == null)
		{
			ds_button_refresh = new JButton();
			ds_button_refresh.setIcon(new ImageIcon(m_get_image("hob/logviewer/res/refresh.png")));
			ds_button_refresh.setToolTipText("Refresh Log View");
			ds_button_refresh.addActionListener(this);
			ds_button_refresh.setFocusPainted(false);
		}
		return ds_button_refresh;
	}
	
	/**
	 * Get the "Settings button"
	 * @return a settings button
	 */
	private JButton m_get_button_settings()
	{
		if (ds_button_settings == null)
		{
			ds_button_settings = new JButton();
			ds_button_settings.setIcon(new ImageIcon(m_get_image("hob/logviewer/res/settings.png")));
			ds_button_settings.setToolTipText("HOB Logging Settings");
			ds_button_settings.addActionListener(this);
			ds_button_settings.setFocusPainted(false);
		}
		return ds_button_settings;
	}
	
	/**
	 * Get the "Filter button"
	 * @return a filter button
	 */
	private JButton m_get_button_filter()
	{
		if (ds_button_filter == null)
		{
			ds_button_filter = new JButton();
			ds_button_filter.setIcon(new ImageIcon(m_get_image("hob/logviewer/res/filter.png")));
			ds_button_filter.setToolTipText("Filter the Log Records");
			ds_button_filter.addActionListener(this);
			ds_button_filter.setFocusPainted(false);
		}
		return ds_button_filter;
	}
	
	/**
	 * Get the "Save button"
	 * @return a save button
	 */
	private JButton m_get_button_save()
	{
		if (ds_button_save == null)
		{
			ds_button_save = new JButton();
			ds_button_save.setIcon(new ImageIcon(m_get_image("hob/logviewer/res/save.png")));
			ds_button_save.setToolTipText("Save Log files");
			ds_button_save.addActionListener(this);
			ds_button_save.setFocusPainted(false);
		}
		return ds_button_save;
	}
	
	/**
	 * add the menu items (File, Edit, View, Help) 
	 * @return the menubar of the application
	 */
	private JMenuBar m_getmenubar()
	{
		if (ds_menubar == null)
		{
			ds_menubar = new JMenuBar();
			ds_menubar.add(m_get_menu_file());
			ds_menubar.add(m_get_menu_edit());
			ds_menubar.add(m_get_menu_view());
			ds_menubar.add(m_get_menu_help());
		}
		return ds_menubar;
	}
	
	/**
	 * @return "Help" Menu item
	 */
	private JMenu    m_get_menu_help()
	{
		if (ds_menu_help == null)
		{
			ds_menu_help = new JMenu("Help");
			ds_menu_help.setMnemonic(KeyEvent.VK_H);
			ds_menu_help.add(m_get_menuitem_about());
		}
		return ds_menu_help;
	}
	
	/**
	 * @return "About" menu item
	 */
	private JMenuItem m_get_menuitem_about()
	{
		if (ds_menuitem_about == null)
		{
			ds_menuitem_about = new JMenuItem("About");
			ds_menuitem_about.setMnemonic('A');
			ds_menuitem_about.addActionListener(this);
		}
		return ds_menuitem_about;
	}
	

	/**
	 * @return "View" menu
	 */
	private JMenu    m_get_menu_view()
	{
		if (ds_menu_view == null)
		{
			ds_menu_view = new JMenu("View");
			ds_menu_view.setMnemonic(KeyEvent.VK_V);
			ds_menu_view.add(m_get_menuitem_refresh());
			ds_menu_view.add(m_get_menuitem_filter());
		}
		return ds_menu_view;
	}
	
	/**
	 * @return "Filter" menu item (the same with the filter button)
	 */ 
	private JMenuItem m_get_menuitem_filter()
	{
		if (ds_menuitem_filter == null)
		{
			ds_menuitem_filter = new JMenuItem("Filter...");
			ds_menuitem_filter.setMnemonic(KeyEvent.VK_F);
			ds_menuitem_filter.addActionListener(this);
		}
		return ds_menuitem_filter;
	}
	
	/**
	 * @return "Refresh" menu item (the same with the refresh button)
	 */
	private JMenuItem m_get_menuitem_refresh()
	{
		if (ds_menuitem_refresh == null)
		{
			ds_menuitem_refresh = new JMenuItem("Refresh HOB Logs");
			ds_menuitem_refresh.setMnemonic(KeyEvent.VK_R);
			ds_menuitem_refresh.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
			ds_menuitem_refresh.addActionListener(this);
		}
		return ds_menuitem_refresh;
	}
	
	/**
	 * @return "Edit" drop down menu
	 */
	private JMenu    m_get_menu_edit()
	{
		if (ds_menu_edit == null)
		{
			ds_menu_edit = new JMenu("Edit");
			ds_menu_edit.setMnemonic(KeyEvent.VK_E);	
			ds_menu_edit.add(m_get_menuitem_copy());
			ds_menu_edit.add(m_get_menuitem_selectall());
		}
		return ds_menu_edit;
	}
	
	/**
	 * @return the "Select All" menu item
	 */
	private JMenuItem m_get_menuitem_selectall()
	{
		if (ds_menuitem_selectall == null)
		{
			ds_menuitem_selectall = new JMenuItem("Select All");
			ds_menuitem_selectall.setMnemonic(KeyEvent.VK_A);
			ds_menuitem_selectall.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
			ds_menuitem_selectall.addActionListener(this);
		}
		return ds_menuitem_selectall;
	}
	
	/**
	 * @return the "Copy" menu item
	 */
	private JMenuItem m_get_menuitem_copy()
	{
		if (ds_menuitem_copy == null)
		{
			ds_menuitem_copy = new JMenuItem("Copy");
			ds_menuitem_copy.setMnemonic(KeyEvent.VK_C);
			ds_menuitem_copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
			ds_menuitem_copy.addActionListener(this);
		}
		return ds_menuitem_copy;
	}
	
	/**
	 * @return "File" menu
	 */
	private JMenu    m_get_menu_file()
	{
		if (ds_menu_file == null)
		{
			ds_menu_file = new JMenu("File");
			ds_menu_file.setMnemonic(KeyEvent.VK_F);
			ds_menu_file.add(m_get_menuitem_openexternal());
			ds_menu_file.add(m_get_menuitem_save());
			ds_menu_file.add(m_get_menuitem_settings());
			ds_menu_file.add(m_get_menuitem_closetab());
			ds_menu_file.add(m_get_menuitem_closewindow());
		}
		return ds_menu_file;
	}
	
	/**
	 * @return a close window menu item
	 */
	private JMenuItem m_get_menuitem_closewindow()
	{
		if (ds_menuitem_closewindow == null)
		{
			ds_menuitem_closewindow = new JMenuItem("Close Window");
			ds_menuitem_closewindow.setMnemonic(KeyEvent.VK_D);
			ds_menuitem_closewindow.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));
			ds_menuitem_closewindow.addActionListener(this);
		}
		return ds_menuitem_closewindow;
	}
	
	/**
	 * @return a settings menu item
	 */
	private JMenuItem m_get_menuitem_settings()
	{
		if (ds_menuitem_settings == null)
		{
			ds_menuitem_settings = new JMenuItem("Settings...");
			ds_menuitem_settings.addActionListener(this);
		}
		return ds_menuitem_settings;
	}
	
	/**
	 * @return a save menu item
	 */
	private JMenuItem m_get_menuitem_save()
	{
		if (ds_menuitem_save == null)
		{
			ds_menuitem_save = new JMenuItem("Save HOB Logging...");
			ds_menuitem_save.setMnemonic(KeyEvent.VK_S);
			ds_menuitem_save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
			ds_menuitem_save.addActionListener(this);
		}
		return ds_menuitem_save;
	}

	/**
	 * @return a Close tab menu item
	 */
	private JMenuItem m_get_menuitem_closetab()
	{
		if (ds_menuitem_closetab == null)
		{
			ds_menuitem_closetab = new JMenuItem("Close Tab");
			ds_menuitem_closetab.setMnemonic(KeyEvent.VK_C);
			ds_menuitem_closetab.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
			ds_menuitem_closetab.addActionListener(this);
			// the first tab is selected at start and cannot be closed
			ds_menuitem_closetab.setEnabled(false);
		}
		return ds_menuitem_closetab;
	}
	
	/**
	 * @return an open external menu item
	 */
	private JMenuItem m_get_menuitem_openexternal()
	{
		if (ds_menuitem_openexternal == null)
		{
			ds_menuitem_openexternal = new JMenuItem("Open External...");
			ds_menuitem_openexternal.setMnemonic(KeyEvent.VK_O);
			ds_menuitem_openexternal.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.ALT_MASK));
			ds_menuitem_openexternal.addActionListener(this);
		}
		return ds_menuitem_openexternal;
	}

	/**
	 * initialized the frame
	 */
	private void initialize() 
	{
		this.setJMenuBar(m_getmenubar());
		this.setIconImage(m_get_image("hob/logviewer/res/iconimage.png"));
		this.setContentPane(m_get_jcontentpane());
		this.setSize(1000, 800);
		this.setTitle("HOB Log Viewer");
		this.addWindowListener(this);
	}
	
	/**
	 * Add the action listeners to the buttons of the settings panel
	 */
	private static void m_add_settings_btn_actionlistener(Logviewer logviewer)
	{
		// add the listeners from the Settings Panel
		Settings_dialog.ds_btn_ok.addActionListener(logviewer);
		Settings_dialog.ds_btn_cancel.addActionListener(logviewer);
		Settings_dialog.ds_delete_log_files.addActionListener(logviewer);
		Settings_dialog.ds_set_default_settings.addActionListener(logviewer);
	}

	/**
	 * Add the action listeners to the buttons of the filter panel
	 */
	private static void m_add_filter_btn_actionlistener(Logviewer logviewer)
	{
		// add the listeners from the Filter Panel
		Filter_dialog.ds_btn_ok.addActionListener(logviewer);
		Filter_dialog.ds_btn_cancel.addActionListener(logviewer);
	}
	
	private static void m_add_singlerecord_btn_actionlistener(Logviewer logviewer)
	{
		// add the listeners from the Single Record Display
		Single_record_display.ds_btn_up.addActionListener(logviewer);
		Single_record_display.ds_btn_down.addActionListener(logviewer);
	}
	
	/**
	 * @return the main panel of the application where everything is added
	 */
	private JPanel m_get_jcontentpane()
	{
		if (ds_jcontentpane == null)
		{
			ds_jcontentpane = new JPanel();
			ds_jcontentpane.setLayout(new BorderLayout());
			ds_jcontentpane.add(m_gettoolbar(), BorderLayout.NORTH);
			ds_jcontentpane.add(m_get_jtabbedpane(), BorderLayout.CENTER);
		}
		return ds_jcontentpane;
	}
	
	private JTabbedPane m_get_jtabbedpane()
	{
		if (ds_jtabbedpane == null)
		{
			ds_jtabbedpane = new JTabbedPane();
			ds_jtabbedpane.setTabLayoutPolicy( JTabbedPane.SCROLL_TAB_LAYOUT );
			// add to the first tab		
			ds_jtabbedpane.addTab("HOB Logging", m_get_scrollpanetable());
			// react on tab changes
			ds_jtabbedpane.addChangeListener(this);
			// Selecting index 0 here happens after the listener is added, but stateChanged finds
			// tab 0 and leaves Close Tab disabled, as the menu item set up.
			ds_jtabbedpane.setSelectedIndex(0);
		}
		return ds_jtabbedpane;
	}
	
	/**
	 * @return the Scroll Pane with the Table
	 */
	private JScrollPane m_get_scrollpanetable()
	{
		if (ds_scrollpanetable == null)
		{
			ds_scrollpanetable = new JScrollPane();
			ds_scrollpanetable.setViewportView(m_get_logtable());
		}
		return ds_scrollpanetable;
	}

	/**
	 * @return the Log table
	 */
	private JTable m_get_logtable()
	{
		// ds_levels_to_view is shared by all tabs and is passed to every model on refresh and on
		// filtering.
		if (ds_levels_to_view == null)
		{
			ds_levels_to_view = Filter_dialog.m_get_levels_to_view();
		}
		if (detailsTable == null)
		{
			// table model
			detailsTableModel = new Logviewer_tablemodel();
			// table
			detailsTable = new Logtable_renderer(detailsTableModel);
			detailsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// add the sorter
			Table_sorter sorter = new Table_sorter(detailsTableModel,detailsTable.getTableHeader());
			detailsTable.setModel(sorter);
			// multi-line renderer for the exception column
			detailsTable.getColumn("Exception").setCellRenderer(new Multilinecell_renderer());
			//add the header listeners
			detailsTable.getTableHeader().addMouseListener( new Column_fit_adapter());
			detailsTable.addMouseListener(this);
			// column formatting
			double[] ds_column_width = {2, 2, 2, 2, 1, 4, 1, 4};
			detailsTable.setPreferredColumnWidths(ds_column_width);
			detailsTable.setRowSelectionAllowed(true);
			// arraylists that will contain external logs 
			ds_arraylist_of_external_logs_model = new ArrayList<Logviewer_tablemodel>();
			ds_arraylist_of_external_logs_table = new ArrayList<Logtable_renderer>();
			// add the HOB logging table in the first position
			ds_arraylist_of_external_logs_model.add(0,detailsTableModel);
			ds_arraylist_of_external_logs_table.add(0,detailsTable);
		}
		return detailsTable;
	}
	
	
	/**
	 * Constructor
	 */
	public Logviewer()
	{
		initialize();
	}

	/**
	 * The static logger is set up from the bundled properties before the frame is built. The frame
	 * is then shown.
	 */
	public static void main(String[] args)
	{
		Log14.m_set_static_logger("hob/logviewer/res/logviewer.log.properties");
		CHM.setSysParam(args,null); 		 
		new Logviewer().setVisible(true);
	}

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
	}

	/**
	 * Action events handler
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == ds_button_refresh)
		{
			Log.ds_log.m_info("Refresh Button Pressed");
			m_react_refresh_button();
		}
		else if (e.getSource() == ds_button_settings)
		{
			Log.ds_log.m_info("Loading the settings panel");
			m_react_settings_button();
		}
		else if (e.getSource() == ds_button_filter)
		{
			Log.ds_log.m_info("Loading the filter panel");
			m_react_filter_button();
		}
		else if (e.getSource() == ds_button_save)
		{
			Log.ds_log.m_info("Send Button Pressed");
			m_react_save_button();
		}
		else if (e.getSource() == Settings_dialog.ds_btn_cancel)
		{
			Log.ds_log.m_info("Cancel Button Pressed in Settings Dialog");
			m_react_btn_settings_cancel();
		}
		else if (e.getSource() == Settings_dialog.ds_btn_ok)
		{
			Log.ds_log.m_info("OK Button Pressed in Settings Dialog");
			m_react_btn_settings_ok();
		}
		else if (e.getSource() == Settings_dialog.ds_delete_log_files)
		{
			Log.ds_log.m_info("Log files will be deleted");
			m_react_btn_deletelogfiles();
		}
		else if (e.getSource() == Settings_dialog.ds_set_default_settings)
		{
			Log.ds_log.m_info("will delete properties file and refresh to defaults");
			m_react_btn_settodefault();
		}
		else if (e.getSource() == Filter_dialog.ds_btn_ok)
		{
			Log.ds_log.m_info("OK clicked in Filter Dialog Box");
			m_react_btn_filter_ok();
		}
		else if (e.getSource() == Filter_dialog.ds_btn_cancel)
		{
			Log.ds_log.m_info("Canceling the Filter Dialog");
			m_react_btn_filter_cancel();
		}
		else if (e.getSource() == this.ds_menuitem_openexternal)
		{
			m_react_menuitem_openexternal();
		}
		else if (e.getSource() == ds_menuitem_closetab)
		{
			m_react_menuitem_closetab();
		}
		else if (e.getSource() == ds_menuitem_save)
		{
			m_react_menuitem_save();
		}
		else if (e.getSource() == ds_menuitem_settings)
		{
			m_react_menuitem_settings();
		}
		else if (e.getSource() == ds_menuitem_closewindow)
		{
			m_react_menuitem_closewindow();
		}
		else if (e.getSource() == ds_menuitem_copy)
		{
			m_react_menuitem_copy();
		}
		else if (e.getSource() == ds_menuitem_selectall)
		{
			m_react_menuitem_selectall();
		}
		else if (e.getSource() == ds_menuitem_refresh)
		{
			m_react_menuitem_refresh();
		}
		else if (e.getSource() == ds_menuitem_filter)
		{
			m_react_menuitem_filter();
		}
		else if (e.getSource() == ds_menuitem_about)
		{
			m_react_menuitem_about();
		}
		else if (e.getSource() == Single_record_display.ds_btn_up)
		{
			m_react_singlerecord_display_btn_up();
		}
		else if (e.getSource() == Single_record_display.ds_btn_down)
		{
			m_react_singlerecord_display_btn_down();
		}
		
	}

	/**
	 * Moves the selection one row down in the current tab and shows that record. The tab index
	 * selects the table from the list. Tab 0 reads the row again after moving, and other tabs pass
	 * the computed row.
	 */
	private void m_react_singlerecord_display_btn_down()
	{
		if (ds_jtabbedpane.getSelectedIndex() == 0)
		{
			this.detailsTable.setRowSelectionInterval(this.detailsTable.getSelectedRow() + 1, this.detailsTable.getSelectedRow() + 1);
			this.ds_singlerecord_dialog.m_display_record(detailsTable, this.detailsTable.getSelectedRow());
		}
		else if (ds_jtabbedpane.getSelectedIndex() > 0)
		{
			int selectedrow = ds_arraylist_of_external_logs_table.get(ds_jtabbedpane.getSelectedIndex()).getSelectedRow();
			ds_arraylist_of_external_logs_table.get(ds_jtabbedpane.getSelectedIndex()).setRowSelectionInterval(selectedrow + 1,selectedrow + 1);
			this.ds_singlerecord_dialog.m_display_record(ds_arraylist_of_external_logs_table.get(ds_jtabbedpane.getSelectedIndex()), selectedrow + 1);
		}
	}

	/**
	 * The same as moving down, one row up. For both directions the new row must exist in the
	 * table, because setRowSelectionInterval is given it directly.
	 */
	private void m_react_singlerecord_display_btn_up()
	{
		if (ds_jtabbedpane.getSelectedIndex() == 0)
		{
			this.detailsTable.setRowSelectionInterval(this.detailsTable.getSelectedRow() - 1, this.detailsTable.getSelectedRow() - 1);
			this.ds_singlerecord_dialog.m_display_record(detailsTable, this.detailsTable.getSelectedRow());
		}
		else if (ds_jtabbedpane.getSelectedIndex() > 0)
		{
			int selectedrow = ds_arraylist_of_external_logs_table.get(ds_jtabbedpane.getSelectedIndex()).getSelectedRow();
			ds_arraylist_of_external_logs_table.get(ds_jtabbedpane.getSelectedIndex()).setRowSelectionInterval(selectedrow - 1,selectedrow - 1);
			this.ds_singlerecord_dialog.m_display_record(ds_arraylist_of_external_logs_table.get(ds_jtabbedpane.getSelectedIndex()), selectedrow - 1);
		}
	}

	private void m_react_menuitem_about()
	{
		JOptionPane.showMessageDialog(this,"HOB Log Viewer\nVersion 1.0","About HOB Log Viewer", JOptionPane.INFORMATION_MESSAGE, new ImageIcon(m_get_image("hob/logviewer/res/iconimage.png")));
	}

	private void m_react_menuitem_filter()
	{
		m_react_filter_button();
	}

	private void m_react_menuitem_refresh()
	{
		m_react_refresh_button();
	}

	/**
	 * Selects all rows in the table of the current tab, found at the same index in the list.
	 */
	private void m_react_menuitem_selectall()
	{
		int selectedtab = ds_jtabbedpane.getSelectedIndex();
		ds_arraylist_of_external_logs_table.get(selectedtab).selectAll();
	}

	/**
	 * Copies the selected rows of the current tab through the table's TransferHandler to the
	 * system clipboard. Nothing happens when the table has no handler.
	 */
	private void m_react_menuitem_copy()
	{
		int selectedtab = ds_jtabbedpane.getSelectedIndex();
		TransferHandler th = ds_arraylist_of_external_logs_table.get(selectedtab).getTransferHandler();
		if (th != null)
		{
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			th.exportToClipboard(ds_arraylist_of_external_logs_table.get(selectedtab), clipboard, TransferHandler.COPY);
		}
	}

	/**
	 * Goes through windowClosing, which ends the whole process, not just this window.
	 */
	private void m_react_menuitem_closewindow()
	{
		windowClosing(null);
	}

	private void m_react_menuitem_settings()
	{
		m_react_settings_button();
	}

	private void m_react_menuitem_save()
	{
		m_react_save_button();
	}

	/**
	 * Removes the selected tab and the entries at the same index from both lists, so tab and list
	 * positions stay aligned. Tab 0 cannot reach this, because stateChanged disables the menu item
	 * while it is selected.
	 */
	private void m_react_menuitem_closetab()
	{
		Log.ds_log.m_info("closing current tab");
		int selectedtab = this.ds_jtabbedpane.getSelectedIndex();
		this.ds_jtabbedpane.remove(selectedtab);
		// remove the details table model from the array list as well
		ds_arraylist_of_external_logs_model.remove(selectedtab);
		// remove the details table from the array list 
		ds_arraylist_of_external_logs_table.remove(selectedtab);
	}

	/**
	 * Adds a new tab for a CSV file picked by the user. It relies on both lists having exactly as
	 * many entries as there are tabs, because the tab count is used as the list index.
	 */
	private void m_react_menuitem_openexternal()
	{
		Log.ds_log.m_info("will open an external file...");
		Csv_filefilter CSV_Filter = new Csv_filefilter();
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(new File(CHM.m_OurHome));
		fileChooser.setFileFilter(CSV_Filter);
		int returnVal = fileChooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) 
		{
			String file = fileChooser.getSelectedFile().getName();
			// add a new table for the external log file
			// The new entries go at index numTab, the position the tab itself will take when it is
			// appended by addTab below.
			int numTab                    = this.ds_jtabbedpane.getTabCount();
			this.ds_arraylist_of_external_logs_model.add(numTab,new Logviewer_tablemodel(fileChooser.getSelectedFile().getPath()));
			// add the external details table into arraylist 
			this.ds_arraylist_of_external_logs_table.add(numTab,new Logtable_renderer(this.ds_arraylist_of_external_logs_model.get(numTab)));
			this.ds_arraylist_of_external_logs_table.get(numTab).setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			this.ds_arraylist_of_external_logs_table.get(numTab).setRowSelectionAllowed(true);
			// add the sorter
			Table_sorter sorter = new Table_sorter(this.ds_arraylist_of_external_logs_model.get(numTab),this.ds_arraylist_of_external_logs_table.get(numTab).getTableHeader());
			this.ds_arraylist_of_external_logs_table.get(numTab).setModel(sorter);
			this.ds_arraylist_of_external_logs_table.get(numTab).getColumn("Exception").setCellRenderer(new Multilinecell_renderer());
			this.ds_arraylist_of_external_logs_table.get(numTab).addMouseListener(this);
			this.ds_arraylist_of_external_logs_table.get(numTab).getTableHeader().addMouseListener( new Column_fit_adapter());
			// column formatting for the external table
			double[] column_width = {2, 2, 2, 2, 1, 4, 1, 4};
			this.ds_arraylist_of_external_logs_table.get(numTab).setPreferredColumnWidths(column_width);
			this.ds_jtabbedpane.addTab(file, new JScrollPane(this.ds_arraylist_of_external_logs_table.get(numTab)));
			// set the focus to this tab
			this.ds_jtabbedpane.setSelectedIndex(numTab);
		}
	}

	/**
	 * Exports the built-in log as a zipped CSV. The rows are written to a temporary text file
	 * first, then that file is compressed into the chosen zip and deleted. Example: choosing
	 * "logs.zip" gives temp "logs.zip.temp", zip "logs.zip" and entry "logs.csv". Choosing "logs"
	 * gives temp "logs.temp", zip "logs.zip" and entry "logs.csv".
	 */
	private void m_react_save_button()
	{
		Zip_filefilter zipFilter = new Zip_filefilter();
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(new File(CHM.m_OurHome));
		fileChooser.setFileFilter(zipFilter);
		int returnVal = fileChooser.showSaveDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) 
		{
			// first create the uncompressed file where the logs will be saved 
			// then compress it
			FileOutputStream text_file_output = null;
			PrintStream text_file_printstream = null;
			// string where we keep the file path and then we create a temp file ending in .temp
			String filepath = fileChooser.getSelectedFile().getPath();
			// The temp name is the chosen path plus ".temp". The zip step and the delete step
			// rebuild this same path from the chooser, so all three must stay in step.
			filepath = filepath.concat(".temp");
			File my_temp_file = new File(filepath);
			try
			{
				text_file_output = new FileOutputStream(my_temp_file);
				text_file_printstream = new PrintStream(text_file_output);
			}
			catch (FileNotFoundException e1)
			{
				Log.ds_log.m_log(null, 1000, null, null, e1);
				// without the temp file there is nothing to write or zip
				JOptionPane.showMessageDialog(this, "The logs could not be saved to " + fileChooser.getSelectedFile().getPath(), "Save Failed", JOptionPane.ERROR_MESSAGE);
				return;
			}
			// we got our file, write the contents 
			for (int i = 0 ; i < this.detailsTableModel.m_get_unfiltered_tablemodel().getRowCount(); i++)
			{
				for (int t = 0; t < this.detailsTableModel.getColumnCount(); t++)
				{
					// Multi-line values such as stack traces are continued after a newline plus
					// seven tabs, which indents continuation lines under a later column. Every
					// cell is followed by a tab, so each line ends with a trailing tab.
					String str_cell = this.detailsTableModel.m_get_unfiltered_tablemodel().getValueAt(i,t).toString().replaceAll("\n","\n\t\t\t\t\t\t\t");
					text_file_printstream.print(str_cell);
					text_file_printstream.print("\t");
				}
				text_file_printstream.println();
			}
			text_file_printstream.close();
			try
			{
				text_file_output.close();
			}
			catch (IOException e)
			{
				Log.ds_log.m_log(null, 1000, null, null, e);
			}
			// now that the csv file is ready, we compress it
			String zip= null, zipentry = null;
			// add .zip to the name of the zip file
			if (fileChooser.getSelectedFile().getPath().endsWith(".zip"))
			{
				zip     = fileChooser.getSelectedFile().getPath();
				zipentry= fileChooser.getSelectedFile().getName().replaceAll("\\.zip$","");
			}
			else
			{
				zip     = fileChooser.getSelectedFile().getPath().concat(".zip");
				zipentry= fileChooser.getSelectedFile().getName();
			}
			// set once the zip is written and closed
			boolean saved = false;
			// both streams are closed also when the zip cannot be written
			try (ZipOutputStream zipstream =new ZipOutputStream(new FileOutputStream(zip));
				// this is the uncompressed file that we created above and now we zip		 
				FileInputStream uncompressed_filestream = new FileInputStream(fileChooser.getSelectedFile().getPath().concat(".temp")))
			{
				zipstream.setLevel(Deflater.DEFAULT_COMPRESSION);
				zipstream.putNextEntry(new ZipEntry(zipentry.concat(".csv")));
				// Copies the temp file into the zip entry in chunks. read returns -1 at end of
				// stream, which ends the loop.
				byte[] buf = new byte[18024];
				int len;
				while ( (len= uncompressed_filestream.read(buf)) >0)
				{
					zipstream.write(buf,0,len);
				}
				zipstream.closeEntry();
				uncompressed_filestream.close();
				zipstream.close();
				saved = true;
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// after the compression finished delete the temp file that we created above
			File file_to_be_deleted = new File(fileChooser.getSelectedFile().getPath().concat(".temp"));
			file_to_be_deleted.delete();

			if (saved) Log.ds_log.m_info("Save Complete");
			else JOptionPane.showMessageDialog(this, "The logs could not be saved to " + zip, "Save Failed", JOptionPane.ERROR_MESSAGE);
		}
		else if (returnVal == JFileChooser.CANCEL_OPTION)
		{
			Log.ds_log.m_info("Saving Canceled");
		}
	}

	/**
	 * The levels are set before the reload so that the reloaded rows use the current level filter.
	 */
	private void m_react_refresh_button()
	{
		detailsTableModel.m_set_levels_to_view(ds_levels_to_view);
		detailsTableModel.m_init_default();
	}

	private void m_react_btn_filter_cancel()
	{
		ds_filterdialog.dispose();
	}

	private void m_react_btn_settings_cancel()
	{
		ds_settingsdialog.dispose();
	}

	private void m_react_filter_button()
	{
		ds_filterdialog = new Filter_dialog();
		m_add_filter_btn_actionlistener(this);
		ds_filterdialog.setVisible(true);
	}

	/**
	 * Writes the default properties and then reloads the open settings dialog so it shows them.
	 * This expects the settings dialog to have been opened.
	 */
	private void m_react_btn_settodefault()
	{
		new Logproperties_manager().m_reset_to_default();
		ds_settingsdialog.m_reload_settingsdialog();
	}

	/**
	 * After the files are deleted, the per-file selection is cleared and the built-in table is
	 * reloaded with the current levels. The null check covers the case where the list has not been
	 * set yet.
	 */
	private void m_react_btn_deletelogfiles()
	{
		new Logfiles_finder().m_delete_all_logfiles(this);
		// clear the ArrayList with the log files
		if (ds_logs_to_view != null)
		{
			ds_logs_to_view.clear();
		}
		// set the levels to view before re-init the table
		detailsTableModel.m_set_levels_to_view(ds_levels_to_view);
		// re-init the table that is after all filters and deletes of files
		detailsTableModel.m_init_default();

	}

	/**
	 * Applies the filter dialog. The log-file flags are rebuilt row by row from column 3 of the
	 * dialog's table, and the levels are taken again from the dialog. The built-in table is
	 * reloaded, and external tables are only refiltered by level.
	 */
	private void m_react_btn_filter_ok()
	{
		Logfiledetails_tablemodel log_details_tablemodel = ds_filterdialog.m_get_logdetails_tablemodel();
		// first delete the old values
		ds_logs_to_view.clear();
		// now, refill the values from the Model (true = select log file, false = do not select it)
		for (int i = 0; i < ds_filterdialog.m_get_logdetails_tablemodel().getRowCount(); i++)
		{
			// add into the ds_logs_to_view ArrayList the boolean value got from the Model to mark whether we will be using this log or not 
			ds_logs_to_view.add((Boolean)log_details_tablemodel.getValueAt(i,3));
		}
		ds_levels_to_view.clear();
		// The list is cleared and then replaced by a fresh reference. Anything still holding the
		// old list sees it empty.
		ds_levels_to_view = Filter_dialog.m_get_levels_to_view();		
		// set the levels to view before re-init the table
		detailsTableModel.m_set_levels_to_view(ds_levels_to_view);
		// re-init the table
		detailsTableModel.m_init_default();
		// filter also the external log files and not just from the HOB Logs
		if (this.ds_arraylist_of_external_logs_model.size() > 1)
		{
			// Starts at 1 because index 0 is the built-in log, which was already reloaded above.
			for (int i = 1; i < this.ds_arraylist_of_external_logs_model.size(); i++)
			{
				this.ds_arraylist_of_external_logs_model.get(i).m_refilter_bylevel(ds_levels_to_view);
			}
		}
		Log.ds_log.m_info("Settings Saved and Closing Dialog");
		ds_filterdialog.dispose();
	}

	/**
	 * Row i of the dialog's logger table is written to logger key i of the properties, so both
	 * must list loggers in the same order. Column 1 holds the level text.
	 */
	private void m_react_btn_settings_ok()
	{
		Logproperties_manager logproperties = new Logproperties_manager();
		for (int i = 0; i < logproperties.m_get_loggers_entries().size(); i++)
		{
			logproperties.m_get_logproperties().setProperty(
					logproperties.m_get_loggers_entries().get(i),
					ds_settingsdialog.m_get_loggerslist_tablemodel().getValueAt(i,1).toString());
		}
		// save the console handler and the file handler entries as well, where a level is chosen
		if (ds_settingsdialog.m_get_consolehandler_level() != null)
			logproperties.m_get_logproperties().setProperty("java.util.logging.ConsoleHandler.level", ds_settingsdialog.m_get_consolehandler_level());
		if (ds_settingsdialog.m_get_filehandler_level() != null)
			logproperties.m_get_logproperties().setProperty("java.util.logging.FileHandler.level"   , ds_settingsdialog.m_get_filehandler_level());
		logproperties.m_save_properties();
		ds_settingsdialog.dispose();
	}

	
	
	void m_react_settings_button()
	{
		ds_settingsdialog = new Settings_dialog();
		m_add_settings_btn_actionlistener(this);
		ds_settingsdialog.setVisible(true);
	}


	@Override
	public void windowActivated(WindowEvent e)
	{	}

	@Override
	public void windowClosed(WindowEvent e)
	{		
	}

	/**
	 * Ends the JVM with status 0, so any open dialog is closed with it.
	 */
	@Override
	public void windowClosing(WindowEvent e)
	{
		System.exit(0);
	}

	@Override
	public void windowDeactivated(WindowEvent e)
	{
	}

	@Override
	public void windowDeiconified(WindowEvent e)
	{
	}

	@Override
	public void windowIconified(WindowEvent e)
	{
	}

	@Override
	public void windowOpened(WindowEvent e)
	{
	}

	/**
	 * Keeps Close Tab disabled while tab 0 is selected, so the built-in log tab and index 0 of
	 * both lists are never removed.
	 */
	@Override
	public void stateChanged(ChangeEvent e)
	{
		if (e.getSource() == ds_jtabbedpane)
		{
			int selected = ds_jtabbedpane.getSelectedIndex(); 
			if (selected == 0)
			{
				ds_menuitem_closetab.setEnabled(false);
			}
			else 
			{
				ds_menuitem_closetab.setEnabled(true);
			}
		}
	}

	/**
	 * Shared by every log table. A double-click opens the record at the current selection of the
	 * selected tab.
	 */
	@Override
	public void mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() == 2)
		{
			m_react_table_doubleclick_show_one_record(new Point(100,100));
		}
	}
	
	/**
	 * Opens the single-record dialog for the selected row of the current tab, using the table at
	 * the same list index.
	 */
	private void m_react_table_doubleclick_show_one_record(Point point)
	{
		int selected = ds_jtabbedpane.getSelectedIndex();
		this.ds_singlerecord_dialog = new Single_record_display();
		
		// The static arrow buttons are replaced with new ones on every double-click before the
		// listeners are attached. This way listeners from earlier dialogs do not stay on the
		// buttons in use.
		Single_record_display.ds_btn_up   = new JButton();
		Single_record_display.ds_btn_down = new JButton();
		Single_record_display.ds_btn_up.setIcon(new ImageIcon(m_get_image("hob/logviewer/res/arrow_up.png")));
		Single_record_display.ds_btn_down.setIcon(new ImageIcon(m_get_image("hob/logviewer/res/arrow_down.png")));
		
		
		if (selected == 0)
		{
			int selectedrow = detailsTable.getSelectedRow();
			this.ds_singlerecord_dialog = new Single_record_display();
			ds_singlerecord_dialog.m_init();
			ds_singlerecord_dialog.m_display_record(detailsTable, selectedrow);
			// add the listeners from the Single Record Display
			m_add_singlerecord_btn_actionlistener(this);
			ds_singlerecord_dialog.setVisible(true);
		}
		else 
		{
			int selectedrow = ds_arraylist_of_external_logs_table.get(selected).getSelectedRow();
			this.ds_singlerecord_dialog = new Single_record_display();
			ds_singlerecord_dialog.m_init();
			ds_singlerecord_dialog.m_display_record(ds_arraylist_of_external_logs_table.get(selected), selectedrow);
			// add the listeners from the Single Record Display
			m_add_singlerecord_btn_actionlistener(this);
			ds_singlerecord_dialog.setVisible(true);

		}		
	}
	
	@Override
	public void mouseEntered(MouseEvent e)
	{
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
	}

	// get image it both gets the image and creates it  
	public Image m_get_image(String image_path)
	{
		Image image = null;
		// the whole resource is read, and the stream closed
		try (InputStream in = CHM.getResourceAsStream(this.getClass(), image_path))
		{
			byte[] data = in.readAllBytes();
			image = Toolkit.getDefaultToolkit().createImage(data);    				
		} 
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		return image;
	}



	
}
