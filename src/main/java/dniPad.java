import java.awt.Font;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
* This is the class behind the 'Document Translator' tab.
* Note that since it contains three interrelated textboxes, this is more than a JPanel.
* (It is a split pane: the D'ni text on one side, the transcription and translation on the other)
*/
public class dniPad extends JSplitPane implements DocumentListener
{
	/** our copy of the alphabet for transliteration*/
	private Alphabet myAlphabet;
	/** our copy of the dictionary*/
	private DniDictionary myDictionary;	
	
	/** the D'ni window which the user uses to type*/
	private JTextArea myDniText;
	/** the window where the roman letters are written*/
	private JTextArea mySecondaryText;
	/** the window where translations (from the dictionary) are shown*/
	private JTextArea myTranslatedText;
	/** the font for writing*/
	private Font dniWrite;
	/** the current font size*/
	private int fontSize;
	/** Filter for filechooser*/
	private ExampleFileFilter DTF;
	/** Most recent directory for opening doc files*/
	private String openFolder;
	/** Most recent directory for savings doc files*/
	private String saveFolder;
	/** The currently active D'ni file (e.g., foo.dtf)*/
	private String docFile;
	/** Has this file gone unsaved?*/
	private boolean unsavedFile;
	
	/**
	* Constructor for this pane:
	*
	* 0.  Initialize D'ni font at a default size
	* 1.  Create the secondary (roman) text area and put it in a scroll pane
	* 2.  Create the translated text area and put it in a scroll pane
	* 3.  Make a pane for the two scrolly areas, add, configure
	* 4.  Create the dniText area and put it in a scroll pane
	* 5.  Add the dniText pane and the two scrolly area pane to this pane
	* 6.  Set divider location, turn on expandables and animated layout, turn on line wrapping
	* 7.  Create a file filter for possible file names
	* 8.  Declare starting folders for use
	*/
	public dniPad(Alphabet myAlphabet, DniDictionary myDictionary)
	{
		// With VERTICAL_SPLIT, the left component is drawn on top and the right one below it, so
		// the D'ni text sits above the roman and translation areas.
		super(VERTICAL_SPLIT);
		
		this.myAlphabet = myAlphabet;
		this.myDictionary = myDictionary;
		
		//0.
		fontSize = 24;
		// If "Dnifont" is not installed, Java falls back to a default font, so the D'ni area then
		// shows plain roman letters.
		dniWrite = new Font("Dnifont", Font.PLAIN, fontSize);
		unsavedFile = false;
		
		//1.
		mySecondaryText = new JTextArea();
		JScrollPane secondaryScroller = new JScrollPane(mySecondaryText);
		
		//2.
		myTranslatedText = new JTextArea();
		JScrollPane translatedScroller = new JScrollPane(myTranslatedText);
		
		//3.
		JPanel scrollyAreas = new JPanel();
		scrollyAreas.setLayout(new GridLayout(2,1));
		scrollyAreas.add(secondaryScroller);
		scrollyAreas.add(translatedScroller);
		
		//4.
		myDniText = new JTextArea();
		myDniText.setFont(dniWrite);
		// Only the D'ni area is listened to, so filling the transcription and translation areas
		// never marks the document as unsaved.
		myDniText.getDocument().addDocumentListener(this);
		JScrollPane dniScroller = new JScrollPane(myDniText);
	
		//5.
		setLeftComponent(dniScroller);
		setRightComponent(scrollyAreas);		
	
		//6.
		setDividerLocation((mainFrame.screenSize.height - 2*mainFrame.INSET)/2);
		setOneTouchExpandable(true);
		setContinuousLayout(true);
		
		myDniText.setLineWrap(true);
		myDniText.setWrapStyleWord(true);
		mySecondaryText.setLineWrap(true);
		mySecondaryText.setWrapStyleWord(true);
		myTranslatedText.setLineWrap(true);
		myTranslatedText.setWrapStyleWord(true);
		
		//7.
		DTF = new ExampleFileFilter();
		DTF.addExtension("dtf");
		DTF.setDescription("D'ni Text Format");
		
		//8
		openFolder = "\\";
		saveFolder = "\\";
		docFile = ""; //no docfile yet!
	}
	
	/** 
	* Resizes the D'ni font.  If the font is less than 6, nothing happens
	*/		
	private void setFontSize(int size)
	{
		// Size 6 is the floor. Starting from 24 in steps of 2, "Down" stops at 6 and further
		// presses leave it there.
		if (size < 6) return;
		else
		{
			dniWrite = new Font("Dnifont", Font.PLAIN, size);
			myDniText.setFont(dniWrite);
			fontSize = size;
		}
	}
	
	/** 
	* Changes the size of the D'ni font (+2 if >0, -2 if <0, back to default if 0)
	*/
	public void changeFontSize(int partial)
	{
		if (partial>0) setFontSize(fontSize+2);
		if (partial<0) setFontSize(fontSize-2); 
		// 24 must match the size set in the constructor for "Default" to restore the starting
		// font.
		if (partial==0) setFontSize(24);
	}
	
	/**
	* Transcribes D'ni to roman
	*/
	public void transcribe()
	{
		String dniText = myDniText.getText();
		mySecondaryText.setText("");		
			
		for (int i=0; i<dniText.length(); i++)
		{
			// Each character is looked up on its own, so a mapping can only ever replace one
			// character.
			String convert = myAlphabet.getTranscripted(dniText.substring(i,i+1));
			// This is the alphabet's not-found marker. A character with no mapping is copied
			// unchanged, so spaces and newlines pass through.
			if (convert.equals("### not found ###"))//not found
				convert = dniText.substring(i,i+1);
			mySecondaryText.setText(mySecondaryText.getText() + convert);
		}
	}
	
	/** 
	* Translates using dictionary, word by word; spaces, periods and newlines are copied as they are
	*/
	public void translate()
	{
		myTranslatedText.setText("");
		
		String delims = " .\n";
		// The last argument makes the delimiters come back as tokens. Example: "ab cd." gives
		// "ab", " ", "cd", ".".
		StringTokenizer st = new StringTokenizer(myDniText.getText(), delims, true);
		
		while (st.hasMoreTokens())
		{
			String next = st.nextToken();
			// A word token never contains a delimiter, and a delimiter token is one character, so
			// this test tells them apart.
			if (delims.indexOf(next) == -1) //a word!
			{
				myTranslatedText.setText(myTranslatedText.getText() + myDictionary.translate(next));
			}		
			else //its a delim
			{
				myTranslatedText.setText(myTranslatedText.getText() +next);
			}								
		}
	}
	
	/**
	* Clears everything.  Before doing so, checks for unsaved changes
	*/
	public void newFile()
	{
		// true means the user cancelled, so nothing is cleared.
		if (checkForChanges()) return;
		myDniText.setText("");
		mySecondaryText.setText("");
		myTranslatedText.setText("");
		// An empty name makes the next Save go through saveFileAs.
		docFile = ""; //since the current open file has been flushed
		unsavedFile = false;
	}
	
	/**
	* Opens up an existing file.
	* Figure:
	* 
	* 1.  (After checking for possible unsaved file) open up a 'select file'
	* 2.  If the dialog wasn't approved, return
	* 3.  Make sure the selected file exists
	* 4.  Note the absolute path, and the local path (-> stripped of filename)
	* 5.  Declare the doc file (for saving)
	* 6.  Make a reader and clear the screen
	* 7.  While the file can read, read
	* 8.  Put it into the text area
	* 9.  Close (to release resource hold)
	* Exception catchers:
	* 1.  File not found
	* 2.  Couldn't read
	* 3.  Unknown error
	*/
	public void openFile()
	{
		if (checkForChanges()) return;
		
		//1.
		JFileChooser opener = new JFileChooser(openFolder);
		opener.setFileFilter(DTF);
		opener.setAcceptAllFileFilterUsed(false); //don't use 'all files filter'
		int returnVal = opener.showOpenDialog(this);

		//2.	
		if (returnVal != JFileChooser.APPROVE_OPTION) return;

		//3.
		if (!opener.getSelectedFile().exists()) return;

		
		//4.
		String filename = opener.getSelectedFile().getAbsolutePath();
		// Keeps the trailing separator. Example: "C:\docs\foo.dtf" minus "foo.dtf" gives
		// "C:\docs\".
		openFolder=filename.substring(0, filename.length() - opener.getSelectedFile().getName().length());
		
		//5.
		docFile = filename;

		
		try
		{
			//6.
			BufferedReader reader = new BufferedReader(new FileReader(filename));
			// Each setText here fires the document listener, which sets unsavedFile and clears the
			// other two areas.
			myDniText.setText("");
			String line = "";

			//7.
			do 
			{
				line = reader.readLine();
				
				//8.
				if (line!=null)
					myDniText.setText(myDniText.getText() + line + "\n");
			} while (line!=null);
							
			//9.
			reader.close();
			
			// Char 229 is U+00E5, the 'å' from the Typing help. Every 'q' read from the file
			// becomes that character.
			myDniText.setText(myDniText.getText().replace('q', (char) 229));
			// This must come after all setText calls, because each of them marked the document as
			// changed.
			unsavedFile = false; //a freshly loaded document is unchanged
		}
		
		//Possible exceptions
		//1.
		catch (FileNotFoundException e)
		{
			DniTranslator.showError("I'm sorry, but that file doesn't seem to exist.");
		}
		//2.
		catch (IOException e)
		{
			DniTranslator.showError("I'm sorry, but I can't seem to read that file.");
		}
		//3.
		catch (Exception e)
		{
			DniTranslator.showError("UNFORESEEN ERROR", e);
		}
		
	}
	
	/** 
	* If this file has already been opened or saved, it saves to that file.
	* Otherwise, it uses 'saveFileAs'
	*/
	public void saveFile()
	{
		// docFile is "" only before any open or save, or after New.
		if (docFile.equals("")) // never opened or saved
		{
			saveFileAs();
			return;
		}
		save(docFile);
	}
	
	/**
	* Figure.
	*
	* 1.  Open up a 'savefile' window
	* 2.  If all did go well, note the absolute path, and the local path (-> stripped of filename)
	* 4.  If this file already exists:  verify, ask again if not replacing
	* 5.  Save to this
	*/
	public void saveFileAs()
	{
		//1.
		JFileChooser saver = new JFileChooser(saveFolder);
		saver.setFileFilter(DTF);
		saver.setAcceptAllFileFilterUsed(false); //don't use 'all files filter'
		int returnVal = saver.showSaveDialog(this);
		
		//2.		
		if (returnVal == JFileChooser.APPROVE_OPTION) 
		{				
			String filename = saver.getSelectedFile().getAbsolutePath();		
			saveFolder=filename.substring(0, filename.length()-saver.getSelectedFile().getName().length());		
			// save adds '.dtf' when missing, so that is the file to look for
			if (!filename.endsWith(".dtf")) filename = filename + ".dtf";

			//4.
			if (new File(filename).exists())
			{
				// saveFolder is already updated at this point, so a repeated dialog opens in the
				// folder just chosen.
				int confirm = JOptionPane.showConfirmDialog(	this,
													"That file already exists.  Do you wish to replace it?",
													"Are you sure?",
													JOptionPane.YES_NO_OPTION);
				// Declining to replace reopens the dialog. Cancelling it ends the chain without
				// saving.
				if (confirm != JOptionPane.YES_OPTION) //do it again
				{
					saveFileAs();
					return;
				}
			}
			
			//5.
			save(filename);
		}
	}
	
	/**
	* Figure.
	*
	* 1.  If the file ends with '.dtf', do nothing.  Otherwise, append.
	* 2.  Note the doc file as this filename (useful for saving)
	* 3.  Setup a filewriter and line-end tokenizer
	* 4.  Write the tokens, the newlines among them
	* 5.  Flush and close
	* 6.  Note saved doc
	*
	* Note that an error while saving will show in our error message.
	*/
	public void save(String filename)
	{
		//1.
		if (!filename.endsWith(".dtf")) filename = filename + ".dtf";
		
		//2.
		docFile = filename;
		
		//3.
		try
		{
			BufferedWriter writer = new BufferedWriter(new FileWriter(filename));
			// The newlines come back as tokens, so each is written as it stands and blank lines are
			// kept.
			StringTokenizer tokens = new StringTokenizer(myDniText.getText(), "\n", true);
			
			//4.
			while (tokens.hasMoreTokens())
			{
				writer.write(tokens.nextToken());
			}
			//5.
			writer.flush();
			writer.close();
			
			//6.
			unsavedFile = false;
		}
		catch (Exception unhandled)
		{
			DniTranslator.showError("FILE SAVING ERROR", unhandled);
		}
	}
	
	/**
	* Checks if the text has been changed (and not saved).
	* If so, it brings up a dialog box asking whether to save; returns true only on cancel.
	* If not, it returns false.
	*/
	public boolean checkForChanges()
	{
		if (!unsavedFile) return false;
		int action = JOptionPane.showConfirmDialog(this, "Your document has been changed.\nDo you want to save these changes?",
													"Save Changes?", JOptionPane.YES_NO_CANCEL_OPTION);
		if (action == JOptionPane.YES_OPTION) //yes, save
		{
			// saveFile may open the Save As dialog. Cancelling it leaves the file unsaved, which
			// counts as cancel.
			saveFile();
			return unsavedFile;
		}
		if (action == JOptionPane.NO_OPTION) return false; //yep, continue without saving
		// Closing the dialog also ends here and counts as cancel.
		return true; //must be cancel, so stop
	}
	
	/**
	* Document attributes changed
	*/
	public void changedUpdate(DocumentEvent e)
	{
		textChange();
	}
	
	/**
	* Something has been typed
	*/
	public void insertUpdate(DocumentEvent e)
	{
		textChange();
	}
	
	/**
	* Something has been erased
	*/
	public void removeUpdate(DocumentEvent e)
	{
		textChange();
	}
	
	/**
	* Something been changed.  File: stale.  windows: cleared
	*/
	private void textChange()
	{
		//1.
		unsavedFile = true;

		//2.
		mySecondaryText.setText("");
		// Any edit clears the transcription and translation, so they are never shown for text that
		// has since changed.
		myTranslatedText.setText("");
	}
}
