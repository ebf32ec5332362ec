/*
 * Starts the program through Main.main, with the servers from startStubs running, and checks three
 * things: the tab titles, that the user's address is learned from the judge, and that no version
 * warning dialog appears.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import org.junit.Test;

import proxy.ProxyJudge;

/**
 * The program's start-up: the window, the user's address from the judge and the version check.
 */
public class StartupTest
{
	@Test
	public void startOpensTheTabsLearnsTheUserIpAndFindsTheVersionCurrent() throws Exception
	{
		Gui.startStubs();
		for (Window window : Window.getWindows())
		{
			window.dispose();
		}
		ProxyJudge.USER_IP = null;
		Main.main(new String[0]);
		
		final JTabbedPane tabs = Gui.all(Gui.frame(), JTabbedPane.class).get(0);
		assertEquals("Proxy Checker", tabs.getTitleAt(0));
		assertEquals("Proxy Finder", tabs.getTitleAt(1));
		assertFalse(tabs.isEnabledAt(2));
		Gui.waitFor(() -> "127.0.0.1".equals(ProxyJudge.USER_IP));
		// The absence of a dialog can't be waited for, so a fixed pause gives a version warning
		// time to show before the windows are checked.
		Thread.sleep(1500);
		for (Window window : Window.getWindows())
		{
			assertFalse("no version warning", window instanceof JDialog && window.isShowing());
		}
	}
}
