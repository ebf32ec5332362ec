package htmlunit.filter;

import java.util.List;

/**
 * Tells which of a page's links are followed: at most {@link #getLimit()} links (0 for no limit)
 * whose URL contains one of the URL filter's words and whose text contains one of the name
 * filter's words, ignoring case. An empty filter, or one that holds "all", lets every link through.
 */
public class LinkFilter 
{
	private final int limit;
	private final List<String> urlFilter;
	private final List<String> nameFilter;
	
	public LinkFilter(int limit, List<String> urlFilter, List<String> nameFilter)
	{
		this.limit = limit;
		this.urlFilter = urlFilter;
		this.nameFilter = nameFilter;
	}
	
	public int getLimit()
	{
		return limit;
	}
	
	public List<String> getURLFilter()
	{
		return urlFilter;
	}
	
	public List<String> getNameFilter()
	{
		return nameFilter;
	}
}
