package htmlunit.filter;

import com.gargoylesoftware.htmlunit.StringWebResponse;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.WebRequest;
import com.gargoylesoftware.htmlunit.WebResponse;
import com.gargoylesoftware.htmlunit.util.WebConnectionWrapper;

import java.io.IOException;

/**
 * Puts itself on a {@link WebClient} and lets its requests out through a {@link RequestFilter}:
 * a denied request gets an empty response and makes no traffic.
 */
public class FilterConnection extends WebConnectionWrapper
{
	private RequestFilter filter;
	
	public FilterConnection(WebClient client, RequestFilter filter)
	{
		super(client);
		this.filter = filter;
	}
	
	/**
	 * Sets the filter that the requests from now on go through.
	 */
	public void setFilter(RequestFilter filter)
	{
		this.filter = filter;
	}
	
	@Override
	public WebResponse getResponse(WebRequest request) throws IOException
	{
		if (!filter.isAllowed(request.getUrl()))
		{
			return new StringWebResponse("", request.getUrl());
		}
		return super.getResponse(request);
	}
}
