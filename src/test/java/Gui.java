import application.Icons;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Test helper: opens the program's window, and finds, clicks and answers its components as a
 * user would.
 */
public class Gui
{
	private static Process stubs;
	
	/**
	 * Starts the stand-ins of stubs/ on port 80 once, unless they already run.
	 */
	public static synchronized void startStubs() throws Exception
	{
		if (stubs == null)
		{
			final String java = System.getProperty("java.home") + "/bin/java";
			stubs = new ProcessBuilder(java, "stubs/StubServer.java").directory(new File(System.getProperty("basedir"))).inheritIO().start();
			Runtime.getRuntime().addShutdownHook(new Thread(stubs::destroy));
		}
		waitFor(() -> { try (Socket socket = new Socket("127.0.0.1", 80)) { return true; } });
	}
	
	/**
	 * Starts an HTTP server on loopback that records the paths asked for and answers each after
	 * the delay with the page; as a proxy, it answers every request so.
	 * @return - its port
	 */
	public static int serve(Set<String> paths, long delay, String page) throws Exception
	{
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			paths.add(exchange.getRequestURI().getPath());
			try
			{
				Thread.sleep(delay);
			}
			catch (InterruptedException e)
			{
				// answer at once
			}
			final byte[] body = page.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server.getAddress().getPort();
	}
	
	/**
	 * Closes the windows left open, then opens the main window as Main does.
	 * @return - the main window
	 */
	public static JFrame open() throws Exception
	{
		for (Window window : Window.getWindows())
		{
			window.dispose();
		}
		SwingUtilities.invokeAndWait(() -> {
			Icons.init();
			new MainFrame(new Controller(new Model())).show();
		});
		return frame();
	}
	
	/**
	 * Opens the main window on the Proxy Finder tab.
	 * @return - the table of sources
	 */
	public static JTable openFinder() throws Exception
	{
		final JFrame frame = open();
		SwingUtilities.invokeAndWait(() -> all(frame, JTabbedPane.class).get(0).setSelectedIndex(1));
		return all(frame, JTable.class).get(1);
	}
	
	/**
	 * Waits for the main window to show.
	 */
	public static JFrame frame() throws Exception
	{
		return waitFor(() -> {
			for (Frame frame : Frame.getFrames())
			{
				if (frame.isShowing() && frame instanceof JFrame)
				{
					return (JFrame) frame;
				}
			}
			return null;
		});
	}
	
	/**
	 * Finds the components of a type under the root, in the order that they were added.
	 */
	public static <T extends Component> List<T> all(Container root, Class<T> type)
	{
		final List<T> found = new ArrayList<>();
		for (Component component : root.getComponents())
		{
			if (type.isInstance(component))
			{
				found.add(type.cast(component));
			}
			if (component instanceof Container)
			{
				found.addAll(all((Container) component, type));
			}
		}
		return found;
	}
	
	/**
	 * Waits for a component of that type to show, in any window.
	 */
	public static <T extends Component> T showing(Class<T> type) throws Exception
	{
		return waitFor(() -> {
			for (Window window : Window.getWindows())
			{
				for (T component : all(window, type))
				{
					if (component.isShowing())
					{
						return component;
					}
				}
			}
			return null;
		});
	}
	
	/**
	 * Finds the showing button or menu item of that text, in any window.
	 */
	public static AbstractButton find(String text) throws Exception
	{
		return waitFor(() -> {
			for (Window window : Window.getWindows())
			{
				for (AbstractButton button : all(window, AbstractButton.class))
				{
					if (button.isShowing() && text.equals(button.getText()))
					{
						return button;
					}
				}
			}
			return null;
		});
	}
	
	/**
	 * Clicks the showing button or menu item of that text, in any window.
	 */
	public static void click(String text) throws Exception
	{
		SwingUtilities.invokeLater(find(text)::doClick);
	}
	
	/**
	 * Waits for a message or question dialog and answers it with a button.
	 * @return - the dialog's message
	 */
	public static String answer(String buttonText) throws Exception
	{
		final JDialog dialog = waitFor(() -> {
			for (Window window : Window.getWindows())
			{
				if (window instanceof JDialog && window.isShowing() && !all(window, JOptionPane.class).isEmpty())
				{
					return (JDialog) window;
				}
			}
			return null;
		});
		final JOptionPane pane = all(dialog, JOptionPane.class).get(0);
		for (JButton button : all(pane, JButton.class))
		{
			if (button.getText().equals(buttonText))
			{
				SwingUtilities.invokeLater(button::doClick);
			}
		}
		waitFor(() -> !dialog.isShowing());
		return pane.getMessage().toString();
	}
	
	/**
	 * Waits up to 30 seconds for the condition to give something other than null or false.
	 * @return - what it gave
	 */
	public static <T> T waitFor(Callable<T> condition) throws Exception
	{
		for (int i = 0; i < 600; i++)
		{
			try
			{
				final T value = condition.call();
				if (value != null && !Boolean.FALSE.equals(value))
				{
					return value;
				}
			}
			catch (Exception e)
			{
				// not yet
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
