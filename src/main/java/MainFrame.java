/*
 * Builds and runs a Swing window with three tabs: a proxy checker table, a proxy finder that
 * scrapes proxy lists from source pages, and an options form. Button and menu listeners are inner
 * classes that hand import, export and checking work to SwingWorkers or fixed thread pools. Those
 * report back through callbacks, property-change listeners and SwingUtilities.invokeLater. The
 * constructor only lays out components; show() must then be called once to wire tables, listeners
 * and menus and to load the saved source list. enableGUI locks both tabs together while a run or
 * import is in progress.
 */
import application.AppConstants;
import application.Callback;
import application.Icons;
import application.Options;

import htmlunit.HtmlUnit;
import htmlunit.RequestResponse;
import htmlunit.ThreadLocalClient;
import htmlunit.filter.LinkFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import proxy.ProxyCheck;
import proxy.ProxySource;
import proxy.SimpleProxy;

import swing.SwingUtils;
import swing.TableCellPadding;
import swing.TableRowSorterTextFilter;
import swing.table.TextAndIcon;
import swing.table.TextAndIconTableCellRenderer;
import swing.table.models.ProxyCheckerTableModel;
import swing.table.models.ProxyFinderTableModel;
import swing.worker.ProxyTableExportWorker;
import swing.worker.ProxyTableImportWorker;
import swing.worker.SourcesTableImportWorker;

import util.ClipboardHelper;
import util.Pair;
import util.TextUtils;
import util.Validator;

public class MainFrame {

	private JFrame frame;
	private JTable proxyListTable;
	private JProgressBar proxyCheckerProgress;
	private JPanel tabOptions;
	private JPanel tabProxyChecker;
	private JButton startCheckerButton;
	private JButton importProxiesFileButton;
	private JPanel tabProxyFinder;
	private JProgressBar proxyFinderProgress;
	private JButton startFinderButton;
	private JPanel checkerBottomPanel;
	private JButton exportProxiesFileButton;
	private JButton stopCheckerButton;
	private JButton stopFinderButton;
	private JPanel finderCenterPanel;
	private JPanel finderTopPanel;
	private JTextField checkerTableFilterText;
	private JButton removeProxiesButton;
	private JButton importSourcesFileButton;
	private JButton importSourcesClipboardButton;
	private JButton importSourcesWebsiteButton;
	private JButton transferToCheckerButton;
	private JPanel panelBottomLeft;
	private JPanel panelBottomRight;
	private JButton viewProxiesFoundButton;
	private JPanel finderBottomPanel;
	private JPanel exportViewPanel;
	private JPanel importEditPanel;
	private JButton editAsTextButton;
	private JScrollPane sourcesScrollPane;
	private JTable proxySourcesTable;
	private JTabbedPane tabbedPane;
	/**
	 * Both table models are created with the frame and are filled or cleared in place, so the
	 * tables and the row sorter keep pointing at the same objects for the whole session.
	 */
	private final ProxyCheckerTableModel proxyCheckerTableModel = new ProxyCheckerTableModel();
	private final ProxyFinderTableModel proxyFinderTableModel = new ProxyFinderTableModel();
	/**
	 * Guard flags read by the start and stop actions: a start click while the flag is set returns
	 * at once, and a stop click while it is clear does nothing.
	 */
	private boolean proxyCheckerRunning = false;
	private boolean proxyFinderRunning = false;
	/**
	 * A new pool is created for each run; the fields hold it so the stop actions can reach it with
	 * shutdownNow.
	 */
	private ExecutorService finderExecutorService = null;
	private ExecutorService checkerExecutorService = null;
	/**
	 * Shared by the checker table and the filter text field (see customInit), so typing a filter
	 * narrows the rows the table shows, which the actions read back through
	 * SwingUtils.getVisibleRows.
	 */
	private TableRowSorter<ProxyCheckerTableModel> proxyCheckerTableRowSorter = new TableRowSorter<ProxyCheckerTableModel>(proxyCheckerTableModel);
	private final Controller controller;

	/**
	 * Switches the checker and finder controls together. With false, the start, import, export,
	 * remove and edit buttons go grey and both Stop buttons become active; true does the reverse.
	 * A run on one tab therefore also locks the other tab's buttons.
	 */
	public void enableGUI(boolean enable)
	{
		startCheckerButton.setEnabled(enable);
		stopCheckerButton.setEnabled(!enable);
		importProxiesFileButton.setEnabled(enable);
		exportProxiesFileButton.setEnabled(enable);
		removeProxiesButton.setEnabled(enable);

		startFinderButton.setEnabled(enable);
		stopFinderButton.setEnabled(!enable);
		importSourcesClipboardButton.setEnabled(enable);
		importSourcesFileButton.setEnabled(enable);
		importSourcesWebsiteButton.setEnabled(enable);
		editAsTextButton.setEnabled(enable);

		viewProxiesFoundButton.setEnabled(enable);
		transferToCheckerButton.setEnabled(enable);
	}

	/**
	 * Shared by the proxy file import worker, the export worker and the checker's progress worker.
	 * Progress values go to the checker bar, and the worker's STARTED and DONE states lock and
	 * unlock the buttons, so these workers keep the GUI locked exactly while they run.
	 */
	private final PropertyChangeListener checkerPropertyChangeListener = new PropertyChangeListener() {

		@Override
		public void propertyChange(final PropertyChangeEvent evt)
		{
			if ("progress".equals(evt.getPropertyName()))
			{
				proxyCheckerProgress.setValue((Integer) evt.getNewValue());
			}
			if (evt.getPropertyName().equals("state"))
			{
				if (evt.getNewValue() == SwingWorker.StateValue.STARTED)
				{
					enableGUI(false);
				}
				else if (evt.getNewValue() == SwingWorker.StateValue.DONE)
				{
					enableGUI(true);
				}
			}
		}
	};

	/**
	 * Mirrors a worker's progress property into the finder's progress bar.
	 */
	private final PropertyChangeListener finderPropertyChangeListener = new PropertyChangeListener() {

		@Override
		public void propertyChange(final PropertyChangeEvent evt)
		{
			if ("progress".equals(evt.getPropertyName()))
			{
				proxyFinderProgress.setValue((Integer) evt.getNewValue());
			}
		}
	};

	/**
	 * The pair holds the total count first and the unique count second. For example, first 120 and
	 * second 100 report 100 inserted and 20 duplicates ignored. It also unlocks the buttons, which
	 * the clipboard import relies on because it locks them itself.
	 */
	private final Callback<Pair<Integer, Integer>> proxyImportCallback = new Callback<Pair<Integer, Integer>>() {

		@Override
		public void send(final Pair<Integer, Integer> obj)
		{
			int totalCount = obj.first.intValue();
			int uniqueCount = obj.second.intValue();
			JOptionPane.showMessageDialog(MainFrame.this.frame, "A total of " + uniqueCount + " proxies has been inserted!\r\n" +
					"A number of " + (totalCount - uniqueCount) + " duplicate proxies have been ignored");
			enableGUI(true);
		}
	};

	class ProxyImportFile implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent ae)
		{
			File file = null;
			// The dialog reopens until the chosen path is a regular file. Cancelling gives a null
			// file name and imports nothing.
			do
			{
				FileDialog fd = new FileDialog(frame, "Load proxies from some file...", FileDialog.LOAD);
				fd.setDirectory(System.getProperty("user.dir"));
				fd.setVisible(true);
				if (fd.getFile() == null)
				{
					return;
				}
				file = new File(fd.getDirectory() + fd.getFile());
			} while (!file.isFile());

			// The worker gets the import callback for the summary dialog and the checker listener,
			// which locks the buttons while it runs.
			final ProxyTableImportWorker worker = new ProxyTableImportWorker(file, proxyCheckerTableModel);
			worker.addCallback(proxyImportCallback);
			worker.addPropertyChangeListener(checkerPropertyChangeListener);
			worker.execute();
		}
	}

	class ProxyCopyClipboard extends AbstractAction {

		@Override
		public void actionPerformed(final ActionEvent ae)
		{
			int sel = proxyListTable.getSelectedRow();
			if (sel > -1)
			{
				// The selected view row is mapped to a model row, since sorting and filtering
				// change the order shown. With nothing selected, getSelectedRow returns -1 and
				// nothing is copied.
				final SimpleProxy sp = proxyCheckerTableModel.getProxyAt(proxyListTable.convertRowIndexToModel(sel));
				ClipboardHelper.setContents(sp.toString());
			}
		}
	}

	class ProxyImportClipboard extends AbstractAction {

		@Override
		public void actionPerformed(final ActionEvent ae)
		{
			// The paste key does nothing while the Import button is disabled, as during a run.
			if (!importProxiesFileButton.isEnabled())
			{
				return;
			}
			// Clipboard text that validates as a URL is fetched and parsed by the worker; any
			// other text is parsed directly as a proxy list.
			final String text = ClipboardHelper.getContents();
			// This worker has no property listener, so the buttons are locked here and unlocked
			// again by proxyImportCallback when it finishes.
			enableGUI(false);
			ProxyTableImportWorker worker;
			if (Validator.isValidUrl(text))
			{
				worker = new ProxyTableImportWorker(TextUtils.toURL(text), proxyCheckerTableModel);
			}
			else
			{
				worker = new ProxyTableImportWorker(text, proxyCheckerTableModel);
			}
			worker.addCallback(proxyImportCallback);
			worker.execute();
		}
	}

	class ProxyExportClipboard implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent ae)
		{

			final StringBuilder sb = new StringBuilder();
			// Only the rows the table currently shows are exported, one proxy per line in the
			// proxy's string form.
			final int[] rowIndexes = SwingUtils.getVisibleRows(proxyListTable);

			for (final int row : rowIndexes)
			{
				SimpleProxy proxy = proxyCheckerTableModel.getProxyAt(row);
				sb.append(proxy + AppConstants.NEW_LINE);
			}

			ClipboardHelper.setContents(sb.toString());
		}
	}

	class ProxyExportFile implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent ae)
		{

			FileDialog fd = new FileDialog(frame, "Save proxies to file...", FileDialog.SAVE);
			fd.setDirectory(System.getProperty("user.dir"));
			// Suggests a file name built from the fixed prefix and AppConstants.DATE_STRING.
			fd.setFile("proxy-" + AppConstants.DATE_STRING + ".txt");
			fd.setVisible(true);
			final File file = new File(fd.getDirectory() + fd.getFile());

			// A cancelled dialog returns a null file name, and nothing is exported.
			if (fd.getFile() != null)
			{
				// As with the clipboard export, only visible rows are written; the checker
				// listener locks the buttons during the write.
				int[] visibleRows = SwingUtils.getVisibleRows(proxyListTable);
				ProxyTableExportWorker worker = new ProxyTableExportWorker(proxyCheckerTableModel, visibleRows, file);
				worker.addPropertyChangeListener(checkerPropertyChangeListener);
				worker.execute();
			}
		}
	}

	class RemoveFilteredProxies implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent e)
		{

			int[] rowsToRemove = SwingUtils.getVisibleRows(proxyListTable);

			// An empty visible set skips the dialog entirely; focus still returns to the filter
			// field below.
			if (rowsToRemove.length > 0)
			{
				final int visible = rowsToRemove.length;
				// The dialog compares the visible count with the whole model's row count, for
				// example "remove 30 out of 200".
				final int total = proxyCheckerTableModel.getRowCount();

				// Ask user for confirmation
                int option = JOptionPane.showConfirmDialog(frame, "This will remove " + visible + " out of " + total + "  proxy servers that are currently visible in the table." + AppConstants.NEW_LINE + "If you wish to remove only certain proxies from the table, then apply a filter first.", "Remove Proxies From The Table", JOptionPane.YES_NO_OPTION);

				// Remove selected rows
				if (option == JOptionPane.YES_OPTION)
				{

					// Each removal shifts later rows up by one, so with indices in ascending order
					// the growing offset keeps them aimed at the right proxies. For example, rows
					// {2, 5, 7} are removed as 2, then 4, then 5.
					int deleted = 0;
					for (final int row : rowsToRemove)
					{
						proxyCheckerTableModel.removeRow(row - deleted++);
					}
				}
			}

			checkerTableFilterText.requestFocus();
		}
	}

	class EditSourcesText implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent e)
		{
			// The dialog starts with the source text last stored by sourcesImportCallback.
			EditAsTextDialog dialog = new EditAsTextDialog(frame, proxySourcesText);
			String result = dialog.show();
			// A null result leaves the table untouched. Otherwise the table is cleared and
			// refilled from the edited text without the overwrite prompt, and the callback then
			// records whether the text changed.
			if (result != null)
			{
				proxyFinderTableModel.clear();
				SourcesTableImportWorker worker = new SourcesTableImportWorker(result, proxyFinderTableModel);
				worker.addCallback(sourcesImportCallback);
				worker.execute();
			}
		}
	}

	class ViewProxiesFound implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent e)
		{
			// Gathers the proxies found for every source row into one list, in row order; an empty
			// list shows a message instead of the dialog.
			final List<SimpleProxy> list = new ArrayList<SimpleProxy>();

			for (int i = 0; i < proxyFinderTableModel.getRowCount(); i++)
			{
				list.addAll(proxyFinderTableModel.getProxyContainerAt(i));
			}

			if (list.size() > 0)
			{
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run()
					{
						final ViewProxiesFoundDialog dialog = new ViewProxiesFoundDialog(frame, list);
						dialog.show();
					}
				});
			}
			else
			{
				JOptionPane.showMessageDialog(frame, "No proxies were found", "No Proxies Found", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	class TransferToChecker implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent e)
		{
			final List<SimpleProxy> list = new ArrayList<SimpleProxy>();

			for (int i = 0; i < proxyFinderTableModel.getRowCount(); i++)
			{
				list.addAll(proxyFinderTableModel.getProxyContainerAt(i));
			}

			// The found proxies are handed to the checker import as the list's string form. They
			// pass through the same text import and duplicate counting as a clipboard import, and
			// proxyImportCallback reports the result.
			final ProxyTableImportWorker worker = new ProxyTableImportWorker(list.toString(), proxyCheckerTableModel);
			worker.addCallback(proxyImportCallback);
			worker.execute();
		}
	}

	private void initTable()
	{
		proxyListTable.setRowHeight(22);
		proxyListTable.setGridColor(new Color(201, 201, 201));
		proxyListTable.getTableHeader().setReorderingAllowed(false);

		// Widths for the first four checker columns. Setting both the preferred and the maximum
		// width caps each one, for example column 0 at 120 pixels, and leaves extra space to the
		// later columns.
		int[] sizes = {120, 60, 100, 80};

		for (int i = 0; i < sizes.length; i++)
		{
			proxyListTable.getColumnModel().getColumn(i).setPreferredWidth(sizes[i]);
			proxyListTable.getColumnModel().getColumn(i).setMaxWidth(sizes[i]);
		}

		DefaultTableCellRenderer render = new DefaultTableCellRenderer();
		render.setHorizontalAlignment(SwingConstants.CENTER);

		// Every column first gets a centred plain renderer; columns 2 and 4 are then given
		// icon-and-text renderers below, which replace it.
		for (int col = 0; col < proxyListTable.getColumnCount(); col++)
		{
			proxyListTable.getColumnModel().getColumn(col).setCellRenderer(render);
		}

		((DefaultTableCellRenderer) proxyListTable.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

		TableColumnModel tbl_column_model = proxyListTable.getColumnModel();

		TextAndIconTableCellRenderer status = new TextAndIconTableCellRenderer(1);
		status.setHorizontalAlignment(SwingConstants.CENTER);
		tbl_column_model.getColumn(2).setCellRenderer(status);

		TextAndIconTableCellRenderer country = new TextAndIconTableCellRenderer(15);
		tbl_column_model.getColumn(4).setCellRenderer(country);

		// Storing under the "copy" and "paste" keys replaces JTable's built-in clipboard actions,
		// so the standard copy and paste keys in the table run these classes.
		proxyListTable.getActionMap().put("copy", new ProxyCopyClipboard());
		proxyListTable.getActionMap().put("paste", new ProxyImportClipboard());

		proxyListTable.setRowSorter(proxyCheckerTableRowSorter);

		// TABLE: 2 (Proxy Finder)

		proxySourcesTable.setModel(proxyFinderTableModel);

		// Column 0 of the finder table is kept narrow for the icon renderer set at the end of this
		// method, and column 1 is kept at least 300 pixels wide.
		proxySourcesTable.getColumnModel().getColumn(0).setMaxWidth(25);
		proxySourcesTable.getColumnModel().getColumn(1).setMinWidth(300);

		// A renderer of its own, so that this border stays off the checker table's cells.
		render = new DefaultTableCellRenderer();
		render.setHorizontalAlignment(SwingConstants.CENTER);
		render.setBorder(new EmptyBorder(1, 20, 1, 1));
		// Column 1 uses a padding renderer instead of the shared centred one; from column 2 on,
		// the bordered centred renderer applies.
		proxySourcesTable.getColumnModel().getColumn(1).setCellRenderer(new TableCellPadding(0, 10, 0, 0));

		for (int col = 2; col < proxySourcesTable.getColumnCount(); col++)
		{
			proxySourcesTable.getColumnModel().getColumn(col).setCellRenderer(render);
		}
		((DefaultTableCellRenderer) proxySourcesTable.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

		proxySourcesTable.getColumnModel().getColumn(0).setCellRenderer(new TextAndIconTableCellRenderer(5));
	}

	/**
	 * Each listener object is created once here, so state held inside one, such as the checker's
	 * counter, lasts across runs.
	 */
	private void initListeners()
	{
		startCheckerButton.addActionListener(new StartProxyChecker());
		stopCheckerButton.addActionListener(new StopProxyChecker());

		removeProxiesButton.addActionListener(new RemoveFilteredProxies());

		startFinderButton.addActionListener(new StartProxyFinder());
		stopFinderButton.addActionListener(new StopProxyFinder());

		editAsTextButton.addActionListener(new EditSourcesText());
		viewProxiesFoundButton.addActionListener(new ViewProxiesFound());
		transferToCheckerButton.addActionListener(new TransferToChecker());

		frame.addWindowListener(new FrameWindowListener());
	}

	/**
	 * Besides the window icon loaded from the classpath, sets the finder table's row height, grid
	 * colour and fixed column order.
	 */
	private void initIcons()
	{
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage(MainFrame.class.getResource("/icons/app_icon.png")));

		proxySourcesTable.setRowHeight(24);
		proxySourcesTable.setGridColor(new Color(201, 201, 201));
		proxySourcesTable.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * The source list text most recently imported, kept for the edit dialog and for saving on
	 * exit; null until the first source import reports back.
	 */
	private String proxySourcesText = null;
	/**
	 * Set when an import brings text that differs from the stored text, read on window close to
	 * offer saving, and left set for the rest of the session.
	 */
	private boolean proxySourcesChanged = false;
	private final Callback<String> sourcesImportCallback = new Callback<String>() {

		@Override
		public void send(final String obj)
		{
			// The first import, normally the startup load, only stores the text. A later import
			// marks a change only when its text differs, so re-importing identical text leaves the
			// flag as it was.
			if (proxySourcesText != null && !obj.equals(proxySourcesText))
			{
				proxySourcesChanged = true;
			}
			proxySourcesText = obj;
		}
	};

	/**
	 * Returns true at once for an empty finder table. Otherwise it asks, and only a Yes answer
	 * allows the overwrite, since JOptionPane's YES_OPTION equals OK_OPTION. Closing the dialog
	 * counts as No.
	 */
	private boolean confirmSourcesOverwrite()
	{
		if (proxyFinderTableModel.getRowCount() != 0 &&
				JOptionPane.showConfirmDialog(frame, "This will replace existing data currently in the table. Continue?", "Override Data", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
		{
			return false;
		}
		return true;
	}

	/**
	 * The worker is built before asking and is discarded without running if the user declines.
	 */
	private void importSourcesFromFile(final File file)
	{
		final SourcesTableImportWorker worker = new SourcesTableImportWorker(file, proxyFinderTableModel);

		if (confirmSourcesOverwrite())
		{
			// The table is emptied before the worker starts filling it.
			proxyFinderTableModel.clear();
			worker.addCallback(sourcesImportCallback);
			worker.execute();
		}
	}

	/**
	 * Replaces the source list with the clipboard text after the same overwrite check.
	 */
	class SourcesImportClipboard implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent e)
		{
			String text = ClipboardHelper.getContents();
			SourcesTableImportWorker worker = new SourcesTableImportWorker(text, proxyFinderTableModel);

			if (confirmSourcesOverwrite())
			{
				proxyFinderTableModel.clear();
				worker.addCallback(sourcesImportCallback);
				worker.execute();
			}
		}
	}

	/**
	 * Loads the source list from a fixed web address; a malformed address is only printed.
	 */
	class SourcesImportWebsite implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent e)
		{
			try
			{
				final URL url = new URL("http://www.listhub.example/proxysources.txt");
				final SourcesTableImportWorker worker = new SourcesTableImportWorker(url, proxyFinderTableModel);

				if (confirmSourcesOverwrite())
				{
					proxyFinderTableModel.clear();
					worker.addCallback(sourcesImportCallback);
					worker.execute();
				}
			}
			catch (MalformedURLException e1)
			{
				e1.printStackTrace();
			}
		}
	}

	class SourcesImportFile implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			FileDialog fd = new FileDialog(MainFrame.this.frame, "Load proxies from some file...", FileDialog.LOAD);
			fd.setDirectory(System.getProperty("user.dir"));
			fd.setVisible(true);
			if (fd.getFile() != null)
			{
				// Unlike the proxy file import, this uses the two-argument File constructor. A
				// missing file or a cancelled dialog ends with a warning instead of reopening the
				// dialog.
				final File file = new File(fd.getDirectory(), fd.getFile());
				if (file.exists())
				{
					importSourcesFromFile(file);
				}
				else
				{
					JOptionPane.showMessageDialog(MainFrame.this.frame, "Selected file does not exist!", "File Not Found", JOptionPane.WARNING_MESSAGE);
				}
			}
			else
			{
				JOptionPane.showMessageDialog(MainFrame.this.frame, "No File Selected!", "No File Selected", JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * Writes the stored source text to AppConstants.SOURCES_PATH, the same file customInit loads
	 * at startup, so the saved list becomes the next session's default. Creating the PrintWriter
	 * truncates an existing file; if the file can't be opened, the error is printed and nothing is
	 * written.
	 */
	class SourcesExportFile implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent ae)
		{
			PrintWriter pw = null;
			try
			{
				pw = new PrintWriter(AppConstants.SOURCES_PATH);
				pw.write(proxySourcesText);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (pw != null)
				{
					pw.close();
				}
			}
		}
	}

	private void initMenus()
	{
		final JPopupMenu importSourcesMenu = new JPopupMenu();
		final ImageIcon icon = new ImageIcon("./folder_add.png");
		final ImageIcon clipboardIcon = new ImageIcon("./clipboard_empty.png");
		final ImageIcon websiteIcon = new ImageIcon("./world_link.png");

		JMenuItem importFromFile = new JMenuItem("From File...", icon);
		JMenuItem importFromClipboard = new JMenuItem("From Clipboard...", clipboardIcon);
		JMenuItem importFromWebsite = new JMenuItem("Import from listhub.example", websiteIcon);

		importSourcesMenu.add(importFromFile);
		importSourcesMenu.add(importFromClipboard);
		importSourcesMenu.addSeparator();
		importSourcesMenu.add(importFromWebsite);

		// The three source import buttons get their listeners directly.
		importSourcesFileButton.addActionListener(new SourcesImportFile());
		importSourcesClipboardButton.addActionListener(new SourcesImportClipboard());
		importSourcesWebsiteButton.addActionListener(new SourcesImportWebsite());

		// Import Menu
		final JPopupMenu menu_import = new JPopupMenu();
		final JMenuItem import_clipboard = new JMenuItem("From Clipboard (Control + V)");
		// The clipboard entry uses the same action class as the table's paste key, including its
		// check on the Import button.
		import_clipboard.addActionListener(new ProxyImportClipboard());
		final JMenuItem import_file = new JMenuItem("From File...");
		import_file.addActionListener(new ProxyImportFile());
		menu_import.add(import_clipboard);
		menu_import.add(import_file);

		// Export Menu
		final JPopupMenu menu_export = new JPopupMenu();
		final JMenuItem export_clipboard = new JMenuItem("To Clipboard");
		final JMenuItem export_file = new JMenuItem("To File...");
		export_clipboard.addActionListener(new ProxyExportClipboard());
		export_file.addActionListener(new ProxyExportFile());
		menu_export.add(export_clipboard);
		menu_export.add(export_file);

		// The popup menus are attached to the checker's Import and Export buttons through
		// SwingUtils.addMenuToButton.
		SwingUtils.addMenuToButton(importProxiesFileButton, menu_import);
		SwingUtils.addMenuToButton(exportProxiesFileButton, menu_export);
	}

	/**
	 * Runs after initialize has created the components and must run only once, because every call
	 * adds listeners again and repeats the startup source import.
	 */
	private void customInit()
	{
		initTable();
		initListeners();
		initIcons();
		initMenus();

		frame.setTitle("Nova Proxy-Suite 2.1 by listhub.example");

		// Connects the filter field to the shared row sorter.
		TableRowSorterTextFilter.decorate(checkerTableFilterText, proxyCheckerTableRowSorter);

		// Loads the default source list. The finder table is still empty here, so no overwrite
		// prompt appears, and the callback's first call only stores the text.
		importSourcesFromFile(new File(AppConstants.SOURCES_PATH));

		// Disables the Options tab, index 2, which initialize had enabled; this runs later, so the
		// tab stays disabled.
		tabbedPane.setEnabledAt(2, false);
		
		// Fills the test selector, which initialize created empty.
		testComboBox.addItem("Proxy Anonymity Test");
		testComboBox.addItem("Google Test");
		testComboBox.addItem("Youtube Test");
	}

	/**
	 * Completes setup and shows the frame; the constructor alone leaves it hidden and unwired.
	 */
	public void show()
	{
		customInit();
		frame.setVisible(true);
	}

	/**
	 * Scrapes every source row on a pool of Options.finderThreadCount threads, then waits for the
	 * pool inside a SwingWorker so the window stays responsive.
	 */
	class StartProxyFinder implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent e)
		{

			if (proxyFinderRunning)
			{
				return;
			}

			// Rows are recorded here as their tasks begin, which lets StopProxyFinder tell queued
			// rows from started ones.
			startedFinderRows.clear();

			proxyFinderRunning = true;
			enableGUI(false);

			finderExecutorService = Executors.newFixedThreadPool(Options.finderThreadCount);

			for (int i = 0; i < proxyFinderTableModel.getRowCount(); i++)
			{
				final int rowIndex = i;
				final ProxySource proxySource = proxyFinderTableModel.getProxySourceAt(rowIndex);
				// Each row is marked queued just before its task is submitted. The task later
				// overwrites this with progress and then "Done!" or "Failed!".
				proxyFinderTableModel.setStatusAt(rowIndex, "In queue");

				finderExecutorService.submit(new Runnable() {

					@Override
					public void run()
					{

						// Recorded first, before any network work, so a row counts as started even
						// if the pool is stopped during its fetch.
						startedFinderRows.add(rowIndex);

						final List<SimpleProxy> plist = new ArrayList<SimpleProxy>();
						// Each pool thread reuses its own client from ThreadLocalClient, and
						// closeAllWindows after each page releases the pages it loaded.
						final HtmlUnit client = ThreadLocalClient.get();

						// Check filter used
						final LinkFilter linkFilter = proxySource.getLinkFilter();
						boolean failed = false;

						try
						{

							proxyFinderTableModel.setStatusAt(rowIndex, "In progress (1/1)");

							// The source URL itself is always fetched. Without a link filter, its
							// text is parsed for proxies directly; with one, the links it selects
							// are fetched in turn and each page's text is parsed.
							RequestResponse rr = client.getResponse(proxySource.getURL());

							if (linkFilter != null)
							{
								final List<String> linkList = rr.getLinks(linkFilter);

								int num = 1;
								for (String url : linkList)
								{

									// For three links the status reads "In progress (1/3)", then
									// "(2/3)", then "(3/3)".
									final String status = String.format("In progress (%s/%s)", num, linkList.size());
									proxyFinderTableModel.setStatusAt(rowIndex, status);

									try
									{
										// A failing link page is printed and skipped, keeping the
										// proxies from other links. Only an IOException outside
										// this inner try, such as when fetching the source page,
										// marks the row failed.
										rr = client.getResponse(url);
										plist.addAll(SimpleProxy.parseList(rr.asText()));
									}
									catch (IOException ex)
									{
										ex.printStackTrace();
									}
									finally
									{
										client.closeAllWindows();
									}
									num++;
								}
							}
							else
							{
								plist.addAll(SimpleProxy.parseList(rr.asText()));
							}

						}
						catch (final IOException e)
						{
							failed = true;
						}
						finally
						{
							client.closeAllWindows();
						}

						// Table model updates are posted to the event dispatch thread. A row whose
						// source page itself failed ends as "Failed!" with an empty list.
						final String status = failed ? "Failed!" : "Done!";
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run()
							{
								proxyFinderTableModel.setStatusAt(rowIndex, status);
								proxyFinderTableModel.setProxyCountAt(rowIndex, plist);
							}
						});
					}
				});
			}

			final SwingWorker<Void, String> worker = new SwingWorker<Void, String>() {

				@Override
				protected Void doInBackground() throws Exception
				{

					try
					{
						// The finder bar shows an indeterminate animation for the whole wait
						// instead of a percentage.
						proxyFinderProgress.setIndeterminate(true);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}


					// shutdown accepts no new tasks but lets queued ones run. awaitTermination
					// with Long.MAX_VALUE nanoseconds, about 292 years, in effect waits until the
					// pool terminates, whether its tasks finish or StopProxyFinder cancels them.
					finderExecutorService.shutdown();

					try
					{
						finderExecutorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void done()
				{
					// done runs on the event dispatch thread once the wait returns; it clears the
					// running flag and unlocks the buttons.
					proxyFinderProgress.setIndeterminate(false);
					proxyFinderRunning = false;
					enableGUI(true);
				}
			};
			worker.execute();
		}
	}

	/**
	 * Row indices whose finder task has begun. The list is synchronized because pool threads add
	 * to it concurrently while StopProxyFinder reads it on the event dispatch thread.
	 */
	private List<Integer> startedFinderRows = Collections.synchronizedList(new ArrayList<Integer>());
	private JPanel optionsTopPanel;
	private JComboBox testComboBox;
	private JButton btnAddNewTest;
	private JPanel customFiltersPanel;
	private JTextField regexText1;
	private JTextField statusText1;
	private JTextField regexText2;
	private JPanel customFiltersGridPanel;
	private JTextField statusText2;
	private JTextField regexText3;
	private JTextField statusText3;
	private JTextField txtAlive;
	private JTextField txtDefaultCase;
	private JLabel statusTextLabel;
	private JLabel regexLabel;
	private JButton btnEditTest;
	private JTextField txtDead;
	private JTextField txtConnectionFailed;

	class StopProxyFinder implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			// shutdownNow drops queued tasks and interrupts running ones. Rows whose task never
			// began are marked "Cancelled!", while started rows keep the status their task sets
			// when it ends. The buttons unlock only when the waiting worker's done() runs.
			if (proxyFinderRunning)
			{
				proxyFinderRunning = false;
				stopFinderButton.setEnabled(false);
				finderExecutorService.shutdownNow();

				for (int i = 0; i < proxyFinderTableModel.getRowCount(); i++)
				{
					if (!startedFinderRows.contains(i))
					{
						proxyFinderTableModel.setStatusAt(i, "Cancelled!");
					}
				}
			}
		}
	}

	/**
	 * Checks the visible checker rows on a pool of Options.checkerThreadCount threads and reports
	 * progress through a SwingWorker.
	 */
	class StartProxyChecker extends AbstractAction {

		/**
		 * Counts finished checks across pool threads. The instance lives as long as the button
		 * listener, so done() resets it to zero for the next run.
		 */
		private final AtomicInteger proxiesChecked = new AtomicInteger();

		@Override
		public void actionPerformed(final ActionEvent e)
		{

			if (proxyCheckerRunning)
			{
				return;
			}
			else
			{
				enableGUI(false);
				proxyCheckerRunning = true;
			}

			checkerExecutorService = Executors.newFixedThreadPool(Options.checkerThreadCount);

			// process table...
			final int[] visible_rows = SwingUtils.getVisibleRows(proxyListTable);
			for (final int row : visible_rows)
			{
				proxyCheckerTableModel.setProxyStatusAt(row, "---");
				proxyCheckerTableModel.setProxySpeedAt(row, 0);
			}

			final int total_tasks = visible_rows.length;
			for (final int row_index : visible_rows)
			{
				checkerExecutorService.execute(new Runnable() {

					@Override
					public void run()
					{
						int proxy_level;
						final SimpleProxy proxy = proxyCheckerTableModel.getProxyAt(row_index);

						long start = System.currentTimeMillis();

						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run()
							{
								proxyCheckerTableModel.setProxyStatusAt(row_index, "Checking...");
							}
						});

						try
						{
							// ProxyCheck returns a level; an IOException is treated as level -1.
							proxy_level = ProxyCheck.CheckProxy(proxy);
						}
						catch (IOException e1)
						{
							proxy_level = -1;
						}
						// Speed is the elapsed wall time in milliseconds and includes failed
						// attempts; a check that ends 850 ms after it started shows 850.
						final int speed = (int) (System.currentTimeMillis() - start);
						// Any level above zero counts as alive: 2 shows "Level 2" with the alive
						// icon, while 0 or -1 shows "Dead".
						final String level_str = proxy_level > 0 ? "Level " + proxy_level : "Dead";
						final ImageIcon icon = proxy_level > 0 ? Icons.ICON_ALIVE : Icons.ICON_DEAD;

						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run()
							{
								proxyCheckerTableModel.setProxyStatusAt(row_index, new TextAndIcon(level_str, icon));
								proxyCheckerTableModel.setProxySpeedAt(row_index, speed);
							}
						});

						// Counted after the result is posted, whether the proxy was alive or dead.
						proxiesChecked.incrementAndGet();

					}
				});
			}

			final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
				@Override
				protected Void doInBackground() throws Exception
				{

					checkerExecutorService.shutdown();

					double progress;
					// The loop polls the counter until the pool has terminated. For example, 3 of
					// 8 checks done gives 37.5, which is sent as 37.
					while (!checkerExecutorService.isTerminated())
					{
						progress = ((double) proxiesChecked.get() / total_tasks) * 100.0;
						setProgress((int) progress);
					}
					// TODO: can probably be removed, as the while loop will not continue unless threads had finished
					try
					{
						checkerExecutorService.awaitTermination(Long.MAX_VALUE, TimeUnit.MICROSECONDS);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void done()
				{
					// Resets the counter and the bar, then unlocks the buttons and clears the
					// flag; the checker listener also unlocks the buttons on the DONE state.
					proxiesChecked.set(0);
					setProgress(0);
					enableGUI(true);
					proxyCheckerRunning = false;
				}
			};
			// The listener forwards setProgress values to the checker bar and locks the buttons on
			// STARTED.
			worker.addPropertyChangeListener(checkerPropertyChangeListener);
			worker.execute();
		}
	}

	class StopProxyChecker implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent e)
		{
			// Queued checks never start, so their rows keep "---". The progress loop ends once the
			// running checks finish and the pool terminates.
			if (proxyCheckerRunning)
			{
				stopCheckerButton.setEnabled(false);
				checkerExecutorService.shutdownNow();
			}
		}
	}

	class FrameWindowListener implements WindowListener {

		@Override
		public void windowOpened(final WindowEvent e)
		{
		}

		@Override
		public void windowClosing(final WindowEvent e)
		{
			// A changed source list may be saved as the default before the frame's EXIT_ON_CLOSE
			// operation ends the program, since WindowListener callbacks run before that default
			// operation. Declining, or an unchanged list, saves nothing.
			if (proxySourcesChanged)
			{
				if (JOptionPane.showConfirmDialog(frame, "List of Proxy Sources has changed during this session. Would you like to save it as your default list for the next time?", "Save Proxy Sources",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION)
				{
					// The export action ignores its event, so null is passed.
					new SourcesExportFile().actionPerformed(null);
				}
			}
		}

		@Override
		public void windowClosed(final WindowEvent e)
		{
		}

		@Override
		public void windowIconified(final WindowEvent e)
		{
		}

		@Override
		public void windowDeiconified(final WindowEvent e)
		{
		}

		@Override
		public void windowActivated(final WindowEvent e)
		{
		}

		@Override
		public void windowDeactivated(final WindowEvent e)
		{
		}
	}

	/**
	 * Create the application.
	 */
	public MainFrame(final Controller controller)
	{
		// Stores the controller and builds the components only; show() does the wiring.
		this.controller = controller;
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize()
	{
		// The window has a fixed 600 by 500 size, cannot be resized, is centred on screen and ends
		// the program when closed.
		frame = new JFrame();
		frame.setResizable(false);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(600, 500);
		frame.setLocationRelativeTo(null);
		frame.getContentPane().setLayout(new BorderLayout());

		// The order of addTab calls fixes the tab indices used elsewhere: 0 is the checker, 1 the
		// finder and 2 the options.
		tabbedPane = new JTabbedPane(SwingConstants.TOP);
		tabbedPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		frame.getContentPane().add(tabbedPane, BorderLayout.CENTER);

		tabProxyChecker = new JPanel();
		tabProxyChecker.setOpaque(false);
		tabProxyChecker.setBackground(Color.WHITE);
		tabProxyChecker.setBorder(new EmptyBorder(5, 5, 5, 5));
		tabbedPane.addTab("Proxy Checker", new ImageIcon(MainFrame.class.getResource("/icons/tick.png")), tabProxyChecker, null);
		tabbedPane.setEnabledAt(0, true);

		tabProxyChecker.setLayout(new BorderLayout(0, 0));

		JPanel checkerTopPanel = new JPanel();
		checkerTopPanel.setOpaque(false);
		tabProxyChecker.add(checkerTopPanel, BorderLayout.NORTH);

		startCheckerButton = new JButton("Check Proxies");
		checkerTopPanel.add(startCheckerButton);

		stopCheckerButton = new JButton("Stop");
		// The Stop buttons start disabled, matching the state enableGUI(true) sets.
		stopCheckerButton.setEnabled(false);
		checkerTopPanel.add(stopCheckerButton);

		proxyCheckerProgress = new JProgressBar();
		proxyCheckerProgress.setToolTipText("0 proxies in the list. 0 proxies tested so far.");
		checkerTopPanel.add(proxyCheckerProgress);

		JPanel checkerCenterPanel = new JPanel();
		tabProxyChecker.add(checkerCenterPanel);
		checkerCenterPanel.setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPane = new JScrollPane();
		checkerCenterPanel.add(scrollPane);

		proxyListTable = new JTable(proxyCheckerTableModel);
		// Single selection limits the copy action to one proxy at a time.
		proxyListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		proxyListTable.setFillsViewportHeight(true);
		scrollPane.setViewportView(proxyListTable);

		checkerBottomPanel = new JPanel();
		tabProxyChecker.add(checkerBottomPanel, BorderLayout.SOUTH);
		checkerBottomPanel.setLayout(new BorderLayout(0, 0));

		panelBottomLeft = new JPanel();
		checkerBottomPanel.add(panelBottomLeft, BorderLayout.WEST);

		importProxiesFileButton = new JButton("Import...");
		panelBottomLeft.add(importProxiesFileButton);
		importProxiesFileButton.setIcon(new ImageIcon(MainFrame.class.getResource("/icons/table_go.png")));

		exportProxiesFileButton = new JButton("Export...");
		panelBottomLeft.add(exportProxiesFileButton);
		exportProxiesFileButton.setIcon(new ImageIcon(MainFrame.class.getResource("/icons/table_save.png")));

		panelBottomRight = new JPanel();
		checkerBottomPanel.add(panelBottomRight, BorderLayout.EAST);
		panelBottomRight.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		checkerTableFilterText = new JTextField();
		panelBottomRight.add(checkerTableFilterText);
		checkerTableFilterText.setColumns(25);

		removeProxiesButton = new JButton("Delete Proxies");
		removeProxiesButton.setIcon(new ImageIcon(MainFrame.class.getResource("/icons/table_row_delete.png")));
		panelBottomRight.add(removeProxiesButton);

		tabProxyFinder = new JPanel();
		tabProxyFinder.setBorder(new EmptyBorder(5, 5, 5, 5));
		tabbedPane.addTab("Proxy Finder", new ImageIcon(MainFrame.class.getResource("/icons/table_tab_search.png")), tabProxyFinder, null);
		tabbedPane.setEnabledAt(1, true);
		tabProxyFinder.setLayout(new BorderLayout(5, 5));

		finderTopPanel = new JPanel();
		tabProxyFinder.add(finderTopPanel, BorderLayout.NORTH);
		finderTopPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		startFinderButton = new JButton("Find Proxies");
		finderTopPanel.add(startFinderButton);

		stopFinderButton = new JButton("Stop");
		stopFinderButton.setEnabled(false);
		finderTopPanel.add(stopFinderButton);

		proxyFinderProgress = new JProgressBar();
		finderTopPanel.add(proxyFinderProgress);

		finderCenterPanel = new JPanel();
		tabProxyFinder.add(finderCenterPanel);
		finderCenterPanel.setLayout(new BorderLayout(0, 0));

		sourcesScrollPane = new JScrollPane();
		finderCenterPanel.add(sourcesScrollPane);

		// Created without a model; initTable gives it the finder model during customInit.
		proxySourcesTable = new JTable();
		proxySourcesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		proxySourcesTable.setFillsViewportHeight(true);
		sourcesScrollPane.setViewportView(proxySourcesTable);

		finderBottomPanel = new JPanel();
		tabProxyFinder.add(finderBottomPanel, BorderLayout.SOUTH);
		finderBottomPanel.setLayout(new BorderLayout(0, 0));

		importEditPanel = new JPanel();
		importEditPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Import & Edit", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		finderBottomPanel.add(importEditPanel, BorderLayout.WEST);
		// A 2 by 2 grid for the four import and edit buttons.
		importEditPanel.setLayout(new GridLayout(2, 2, 5, 5));

		importSourcesClipboardButton = new JButton("From Clipboard...");
		importSourcesClipboardButton.setIcon(new ImageIcon(MainFrame.class.getResource("/icons/paste_plain.png")));
		importEditPanel.add(importSourcesClipboardButton);

		editAsTextButton = new JButton("Edit Sources as Text");
		editAsTextButton.setIcon(new ImageIcon(MainFrame.class.getResource("/icons/report_edit.png")));
		importEditPanel.add(editAsTextButton);

		importSourcesFileButton = new JButton("From File...");
		importSourcesFileButton.setIcon(new ImageIcon(MainFrame.class.getResource("/icons/folder_add.png")));
		importEditPanel.add(importSourcesFileButton);

		importSourcesWebsiteButton = new JButton("From listhub.example");
		importSourcesWebsiteButton.setIcon(new ImageIcon(MainFrame.class.getResource("/icons/application_put.png")));
		importEditPanel.add(importSourcesWebsiteButton);

		exportViewPanel = new JPanel();
		exportViewPanel.setBorder(new TitledBorder(null, "Export & View", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		finderBottomPanel.add(exportViewPanel, BorderLayout.EAST);
		exportViewPanel.setLayout(new GridLayout(2, 1, 5, 5));

		viewProxiesFoundButton = new JButton("View Proxies as Text");
		viewProxiesFoundButton.setIcon(new ImageIcon(MainFrame.class.getResource("/icons/viewstack.png")));
		exportViewPanel.add(viewProxiesFoundButton);

		transferToCheckerButton = new JButton("Transfer to Proxy Checker");
		transferToCheckerButton.setIcon(new ImageIcon(MainFrame.class.getResource("/icons/tick_octagon.png")));
		exportViewPanel.add(transferToCheckerButton);

		tabOptions = new JPanel();
		tabOptions.setOpaque(false);
		tabbedPane.addTab("Options", new ImageIcon(MainFrame.class.getResource("/icons/icon-options.png")), tabOptions, null);
		tabOptions.setLayout(new BorderLayout(0, 0));
		
		optionsTopPanel = new JPanel();
		tabOptions.add(optionsTopPanel, BorderLayout.NORTH);
		optionsTopPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		testComboBox = new JComboBox<String>();
		optionsTopPanel.add(testComboBox);
		
		btnAddNewTest = new JButton("add New test");
		optionsTopPanel.add(btnAddNewTest);
		
		btnEditTest = new JButton("Edit Test");
		optionsTopPanel.add(btnEditTest);
		
		customFiltersPanel = new JPanel();
		customFiltersPanel.setBorder(new TitledBorder(null, "Custom Filters", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		tabOptions.add(customFiltersPanel, BorderLayout.CENTER);
		
		customFiltersGridPanel = new JPanel();
		customFiltersPanel.add(customFiltersGridPanel);
		// Two columns, the regex column 350 wide and the status column 80 wide. The rows hold the
		// header, three regex and status pairs, the "If No Matches" default and the "If Connection
		// Fails" row.
		GridBagLayout customFiltersLayout = new GridBagLayout();
		customFiltersLayout.columnWidths = new int[]{350, 80};
		customFiltersLayout.rowHeights = new int[]{20, 20, 20, 20, 20, 0, 0};
		customFiltersLayout.columnWeights = new double[]{1.0, 1.0};
		customFiltersLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		customFiltersGridPanel.setLayout(customFiltersLayout);
		
		regexLabel = new JLabel("Output Matches Regular Expression");
		regexLabel.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints gbc_regexLabel = new GridBagConstraints();
		gbc_regexLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_regexLabel.insets = new Insets(0, 0, 5, 5);
		gbc_regexLabel.gridx = 0;
		gbc_regexLabel.gridy = 0;
		customFiltersGridPanel.add(regexLabel, gbc_regexLabel);
		
		statusTextLabel = new JLabel("Status Text");
		statusTextLabel.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints gbc_statusTextLabel = new GridBagConstraints();
		gbc_statusTextLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_statusTextLabel.insets = new Insets(0, 0, 5, 0);
		gbc_statusTextLabel.gridx = 1;
		gbc_statusTextLabel.gridy = 0;
		customFiltersGridPanel.add(statusTextLabel, gbc_statusTextLabel);
		
		regexText1 = new JTextField();
		GridBagConstraints gbc_regexText1 = new GridBagConstraints();
		gbc_regexText1.fill = GridBagConstraints.BOTH;
		gbc_regexText1.insets = new Insets(0, 0, 5, 5);
		gbc_regexText1.gridx = 0;
		gbc_regexText1.gridy = 1;
		customFiltersGridPanel.add(regexText1, gbc_regexText1);
		regexText1.setColumns(10);
		
		statusText1 = new JTextField();
		GridBagConstraints gbc_statusText1 = new GridBagConstraints();
		gbc_statusText1.fill = GridBagConstraints.BOTH;
		gbc_statusText1.insets = new Insets(0, 0, 5, 0);
		gbc_statusText1.gridx = 1;
		gbc_statusText1.gridy = 1;
		customFiltersGridPanel.add(statusText1, gbc_statusText1);
		statusText1.setColumns(10);
		
		regexText2 = new JTextField();
		GridBagConstraints gbc_regexText2 = new GridBagConstraints();
		gbc_regexText2.fill = GridBagConstraints.BOTH;
		gbc_regexText2.insets = new Insets(0, 0, 5, 5);
		gbc_regexText2.gridx = 0;
		gbc_regexText2.gridy = 2;
		customFiltersGridPanel.add(regexText2, gbc_regexText2);
		regexText2.setColumns(10);
		
		statusText2 = new JTextField();
		GridBagConstraints gbc_statusText2 = new GridBagConstraints();
		gbc_statusText2.fill = GridBagConstraints.BOTH;
		gbc_statusText2.insets = new Insets(0, 0, 5, 0);
		gbc_statusText2.gridx = 1;
		gbc_statusText2.gridy = 2;
		customFiltersGridPanel.add(statusText2, gbc_statusText2);
		statusText2.setColumns(10);
		
		regexText3 = new JTextField();
		GridBagConstraints gbc_regexText3 = new GridBagConstraints();
		gbc_regexText3.fill = GridBagConstraints.BOTH;
		gbc_regexText3.insets = new Insets(0, 0, 5, 5);
		gbc_regexText3.gridx = 0;
		gbc_regexText3.gridy = 3;
		customFiltersGridPanel.add(regexText3, gbc_regexText3);
		regexText3.setColumns(10);
		
		statusText3 = new JTextField();
		GridBagConstraints gbc_statusText3 = new GridBagConstraints();
		gbc_statusText3.fill = GridBagConstraints.BOTH;
		gbc_statusText3.insets = new Insets(0, 0, 5, 0);
		gbc_statusText3.gridx = 1;
		gbc_statusText3.gridy = 3;
		customFiltersGridPanel.add(statusText3, gbc_statusText3);
		statusText3.setColumns(10);
		
		// The left-hand cells of the last two rows are read-only labels; only their status texts
		// on the right, "Alive" and "Dead", are editable.
		txtDefaultCase = new JTextField();
		txtDefaultCase.setHorizontalAlignment(SwingConstants.CENTER);
		txtDefaultCase.setText("If No Matches");
		txtDefaultCase.setEditable(false);
		GridBagConstraints gbc_txtDefaultCase = new GridBagConstraints();
		gbc_txtDefaultCase.fill = GridBagConstraints.BOTH;
		gbc_txtDefaultCase.insets = new Insets(0, 0, 5, 5);
		gbc_txtDefaultCase.gridx = 0;
		gbc_txtDefaultCase.gridy = 4;
		customFiltersGridPanel.add(txtDefaultCase, gbc_txtDefaultCase);
		txtDefaultCase.setColumns(10);
		
		txtAlive = new JTextField();
		txtAlive.setHorizontalAlignment(SwingConstants.CENTER);
		txtAlive.setText("Alive");
		GridBagConstraints gbc_txtAlive = new GridBagConstraints();
		gbc_txtAlive.insets = new Insets(0, 0, 5, 0);
		gbc_txtAlive.fill = GridBagConstraints.BOTH;
		gbc_txtAlive.gridx = 1;
		gbc_txtAlive.gridy = 4;
		customFiltersGridPanel.add(txtAlive, gbc_txtAlive);
		txtAlive.setColumns(10);
		
		txtConnectionFailed = new JTextField();
		txtConnectionFailed.setForeground(Color.RED);
		txtConnectionFailed.setHorizontalAlignment(SwingConstants.CENTER);
		txtConnectionFailed.setText("If Connection Fails");
		txtConnectionFailed.setEditable(false);
		GridBagConstraints gbc_txtConnectionFailed = new GridBagConstraints();
		gbc_txtConnectionFailed.insets = new Insets(0, 0, 0, 5);
		gbc_txtConnectionFailed.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtConnectionFailed.gridx = 0;
		gbc_txtConnectionFailed.gridy = 5;
		customFiltersGridPanel.add(txtConnectionFailed, gbc_txtConnectionFailed);
		txtConnectionFailed.setColumns(10);
		
		txtDead = new JTextField();
		txtDead.setHorizontalAlignment(SwingConstants.CENTER);
		txtDead.setText("Dead");
		GridBagConstraints gbc_txtDead = new GridBagConstraints();
		gbc_txtDead.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtDead.gridx = 1;
		gbc_txtDead.gridy = 5;
		customFiltersGridPanel.add(txtDead, gbc_txtDead);
		txtDead.setColumns(10);

		// Enables the Options tab here; customInit disables it again later.
		tabbedPane.setEnabledAt(2, true);
	}
}
