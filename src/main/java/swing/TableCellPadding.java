package swing;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A cell renderer that pads its cells with an empty border.
 */
public class TableCellPadding extends DefaultTableCellRenderer
{
	private final EmptyBorder padding;
	
	public TableCellPadding(int top, int left, int bottom, int right)
	{
		this.padding = new EmptyBorder(top, left, bottom, right);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The super call sets the focus border on every call, so the padding is set after it.
		setBorder(padding);
		return this;
	}
}
