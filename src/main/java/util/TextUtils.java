package util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Common text helpers.
 */
public class TextUtils 
{
	/**
	 * Checks whether the text contains any of the words, ignoring case.
	 * @return - {@code true} if one of the words is found in the text
	 */
	public static boolean containsIgnoreCase(String text, List<String> words)
	{
		final String lower = text.toLowerCase();
		
		for (String word : words)
		{
			if (lower.contains(word.toLowerCase()))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Converts the text to a URL.
	 * @return - the URL, or null if the text is not a well formed URL
	 */
	public static URL toURL(String text)
	{
		try
		{
			return new URL(text);
		}
		catch (MalformedURLException e)
		{
			return null;
		}
	}
}
