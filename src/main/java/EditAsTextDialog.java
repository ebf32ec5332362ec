import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import swing.DocumentSyntaxListener;

/**
 * Dialog that displays text from the text parameter, and allows for editing of
 * the text. If the user decides to apply the changes, the result will be returned
 * by the {@link #show()} method as a string.
 * @see #show()
 *
 */
public class EditAsTextDialog implements ActionListener
{
	private JDialog dialog;
	private JButton applyChangesButton = new JButton("Apply Changes");
	private JButton cancelButton = new JButton("Cancel");
	private JTextPane listEditorText = new JTextPane(); 
	/**
	 * Stays null unless Apply Changes is pressed; Cancel and closing the window both leave it
	 * null.
	 */
	private String returnValue = null;
	private String text;
	
	public EditAsTextDialog(JFrame parent, String text)
	{
		// Modal, so dialog.setVisible(true) in show() does not return until the dialog is
		// disposed.
		dialog = new JDialog(parent, "Edit Proxy Sources", true);
		this.text = text;
		initGUI();
		initListeners();
		dialog.setSize(550, 400);
		dialog.setLocationRelativeTo(parent);
		// Closing with the window frame also disposes the dialog, which ends show() with
		// returnValue still null.
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}
	
	/**
	 * Displays the dialog, and will <strong>BLOCK</strong> until the dialog is closed from within 
	 * the {@link #actionPerformed(ActionEvent)} method. It is up to the caller of this function
	 * to assign an action to take with the contents of this function.
	 * @return - A string of enumerated lines. The string is null if the changes are not applied
	 * @see {@link #actionPerformed(ActionEvent)} 
	 */
	public String show()
	{
		// Blocks here until actionPerformed or the window frame disposes the dialog; only then is
		// returnValue read.
		dialog.setVisible(true);
		//CLOSED
		return returnValue;
	}	
	
	/**
	 * Initializes all the various GUI components of this class
	 * {@link JButton}(s) must be initialized at class field declaration
	 */
	private void initGUI()
	{
		Container mainContainer = dialog.getContentPane();	
			mainContainer.setLayout(new BorderLayout());
		
		JPanel mainPanel = new JPanel(new BorderLayout());
			mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
			listEditorText.setFont(listEditorText.getFont().deriveFont(12.0f));
			listEditorText.setFont(new Font("Verdana", Font.PLAIN, 11));
			listEditorText.getDocument().addDocumentListener(new DocumentSyntaxListener());	
			listEditorText.setText(text);
			
		JScrollPane pane = new JScrollPane(listEditorText);
		
		mainPanel.add(pane, BorderLayout.CENTER);
		
		JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(applyChangesButton);
			buttonPanel.add(cancelButton);
		
		mainContainer.add(mainPanel, BorderLayout.CENTER);
		mainContainer.add(buttonPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Initializes listeners for the various GUI components
	 * Various {@link JButton}(s) must be initialized at class field declaration
	 */
	private void initListeners()
	{
		applyChangesButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Buttons are matched by action command, which defaults to the button label, so these
		// strings must match the labels given at field declaration.
		String text = e.getActionCommand();
		
		if (text.equals("Apply Changes"))
		{
			// Set before dispose() so the value is in place when show() returns.
			returnValue = listEditorText.getText();
			dialog.dispose();
		}
		else if (text.equals("Cancel"))
		{
			dialog.dispose();
		}
	}
}
