package hob.logviewer.gui;

import java.text.NumberFormat;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the sizes of the files in kB
 * 
 * 
 */
class Size_renderer extends DefaultTableCellRenderer {
    
  /** Number format for 0 fraction digits		*/
  NumberFormat ds_numberformater;
  
  /**
   * Constructs a new size renderer
   * 
   */
  public Size_renderer(){
    super();
  }
  
  /**
   * Sets the value, rounded up to whole KB with no decimals
   * 
   * @param value value of the filesize in KB
   */
  public void setValue(Object value) {
        
    double size_kb = 0.0;
        
     // Initialize number format
    if (ds_numberformater == null) {

      // The format is created lazily on the first call and then reused for every cell.
      ds_numberformater = NumberFormat.getNumberInstance();
      ds_numberformater.setMaximumFractionDigits(0);
    }
    if (value != null){
      // Any non-null value must parse as a double, or NumberFormatException is thrown.
      size_kb = Double.parseDouble(value.toString());
      // Rounding up keeps small files from showing 0, for example 0.2 becomes 1 and 12.01 becomes
      // 13.
      size_kb = Math.ceil(size_kb);
    }
    // A null value shows an empty cell instead of "0 KB".
    setText((value == null) ? "" : ds_numberformater.format(size_kb) + " KB");
  }
}
