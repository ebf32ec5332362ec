package htmlunit;

/**
 * A wrapper class for {@link HtmlUnit}, meant to be used in a multi-threaded environment.
 * Using {@link ThreadLocal}, a new instance of {@link HtmlUnit} is created with the default
 * constructor for each thread that calls {@link #get()}.
 */
public class ThreadLocalClient 
{
	/**
	 * Each thread gets its own HtmlUnit, so no WebClient is shared between threads; each one stays
	 * for as long as its thread does.
	 */
	private static final ThreadLocal<HtmlUnit> clients = new ThreadLocal<HtmlUnit>() {
		/**
		 * Simply returns a new instance of {@link HtmlUnit}
		 */
		@Override protected HtmlUnit initialValue() {
			// Printed once per thread, on that thread's first get().
			System.out.println("creating HtmlUnit Client...");
			return new HtmlUnit();
		}
	};
	
	public static HtmlUnit get() {
		return clients.get();
	}
}
