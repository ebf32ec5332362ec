/**
 * Controller component of the application
 */
public class Controller 
{
	private final Model model;
	
	public Controller(Model model)
	{
		this.model = model;
	}
}
