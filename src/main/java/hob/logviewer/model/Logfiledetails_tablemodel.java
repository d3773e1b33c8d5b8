/*
 * Builds the rows of a four-column table, one per unique log file that Logfiles_finder reports: a
 * generated ID, the combined size in KB, the last modification and a checkbox for viewing. The
 * checkbox state lives in the static list Logviewer.ds_logs_to_view, indexed by row. This model
 * creates that list if it is absent and extends it with true for rows it has not seen, so earlier
 * choices keep their row position when m_init_default runs again. Only the checkbox column is
 * editable, and its Boolean value makes getColumnClass report Boolean so the table can render it.
 */
package hob.logviewer.model;

import hob.logviewer.control.Logfiles_finder;
import hob.logviewer.gui.Logviewer;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

/**
 *
 * Tabellenmodell für die anzuzeidenden Log Details (Eintrags-ID, Größe, letzte Änderung & Auswahlbox)
 */
public class Logfiledetails_tablemodel extends DefaultTableModel{

        /**
         * Header texts in column order; getColumnName indexes into this array, so it must keep
         * four entries that match getColumnCount.
         */
        private String[] strr_columnidentifiers = {"Log ID","Size","Last modified","View"};
        //Objekte für die anzuzeigenden Informationen
        private Logfiles_finder ds_logfilesfinder = null;

        //------------------------------------------------------------------------------------------
        //Konstruktor(en) der Klasse
        //------------------------------------------------------------------------------------------
        public Logfiledetails_tablemodel(){
            ds_logfilesfinder = new Logfiles_finder();
            this.m_init_default();
        }
        //------------------------------------------------------------------------------------------
        //Default Initialisierung
        //------------------------------------------------------------------------------------------
        public void m_init_default(){
            // Rebuilds the whole table from a fresh Logfiles_finder, so the row count follows the
            // number of unique log files at the time of the call.
            ds_logfilesfinder = new Logfiles_finder();

            if(Logviewer.ds_logs_to_view == null){
                Logviewer.ds_logs_to_view = new ArrayList<Boolean>();
            }

            // getColumnCount is overridden to return 4, so this sizes the underlying
            // DefaultTableModel storage to four columns before setValueAt fills columns 0 to 3.
            this.setColumnCount(this.getColumnCount());
            this.setNumRows(ds_logfilesfinder.m_get_number_of_unique_logfiles());

            for(int i = 0; i < ds_logfilesfinder.m_get_number_of_unique_logfiles();i++){
                // The ID is only the row position, so row 2 shows "LOG2"; it does not come from
                // the file itself.
                this.setValueAt( "LOG" + i,
                                 i,
                                 0);
                this.setValueAt( ds_logfilesfinder.m_get_combined_log_size(i,"KB"),
                                 i,
                                 1);
                this.setValueAt( ds_logfilesfinder.m_get_log_lastmodified(i),
                                 i,
                                 2);
                this.setValueAt( m_getset_view_field(i),
                                 i,
                                 3);
            }

            fireTableDataChanged();
        }
        //------------------------------------------------------------------------------------------
        //Anzahl der Spalten zurückgeben
        //------------------------------------------------------------------------------------------
        @Override
        public int getColumnCount(){
            return 4;
        }
        //------------------------------------------------------------------------------------------
        //Abfragen & setzen des Feldes, das die Checkboxauswahl beinhaltet
        //------------------------------------------------------------------------------------------
        private boolean m_getset_view_field(int i_row){
            // Returns the stored choice when the shared list already reaches this row; otherwise
            // it appends true, so with a list of two entries row 2 adds a third entry set to true.
            // Rows are expected in ascending order from the list size, since each miss appends
            // exactly one element.
            if(Logviewer.ds_logs_to_view.size() > i_row){
                return Logviewer.ds_logs_to_view.get(i_row).booleanValue();
            }
            else{
                 //Neue Log Dateien sind standardmäßig ausgewählt
                 if(i_row == 0){
                     Logviewer.ds_logs_to_view.add(Boolean.valueOf(true));
                 }
                 else
                     Logviewer.ds_logs_to_view.add(Boolean.valueOf(true));
                 return Logviewer.ds_logs_to_view.get(i_row).booleanValue();
            }
        }
        //------------------------------------------------------------------------------------------
        //Spaltennamen zurückgeben
        //------------------------------------------------------------------------------------------
        @Override
        public String getColumnName(int column){
            // A column index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            return strr_columnidentifiers[column];
        }
        //------------------------------------------------------------------------------------------
        //Nur die 4. Spalte (Auswahl) ist editierbar
        //------------------------------------------------------------------------------------------
        @Override
        public boolean isCellEditable(int row, int column){
            // Columns 0 to 2 are read-only; any index from 3 upward counts as editable.
            if(column < 3){
                return false;
            }
            return true;
        }
        //------------------------------------------------------------------------------------------
        //Klassentyp für Spalte zurückgeben
        //------------------------------------------------------------------------------------------
        @Override
        public Class getColumnClass(int columnIndex) {
            // The class is taken from row 0; column 3 yields Boolean so the table draws a checkbox.
            // With no rows (no log files) the column is of the general type.
            if(getRowCount() == 0) return super.getColumnClass(columnIndex);
            return getValueAt(0,columnIndex).getClass();
        }


}
