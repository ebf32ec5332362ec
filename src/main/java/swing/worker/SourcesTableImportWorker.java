package swing.worker;

import application.Callback;
import application.HasCallback;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import proxy.ProxySource;
import swing.table.models.ProxyFinderTableModel;

/**
 * Reads the sources text from a file, a URL's content or a text, and adds a row to the Proxy
 * Finder's table for each of its source lines. When done, each callback gets the text read.
 */
public class SourcesTableImportWorker extends SwingWorker<Void, Void> implements HasCallback<String>
{
	/** A File, a URL or a String */
	private final Object source;
	private final ProxyFinderTableModel model;
	private final List<Callback<String>> callbacks = new ArrayList<>();
	private String text = "";
	
	public SourcesTableImportWorker(File file, ProxyFinderTableModel model)
	{
		this((Object) file, model);
	}
	
	public SourcesTableImportWorker(URL url, ProxyFinderTableModel model)
	{
		this((Object) url, model);
	}
	
	public SourcesTableImportWorker(String text, ProxyFinderTableModel model)
	{
		this((Object) text, model);
	}
	
	private SourcesTableImportWorker(Object source, ProxyFinderTableModel model)
	{
		this.source = source;
		this.model = model;
	}
	
	@Override
	public void addCallback(Callback<String> callback)
	{
		callbacks.add(callback);
	}
	
	@Override
	protected Void doInBackground() throws Exception
	{
		text = ProxyTableImportWorker.readText(source);
		final List<ProxySource> sources = new ArrayList<>();
		
		for (String line : text.split("\\r?\\n"))
		{
			final ProxySource proxySource = ProxySource.parse(line);
			if (proxySource != null)
			{
				sources.add(proxySource);
			}
		}
		
		SwingUtilities.invokeAndWait(new Runnable() {
			
			@Override
			public void run()
			{
				for (ProxySource proxySource : sources)
				{
					model.addProxySource(proxySource);
				}
			}
		});
		return null;
	}
	
	@Override
	protected void done()
	{
		for (Callback<String> callback : callbacks)
		{
			callback.send(text);
		}
	}
}
