package proxy;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * Checks a proxy through the proxy judge and tells its anonymity level.
 */
public class ProxyCheck 
{
	/** Connect and read time-out, in milliseconds */
	private static final int TIMEOUT = 5000;
	
	/** The judge's variables that show that a proxy is there */
	private static final List<String> PROXY_VARIABLES = Arrays.asList("HTTP_VIA", "HTTP_X_FORWARDED_FOR", "HTTP_FORWARDED",
			"HTTP_FORWARDED_FOR", "HTTP_CLIENT_IP", "HTTP_X_PROXY_ID", "HTTP_PROXY_CONNECTION");
	
	/**
	 * Asks the proxy judge for its page through the proxy.
	 * @return - 0 when the answer is not a judge's page, 1 for an elite proxy, 2 for an anonymous
	 * one and 3 for a transparent one
	 * @throws IOException - when the proxy can't be connected or doesn't answer in time
	 */
	public static int CheckProxy(SimpleProxy proxy) throws IOException
	{
		final Proxy httpProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.getAddress(), proxy.getPort()));
		final HttpURLConnection connection = (HttpURLConnection) new URL(ProxyJudge.JUDGE_URL).openConnection(httpProxy);
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		connection.setUseCaches(false);
		
		final Map<String, String> variables;
		try (InputStream in = connection.getInputStream())
		{
			variables = ProxyJudge.parseAzenv(IOUtils.toString(in, StandardCharsets.UTF_8));
		}
		finally
		{
			connection.disconnect();
		}
		
		if (!variables.containsKey("REMOTE_ADDR"))
		{
			return 0;
		}
		
		final String userIp = ProxyJudge.USER_IP;
		if (userIp != null)
		{
			for (String value : variables.values())
			{
				for (String item : value.split(","))
				{
					if (item.trim().equals(userIp))
					{
						return 3;
					}
				}
			}
		}
		
		for (String name : PROXY_VARIABLES)
		{
			if (variables.containsKey(name))
			{
				return 2;
			}
		}
		return 1;
	}
}
