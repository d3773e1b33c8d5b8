/*
 * Lists each logger level entry from Logproperties_manager as a row holding the logger name and
 * its level. The level is shown as the matching element of Logginglevel_comboboxmodel, and only
 * the level column can be edited.
 */
package hob.logviewer.model;

import hob.logviewer.control.Logproperties_manager;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

/**
 * Tabellenmodel für die Liste vorhandener Logger
 */
public class Loggerslist_tablemodel extends DefaultTableModel {

        private String strr_columnidentifiers[] = {"Logger","Level"};

        public Logproperties_manager ds_lpm = new Logproperties_manager();

        //------------------------------------------------------------------------------------------
        //Erzeugt das Table Model
        //------------------------------------------------------------------------------------------
        public void m_init_tablemodel(){
             // Each entry key is both shown with ".level" removed and used to look up its level
             // text in the properties.
             ArrayList<String> ds_logger_data = ds_lpm.m_get_loggers_entries();

             this.setColumnCount(2);
             this.setRowCount(ds_logger_data.size());

             int i_combo_level = -1;

             for(int i = 0; i < ds_logger_data.size();i++){
                 // replace removes every ".level" occurrence, so "net.app.level" becomes
                 // "net.app".
                 this.setValueAt(ds_logger_data.get(i).replace(".level",""), i, 0);
                 i_combo_level = m_get_comboxlevel_fromstring(ds_lpm.m_get_logproperties().getProperty(ds_logger_data.get(i)).trim());
                 // For text that is not among the model's levels the index is -1, and
                 // DefaultComboBoxModel.getElementAt returns null for it, which leaves the cell
                 // empty.
                 this.setValueAt( (new Logginglevel_comboboxmodel()).getElementAt(i_combo_level), i, 1);
             }

             // This runs after the rows are set; setColumnIdentifiers keeps the rows and sets the
             // header texts to "Logger" and "Level".
             this.setColumnIdentifiers(strr_columnidentifiers);

             fireTableDataChanged();
        }
        //------------------------------------------------------------------------------------------
        //Ist die Zelle editierbar?
        //------------------------------------------------------------------------------------------
        @Override
        public boolean isCellEditable(int row, int col) {
            if (col > 0) {
                return true;
            } else {
                return false;
            }
        }
        //------------------------------------------------------------------------------------------
        //i_loglevel int wert für Loglevel rückgeben
        //------------------------------------------------------------------------------------------
        public int m_get_comboxlevel_fromstring(String str_loglevel){
            // getIndexOf matches by equals, so the text must match exactly, including case: "INFO"
            // gives 5, "info" gives -1.
            Logginglevel_comboboxmodel logcbm = new Logginglevel_comboboxmodel();
            return logcbm.getIndexOf(str_loglevel);
        }
}
