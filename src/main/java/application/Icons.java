package application;

import javax.swing.ImageIcon;

/**
 * Icons that the application shows in its tables.
 */
public class Icons 
{
	/** Shown beside the level of a proxy that answered */
	public static ImageIcon ICON_ALIVE;
	
	/** Shown beside a proxy that is dead */
	public static ImageIcon ICON_DEAD;
	
	/**
	 * Loads the icons from /icons/.
	 */
	public static void init()
	{
		ICON_ALIVE = new ImageIcon(Icons.class.getResource("/icons/alive.png"));
		ICON_DEAD = new ImageIcon(Icons.class.getResource("/icons/dead.png"));
	}
}
