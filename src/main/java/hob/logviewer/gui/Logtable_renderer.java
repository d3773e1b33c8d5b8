/*
 * A JTable whose columns cannot be dragged to new positions, so column indexes stay fixed; its
 * preferred column widths can be set in proportion to factors.
 */
package hob.logviewer.gui;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class Logtable_renderer extends JTable
{
    Logtable_renderer(TableModel dm) 
    {
	super(dm); 
	this.getTableHeader().setReorderingAllowed(false);
    }

    public void setPreferredColumnWidths(double[] ds_widthfactors) 
    {
	int ds_wt_units;
	int ds_column;
	double ds_total_wt = 0;
	Dimension ds_tableSize = this.getPreferredSize();
	
	// ... compute sum of relative width units
	for(ds_column = 0; ds_column < this.getColumnModel().getColumnCount(); ds_column++)
	{
	   ds_total_wt += ds_widthfactors[ds_column];
	}
	
	// Set each column's width

        for(ds_column = 0; ds_column < this.getColumnModel().getColumnCount(); ds_column++)
	{
	    // Example: a preferred table width of 300 with factors {1, 3} gives (int)75 * 2 = 150 and
	    // (int)225 * 2 = 450.
	    ds_wt_units =  (int)(ds_tableSize.width * (ds_widthfactors[ds_column]/ds_total_wt))*2;
	    this.getColumnModel().getColumn(ds_column).setPreferredWidth(ds_wt_units);
	}
    }
}
