package htmlunit;

import com.gargoylesoftware.htmlunit.BrowserVersion;
import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.WebClient;

import htmlunit.filter.FilterConnection;
import htmlunit.filter.RequestFilter;

import java.io.IOException;
import java.net.URL;
import java.util.logging.LogManager;

/**
 * HtmlUnit is a page crawler. This class provides an abstracted interface on HtmlUnit.
 * Retrieval of a webpage is done using {@link #getResponse(String)} or {@link #getResponse(URL)},
 * and what is needed can be extracted from the returned {@link RequestResponse}
 * (for example {@link RequestResponse#asText()}).
 * <p> Requests are filtered through a {@link FilterConnection} with the {@link RequestFilter}
 * that is set, DENY_ALL until {@link #setRequestFilter(RequestFilter)} is called.
 * @see RequestFilter
 * @see FilterConnection
 */
public class HtmlUnit 
{
	public static final BrowserVersion CHROME = BrowserVersion.CHROME;
	
	/**
	 * Keeps Chrome's application name and version but sends a Googlebot user agent.
	 */
	public static final BrowserVersion GOOGLE_BOT = new BrowserVersion
		(
				CHROME.getApplicationName(), 
				CHROME.getApplicationVersion(), 
				"Mozilla/5.0 (compatible; Googlebot/2.1; +http://www.google.com/bot.html)",
				CHROME.getBrowserVersionNumeric()
		);
	
	static { 
		/* Disable HtmlUnit logging */ 
		LogManager.getLogManager().reset();
	}
	
	private WebClient client;
	/**
	 * Defaults to DENY_ALL; this is the filter given to FilterConnection in the constructor.
	 */
	private RequestFilter filter = RequestFilter.DENY_ALL;
	private FilterConnection connection;

	public HtmlUnit()
	{
		// The default client identifies itself as GOOGLE_BOT.
		this(GOOGLE_BOT);
	}
	
	public HtmlUnit(BrowserVersion version)
	{	
		this.client = new WebClient(version);
		// Script errors and failing status codes return a page instead of throwing, so callers
		// receive error pages as normal responses.
		this.client.getOptions().setThrowExceptionOnScriptError(false);
		this.client.getOptions().setThrowExceptionOnFailingStatusCode(false);
		this.client.getOptions().setActiveXNative(false);
		this.client.getOptions().setAppletEnabled(false);
		this.enableJavascript(true);
		this.enableCss(true);
		// The connection puts itself on client; it is kept so that a later filter reaches it.
		connection = new FilterConnection(client, filter);
		
	}
	
	public void enableJavascript(boolean enabled)
	{
		this.client.getOptions().setJavaScriptEnabled(enabled);
	}
	
	public void enableCss(boolean enabled)
	{
		this.client.getOptions().setCssEnabled(enabled);
	}
	
	/**
	 * Sets the request filter field of this class, and of the connection that applies it
	 */
	public void setRequestFilter(RequestFilter filter) 
	{
		this.filter = filter;
		connection.setFilter(filter);
	}

	/**
	 * Closes all windows opened by the internal WebClient.
	 */
	public void closeAllWindows()
	{
		client.closeAllWindows();
	}
	
	public RequestResponse getResponse(String url) throws IOException
	{
		// A malformed string throws MalformedURLException, which is an IOException.
		return getResponse(new URL(url));
	}
	
	public RequestResponse getResponse(URL url) throws IOException
	{
		Page page = client.getPage(url);
		return new RequestResponse(page);
	}
	
}
