/*
 * Renders a cell with the default renderer, whose super call sets the text from the value's
 * toString, then sets the icon after it.
 */
package swing.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a {@link TextAndIcon}'s text and icon, and any other value as text.
 */
public class TextAndIconTableCellRenderer extends DefaultTableCellRenderer
{
	public TextAndIconTableCellRenderer(int iconTextGap)
	{
		setIconTextGap(iconTextGap);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// One component draws every cell, so any other value clears the icon left by the previous
		// cell.
		setIcon(value instanceof TextAndIcon ? ((TextAndIcon) value).getIcon() : null);
		return this;
	}
}
