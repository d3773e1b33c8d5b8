package hob.logviewer.model;

import javax.swing.DefaultComboBoxModel;

/**
 * ComboBox Model
 * Models für die verschiedenen logging level
 */
public class Logginglevel_comboboxmodel extends DefaultComboBoxModel {

        public Logginglevel_comboboxmodel(){
            // The order runs from most detailed to OFF; Loggerslist_tablemodel stores and reads
            // levels by this index, so reordering shifts every mapping.
            addElement("FINEST");
            addElement("FINER");
            addElement("FINE");
            addElement("INFO");
            addElement("WARNING");
            addElement("SEVERE");
            addElement("OFF");
        }

}
