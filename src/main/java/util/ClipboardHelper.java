package util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Reads and writes text on the system clipboard.
 */
public class ClipboardHelper 
{
	/**
	 * Gets the text held by the system clipboard.
	 * @return - the clipboard's text, or an empty string when it holds none
	 */
	public static String getContents()
	{
		final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		
		try
		{
			return (String) clipboard.getData(DataFlavor.stringFlavor);
		}
		catch (UnsupportedFlavorException | IOException | IllegalStateException e)
		{
			return "";
		}
	}
	
	/**
	 * Puts the text on the system clipboard.
	 */
	public static void setContents(String text)
	{
		final StringSelection selection = new StringSelection(text);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}
}
