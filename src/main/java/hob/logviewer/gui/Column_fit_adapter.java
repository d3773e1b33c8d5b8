/*
 * Fits a table column to its content when the user double-clicks near a header border. The column
 * on the left of the border in left-to-right layouts, or on its right otherwise, is sized to the
 * widest preferred width among its header renderer and every cell renderer, plus the horizontal
 * intercell spacing.
 */
package hob.logviewer.gui;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class Column_fit_adapter extends MouseAdapter
{
    public void mouseClicked(MouseEvent e)
    {
	if (e.getClickCount() != 2) return;
	JTableHeader ds_header = (JTableHeader)e.getSource();
	// Null unless the click lies within 3 pixels of a column edge, so an ordinary header
	// double-click does nothing.
	TableColumn resizingColumn = getResizingColumn(ds_header, e.getPoint());
	if (resizingColumn == null) return;
	int column = ds_header.getColumnModel().getColumnIndex(resizingColumn.getIdentifier());
	JTable table = ds_header.getTable();
	int rowCount = table.getRowCount();
	TableCellRenderer renderer = ds_header.getDefaultRenderer();
        Component comp = renderer.getTableCellRendererComponent(table, resizingColumn.getIdentifier(), false, false, -1, column);
	int width = (int) comp.getPreferredSize().getWidth();
	for(int row = 0; row < rowCount; row++)
	{
	    renderer = table.getCellRenderer(row, column);
	    comp = renderer.getTableCellRendererComponent(table, table.getValueAt(row, column), false, false, row, column);
	    width = Math.max(width, (int) comp.getPreferredSize().getWidth());
	}
	// Marking the column as the header's resizing column lets JTable's auto-resize layout take the
	// width change from the other columns.
	ds_header.setResizingColumn(resizingColumn);
	resizingColumn.setWidth(width + table.getIntercellSpacing().width);
    }

    private TableColumn getResizingColumn(JTableHeader table_header, Point p) 
    {
        return getResizingColumn(table_header, p, table_header.columnAtPoint(p));
    }

    private TableColumn getResizingColumn(JTableHeader h, Point p, int column) 
    {
       if (column == -1) return null;
       Rectangle r = h.getHeaderRect(column);
       // Example: a rect at x=100, width=80 shrinks to x=103, width=74, with midpoint 140. A click
       // at x=101 falls outside it and left of the midpoint, so in left-to-right order the
       // previous column is picked.
       r.grow(-3, 0);
       if (r.contains(p)) return null;
       int midPoint = r.x + r.width / 2;
       int columnIndex;
       if (h.getComponentOrientation().isLeftToRight()) columnIndex = (p.x < midPoint) ? column - 1 : column;
       else columnIndex = (p.x < midPoint) ? column : column - 1;
       // The left edge of the first column has no column before it.
       if (columnIndex == -1) return null;
       return h.getColumnModel().getColumn(columnIndex);
   }
}
