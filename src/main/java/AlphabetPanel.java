import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
* This is the class behind the 'Alphabet' tab.
* It shows a row a letter: the letter in Dnifont, its key, and its transcription in a field.
* Editing a field changes the shared alphabet at once, so every other tab transcribes with it.
*/
public class AlphabetPanel extends JPanel
{
	/** our copy of the alphabet*/
	private Alphabet myAlphabet;
	/** the rows of letters*/
	private JPanel letters;
	/** Filter for filechooser*/
	private ExampleFileFilter DAF;
	/** Has this alphabet gone unsaved?*/
	private boolean unsavedFile;

	/**
	* Constructor: a filter for alphabet files, and the rows in a scroll pane
	*/
	public AlphabetPanel(Alphabet myAlphabet)
	{
		this.myAlphabet = myAlphabet;

		DAF = new ExampleFileFilter();
		DAF.addExtension("daf");
		DAF.setDescription("D'ni Alphabet Format");

		letters = new JPanel();
		setLayout(new BorderLayout());
		JScrollPane scroller = new JScrollPane(letters);
		// The rows scroll; the frame, packed to fit its tabs, fills about its bounds (the screen less INSET
		// on every side), with INSET more left for the menu bar and the tabs
		scroller.setPreferredSize(new Dimension(mainFrame.screenSize.width - 3*mainFrame.INSET, mainFrame.screenSize.height - 3*mainFrame.INSET));
		add(scroller, BorderLayout.CENTER);
		showLetters();
	}

	/**
	* (Re)builds a row for each letter of the alphabet; the rows then match the alphabet
	*/
	private void showLetters()
	{
		letters.removeAll();
		letters.setLayout(new GridLayout(myAlphabet.getSize(), 3));
		for (int i=0; i<myAlphabet.getSize(); i++)
		{
			JLabel glyph = new JLabel(myAlphabet.getKey(i), JLabel.CENTER);
			glyph.setFont(new Font("Dnifont", Font.PLAIN, 24));
			JTextField transcription = new JTextField(myAlphabet.getTranscription(i));
			transcription.getDocument().addDocumentListener(new LetterListener(i, transcription));
			letters.add(glyph);
			letters.add(new JLabel(myAlphabet.getKey(i), JLabel.CENTER));
			letters.add(transcription);
		}
		letters.revalidate();
		letters.repaint();
		unsavedFile = false;
	}

	/**
	* Brings back the default alphabet.  Before doing so, checks for unsaved changes
	*/
	public void rezero()
	{
		if (checkForChanges()) return;
		myAlphabet.rezero();
		showLetters();
	}

	/**
	* Replaces the alphabet with a .daf file.  Before doing so, checks for unsaved changes
	*/
	public void openFile()
	{
		if (checkForChanges()) return;
		JFileChooser opener = new JFileChooser("\\");
		opener.setFileFilter(DAF);
		opener.setAcceptAllFileFilterUsed(false); //don't use 'all files filter'
		if (opener.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
		try
		{
			myAlphabet.load(opener.getSelectedFile().getAbsolutePath());
			showLetters();
		}
		catch (Exception e)
		{
			DniTranslator.showError("I'm sorry, but I can't seem to read that file.", e);
		}
	}

	/**
	* Writes the alphabet to a .daf file ('.daf' is added when missing)
	*/
	public void saveFile()
	{
		JFileChooser saver = new JFileChooser("\\");
		saver.setFileFilter(DAF);
		saver.setAcceptAllFileFilterUsed(false); //don't use 'all files filter'
		if (saver.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
		String filename = saver.getSelectedFile().getAbsolutePath();
		if (!filename.endsWith(".daf")) filename = filename + ".daf";
		try
		{
			myAlphabet.save(filename);
			unsavedFile = false;
		}
		catch (Exception e)
		{
			DniTranslator.showError("FILE SAVING ERROR", e);
		}
	}

	/**
	* Checks if the alphabet has been changed (and not saved).
	* If so, it brings up a dialog box asking whether to save; returns true only on cancel.
	*/
	public boolean checkForChanges()
	{
		if (!unsavedFile) return false;
		int action = JOptionPane.showConfirmDialog(this, "Your alphabet has been changed.\nDo you want to save these changes?",
													"Save Changes?", JOptionPane.YES_NO_CANCEL_OPTION);
		// a cancelled Save As leaves the alphabet unsaved, which counts as cancel
		if (action == JOptionPane.YES_OPTION) saveFile();
		return action == JOptionPane.YES_OPTION ? unsavedFile : action != JOptionPane.NO_OPTION;
	}

	/**
	* Takes each edit of a transcription field into the alphabet
	*/
	private class LetterListener implements DocumentListener
	{
		/** the letter's place in the alphabet*/
		private int index;
		/** the letter's transcription field*/
		private JTextField field;

		LetterListener(int index, JTextField field)
		{
			this.index = index;
			this.field = field;
		}

		public void changedUpdate(DocumentEvent e)
		{
			letterChange();
		}

		public void insertUpdate(DocumentEvent e)
		{
			letterChange();
		}

		public void removeUpdate(DocumentEvent e)
		{
			letterChange();
		}

		private void letterChange()
		{
			myAlphabet.setTranscription(index, field.getText());
			unsavedFile = true;
		}
	}
}
