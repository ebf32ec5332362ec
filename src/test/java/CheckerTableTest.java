/*
 * Drives the Proxy Checker table in two ways: through the real window (paste, filter, copy,
 * export, delete, country, a cancelled file import) and through the import and export workers
 * directly, without a window. The window tests depend on Gui to open a new main frame and to
 * answer each message dialog an action raises, so every step that shows a dialog must be answered
 * or the next wait times out. The worker tests read the pair of counts the import worker passes to
 * its callback. One test changes the static Options.maxProxyListSize and restores it in a finally
 * block, because a static value outlives the test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import geoip.GeoIP;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import application.AppConstants;
import application.Options;
import proxy.SimpleProxy;
import swing.table.models.ProxyCheckerTableModel;
import swing.worker.ProxyTableExportWorker;
import swing.worker.ProxyTableImportWorker;
import util.ClipboardHelper;
import util.Pair;
import util.Validator;

/**
 * The Proxy Checker's table: import, export, copy, filter, delete and country.
 */
public class CheckerTableTest
{
	/**
	 * Export writes this separator after every proxy, the last included, so each expected export
	 * text ends with it.
	 */
	private static final String NL = AppConstants.NEW_LINE;
	
	/**
	 * Pastes the clipboard into the table, as Ctrl+V does, and answers the message.
	 * @return - the message
	 */
	static String paste(JTable table, String clipboard) throws Exception
	{
		// The paste action reads the system clipboard, so the text must be in place before the
		// action runs.
		ClipboardHelper.setContents(clipboard);
		// invokeLater leaves the test thread free to find and answer the message dialog that the
		// import raises.
		SwingUtilities.invokeLater(() -> table.getActionMap().get("paste").actionPerformed(null));
		final String message = Gui.answer("OK");
		// Import... being enabled again is taken as the end of the import, so callers can read the
		// table as soon as this returns.
		Gui.waitFor(() -> Gui.find("Import...").isEnabled());
		return message;
	}
	
	@Test
	public void pasteFilterCopyExportAndDeleteTheVisibleRows() throws Exception
	{
		GeoIP.load();
		final JFrame frame = Gui.open();
		final JTable table = Gui.all(frame, JTable.class).get(0);
		// Colon, tab and space all separate host from port; the fourth line repeats the first, so
		// 3 proxies are inserted and 1 is ignored.
		assertEquals("A total of 3 proxies has been inserted!\r\nA number of 1 duplicate proxies have been ignored",
				paste(table, "127.0.0.1:8080\n127.0.0.2\t3128\n8.8.8.8 53\n127.0.0.1:8080"));
		assertEquals("United States", table.getModel().getValueAt(2, 4));
		assertEquals("", table.getModel().getValueAt(0, 4));
		
		final JTextField filter = Gui.all(frame, JTextField.class).get(0);
		SwingUtilities.invokeAndWait(() -> filter.setText("uNITED"));
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeAndWait(() -> table.getActionMap().get("copy").actionPerformed(null));
		assertEquals("8.8.8.8:53", ClipboardHelper.getContents());
		
		SwingUtilities.invokeAndWait(() -> {
			filter.setText("127");
			table.getRowSorter().setSortKeys(Collections.singletonList(new RowSorter.SortKey(0, SortOrder.DESCENDING)));
		});
		Gui.click("Export...");
		Gui.click("To Clipboard");
		// Export runs in the background, so the clipboard is polled instead of read once.
		Gui.waitFor(() -> ClipboardHelper.getContents().equals("127.0.0.1:8080" + NL + "127.0.0.2:3128" + NL));
		
		Gui.click("Delete Proxies");
		assertTrue(Gui.answer("Yes").startsWith("This will remove 2 out of 3 "));
		assertEquals(1, table.getModel().getRowCount());
		assertEquals("8.8.8.8:53", ((ProxyCheckerTableModel) table.getModel()).getProxyAt(0).toString());
	}
	
	@Test
	public void aCancelledFileImportImportsNothing() throws Exception
	{
		final JTable table = Gui.all(Gui.open(), JTable.class).get(0);
		Gui.click("Import...");
		Gui.click("From File...");
		// The file chooser is a native FileDialog, not a Swing component, so it is found among all
		// windows. Hiding it stands for the user cancelling.
		final Window dialog = Gui.waitFor(() -> {
			for (Window window : Window.getWindows())
			{
				if (window instanceof FileDialog && window.isShowing())
				{
					return window;
				}
			}
			return null;
		});
		SwingUtilities.invokeLater(() -> dialog.setVisible(false));
		// A count of exactly 1 shows that the cancelled dialog imported nothing and that the table
		// still takes input.
		assertTrue(paste(table, "127.0.0.1:8080").startsWith("A total of 1 proxies"));
	}
	
	@Test
	public void pastedUrlIsFetchedForItsProxies() throws Exception
	{
		Gui.startStubs();
		final JTable table = Gui.all(Gui.open(), JTable.class).get(0);
		// A clipboard holding one http URL is fetched, and the proxies on that page are imported.
		// Both the count of 2 and the proxy in row 1 depend on the page that startStubs serves.
		assertTrue(paste(table, "http://www.proxylists.example/plain.html").startsWith("A total of 2 proxies"));
		assertEquals("127.0.0.3:3128", ((ProxyCheckerTableModel) table.getModel()).getProxyAt(1).toString());
	}
	
	/**
	 * Runs an import worker.
	 * @return - what it sends its callback
	 */
	static Pair<Integer, Integer> run(ProxyTableImportWorker worker) throws Exception
	{
		// The callback may be called on another thread, so a blocking queue hands the pair back.
		// If nothing arrives, poll gives null after 30 seconds, and the caller then fails on
		// reading its fields.
		final LinkedBlockingQueue<Pair<Integer, Integer>> result = new LinkedBlockingQueue<>();
		worker.addCallback(result::add);
		worker.execute();
		return result.poll(30, TimeUnit.SECONDS);
	}
	
	@Test
	public void fileExportAndImportRoundTripAndAFailedReadCountsAsNone() throws Exception
	{
		final ProxyCheckerTableModel model = new ProxyCheckerTableModel();
		run(new ProxyTableImportWorker("127.0.0.1:80 127.0.0.2:81 127.0.0.3:82", model));
		final File file = File.createTempFile("proxies", ".txt");
		new ProxyTableExportWorker(model, new int[] {0, 2}, file).execute();
		Gui.waitFor(() -> FileUtils.readFileToString(file, StandardCharsets.UTF_8).equals("127.0.0.1:80" + NL + "127.0.0.3:82" + NL));
		
		final ProxyCheckerTableModel imported = new ProxyCheckerTableModel();
		final Pair<Integer, Integer> counts = run(new ProxyTableImportWorker(file, imported));
		// first counts the proxies read and second those added: here 2 and 2, and in the
		// size-limit test 2 read but 1 added.
		assertEquals(2, (int) counts.first);
		assertEquals(2, (int) counts.second);
		file.delete();
		// Once the file is deleted, a missing file and a null file each count as 0 read rather
		// than throwing. The (File) cast picks the File constructor over the String one.
		assertEquals(0, (int) run(new ProxyTableImportWorker(file, imported)).first);
		assertEquals(0, (int) run(new ProxyTableImportWorker((File) null, imported)).first);
	}
	
	@Test
	public void importStopsAtTheListSizeLimit() throws Exception
	{
		Options.maxProxyListSize = 1;
		try
		{
			final Pair<Integer, Integer> counts = run(new ProxyTableImportWorker("127.0.0.1:80 127.0.0.2:81", new ProxyCheckerTableModel()));
			assertEquals(2, (int) counts.first);
			assertEquals(1, (int) counts.second);
		}
		finally
		{
			// The limit is set back in finally so that later tests import at full size.
			Options.maxProxyListSize = 100000;
		}
	}
	
	@Test
	public void proxiesAreFoundInListsTablesAndToStrings()
	{
		assertEquals("[127.0.0.1:8080, 127.0.0.2:3128, 127.0.0.1:8080]",
				SimpleProxy.parseList("[127.0.0.1:8080, 127.0.0.2:3128]\n127.0.0.1\t8080 256.1.1.1:80 127.0.0.9:99999").toString());
	}
	
	@Test
	public void onlyASingleHttpUrlWithAHostIsValid()
	{
		assertTrue(Validator.isValidUrl("http://www.proxylists.example/plain.html"));
		assertTrue(Validator.isValidUrl("https://www.proxylists.example"));
		assertFalse(Validator.isValidUrl("ftp://www.proxylists.example/list.txt"));
		// Two URLs joined by a space are not one URI, so parsing fails and false is returned.
		assertFalse(Validator.isValidUrl("http://a.example/ http://b.example/"));
		assertFalse(Validator.isValidUrl("127.0.0.1:8080"));
		// An empty authority leaves getHost null, so even the http scheme is rejected.
		assertFalse(Validator.isValidUrl("http:///list.txt"));
	}
}
