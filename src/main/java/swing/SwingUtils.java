package swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * Common Swing helpers.
 */
public class SwingUtils 
{
	/**
	 * Gets the rows that the table's sorter shows.
	 * @return - the model indexes of the visible rows, in ascending order
	 */
	public static int[] getVisibleRows(JTable table)
	{
		final int[] rows = new int[table.getRowCount()];
		
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = table.convertRowIndexToModel(i);
		}
		Arrays.sort(rows);
		return rows;
	}
	
	/**
	 * Makes a click on the button open the menu under it.
	 */
	public static void addMenuToButton(final JButton button, final JPopupMenu menu)
	{
		button.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e)
			{
				menu.show(button, 0, button.getHeight());
			}
		});
	}
}
