package hob.logviewer.gui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Table model that shows the rows of another model sorted by a column. A click on a column
 * header sorts by that column; a further click on the same column reverses the order. Change
 * events of the model are passed on, and the rows are sorted again when they are read next.
 */
class Table_sorter extends AbstractTableModel implements TableModelListener
{
    private TableModel ds_model = null;
    // view row -> model row; null until the rows are read after a change
    private Integer[] ds_view_to_model = null;
    // -1 shows the model's own order
    private int i_sort_column = -1;
    private boolean b_ascending = true;

    public Table_sorter(TableModel model, JTableHeader header)
    {
	ds_model = model;
	// Every change event of the model drops the sorted mapping, so it never outlives the rows it
	// was built from.
	ds_model.addTableModelListener(this);
	header.addMouseListener(new MouseAdapter()
	{
	    public void mouseClicked(MouseEvent e)
	    {
		JTableHeader ds_header = (JTableHeader)e.getSource();
		// a click on a column border, where the header shows the resize cursor, is left to
		// Column_fit_adapter
		if (e.getClickCount() != 1 || ds_header.getCursor().getType() == Cursor.E_RESIZE_CURSOR) return;
		int column = ds_header.columnAtPoint(e.getPoint());
		// -1 when the click lies past the last column.
		if (column == -1) return;
		// The view column is turned into the model index, so sorting follows the right column
		// after columns are dragged.
		m_sort_by_column(ds_header.getColumnModel().getColumn(column).getModelIndex());
	    }
	});
    }

    /**
     * Sorts ascending by a new column, and reverses the order for the column already sorted by.
     */
    public void m_sort_by_column(int column)
    {
	b_ascending = (column == i_sort_column) ? !b_ascending : true;
	i_sort_column = column;
	// The next read sorts anew; the event makes the table read again.
	ds_view_to_model = null;
	fireTableDataChanged();
    }

    private int m_get_model_row(int row)
    {
	// Sorting waits for the first read after a change, so a burst of change events sorts only
	// once.
	if (ds_view_to_model == null)
	{
	    ds_view_to_model = new Integer[ds_model.getRowCount()];
	    for (int i = 0; i < ds_view_to_model.length; i++) ds_view_to_model[i] = i;
	    if (i_sort_column != -1)
	    {
		Comparator<Integer> ds_comparator = (a, b) -> m_compare(ds_model.getValueAt(a, i_sort_column), ds_model.getValueAt(b, i_sort_column));
		// a stable sort, so equal values keep the model's order
		Arrays.sort(ds_view_to_model, b_ascending ? ds_comparator : ds_comparator.reversed());
	    }
	}
	// The mapping has the row count of the model when it was built, so the model must fire an
	// event on every change of its rows or this index can run past it.
	return ds_view_to_model[row];
    }

    // the log table's cells are never null; they are compared as text
    private static int m_compare(Object o1, Object o2)
    {
	// Text order: "10" sorts before "9", and upper case before lower case.
	return o1.toString().compareTo(o2.toString());
    }

    public void tableChanged(TableModelEvent e)
    {
	ds_view_to_model = null;
	// The whole view is reported as changed, since any model change can move every sorted row.
	fireTableDataChanged();
    }

    public int getRowCount()
    {
	return ds_model.getRowCount();
    }

    public int getColumnCount()
    {
	return ds_model.getColumnCount();
    }

    public String getColumnName(int column)
    {
	return ds_model.getColumnName(column);
    }

    public Class<?> getColumnClass(int column)
    {
	return ds_model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column)
    {
	// Only the row is mapped; the column is passed through.
	return ds_model.getValueAt(m_get_model_row(row), column);
    }
}
