/*
 * Tests the Proxy Finder's sources. They are loaded at start from sources.txt in the working
 * directory, edited as highlighted text and applied, saved when the window closes, and replaced by
 * an import only after a Yes. A separate test checks the one-line format that ProxySource.parse
 * reads. The first test writes sources.txt before opening the window and deletes it in finally,
 * because the window reads the file when it opens.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import htmlunit.filter.LinkFilter;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import proxy.ProxySource;
import util.ClipboardHelper;

/**
 * The Proxy Finder's sources: import, edit as text, save on close.
 */
public class SourcesTest
{
	/**
	 * Gets the colour of the text at the offset.
	 */
	static Color colour(JTextPane pane, int offset)
	{
		// The foreground of the character at the offset lets highlight colours be compared with
		// each other without fixing their actual values.
		return StyleConstants.getForeground(((StyledDocument) pane.getDocument()).getCharacterElement(offset).getAttributes());
	}
	
	@Test
	public void editedSourcesRebuildTheTableAndAreSavedOnCloseForTheNextStart() throws Exception
	{
		final File saved = new File("sources.txt");
		FileUtils.writeStringToFile(saved, "http://www.proxylists.example/fresh3.html\n", StandardCharsets.UTF_8);
		try
		{
			final JTable sources = Gui.openFinder();
			final JFrame frame = Gui.frame();
			// The file's one line becomes one row.
			Gui.waitFor(() -> sources.getRowCount() == 1);
			
			Gui.click("Edit Sources as Text");
			final JTextPane pane = Gui.showing(JTextPane.class);
			assertEquals("http://www.proxylists.example/fresh3.html\n", pane.getText());
			// The three lines are a bare URL, a line that is not a source, and a URL followed by
			// "| limit | URL filter | name filter".
			final String text = "http://www.proxylists.example/plain.html\nnot a source\nhttp://www.proxylists.example/index.html | 2 | fresh | all\n";
			SwingUtilities.invokeAndWait(() -> pane.setText(text));
			// The URL, the link filter and the line that isn't a source each get their own colour.
			Gui.waitFor(() -> colour(pane, 0).equals(colour(pane, text.indexOf("http://www.proxylists.example/index")))
					&& !colour(pane, 0).equals(colour(pane, text.indexOf('|')))
					&& !colour(pane, 0).equals(colour(pane, text.indexOf("not")))
					&& !colour(pane, text.indexOf('|')).equals(colour(pane, text.indexOf("not"))));
			// Applying drops the line that isn't a source, so two rows result.
			Gui.click("Apply Changes");
			Gui.waitFor(() -> sources.getRowCount() == 2);
			// Column 1 shows only the URL, without its filter part.
			assertEquals("http://www.proxylists.example/index.html", sources.getValueAt(1, 1).toString());
			
			// The window listeners are called directly to simulate closing. invokeLater leaves the
			// test thread free to answer the question that closing raises.
			SwingUtilities.invokeLater(() -> {
				for (WindowListener listener : frame.getWindowListeners())
				{
					listener.windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				}
			});
			assertTrue(Gui.answer("Yes").startsWith("List of Proxy Sources has changed"));
			// The file is saved exactly as typed, including the line that isn't a source.
			assertEquals(text, FileUtils.readFileToString(saved, StandardCharsets.UTF_8));
			final JTable next = Gui.all(Gui.open(), JTable.class).get(1);
			// Reopening reads the saved file back, and it again gives two rows.
			Gui.waitFor(() -> next.getRowCount() == 2);
		}
		finally
		{
			// The file is removed whatever the outcome, so later tests that open the window don't
			// load these sources.
			saved.delete();
		}
	}
	
	@Test
	public void importsReplaceTheTableOnlyWhenTheUserAgrees() throws Exception
	{
		Gui.startStubs();
		final JTable sources = Gui.openFinder();
		Gui.click("From listhub.example");
		Gui.waitFor(() -> sources.getRowCount() == 4);
		
		ClipboardHelper.setContents("http://www.proxylists.example/fresh1.html");
		Gui.click("From Clipboard...");
		Gui.answer("No");
		// The pause gives a wrongly accepted import time to change the table before the count is
		// checked.
		Thread.sleep(500);
		assertEquals(4, sources.getRowCount());
		Gui.click("From Clipboard...");
		Gui.answer("Yes");
		// After Yes, the table is replaced by the single URL from the clipboard.
		Gui.waitFor(() -> sources.getRowCount() == 1);
	}
	
	@Test
	public void sourceLinesAreReadAsTheFormatSays()
	{
		assertNull(ProxySource.parse("http://www.proxylists.example/plain.html").getLinkFilter());
		// Surrounding spaces are trimmed, and the two filter fields are comma-separated lists.
		LinkFilter filter = ProxySource.parse(" http://www.proxylists.example/index.html | 5 | fresh, list | all ").getLinkFilter();
		assertEquals(5, filter.getLimit());
		assertEquals(Arrays.asList("fresh", "list"), filter.getURLFilter());
		assertEquals(Arrays.asList("all"), filter.getNameFilter());
		// A trailing bar alone gives a filter with limit 0 and two empty lists.
		filter = ProxySource.parse("http://www.proxylists.example/index.html |").getLinkFilter();
		assertEquals(0, filter.getLimit());
		assertTrue(filter.getURLFilter().isEmpty() && filter.getNameFilter().isEmpty());
		// An empty line, a URL without a scheme and a non-numeric limit each give null.
		assertNull(ProxySource.parse(""));
		assertNull(ProxySource.parse("www.proxylists.example/index.html"));
		assertNull(ProxySource.parse("http://www.proxylists.example/index.html | many"));
	}
}
