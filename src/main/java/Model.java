import swing.table.models.ProxyCheckerTableModel;
import swing.table.models.ProxyFinderTableModel;

/**
 * Model component of the application
 */
public class Model 
{
	/**
	 * Created once per Model; the getters always return these same instances, so every caller
	 * shares one table model of each kind.
	 */
	private ProxyCheckerTableModel proxyCheckerTableModel;
	private ProxyFinderTableModel proxyFinderTableModel;
	/**
	 * Starts false; it is a plain flag, and nothing in this class changes it except
	 * setCheckerRunning.
	 */
	private boolean proxyCheckerRunning;
	
	public Model()
	{
		this.proxyCheckerTableModel = new ProxyCheckerTableModel();
		this.proxyFinderTableModel = new ProxyFinderTableModel();
		proxyCheckerRunning = false;
	}
	
	/**
	 * Gets the state of the proxy checker
	 * @return {@code true} if the Proxy Checker is running; {@code false} otherwise.
	 */
	public boolean isProxyCheckerRunning()
	{
		return proxyCheckerRunning;
	}
	
	/** 
	 * Sets the state of the proxy checker
	 * @param running - {@code true} if the Proxy Checker is running. {@code false} otherwise
	 */
	public void setCheckerRunning(boolean running)
	{
		this.proxyCheckerRunning = running;
	}
	
	/**
	 * Gets the proxyCheckerTableModel for this model
	 * @return - the {@link ProxyCheckerTableModel} instance stored in this model
	 */
	public ProxyCheckerTableModel getProxyCheckerTableModel()
	{
		return proxyCheckerTableModel;
	}
	
	/**
	 * Gets the proxyFinderTableModel for this model
	 * @return - the {@link ProxyFinderTableModel} instance stored in this model
	 */
	public ProxyFinderTableModel getProxyFinderTableModel()
	{
		return proxyFinderTableModel;
	}
}
