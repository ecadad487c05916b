/*
 * Builds a phrase editor in which every keyboard button feeds one shared handler. The handler
 * either runs a command (space, translate, backspace, clear) or appends the button's text to the
 * phrase label. Each edit reruns transcribe, which rebuilds the transcription label letter by
 * letter through the alphabet. Translate splits the phrase into words and looks each one up in the
 * dictionary.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PhrasePanel extends JPanel implements ActionListener
{
    private Alphabet myAlphabet;
	private DniKeyboard myKeyboard;
	private DniDictionary myDictionary;
	private JLabel dniWriting;
	private JLabel englishWriting;
	private JLabel englishTranslation;

	public PhrasePanel(Alphabet myAlphabet, DniDictionary myDictionary)
	{
		this.myAlphabet = myAlphabet;
		this.myDictionary = myDictionary;
		myKeyboard = new DniKeyboard();
		// The phrase label always starts with this one space: transcribe and the translate step
		// drop character 0, and backspace stops when only it remains.
		dniWriting = new JLabel(" ");
		dniWriting.setFont(new Font("Dnifont", Font.PLAIN, 48));
		englishWriting = new JLabel(" ");
		englishTranslation = new JLabel(" ");

		// special buttons
		myKeyboard.getButton(20, true).setFont(myKeyboard.getFont());
		myKeyboard.getButton(21, true).setFont(myKeyboard.getFont());
		myKeyboard.getButton(23, true).setFont(myKeyboard.getFont());
		myKeyboard.getButton(24, true).setFont(myKeyboard.getFont());
		myKeyboard.getButton(20, true).setText("<Space>");
		myKeyboard.getButton(21, true).setText("Translate");
		myKeyboard.getButton(23, true).setText("Backspace");
		myKeyboard.getButton(24, true).setText("Clear");

		// set margins
		myKeyboard.getButton(20, true).setMargin(new Insets(0,0,0,0));
		myKeyboard.getButton(21, true).setMargin(new Insets(0,0,0,0));
		myKeyboard.getButton(23, true).setMargin(new Insets(0,0,0,0));
		myKeyboard.getButton(24, true).setMargin(new Insets(0,0,0,0));

		// registrar listeners
		for(int i=0; i<25; i++)
		{
			// Both button sets, fetched with false and with true, route to actionPerformed; the
			// four command keys are told apart only by the text set above.
			myKeyboard.getButton(i, false).addActionListener(this);
			myKeyboard.getButton(i, false).setFocusPainted(false);
			myKeyboard.getButton(i, true).addActionListener(this);
			myKeyboard.getButton(i, true).setFocusPainted(false);
		}

		// montar componentes
		JPanel outputs = new JPanel();
		outputs.setLayout(new GridLayout(3, 1));
		outputs.add(dniWriting);
		outputs.add(englishWriting);
		outputs.add(englishTranslation);
		setLayout(new BorderLayout());
		add(outputs, BorderLayout.NORTH);
		add(myKeyboard, BorderLayout.CENTER);
	}

	public void actionPerformed(ActionEvent e)
	{
		String pressed = ((JButton)e.getSource()).getText();
		// Keys whose text is a single space carry nothing and are ignored.
		if(!pressed.equals(" "))
		{
			parse(pressed);
		}
	}

	private void parse(String c)
	{
		// Commands are matched by exact button text; any text matching none of them falls through
		// to addLetter as a character to write.
		boolean done = false;

		if(c.equals("<Space>"))
		{
			addLetter(" ");
			done = true;
		}

		if(c.equals("Translate"))
		{
			englishTranslation.setText("");

			// Splits on spaces and periods, so " ab.cd" gives the words ab and cd; each
			// translation is appended after a space, and an empty phrase leaves the label empty.
			StringTokenizer st = new StringTokenizer(dniWriting.getText().substring(1, dniWriting.getText().length()), " .");
			while(st.hasMoreTokens())
			{
				String dniWord = st.nextToken();
				englishTranslation.setText(englishTranslation.getText() + " " + myDictionary.translate(dniWord));
			}

			done = true;
		}

		if(c.equals("Backspace"))
		{
			backspace();
			done = true;
		}

		if(c.equals("Clear"))
		{
			dniWriting.setText(" ");
			englishWriting.setText(" ");
			englishTranslation.setText(" ");
			done = true;
		}

		if(done == false)
		{
			addLetter(c);
		}
	}

	private void addLetter(String c)
	{
		dniWriting.setText(dniWriting.getText() + c);
		transcribe();
	}

	private void backspace()
	{
		// Stopping at the lone placeholder space keeps substring(1) in transcribe and translate
		// working on the remaining phrase.
		if(!dniWriting.getText().equals(" "))
		{
			dniWriting.setText(dniWriting.getText().substring(0, dniWriting.getText().length()-1));
			transcribe();
		}
	}

	private void transcribe()
	{
		// Any edit clears the old translation, which stays blank until Translate is pressed again.
		englishTranslation.setText(" ");
		englishWriting.setText(" ");
		String phrase = dniWriting.getText().substring(1, dniWriting.getText().length());
		for(int i=0; i<phrase.length(); i++)
		{
			String convert = myAlphabet.getTranscripted(phrase.substring(i, i+1));
			// Characters the alphabet reports as not found are copied through unchanged rather
			// than dropped.
			if(convert.equals("### not found ###")) convert = phrase.substring(i, i+1);
			englishWriting.setText(englishWriting.getText() + convert);
		}
	}
}
