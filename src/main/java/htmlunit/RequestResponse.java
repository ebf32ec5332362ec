package htmlunit;

import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import htmlunit.filter.LinkFilter;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import util.TextUtils;

/**
 * A wrapper class for a {@link Page}. Provides common interfaces for manipulating
 * the data of a {@link Page}. Failing to acquire an HtmlPage instance from a <code>GET</code>
 * request will cause certain operations of this class to fail. If you wish to view the
 * non-html response, you can use {@link #asString()} to return a string.
 */
public class RequestResponse 
{
	/**
	 * May be any page type; HTML-only methods either check isHtml or cast.
	 */
	private Page page;
	
	public RequestResponse(Page page)
	{
		this.page = page;
	}
	
	/**
	 * Checks if this RequestResponse is an HtmlPage.
	 * @return - true if this page is HTML, false otherwise
	 */
	public boolean isHtml()
	{
		return page.isHtmlPage();
	}
	
	/**
	 * Returns this {@link Page} as a string. Usage of this method when a request fails to be an Html is 
	 * highly discouraged, but if you wish to sniff the response, then this method should be used.
	 * @return - the {@link Page} as a string object
	 */
	public String asString()
	{
		// Works for any page type, including non-HTML responses.
		return page.getWebResponse().getContentAsString();
	}
	
	/**
	 * Returns the text of the body of the {@link HtmlPage} for this {@link Page},
	 * <b>embedded scripts, stylesheets, and HTML comments are omitted</b>.
	 * @return - the text extracted from this page, or an empty string if page is not HTML
	 */
	public String asText()
	{
		// Non-HTML pages yield "" rather than an exception.
		return (page instanceof HtmlPage) ? ((HtmlPage) page).asText() : ""; 
	}
	
	/**
	 * Casts this {@link Page} to an HtmlPage.
	 * Use this method at your own risk. If the page is not HTML, a {@link ClassCastException} will be thrown.
	 */
	public HtmlPage getPage()
	{
		return (HtmlPage) page;
	}
	
	/**
	 * Extracts all urls from the embedded {@link HtmlAnchor}(s) in this page. If there are no {@link HtmlAnchor}(s)
	 * in this response, <code>getPage().getAnchors()</code> will return an empty {@link List} instance.
	 * @param lf - a {@link LinkFilter} instance to filter this page with
	 * @return - a list of links retrieved from the embedded {@link HtmlAnchor}(s) embedded within this request,
	 * or null if this page is not HTML.
	 */
	public List<String> getLinks(LinkFilter lf)
	{
		if (this.isHtml())
		{
			List<String> urls = new ArrayList<>();
			HtmlPage htmlPage = (HtmlPage) page;
			List<HtmlAnchor> list = htmlPage.getAnchors();
			// Counts down once per accepted link; with a limit of 5, at most 5 links are returned.
			// With a limit of 0 the break never triggers, and the count going negative has no
			// effect.
			int limit = lf.getLimit();
			
			for (HtmlAnchor anchor : list)
			{
				/* A limit of 0 means no limit */
				if (lf.getLimit() != 0 && limit == 0)
					break;
				
				/* Attempt to get full-url, if this fails, then the raw href is kept */
				String url = anchor.getHrefAttribute();
				try { url = htmlPage.getFullyQualifiedUrl(url).toString(); }
				catch(MalformedURLException e) { }
				
				final String text = anchor.getTextContent();
				final List<String> urlFilter = lf.getURLFilter();
				final List<String> nameFilter = lf.getNameFilter();
				
				// Each filter passes when it is empty, contains "all", or containsIgnoreCase
				// matches; a link is kept only when both the URL and name filters pass.
				if (
					/* Url filtering */
					(urlFilter.isEmpty() || urlFilter.contains("all") || TextUtils.containsIgnoreCase(url, urlFilter))
					
					/* Name filtering */
					&& (nameFilter.isEmpty() || nameFilter.contains("all") || TextUtils.containsIgnoreCase(text, nameFilter)))
				{
					urls.add(url);
					limit--;
				}
			}
			
			return urls;
		}
		
		// Non-HTML pages return null, not an empty list, so callers must check for null.
		return null;
	}
}
