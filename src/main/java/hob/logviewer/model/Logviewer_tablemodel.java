/*
 * Supplies the main log table from records read by Logfile_reader, keeping two lists: the
 * unfiltered original and the filtered list that every row count and cell lookup uses. When the
 * static level list ds_levels_to_view is null, the filtered list is the very same object as the
 * original; otherwise it is a new list built by m_filter_bylevel. Because that level list is
 * static, setting it through any instance changes the filtering of every instance that later reads
 * or refilters its data. A model can also be built from a given record list, which then serves as
 * both lists without filtering.
 */
package hob.logviewer.model;

import hob.logviewer.control.Logfile_reader;
import hob.logviewer.gui.Str_helpermethods;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Tabellenmodell für die Logzeile
 *   - Erzeugt ein Tabellenmodell aus den gelesenen Logdateien
 *   - Gibt Daten für jede Tabellenzelle zurück
 */
public class Logviewer_tablemodel extends AbstractTableModel{

    private ArrayList<Logrecord> ds_original_tablemodel_data = null; //ungefiltert
    private ArrayList<Logrecord> ds_filtered_tablemodel_data = null;   //gefiltert
    private String[] strr_column_names={"Date","Logger","Class", "Method", "Level", "Message", "ID", "Exception"};
    /**
     * Shared by all instances; null means no level filtering.
     */
    private static ArrayList<String> ds_levels_to_view = null;


        //------------------------------------------------------------------------------------------
        //Setzt die anzuzeigenden Log Level
        //------------------------------------------------------------------------------------------
        public void m_set_levels_to_view(ArrayList<String> ds_levels_toview){
            // Stores the reference only; the visible rows change on the next call to
            // m_refilter_bylevel or when the data is read again.
            ds_levels_to_view = ds_levels_toview;
        }
        //------------------------------------------------------------------------------------------
        //Default Konstruktor für die Klasse
        //------------------------------------------------------------------------------------------
        public Logviewer_tablemodel(){
            this.m_init_default();
        }
        //------------------------------------------------------------------------------------------
        //Konstruktor für Austauschen des Tabellenmodells
        //------------------------------------------------------------------------------------------
        public Logviewer_tablemodel(String str_logdestination_path){
            // Reads the files under the given path, then applies the shared level filter in the
            // same way as m_init_default.
            this.m_set_original_tablemodel_data((new Logfile_reader(str_logdestination_path)).m_read_logfiles());
            if(ds_levels_to_view == null) ds_filtered_tablemodel_data = ds_original_tablemodel_data;
            else   ds_filtered_tablemodel_data = this.m_filter_bylevel(ds_levels_to_view);
            fireTableDataChanged();
        }
        //------------------------------------------------------------------------------------------
        //Konstruktor für Austauschen des Tabellenmodells
        //------------------------------------------------------------------------------------------
        public Logviewer_tablemodel(ArrayList<Logrecord> ds_logrecord_arrlist){
            // The given list is used directly as both the original and the filtered data, without
            // any level filter, so later changes to that list show up through this model.
            this.ds_original_tablemodel_data = ds_logrecord_arrlist;
            ds_filtered_tablemodel_data = ds_original_tablemodel_data;
            fireTableDataChanged();
        }


        //------------------------------------------------------------------------------------------
        //Default Initialisierung
        //------------------------------------------------------------------------------------------
        public void m_init_default(){
                // Clearing empties the old list in place, and when unfiltered that list is also
                // the filtered one, before the freshly read records replace it.
                if(ds_original_tablemodel_data != null) ds_original_tablemodel_data.clear();
                m_set_original_tablemodel_data( (new Logfile_reader()).m_read_logfiles());
                if(ds_levels_to_view == null) ds_filtered_tablemodel_data = ds_original_tablemodel_data;
                else   ds_filtered_tablemodel_data = this.m_filter_bylevel(ds_levels_to_view);
                fireTableDataChanged();
        }
        //------------------------------------------------------------------------------------------
        //Anzahl der vorhandenen Sapten zurückgeben
        //------------------------------------------------------------------------------------------
        @Override
        public int getColumnCount(){
            return strr_column_names.length;
        }
        //------------------------------------------------------------------------------------------
        //Anzahl der Zeilen zurückgeben
        //------------------------------------------------------------------------------------------
        @Override
        public int getRowCount(){
            // Counts filtered rows, so with a level filter active this can be smaller than the
            // number of records read.
            return ds_filtered_tablemodel_data.size();
        }
        //------------------------------------------------------------------------------------------
        //Object an der übergebenen Stelle zurückgeben
        //------------------------------------------------------------------------------------------
        @Override
        public Object getValueAt(int rowIndex, int columnIndex){
           // rowIndex addresses the filtered list, so row 0 is the first record that passed the
           // filter, not the first record read.
           Logrecord logrecord = ds_filtered_tablemodel_data.get(rowIndex);
           return logrecord.m_get(columnIndex);
        }
        //------------------------------------------------------------------------------------------
        //Bezeichnung der Spalte zurückgeben
        //------------------------------------------------------------------------------------------
        @Override
        public String getColumnName(int f_column) {
            return strr_column_names[f_column];
        }
        //------------------------------------------------------------------------------------------
        //Setzt das anzuzeigende Tabellemodell
        //------------------------------------------------------------------------------------------
        public void m_set_original_tablemodel_data(ArrayList<Logrecord> tablemodel_data){
            // Only the original list is replaced; the filtered list keeps its old contents until a
            // caller reassigns it, as the constructors and m_init_default do right afterwards.
            ds_original_tablemodel_data = tablemodel_data;
            fireTableDataChanged();
        }
        //------------------------------------------------------------------------------------------
        //Gibt das unveränderte Tabellenmodel zurück
        //------------------------------------------------------------------------------------------
        public Logviewer_tablemodel m_get_unfiltered_tablemodel(){
            // The new model wraps the same original list object, not a copy.
            return new Logviewer_tablemodel(this.ds_original_tablemodel_data);
        }
        //------------------------------------------------------------------------------------------
        //Liefert nur Logeinträge zurück, deren Level zum Filter passt
        //------------------------------------------------------------------------------------------
        public ArrayList<Logrecord> m_filter_bylevel(ArrayList<String> levels_to_look_for){

          ArrayList<Logrecord> ds_filtered_data_bylevel = new ArrayList<Logrecord>();

          // With "ALL" in the list, every record is copied into the new list regardless of its
          // level, even if other levels are listed too.
          if(levels_to_look_for.contains("ALL")){
              ds_filtered_data_bylevel.addAll(ds_original_tablemodel_data);
              return ds_filtered_data_bylevel;
          }

          for(int i = 0; i < ds_original_tablemodel_data.size();i++){
                // Records are tested one by one with Str_helpermethods.matches and kept in their
                // original order.
                if(Str_helpermethods.matches( ds_original_tablemodel_data.get(i).m_get_log_level(),levels_to_look_for)){
                    ds_filtered_data_bylevel.add(ds_original_tablemodel_data.get(i));
                }
          }

          return ds_filtered_data_bylevel;
        }

        //------------------------------------------------------------------------------------
        //Filtert die Daten erneut nach den gesetzten Log Leveln
        //------------------------------------------------------------------------------------
        public void m_refilter_bylevel(ArrayList<String> filter){
            // Filters by the shared static level list set through m_set_levels_to_view.
            if(ds_levels_to_view == null) ds_filtered_tablemodel_data = ds_original_tablemodel_data;
            else   ds_filtered_tablemodel_data = this.m_filter_bylevel(ds_levels_to_view);
            fireTableDataChanged();
        }

}
