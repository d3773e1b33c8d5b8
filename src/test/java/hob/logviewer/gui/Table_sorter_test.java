/*
 * Drives Table_sorter through real header clicks on a Logtable_renderer, and checks the order of
 * the ID column after each click and after a reload.
 */
package hob.logviewer.gui;

import static org.junit.Assert.assertEquals;

import hob.logviewer.Logviewer_testcase;
import hob.logviewer.model.Logviewer_tablemodel;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.table.JTableHeader;

import org.junit.Test;

public class Table_sorter_test extends Logviewer_testcase
{
    private static final int LEVEL = 4, ID = 6;

    private static void m_click(JTableHeader header, int column)
    {
	// Clicking the middle of the header cell makes columnAtPoint find that column. A click count
	// of one with the default cursor passes the sorter's checks.
	int x = header.getHeaderRect(column).x + header.getHeaderRect(column).width / 2;
	header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false, MouseEvent.BUTTON1));
    }

    /** Job 10: a header click sorts, a second one reverses, and a reload of the model shows sorted */
    @Test
    public void m_sort_by_header_click_reverse_and_follow_reload() throws Exception
    {
	m_write("LOG0.0.log", false, m_record("WARNING", "1"), m_record("FINE", "2"), m_record("SEVERE", "3"));
	// as Logviewer joins them
	Logviewer_tablemodel model = new Logviewer_tablemodel();
	Logtable_renderer table = new Logtable_renderer(model);
	table.setModel(new Table_sorter(model, table.getTableHeader()));

	m_click(table.getTableHeader(), LEVEL);
	// Levels compare as text, so the order FINE, SEVERE, WARNING gives ids 2, 3, 1.
	assertEquals(Arrays.asList("2", "3", "1"), m_column(table.getModel(), ID));
	m_click(table.getTableHeader(), LEVEL);
	assertEquals(Arrays.asList("1", "3", "2"), m_column(table.getModel(), ID));

	m_write("LOG0.0.log", true, m_record("INFO", "4"));
	model.m_init_default();
	// The rows are still sorted by level, now descending: WARNING, SEVERE, INFO, FINE gives ids 1,
	// 3, 4, 2.
	assertEquals(Arrays.asList("1", "3", "4", "2"), m_column(table.getModel(), ID));
	m_click(table.getTableHeader(), ID);
	assertEquals(Arrays.asList("1", "2", "3", "4"), m_column(table.getModel(), ID));
    }
}
