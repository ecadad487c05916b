import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
* This is the class behind the 'Calculator' tab: base-25 D'ni numbers, with Mondo doing all the
* arithmetic.
*
* "To D'ni" and "To Arabic" convert between the Arabic field and the D'ni field.  The operators take
* the D'ni field as the first number and the second D'ni field as the second, and write the result
* into both the Arabic and the D'ni field.
*/
public class CalculatorPanel extends JPanel implements ActionListener
{
	/** How many digits a D'ni result is written with*/
	private static final int PLACES = 10;
	/** The buttons' labels*/
	private static final String[] BUTTONS = {"To D'ni", "To Arabic", "+", "-", "x", "/", "^"};

	/** the Arabic number*/
	private JTextField arabicField;
	/** the (first) D'ni number*/
	private JTextField dniField;
	/** the second D'ni number, for the operators*/
	private JTextField secondDniField;

	public CalculatorPanel()
	{
		Font dniFont = new Font("Dnifont", Font.PLAIN, 24);
		arabicField = new JTextField();
		dniField = new JTextField();
		dniField.setFont(dniFont);
		secondDniField = new JTextField();
		secondDniField.setFont(dniFont);

		JPanel fields = new JPanel(new GridLayout(3, 2));
		fields.add(new JLabel("Arabic"));
		fields.add(arabicField);
		fields.add(new JLabel("D'ni"));
		fields.add(dniField);
		fields.add(new JLabel("Second D'ni"));
		fields.add(secondDniField);

		JPanel buttons = new JPanel(new GridLayout(1, BUTTONS.length));
		for (int i=0; i<BUTTONS.length; i++)
		{
			JButton button = new JButton(BUTTONS[i]);
			button.addActionListener(this);
			buttons.add(button);
		}

		setLayout(new BorderLayout());
		add(fields, BorderLayout.NORTH);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	* Converts or calculates, as the pressed button says
	*/
	public void actionPerformed(ActionEvent e)
	{
		String pressed = ((JButton)e.getSource()).getText();
		try
		{
			if (pressed.equals("To D'ni"))
			{
				if (!isEmpty(arabicField)) dniField.setText(new Mondo(arabicField.getText(), true).toDni(PLACES));
				return;
			}
			if (pressed.equals("To Arabic"))
			{
				if (!isEmpty(dniField)) arabicField.setText(new Mondo(dniField.getText(), false).toString());
				return;
			}
			if (isEmpty(dniField) || isEmpty(secondDniField)) return;
			Mondo result = new Mondo(dniField.getText(), false);
			Mondo second = new Mondo(secondDniField.getText(), false);
			if (pressed.equals("+")) result.add(second);
			if (pressed.equals("-")) result.subtract(second);
			if (pressed.equals("x")) result.multiply(second);
			if (pressed.equals("/"))
			{
				// Mondo's division would never end on zero
				if (second.toString().equals("0"))
				{
					DniTranslator.showError("You can't divide by zero.");
					return;
				}
				result.divide(second.toString(), 2*PLACES);
			}
			if (pressed.equals("^")) result.raiseToPower(Integer.parseInt(second.toString()));
			arabicField.setText(result.toString());
			dniField.setText(result.toDni(PLACES));
		}
		catch (Exception x)
		{
			DniTranslator.showError("CALCULATION ERROR", x);
		}
	}

	/**
	* Is a field empty? If so, says so
	*/
	private boolean isEmpty(JTextField field)
	{
		if (!field.getText().equals("")) return false;
		DniTranslator.showError("Please enter a number first.");
		return true;
	}
}
