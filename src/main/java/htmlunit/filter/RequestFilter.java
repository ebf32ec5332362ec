package htmlunit.filter;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Decides which requests go out while a page loads, told by the ending of the URL's path.
 */
public class RequestFilter 
{
	/**
	 * Lets none of a page's resource requests out (scripts, stylesheets, images, fonts); the
	 * documents themselves (pages, frames) go out.
	 */
	public static final RequestFilter DENY_ALL = new RequestFilter(Arrays.asList(
			".js", ".css", ".png", ".jpg", ".jpeg", ".gif", ".bmp", ".ico", ".svg", ".webp",
			".woff", ".woff2", ".ttf", ".otf", ".eot"));
	
	/** The path endings of the requests that are denied, in lower case */
	private final List<String> deniedEndings;
	
	private RequestFilter(List<String> deniedEndings)
	{
		this.deniedEndings = deniedEndings;
	}
	
	/**
	 * Checks whether a request for the URL may go out.
	 * @return - {@code false} when the URL's path ends with a denied ending
	 */
	public boolean isAllowed(URL url)
	{
		final String path = url.getPath().toLowerCase();
		
		for (String ending : deniedEndings)
		{
			if (path.endsWith(ending))
			{
				return false;
			}
		}
		return true;
	}
}
