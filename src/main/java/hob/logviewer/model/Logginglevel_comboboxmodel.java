package hob.logviewer.model;

import javax.swing.DefaultComboBoxModel;

/**
 * ComboBox Model
 * Models für die verschiedenen logging level
 */
public class Logginglevel_comboboxmodel extends DefaultComboBoxModel {

        public Logginglevel_comboboxmodel(){
            // The order runs from ALL, the most detailed, to OFF, as the levels of java.util.logging;
            // Loggerslist_tablemodel stores and reads levels by this index, so reordering shifts
            // every mapping.
            addElement("ALL");
            addElement("FINEST");
            addElement("FINER");
            addElement("FINE");
            addElement("CONFIG");
            addElement("INFO");
            addElement("WARNING");
            addElement("SEVERE");
            addElement("OFF");
        }

}
