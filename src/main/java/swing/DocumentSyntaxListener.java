package swing;

import java.awt.Color;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import proxy.ProxySource;

/**
 * Colours the sources text as it is edited: a line's URL in one colour, its link filter in
 * another, and a line that isn't a source in a third.
 */
public class DocumentSyntaxListener implements DocumentListener
{
	private static final SimpleAttributeSet URL_STYLE = style(new Color(0, 0, 160));
	private static final SimpleAttributeSet FILTER_STYLE = style(new Color(0, 128, 0));
	private static final SimpleAttributeSet INVALID_STYLE = style(Color.GRAY);
	
	/**
	 * Creates a text style of the colour.
	 */
	private static SimpleAttributeSet style(Color color)
	{
		final SimpleAttributeSet style = new SimpleAttributeSet();
		StyleConstants.setForeground(style, color);
		return style;
	}
	
	@Override
	public void insertUpdate(DocumentEvent e)
	{
		colourLater((StyledDocument) e.getDocument());
	}
	
	@Override
	public void removeUpdate(DocumentEvent e)
	{
		colourLater((StyledDocument) e.getDocument());
	}
	
	/**
	 * Attribute changes, such as the colouring's own, need no colouring.
	 */
	@Override
	public void changedUpdate(DocumentEvent e)
	{
	}
	
	/**
	 * Colours the document later on the event dispatch thread, since a document can't be
	 * changed inside its own notification.
	 */
	private void colourLater(final StyledDocument document)
	{
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run()
			{
				colour(document);
			}
		});
	}
	
	/**
	 * Colours each line of the document as the sources format reads it.
	 */
	private void colour(StyledDocument document)
	{
		final String text;
		try
		{
			text = document.getText(0, document.getLength());
		}
		catch (BadLocationException e)
		{
			e.printStackTrace();
			return;
		}
		
		int offset = 0;
		for (String line : text.split("\n", -1))
		{
			final int bar = line.indexOf('|');
			
			if (ProxySource.parse(line) == null)
			{
				document.setCharacterAttributes(offset, line.length(), INVALID_STYLE, true);
			}
			else if (bar < 0)
			{
				document.setCharacterAttributes(offset, line.length(), URL_STYLE, true);
			}
			else
			{
				document.setCharacterAttributes(offset, bar, URL_STYLE, true);
				document.setCharacterAttributes(offset + bar, line.length() - bar, FILTER_STYLE, true);
			}
			offset += line.length() + 1;
		}
	}
}
