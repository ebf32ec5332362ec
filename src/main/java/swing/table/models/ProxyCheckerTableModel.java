package swing.table.models;

import geoip.GeoIP;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import proxy.SimpleProxy;

/**
 * The Proxy Checker's table: a row a proxy, with its status, speed and country.
 */
public class ProxyCheckerTableModel extends AbstractTableModel
{
	private static final String[] COLUMN_NAMES = {"IP", "Port", "Status", "Speed", "Country"};
	
	private final List<SimpleProxy> proxies = new ArrayList<>();
	/** The status of each row: a String or a TextAndIcon */
	private final List<Object> statuses = new ArrayList<>();
	/** The speed of each row in milliseconds; 0 until it is checked */
	private final List<Integer> speeds = new ArrayList<>();
	/** The same proxies as {@link #proxies}, to tell quickly whether the table holds one */
	private final Set<SimpleProxy> proxySet = new HashSet<>();
	
	@Override
	public int getRowCount()
	{
		return proxies.size();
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
		final SimpleProxy proxy = proxies.get(row);
		
		switch (column)
		{
			case 0: return proxy.getAddress();
			case 1: return proxy.getPort();
			case 2: return statuses.get(row);
			case 3: return speeds.get(row);
			// Looked up when shown, since GeoIP loads in the background.
			default: return GeoIP.getCountryName(proxy.getAddress());
		}
	}
	
	/**
	 * Adds a row for the proxy, with no status and no speed.
	 */
	public void addProxy(SimpleProxy proxy)
	{
		proxies.add(proxy);
		statuses.add("---");
		speeds.add(0);
		proxySet.add(proxy);
		fireTableRowsInserted(proxies.size() - 1, proxies.size() - 1);
	}
	
	/**
	 * Checks whether the table holds the proxy.
	 */
	public boolean containsProxy(SimpleProxy proxy)
	{
		return proxySet.contains(proxy);
	}
	
	public SimpleProxy getProxyAt(int row)
	{
		return proxies.get(row);
	}
	
	/**
	 * Sets a row's status.
	 * @param status - a String or a TextAndIcon
	 */
	public void setProxyStatusAt(int row, Object status)
	{
		statuses.set(row, status);
		fireTableCellUpdated(row, 2);
	}
	
	/**
	 * Sets a row's speed in milliseconds.
	 */
	public void setProxySpeedAt(int row, int speed)
	{
		speeds.set(row, speed);
		fireTableCellUpdated(row, 3);
	}
	
	public void removeRow(int row)
	{
		proxySet.remove(proxies.remove(row));
		statuses.remove(row);
		speeds.remove(row);
		fireTableRowsDeleted(row, row);
	}
}
