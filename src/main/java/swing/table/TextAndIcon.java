package swing.table;

import javax.swing.Icon;

/**
 * A table cell's value: a text with an icon.
 */
public class TextAndIcon 
{
	private final String text;
	private final Icon icon;
	
	public TextAndIcon(String text, Icon icon)
	{
		this.text = text;
		this.icon = icon;
	}
	
	public Icon getIcon()
	{
		return icon;
	}
	
	/**
	 * Gives the text, which the table's filter and sorter see.
	 */
	@Override
	public String toString()
	{
		return text;
	}
}
