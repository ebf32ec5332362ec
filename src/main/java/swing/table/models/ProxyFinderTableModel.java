package swing.table.models;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import proxy.ProxySource;
import proxy.SimpleProxy;

/**
 * The Proxy Finder's table: a row a source, with its status and the proxies found on it.
 */
public class ProxyFinderTableModel extends AbstractTableModel
{
	private static final String[] COLUMN_NAMES = {"#", "URL", "Status", "Proxies"};
	
	private final List<ProxySource> sources = new ArrayList<>();
	private final List<String> statuses = new ArrayList<>();
	private final List<List<SimpleProxy>> proxyLists = new ArrayList<>();
	
	@Override
	public int getRowCount()
	{
		return sources.size();
	}
	
	@Override
	public int getColumnCount()
	{
		return COLUMN_NAMES.length;
	}
	
	@Override
	public String getColumnName(int column)
	{
		return COLUMN_NAMES[column];
	}
	
	@Override
	public Object getValueAt(int row, int column)
	{
		switch (column)
		{
			case 0: return row + 1;
			case 1: return sources.get(row);
			case 2: return statuses.get(row);
			default: return proxyLists.get(row).size();
		}
	}
	
	/**
	 * Adds a row for the source, with no status and no proxies.
	 */
	public void addProxySource(ProxySource source)
	{
		sources.add(source);
		statuses.add("");
		proxyLists.add(new ArrayList<SimpleProxy>());
		fireTableRowsInserted(sources.size() - 1, sources.size() - 1);
	}
	
	public ProxySource getProxySourceAt(int row)
	{
		return sources.get(row);
	}
	
	/**
	 * Sets a row's status. Called from other threads too, so the change is made on the event
	 * dispatch thread.
	 */
	public void setStatusAt(final int row, final String status)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run()
				{
					setStatusAt(row, status);
				}
			});
			return;
		}
		statuses.set(row, status);
		fireTableCellUpdated(row, 2);
	}
	
	/**
	 * Keeps the proxies found on a row's source, and shows their number.
	 */
	public void setProxyCountAt(int row, List<SimpleProxy> proxies)
	{
		proxyLists.set(row, proxies);
		fireTableCellUpdated(row, 3);
	}
	
	/**
	 * Gets the proxies found on a row's source.
	 * @return - the proxies; an empty list before a run
	 */
	public List<SimpleProxy> getProxyContainerAt(int row)
	{
		return proxyLists.get(row);
	}
	
	/**
	 * Removes every row.
	 */
	public void clear()
	{
		sources.clear();
		statuses.clear();
		proxyLists.clear();
		fireTableDataChanged();
	}
}
