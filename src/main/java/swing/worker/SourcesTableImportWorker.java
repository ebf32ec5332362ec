package swing.worker;

import application.Callback;
import application.HasCallback;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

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
	/** The sources read, which done() adds to the table */
	private final List<ProxySource> sources = new ArrayList<>();
	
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
	protected Void doInBackground()
	{
		text = ProxyTableImportWorker.readText(source);
		
		for (String line : text.split("\\r?\\n"))
		{
			final ProxySource proxySource = ProxySource.parse(line);
			if (proxySource != null)
			{
				sources.add(proxySource);
			}
		}
		return null;
	}
	
	/**
	 * Adds the rows, and sends the text read to each callback, in the same event so that the
	 * table and the text agree.
	 */
	@Override
	protected void done()
	{
		for (ProxySource proxySource : sources)
		{
			model.addProxySource(proxySource);
		}
		for (Callback<String> callback : callbacks)
		{
			callback.send(text);
		}
	}
}
