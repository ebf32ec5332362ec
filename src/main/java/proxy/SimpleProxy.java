package proxy;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A proxy server given by its IPv4 address and port.
 */
public class SimpleProxy 
{
	/**
	 * An IPv4 address followed by a port, separated by ':' or by white space.
	 */
	private static final Pattern PROXY_PATTERN = Pattern.compile("\\b((?:(?:25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(?:25[0-5]|2[0-4]\\d|1?\\d?\\d))(?:\\s*:\\s*|\\s+)(\\d{1,5})\\b");
	
	private final String address;
	private final int port;
	
	public SimpleProxy(String address, int port)
	{
		this.address = address;
		this.port = port;
	}
	
	public String getAddress()
	{
		return address;
	}
	
	public int getPort()
	{
		return port;
	}
	
	/**
	 * Finds every proxy in the text, in order, repeats included.
	 * @param text - any text, such as a page's text or a list's toString
	 * @return - the proxies found; an empty list if there are none
	 */
	public static List<SimpleProxy> parseList(String text)
	{
		final List<SimpleProxy> list = new ArrayList<>();
		final Matcher matcher = PROXY_PATTERN.matcher(text);
		
		while (matcher.find())
		{
			final int port = Integer.parseInt(matcher.group(2));
			
			if (port <= 65535)
			{
				list.add(new SimpleProxy(matcher.group(1), port));
			}
		}
		return list;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof SimpleProxy))
		{
			return false;
		}
		final SimpleProxy other = (SimpleProxy) obj;
		return address.equals(other.address) && port == other.port;
	}
	
	@Override
	public int hashCode()
	{
		return address.hashCode() * 31 + port;
	}
	
	@Override
	public String toString()
	{
		return address + ":" + port;
	}
}
