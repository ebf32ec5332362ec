/*
 * Starts the application. It applies the system look and feel, then starts three background
 * threads: one loads GeoIP data, one looks up the user's IP through the proxy judge, and one
 * checks the version. After that it initializes Icons and builds the Model, Controller and
 * MainFrame on the Swing event thread. The threads are never joined, so the window can appear
 * before any of them finishes, and ProxyJudge.USER_IP may still be unset then.
 */
import application.AppConstants;
import application.Icons;

import geoip.GeoIP;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.commons.io.IOUtils;

import proxy.ProxyJudge;

public class Main 
{	
	private static final Runnable loadGeoIP = new Runnable() {
		
		@Override public void run() {
			try { GeoIP.load(); }
			catch(IOException e) {
				e.printStackTrace();
			}
		}
	}; 
	
	private static final Runnable checkVersion = new Runnable() {
		
		@Override public void run() {
			try {
				final String version = IOUtils.toString(new URL(AppConstants.APP_VERSION_CHECK_URL));
				
				// The comparison is exact, so any difference in the fetched text, including
				// surrounding whitespace, shows the warning.
				if (!version.equals(AppConstants.APP_VERSION)) {
					JOptionPane.showMessageDialog(
							/*parentComponent*/null, 
							/*message*/"This program is out of date! " + AppConstants.NEW_LINE +
							" Download the new version @ appvendor.example", 
							/*title*/"Software out of date", 
							JOptionPane.WARNING_MESSAGE);
				}
			} 
			catch (IOException e) {
				// A network or read failure is reported to the user in a dialog instead of
				// stopping startup.
				JOptionPane.showMessageDialog(
						/*parentComponent*/null, 
						/*message*/"Version check has failed. You are most likely using an oudated version of this application. Error: " + e.getMessage());
			}
		}
	}; 
	
	private static final Runnable getIP = new Runnable() 
	{ 
		@Override public void run() {
			try {
				final String contents = IOUtils.toString(new URL(ProxyJudge.JUDGE_URL));
				final Map<String, String> map = ProxyJudge.parseAzenv(contents);
				// Map.get gives null when the parsed page has no REMOTE_ADDR entry, so USER_IP can
				// be set to null.
				ProxyJudge.USER_IP = map.get("REMOTE_ADDR");
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	};
	
	/** 
	 * Exits the application 
	 */
	public static void exit()
	{
		System.exit(0);
	}
	
	/** 
	 * Entry point of the application 
	 */
	public static void main(String[] args)
	{		
		/* Set Native UI look and Feel */
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		Thread geoip = new Thread(loadGeoIP);
		geoip.start();
		
		Thread getIpThread = new Thread(getIP);
		getIpThread.start();
		
		Thread checkVersion = new Thread(Main.checkVersion);
		checkVersion.start();
		
		/* Init class statics */
		Icons.init();
		
		/* Begin application */
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() 
			{
				// The construction order follows the constructor arguments: the controller needs
				// the model, and the frame needs the controller.
				Model model = new Model();
				Controller controller = new Controller(model);
				MainFrame frame = new MainFrame(controller);
				frame.show();
			}
		});
		
	}
}
