package swing.worker;

import application.AppConstants;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.SwingWorker;

import swing.table.models.ProxyCheckerTableModel;

/**
 * Writes the proxies of some rows of the Proxy Checker's table to a file, one a line.
 */
public class ProxyTableExportWorker extends SwingWorker<Void, Void>
{
	private final ProxyCheckerTableModel model;
	/** The model indexes of the rows to write */
	private final int[] rows;
	private final File file;
	
	public ProxyTableExportWorker(ProxyCheckerTableModel model, int[] rows, File file)
	{
		this.model = model;
		this.rows = rows;
		this.file = file;
	}
	
	@Override
	protected Void doInBackground()
	{
		try (PrintWriter writer = new PrintWriter(file, "UTF-8"))
		{
			for (int i = 0; i < rows.length; i++)
			{
				writer.print(model.getProxyAt(rows[i]) + AppConstants.NEW_LINE);
				setProgress((i + 1) * 100 / rows.length);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
