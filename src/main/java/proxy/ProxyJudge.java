package proxy;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A proxy judge: a page that lists the request as it arrived, which tells what a proxy
 * passes on about its client.
 */
public class ProxyJudge 
{
	/** The address of the proxy judge */
	public static final String JUDGE_URL = "http://azenv.net/sex-drugs-porn/youtube.com/";
	
	/** This machine's address as the judge sees it; null until it is known */
	public static String USER_IP = null;
	
	/**
	 * A line "NAME = value", once the page's tags are removed.
	 */
	private static final Pattern VARIABLE_PATTERN = Pattern.compile("(?m)^\\s*([A-Z][A-Z0-9_]*)\\s*=[ \\t]*(.*?)\\s*$");
	
	/**
	 * Reads a judge's page, azenv style, into its variables.
	 * @param contents - the page, HTML or plain text
	 * @return - a map of each variable's name to its value; empty if the page has none
	 */
	public static Map<String, String> parseAzenv(String contents)
	{
		final Map<String, String> map = new HashMap<>();
		final Matcher matcher = VARIABLE_PATTERN.matcher(contents.replaceAll("<[^>]*>", ""));
		
		while (matcher.find())
		{
			map.put(matcher.group(1), matcher.group(2));
		}
		return map;
	}
}
