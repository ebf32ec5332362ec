/*
 * Tests ProxyCheck.CheckProxy against local HTTP servers from Gui.serve, which answer every
 * request with one fixed page. The anonymity level therefore follows only from that page and from
 * ProxyJudge.USER_IP. The test then runs Check Proxies and Stop in the window. USER_IP and
 * Options.checkerThreadCount are static, so a value one test sets is seen by the tests after it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import application.Icons;
import application.Options;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.TreeSet;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;

import proxy.ProxyCheck;
import proxy.ProxyJudge;
import proxy.SimpleProxy;
import swing.table.TextAndIcon;
import util.ClipboardHelper;

/**
 * The proxy check: the anonymity levels, and Check Proxies and Stop in the window.
 */
public class ProxyCheckTest
{
	/**
	 * Checks a stand-in proxy that answers with the page.
	 */
	static int level(String page) throws Exception
	{
		// The server answers any request with the page, so it acts as the proxy and as the judge's
		// reply at once.
		return ProxyCheck.CheckProxy(new SimpleProxy("127.0.0.1", Gui.serve(new TreeSet<String>(), 0, page)));
	}
	
	@Test
	public void levelsFollowWhatTheJudgeSaw() throws Exception
	{
		ProxyJudge.USER_IP = "127.0.0.1";
		assertEquals(1, level("<html><pre>\nREMOTE_ADDR = 127.0.0.2\nHTTP_HOST = azenv.net\n</pre></html>"));
		assertEquals(2, level("REMOTE_ADDR = 127.0.0.2\nHTTP_VIA = 1.1 proxy"));
		assertEquals(3, level("REMOTE_ADDR = 127.0.0.2\nHTTP_VIA = 1.1 proxy\nHTTP_X_FORWARDED_FOR = 127.0.0.9, 127.0.0.1"));
		assertEquals(0, level("<html>Access denied</html>"));
		ProxyJudge.USER_IP = null;
		// With USER_IP null, a REMOTE_ADDR equal to the local address still gives level 1.
		assertEquals(1, level("REMOTE_ADDR = 127.0.0.1"));
	}
	
	@Test(expected = IOException.class)
	public void aPortWhereNothingListensFails() throws IOException
	{
		// Binding port 0 and then closing the socket frees a port where nothing listens. The
		// connection is refused, and CheckProxy throws rather than returning 0.
		final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		socket.close();
		ProxyCheck.CheckProxy(new SimpleProxy("127.0.0.1", socket.getLocalPort()));
	}
	
	@Test
	public void checkProxiesSetsTheVisibleRowsAndStopLeavesTheRestUnstarted() throws Exception
	{
		ProxyJudge.USER_IP = "127.0.0.1";
		final int elite = Gui.serve(new TreeSet<String>(), 0, "REMOTE_ADDR = 127.0.0.2");
		JTable table = Gui.all(Gui.open(), JTable.class).get(0);
		CheckerTableTest.paste(table, "127.0.0.1:" + elite + " 127.0.0.1:1 127.0.0.2:" + elite);
		final JTextField filter = Gui.all(Gui.frame(), JTextField.class).get(0);
		SwingUtilities.invokeAndWait(() -> filter.setText("127.0.0.1"));
		
		Gui.click("Check Proxies");
		final TableModel model = table.getModel();
		// Row 1 holding a TextAndIcon and the button being enabled again together mark the end of
		// the check.
		Gui.waitFor(() -> model.getValueAt(1, 2) instanceof TextAndIcon && Gui.find("Check Proxies").isEnabled());
		assertEquals("Level 1", model.getValueAt(0, 2).toString());
		assertSame(Icons.ICON_ALIVE, ((TextAndIcon) model.getValueAt(0, 2)).getIcon());
		// Port 1 has no listener, so that proxy is Dead.
		assertEquals("Dead", model.getValueAt(1, 2).toString());
		assertSame(Icons.ICON_DEAD, ((TextAndIcon) model.getValueAt(1, 2)).getIcon());
		assertEquals("---", model.getValueAt(2, 2));
		
		// One thread, held by a proxy that never answers after one that does: the progress bar
		// shows the third done, and Stop leaves the row behind it unstarted.
		final ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		// With one thread, the rows are checked one after another in order.
		Options.checkerThreadCount = 1;
		try
		{
			table = Gui.all(Gui.open(), JTable.class).get(0);
			// The silent socket accepts connections into its backlog but never replies, so row 1's
			// check holds the single thread.
			CheckerTableTest.paste(table, "127.0.0.1:" + elite + " 127.0.0.1:" + silent.getLocalPort() + " 127.0.0.1:1");
			final JProgressBar progress = Gui.all(Gui.frame(), JProgressBar.class).get(0);
			Gui.click("Check Proxies");
			final TableModel next = table.getModel();
			// Progress 33 means 1 of 3 done, because 100 / 3 rounds down in integer division.
			Gui.waitFor(() -> "Checking...".equals(next.getValueAt(1, 2)) && progress.getValue() == 33);
			// The paste key imports nothing during the run.
			final JTable running = table;
			ClipboardHelper.setContents("127.0.0.1:2");
			SwingUtilities.invokeAndWait(() -> running.getActionMap().get("paste").actionPerformed(null));
			Gui.click("Stop");
			Gui.waitFor(() -> Gui.find("Check Proxies").isEnabled() && progress.getValue() == 0);
			assertEquals("Level 1", next.getValueAt(0, 2).toString());
			assertEquals("Dead", next.getValueAt(1, 2).toString());
			assertEquals("---", next.getValueAt(2, 2));
			// The paste during the run added nothing, so the row count stays 3.
			assertEquals(3, next.getRowCount());
		}
		finally
		{
			// Setting 30 back in finally keeps later window tests from running with a single
			// thread.
			Options.checkerThreadCount = 30;
			silent.close();
		}
	}
}
