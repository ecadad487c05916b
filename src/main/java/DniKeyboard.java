import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
* An on-screen D'ni keyboard: 25 plain keys and 25 shifted keys, each labelled with its key and
* drawn in Dnifont.  The panel's own font stays the default one.
*/
public class DniKeyboard extends JPanel
{
	/** The labels of the plain keys*/
	private static final String PLAIN = "abcdefghijklmnoprstuvwxyz";
	/** The labels of the shifted keys that are letters; the others are " "*/
	private static final String SHIFTED = "DEIKNOST\u00e5";

	/** The plain keys*/
	private JButton[] plainKeys = new JButton[25];
	/** The shifted keys*/
	private JButton[] shiftedKeys = new JButton[25];

	/**
	* Constructor: the plain keys on the left, the shifted keys on the right, five rows of five
	*/
	public DniKeyboard()
	{
		Font dniFont = new Font("Dnifont", Font.PLAIN, 24);
		JPanel plainPanel = new JPanel(new GridLayout(5, 5));
		JPanel shiftedPanel = new JPanel(new GridLayout(5, 5));
		for (int i=0; i<25; i++)
		{
			plainKeys[i] = new JButton(PLAIN.substring(i, i+1));
			shiftedKeys[i] = new JButton(i < SHIFTED.length() ? SHIFTED.substring(i, i+1) : " ");
			plainKeys[i].setFont(dniFont);
			shiftedKeys[i].setFont(dniFont);
			plainPanel.add(plainKeys[i]);
			shiftedPanel.add(shiftedKeys[i]);
		}
		setLayout(new GridLayout(1, 2));
		add(plainPanel);
		add(shiftedPanel);
	}

	/**
	* Gives a key
	* @param index the key's place, 0 to 24
	* @param shifted true for the shifted keys
	*/
	public JButton getButton(int index, boolean shifted)
	{
		if (shifted) return shiftedKeys[index];
		return plainKeys[index];
	}
}
