/*
 * Builds a modal dialog that shows one row of a log table in read-only fields and lets the user
 * step through rows with shared up and down buttons. m_init sets the content pane from
 * m_get_control_mainpanel, which wraps the field grid from m_get_mainpanel and adds the static
 * ds_btn_up and ds_btn_down. Those buttons must be assigned before m_init, and m_init must run
 * before m_display_record, because the text fields only exist once m_get_mainpanel has built them.
 * m_display_record copies table columns 0 to 7 into the fields and enables each button according
 * to the row position.
 */
package hob.logviewer.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Dialog for the display of a single logging record
 * 
 * 
 */

public class Single_record_display extends JDialog{
  
  /** Date 			**/
  private JTextField ds_txt_date = null;

  /** Logger			**/
  private JTextField ds_txt_logger = null;
  
  /** Class			**/
  private JTextField ds_txt_class = null;

  /** Method	  	**/
  private JTextField ds_txt_method = null;
  
  /** Level			**/
  private JTextField ds_txt_level = null;

  /** Message			**/
  private JTextArea ds_txt_message = null;

  /** ID			**/
  private JTextField ds_txt_id = null;
  
  /** Exception or trace		**/
  private JTextArea ds_txt_exception = null;

  /**
   * Has no text until m_display_record labels it "Trace :" or "Exception :" from the content of
   * column 7.
   */
  private JLabel ds_lbl_exception_or_trace = null;
  
  /**
   * Row index last shown, stored by m_display_record; the method's parameter of the same name
   * hides this field, hence the explicit this.
   */
  int in_current_row_index = 0;
  /**
   * Row count read from the renderer each time a record is displayed, so a changed table size is
   * picked up on the next display.
   */
  int table_records_count = 0;
  
  /** Button up		**/
  public static JButton ds_btn_up = null;
  
  /** Button Down	 	**/
  public static JButton ds_btn_down = null;
  

  /**
   * Initializes the dialog;
   */
  public void m_init (){

    // Set the dialog mainpanel
    setContentPane(m_get_control_mainpanel());
    this.setSize(500,500);
    // Modal, so while the dialog is visible the user cannot interact with the other windows of the
    // application.
    this.setModal(true);
  }


 /**
   * Returns the "mainpanel" for the dialog.
   * The mainpanel contains the fields.
   * 
   */
  public JPanel m_get_mainpanel (){
    
    JPanel mainpanel = new JPanel();
    GridBagLayout gbl = new GridBagLayout();
    // One constraints object is reused for every component; setConstraints stores a copy, so each
    // change below affects only the components registered after it.
    GridBagConstraints gbc = new GridBagConstraints();
    
    mainpanel.setLayout(gbl);
    JLabel label;
    
    // Date
    label = new JLabel("Date :");
    // weightx 0 keeps the label column at its preferred width, so extra width goes to the field
    // column.
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    // Anchor is never reset afterwards, so every later label and field is also anchored to the
    // west.
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(10,10,10,10);
    gbl.setConstraints(label, gbc);
    mainpanel.add(label);
    
     // Textfield for date
    ds_txt_date = new JTextField();
    ds_txt_date.setEditable(false);
    
    // Although this field has weightx 0, it still widens, because a GridBagLayout column takes the
    // largest weight of its cells and the later fields in this column use 1.0; fill HORIZONTAL
    // then stretches it.
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    // REMAINDER closes the row, so the next label starts a new row in the first column.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    // Only the first row has a top inset of 10; later rows use 0 on top, so the gap between rows
    // comes from each row's bottom inset of 10.
    gbc.insets = new Insets(10,0,10,10);
    gbl.setConstraints(ds_txt_date, gbc);
    mainpanel.add(ds_txt_date);
    
    // Logger
    label = new JLabel("Logger :");
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,10,10);
    gbl.setConstraints(label, gbc);
    mainpanel.add(label);
    
     // Textfield for logger
    ds_txt_logger = new JTextField();
    ds_txt_logger.setEditable(false);
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0,0,10,10);
    gbl.setConstraints(ds_txt_logger, gbc);
    mainpanel.add(ds_txt_logger);
  
     // Class
    label = new JLabel("Class :");
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,10,10);
    gbl.setConstraints(label, gbc);
    mainpanel.add(label);
    
     // Textfield for class
    ds_txt_class = new JTextField();
    ds_txt_class.setEditable(false);
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0,0,10,10);
    gbl.setConstraints(ds_txt_class, gbc);
    mainpanel.add(ds_txt_class);
    
      // Method
    label = new JLabel("Method :");
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,10,10);
    gbl.setConstraints(label, gbc);
    mainpanel.add(label);
    
     // Textfield for method
    ds_txt_method = new JTextField();
    ds_txt_method.setEditable(false);
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0,0,10,10);
    gbl.setConstraints(ds_txt_method, gbc);
    mainpanel.add(ds_txt_method);
    
     // Level
    label = new JLabel("Level :");
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,10,10);
    gbl.setConstraints(label, gbc);
    mainpanel.add(label);
    
     // Textfield for level
    ds_txt_level = new JTextField();
    ds_txt_level.setEditable(false);
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0,0,10,10);
    gbl.setConstraints(ds_txt_level, gbc);
    mainpanel.add(ds_txt_level);
    
     // Message
    label = new JLabel("Message :");
    gbc.weightx = 0.0;
    // Extra height is shared out by row weights: five rows weigh 1, the date row also weighs 1
    // because its label does, and the message and exception rows weigh 5, making 16 in total, so
    // the message row gets 5/16 of any extra height.
    gbc.weighty = 5.0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,10,10);
    gbl.setConstraints(label, gbc);
    mainpanel.add(label);
    
     // Textfield for message
    ds_txt_message = new JTextArea();
    ds_txt_message.setRows(5);
    // Wrapping keeps long messages inside the visible width, so only a vertical scrollbar is
    // needed.
    ds_txt_message.setLineWrap(true);
    ds_txt_message.setEditable(false);
    gbc.weightx = 1.0;
    gbc.weighty = 5.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0,0,10,10);
    JScrollPane sp = new JScrollPane(ds_txt_message);
    // The constraints go to the scroll pane, because that is the component added to the grid; the
    // text area sits inside it.
    gbl.setConstraints(sp, gbc);
      
    mainpanel.add(sp);
    
     // ID
    label = new JLabel("ID :");
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,10,10);
    gbl.setConstraints(label, gbc);
    mainpanel.add(label);
    
     // Textfield for ID
    ds_txt_id = new JTextField();
    ds_txt_id.setEditable(false);
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0,0,10,10);
    gbl.setConstraints(ds_txt_id, gbc);
    mainpanel.add(ds_txt_id);
    
     // Exception
    ds_lbl_exception_or_trace = new JLabel();
    gbc.weightx = 0.0;
    gbc.weighty = 5.0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,10,10,10);
    gbl.setConstraints(ds_lbl_exception_or_trace, gbc);
    mainpanel.add(ds_lbl_exception_or_trace);
    
     // Textfield for exception
    ds_txt_exception = new JTextArea();
    // Trace lines are not wrapped, so each line keeps its layout and the scroll pane scrolls
    // horizontally when needed.
    ds_txt_exception.setLineWrap(false);
    ds_txt_exception.setRows(5);
    ds_txt_exception.setEditable(false);
    gbc.weightx = 1.0;
    gbc.weighty = 5.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0,0,10,10);
    JScrollPane sp2 = new JScrollPane(ds_txt_exception);
    gbl.setConstraints(sp2, gbc);
      
    mainpanel.add(sp2);
    
    return mainpanel;
  } 
  
   /**
   * Returns the main panel for the dialog.
   * The main panel contains the "mainpanel" of this class
   * as well as the "buttonpanel" for the up and down buttons.
   *
   */
  public JPanel m_get_control_mainpanel() {
    
    JPanel control_mainpanel = new JPanel();
    control_mainpanel.setLayout(new BorderLayout());
    // CENTER gives the field grid all the space the button column on the east does not use.
    control_mainpanel.add(m_get_mainpanel(), BorderLayout.CENTER);
    
    JPanel buttonpanel = new JPanel();
    buttonpanel.setLayout(new BoxLayout(buttonpanel, BoxLayout.Y_AXIS));
    // Glue above and below the two buttons centres them vertically in the column.
    buttonpanel.add(Box.createVerticalGlue());
    // The buttons are static and shared; Swing gives a component only one parent, so adding them
    // here removes them from any panel built earlier.
    buttonpanel.add(ds_btn_up);
    buttonpanel.add(ds_btn_down);
    buttonpanel.add(Box.createVerticalGlue());
    
    ds_btn_up.setFocusPainted(false);
    ds_btn_down.setFocusPainted(false);

    control_mainpanel.add(buttonpanel, BorderLayout.EAST);
    
    return (control_mainpanel);
  } 
  
  /**
   * Displays data of a logging record in the correspondent text fields.
   *
   * @param logtable_ren 	current log table renderer
   * @param in_current_row_index current row chosen in the logging table
   */
  public void m_display_record(Logtable_renderer logtable_ren, int in_current_row_index){
    
     // "Log Record: <date>" for the dialog title
    setTitle("Log Record: " + logtable_ren.getValueAt(in_current_row_index,0).toString());
    
    // Column order is date, logger, class, method, level, message, ID, then exception or trace;
    // each cell must be non-null because toString is called on it.
    ds_txt_date.setText(logtable_ren.getValueAt(in_current_row_index,0).toString());
    ds_txt_logger.setText(logtable_ren.getValueAt(in_current_row_index,1).toString());
    ds_txt_class.setText(logtable_ren.getValueAt(in_current_row_index,2).toString());
    ds_txt_method.setText(logtable_ren.getValueAt(in_current_row_index,3).toString());
    ds_txt_level.setText(logtable_ren.getValueAt(in_current_row_index,4).toString());
    ds_txt_message.setText(logtable_ren.getValueAt(in_current_row_index,5).toString());
    ds_txt_id.setText(logtable_ren.getValueAt(in_current_row_index,6).toString());
    ds_txt_exception.setText(logtable_ren.getValueAt(in_current_row_index,7).toString());
    
     // Set the trace field correctly
    if(logtable_ren.getValueAt(in_current_row_index,7).toString().startsWith("TRACE:")){
      // Column 7 holds either a trace or an exception; text beginning with "TRACE:" is labelled as
      // a trace, and all other text, including empty text, as an exception.
      ds_lbl_exception_or_trace.setText("Trace :");
    }
    else{
      ds_lbl_exception_or_trace.setText("Exception :");
    }
    
     // User can not go up on row 0
     // User can not go down on last row
    this.in_current_row_index = in_current_row_index;              
    table_records_count = logtable_ren.getRowCount();   
    
    if(this.in_current_row_index == 0){
      // The first row has nothing above it, so moving up is disabled there.
      ds_btn_up.setEnabled(false);
    }
    else{
      ds_btn_up.setEnabled(true);
    }
    
    // The last index is count minus one, so with 10 rows index 9 disables down; with a single row,
    // index 0 disables both buttons.
    if(this.in_current_row_index == (table_records_count - 1)){
      
      ds_btn_down.setEnabled(false);
    }
    else{
        ds_btn_down.setEnabled(true);
    }
  }
}
