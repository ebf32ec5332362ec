package application;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Global constants for this application
 */
public class AppConstants 
{
	/** The URL to check the latest version info (Should return VERSION in plain-text) */
	public static final String APP_VERSION_CHECK_URL = "http://www.appvendor.example/version.php?app=suite";
	
	/** The current version of this application */
	public static final String APP_VERSION = "2.1";
	
	/** Date as string in the format of Month-day-year */
	public static final String DATE_STRING = new SimpleDateFormat("MMMMM-dd-yyyy").format(new Date());
	
	/** The local path to the application sources */
	public static final String SOURCES_PATH = "./sources.txt";
	
	/** The static URL to the application sources */
	public static final String SOURCES_URL = "http://www.appvendor.example/proxysources.txt";
	
	/** A system-dependent line separator */
	public static final String NEW_LINE = System.getProperty("line.separator");
}
