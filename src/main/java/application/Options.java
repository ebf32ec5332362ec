package application;

/**
 * A class that holds global data {@link Integer} values for this application
 */
public class Options 
{
	/**
	 * Mutable statics with defaults of 30 checker threads, 3 finder threads and 100000 list
	 * entries.
	 */
	public static int checkerThreadCount = 30;
	public static int finderThreadCount = 3;
	public static int maxProxyListSize = 100000;
}
