package proxy;

import htmlunit.filter.LinkFilter;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import util.TextUtils;
import util.Validator;

/**
 * A page that proxies are searched on, read from one line of the sources text:
 * <code>URL</code>, a page whose text is searched, or
 * <code>URL | limit | url words | name words</code>, a page whose links are followed, each
 * linked page searched.
 */
public class ProxySource 
{
	private final URL url;
	private final LinkFilter linkFilter;
	
	public ProxySource(URL url, LinkFilter linkFilter)
	{
		this.url = url;
		this.linkFilter = linkFilter;
	}
	
	public URL getURL()
	{
		return url;
	}
	
	/**
	 * Gets the filter of the links that are followed.
	 * @return - the link filter, or null when the page itself is searched
	 */
	public LinkFilter getLinkFilter()
	{
		return linkFilter;
	}
	
	/**
	 * Reads one line of the sources text.
	 * @return - the source, or null when the line doesn't start with a valid URL or its limit
	 * isn't a number
	 */
	public static ProxySource parse(String line)
	{
		final String[] parts = line.split("\\|", -1);
		final String url = parts[0].trim();
		
		if (!Validator.isValidUrl(url))
		{
			return null;
		}
		if (parts.length == 1)
		{
			return new ProxySource(TextUtils.toURL(url), null);
		}
		
		int limit = 0;
		final String limitText = parts[1].trim();
		if (!limitText.isEmpty())
		{
			try
			{
				limit = Integer.parseInt(limitText);
			}
			catch (NumberFormatException e)
			{
				return null;
			}
		}
		return new ProxySource(TextUtils.toURL(url), new LinkFilter(limit, words(parts, 2), words(parts, 3)));
	}
	
	/**
	 * Splits the comma-separated words of one part of a line.
	 * @return - the words, trimmed; empty when the part is empty or left out
	 */
	private static List<String> words(String[] parts, int index)
	{
		final List<String> words = new ArrayList<>();
		
		if (index < parts.length)
		{
			for (String word : parts[index].split(","))
			{
				if (!word.trim().isEmpty())
				{
					words.add(word.trim());
				}
			}
		}
		return words;
	}
	
	@Override
	public String toString()
	{
		return url.toString();
	}
}
