package swing.worker;

import application.Callback;
import application.HasCallback;
import application.Options;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import proxy.SimpleProxy;
import swing.table.models.ProxyCheckerTableModel;
import util.Pair;

/**
 * Reads proxies from a file, a URL's content or a text, and adds to the Proxy Checker's table
 * each one that it doesn't hold yet. When done, each callback gets the number of proxies found
 * and the number added.
 */
public class ProxyTableImportWorker extends SwingWorker<Void, Void> implements HasCallback<Pair<Integer, Integer>>
{
	/** How many proxies are added in one go on the event dispatch thread */
	private static final int BATCH_SIZE = 500;
	
	/** A File, a URL or a String */
	private final Object source;
	private final ProxyCheckerTableModel model;
	private final List<Callback<Pair<Integer, Integer>>> callbacks = new ArrayList<>();
	private int found = 0;
	private int added = 0;
	
	public ProxyTableImportWorker(File file, ProxyCheckerTableModel model)
	{
		this((Object) file, model);
	}
	
	public ProxyTableImportWorker(URL url, ProxyCheckerTableModel model)
	{
		this((Object) url, model);
	}
	
	public ProxyTableImportWorker(String text, ProxyCheckerTableModel model)
	{
		this((Object) text, model);
	}
	
	private ProxyTableImportWorker(Object source, ProxyCheckerTableModel model)
	{
		this.source = source;
		this.model = model;
	}
	
	@Override
	public void addCallback(Callback<Pair<Integer, Integer>> callback)
	{
		callbacks.add(callback);
	}
	
	/**
	 * Reads the text of a source.
	 * @param source - a File, a URL or a String
	 * @return - the text; empty when it can't be read, which is printed
	 */
	static String readText(Object source)
	{
		try
		{
			if (source instanceof File)
			{
				return FileUtils.readFileToString((File) source, StandardCharsets.UTF_8);
			}
			if (source instanceof URL)
			{
				return IOUtils.toString((URL) source, StandardCharsets.UTF_8);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return source instanceof String ? (String) source : "";
	}
	
	@Override
	protected Void doInBackground() throws Exception
	{
		final List<SimpleProxy> proxies = SimpleProxy.parseList(readText(source));
		found = proxies.size();
		
		for (int start = 0; start < found; start += BATCH_SIZE)
		{
			final int end = Math.min(found, start + BATCH_SIZE);
			final List<SimpleProxy> batch = proxies.subList(start, end);
			
			SwingUtilities.invokeAndWait(new Runnable() {
				
				@Override
				public void run()
				{
					for (SimpleProxy proxy : batch)
					{
						if (model.getRowCount() < Options.maxProxyListSize && !model.containsProxy(proxy))
						{
							model.addProxy(proxy);
							added++;
						}
					}
				}
			});
			setProgress(end * 100 / found);
		}
		return null;
	}
	
	@Override
	protected void done()
	{
		for (Callback<Pair<Integer, Integer>> callback : callbacks)
		{
			callback.send(new Pair<Integer, Integer>(found, added));
		}
	}
}
