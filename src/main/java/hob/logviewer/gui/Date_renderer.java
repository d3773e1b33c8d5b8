/*
 * Renders table cells as dates in the default locale's date format, which is created on first use;
 * null shows as empty text.
 */
package hob.logviewer.gui;

import java.text.DateFormat;

import javax.swing.table.DefaultTableCellRenderer;

class Date_renderer extends DefaultTableCellRenderer
{
    private DateFormat formatter;

    public Date_renderer() { }

    public void setValue(Object value)
    {
        if (formatter==null) formatter = DateFormat.getDateInstance();
        setText((value == null) ? "" : formatter.format(value));
    }
}
