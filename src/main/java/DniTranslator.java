import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
* The start of the program: makes and shows the main frame, and shows the error messages of every
* other class.
*/
public class DniTranslator
{
	/**
	* Starts the program.
	* @param args an optional theme name (default, desert, emerald, rose)
	*/
	public static void main(String[] args)
	{
		try
		{
			mainFrame frame = new mainFrame();
			// The frame's own window listener decides, so Cancel at a save prompt keeps it open.
			frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			frame.setVisible(true);
			if (args.length > 0) ThemeMenu.change(args[0]);
		}
		catch (Exception e)
		{
			showError("The notebook could not start.", e);
			System.exit(1);
		}
	}

	/**
	* Shows an error message in a dialog
	*/
	public static void showError(String message)
	{
		JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	* Shows an error message and the exception behind it in a dialog
	*/
	public static void showError(String message, Exception e)
	{
		showError(message + "\n" + e);
	}
}
