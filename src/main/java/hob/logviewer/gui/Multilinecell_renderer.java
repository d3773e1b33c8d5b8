package hob.logviewer.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a cell value over several lines, e.g. a merged stack trace, and makes its row high
 * enough to show them.
 */
class Multilinecell_renderer extends JTextArea implements TableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
	if (isSelected)
	{
	    setForeground(table.getSelectionForeground());
	    setBackground(table.getSelectionBackground());
	}
	else
	{
	    setForeground(table.getForeground());
	    setBackground(table.getBackground());
	}
	setFont(table.getFont());
	// A null cell shows as empty text rather than the word null.
	setText((value == null) ? "" : value.toString());
	// The row takes the height of all the lines, and at least the table's row height.
	int height = Math.max(getPreferredSize().height, table.getRowHeight());
	// Set only on a change: setRowHeight resizes and repaints the table, which calls this renderer
	// again and would repeat without end.
	if (table.getRowHeight(row) != height) table.setRowHeight(row, height);
	return this;
    }
}
