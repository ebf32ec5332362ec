package util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Validation of user input.
 */
public class Validator 
{
	/**
	 * Checks whether the text is a single http or https URL with a host, and nothing else.
	 * @return - {@code true} if the text is such a URL
	 */
	public static boolean isValidUrl(String text)
	{
		try
		{
			final URI uri = new URI(text);
			final String scheme = uri.getScheme();
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null;
		}
		catch (URISyntaxException e)
		{
			return false;
		}
	}
}
