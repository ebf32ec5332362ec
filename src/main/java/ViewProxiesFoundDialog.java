import application.AppConstants;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import proxy.SimpleProxy;

/**
 * Displays proxies that were found by the proxy crawler into a JTextArea.
 *
 */
public class ViewProxiesFoundDialog 
{
	private JDialog dialog;
	private JTextArea textArea = new JTextArea();
	
	public ViewProxiesFoundDialog(JFrame parent, List<SimpleProxy> list)
	{
		// Modal, so show() blocks until the dialog is closed.
		dialog = new JDialog(parent, "List of Proxies Found", true);
		initGUI();
		StringBuilder text = new StringBuilder();
		// The separator is written before every entry except the first, so there is no trailing
		// line break; an empty list gives empty text.
		boolean first = true;
		
		for (SimpleProxy sp : list)
		{
			if (first)
			{
				text.append(sp.toString());
				first = false;
			}
			else
				text.append(AppConstants.NEW_LINE + sp);
		}
		textArea.setText(text.toString());
		// Display only; the list cannot be edited here.
		textArea.setEditable(false);
		dialog.setSize(500, 340);
		dialog.setLocationRelativeTo(parent);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}
	
	/**
	 * Initializes the GUI for this class
	 * Please note that {@link #textArea} is initialized at class field declaration.
	 */
	private void initGUI()
	{
		Container mainContainer = dialog.getContentPane();
			mainContainer.setLayout(new BorderLayout());
			
		JPanel mainPanel = new JPanel(new BorderLayout());
			mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			
		mainPanel.add(new JScrollPane(textArea), BorderLayout.CENTER);
		
		mainContainer.add(mainPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Shows this dialog
	 */
	public void show()
	{
		dialog.setVisible(true);
	}
}
