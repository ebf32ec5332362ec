package swing;

import java.util.regex.Pattern;

import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableRowSorter;

/**
 * Filters a table's rows by the text of a field.
 */
public class TableRowSorterTextFilter 
{
	/**
	 * As the field's text changes, the sorter shows only the rows with a cell that contains it,
	 * ignoring case; an empty field shows all rows.
	 */
	public static void decorate(final JTextField field, final TableRowSorter<?> sorter)
	{
		field.getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				filter();
			}
			
			@Override
			public void removeUpdate(DocumentEvent e)
			{
				filter();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e)
			{
				filter();
			}
			
			/**
			 * Sets the sorter's filter from the field's text.
			 */
			private void filter()
			{
				final String text = field.getText();
				sorter.setRowFilter(text.isEmpty() ? null : RowFilter.regexFilter("(?i)" + Pattern.quote(text)));
			}
		});
	}
}
