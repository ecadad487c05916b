import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
* Listens for a change of look and feel (a new theme), and updates every component under its root
* pane so that the open window is redrawn in it.
*/
public class UISwitchListener implements PropertyChangeListener
{
	/** The root pane of the window to update*/
	private JRootPane root;

	public UISwitchListener(JRootPane root)
	{
		this.root = root;
	}

	/**
	* The look and feel changed: update the window
	*/
	public void propertyChange(PropertyChangeEvent e)
	{
		if (e.getPropertyName().equals("lookAndFeel"))
			SwingUtilities.updateComponentTreeUI(root);
	}
}
