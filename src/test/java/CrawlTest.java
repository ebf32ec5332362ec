/*
 * Covers the Proxy Finder: sources loaded from a preset or the clipboard, a crawl and its Stop,
 * the text view and the transfer to the checker, and the page loader and link filter beneath them.
 * The window tests compare whole table columns as one string built by column(), with column 2
 * holding each source's status and column 3 its proxy count.
 */
import static org.junit.Assert.assertEquals;

import htmlunit.HtmlUnit;
import htmlunit.RequestResponse;
import htmlunit.filter.LinkFilter;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

import util.ClipboardHelper;

/**
 * The Proxy Finder's crawl: find, stop, view and transfer.
 */
public class CrawlTest
{
	/**
	 * Gets a column of a table as text.
	 */
	static String column(JTable table, int column)
	{
		// JTable.getValueAt reads view rows, so this text follows the table's current sort and
		// filter. Each cell is followed by ';', e.g. "2;2;5;0;".
		final StringBuilder text = new StringBuilder();
		for (int row = 0; row < table.getRowCount(); row++)
		{
			text.append(table.getValueAt(row, column)).append(';');
		}
		return text.toString();
	}
	
	@Test
	public void findViewAndTransferTheListhubSources() throws Exception
	{
		Gui.startStubs();
		final JTable sources = Gui.openFinder();
		final JFrame frame = Gui.frame();
		Gui.click("View Proxies as Text");
		// Before any crawl, viewing shows a message and no list.
		assertEquals("No proxies were found", Gui.answer("OK"));
		Gui.click("From listhub.example");
		Gui.waitFor(() -> sources.getRowCount() == 4);
		
		Gui.click("Find Proxies");
		// Waiting for Find Proxies to be enabled as well makes sure the whole crawl has ended
		// before the counts are read.
		Gui.waitFor(() -> column(sources, 2).equals("Done!;Done!;Done!;Failed!;") && Gui.find("Find Proxies").isEnabled());
		assertEquals("2;2;5;0;", column(sources, 3));
		
		Gui.click("View Proxies as Text");
		final JTextArea list = Gui.showing(JTextArea.class);
		assertEquals("127.0.0.2:8080 127.0.0.3:3128 127.0.0.4:8000 127.0.0.5:8888 127.0.0.6:8080 127.0.0.7:1080 127.0.0.8:3128 127.0.0.2:8080 127.0.0.9:8081",
				list.getText().replaceAll("\\s+", " "));
		// The list window is hidden so later searches for showing components don't pick it.
		list.getTopLevelAncestor().setVisible(false);
		
		Gui.click("Transfer to Proxy Checker");
		// The transfer drops that repeat: 9 found, 8 inserted.
		assertEquals("A total of 8 proxies has been inserted!\r\nA number of 1 duplicate proxies have been ignored", Gui.answer("OK"));
		assertEquals(8, Gui.all(frame, JTable.class).get(0).getRowCount());
	}
	
	@Test
	public void stopCancelsTheSourcesNotYetStarted() throws Exception
	{
		// Each request is answered only after 1000 ms, so a Stop can arrive while sources are
		// still waiting to start.
		final String slow = "http://127.0.0.1:" + Gui.serve(new TreeSet<String>(), 1000, "<html>127.0.0.1:8080</html>");
		final JTable sources = Gui.openFinder();
		ClipboardHelper.setContents(slow + "/1\n" + slow + "/2\n" + slow + "/3\n" + slow + "/4\n" + slow + "/5\n");
		Gui.click("From Clipboard...");
		Gui.waitFor(() -> sources.getRowCount() == 5);
		
		Gui.click("Find Proxies");
		Gui.waitFor(() -> column(sources, 2).startsWith("In progress"));
		Gui.click("Stop");
		Gui.waitFor(() -> Gui.find("Find Proxies").isEnabled());
		// The regex strips the first three status cells, whose timing varies, and asserts that the
		// last two sources were cancelled.
		assertEquals("Cancelled!;Cancelled!;", column(sources, 2).replaceAll("^([^;]*;){3}", ""));
	}
	
	@Test
	public void pagesLoadWithoutTheirScriptsStylesAndImages() throws Exception
	{
		final Set<String> paths = Collections.synchronizedSet(new TreeSet<String>());
		final String site = "http://127.0.0.1:" + Gui.serve(paths, 0, "<html><head><script src='a.js'></script><link rel='stylesheet' href='b.css'></head>"
				+ "<body><img src='c.png'><iframe src='frame.html'></iframe>127.0.0.1:8080</body></html>");
		final HtmlUnit client = new HtmlUnit();
		client.getResponse(site + "/page.html");
		client.closeAllWindows();
		// The set records every requested path, sorted. Only the page and its iframe were fetched;
		// the script, stylesheet and image were not.
		assertEquals("[/frame.html, /page.html]", paths.toString());
	}
	
	@Test
	public void linksAreFollowedAsTheFilterAllows() throws Exception
	{
		Gui.startStubs();
		final RequestResponse index = new HtmlUnit().getResponse("http://www.proxylists.example/index.html");
		// Both expected results depend on the links in the served index.html. The second filter's
		// result comes back in page order.
		assertEquals(3, index.getLinks(new LinkFilter(0, Arrays.asList("FRESH"), Arrays.asList("all"))).size());
		assertEquals(Arrays.asList("http://www.proxylists.example/fresh1.html", "http://www.proxylists.example/fresh2.html"),
				index.getLinks(new LinkFilter(2, Collections.<String>emptyList(), Arrays.asList("list"))));
	}
}
