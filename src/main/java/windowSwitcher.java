import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
* This is the overall panel of the application, containing:
* 1.  Tabpane
* 2.  Window
* 3.  Ways to switch
* Plus object inits
*/
public class windowSwitcher extends JTabbedPane implements ChangeListener
{
	/** The alphabet panel*/
	private AlphabetPanel myAlphabetPanel;
	/** The phrase panel*/
	private PhrasePanel myPhrasePanel;
	/** The document pad*/
	private dniPad myDniPad;
	/** The dictionary panel*/
	private DictionaryPanel myDicPanel;
	/** The update panel*/
	private UpdatePanel myUPanel;
	/** The calculator panel*/
	private CalculatorPanel myCalcPanel;
	
	/** Our alphabet*/
	private Alphabet myAlphabet;
	/** Our dictionary*/
	private DniDictionary myDictionary;
	/**
	*Constructor:
	* 
	* 1.  Inherit constructor using tabs on top
	* 2.  Note alphabet and dictionary
	* 3.  Make the panels on the tab panel
	* 4.  Add the panels
	* 5.  Add us a listener
	*/
	public windowSwitcher(Alphabet myAlphabet, DniDictionary myDictionary)
	{
		// All panels below share one Alphabet and one DniDictionary, so an edit in one panel is
		// seen by the others.
		super(JTabbedPane.TOP);
		
		//2.
		this.myAlphabet = myAlphabet;
		this.myDictionary = myDictionary;
	
		//3.
		myAlphabetPanel = new AlphabetPanel(this.myAlphabet);
		myPhrasePanel = new PhrasePanel(this.myAlphabet, this.myDictionary);
		myDniPad = new dniPad(this.myAlphabet, this.myDictionary); //our dniPad has two other text areas in it
		myDicPanel = new DictionaryPanel(this.myDictionary);
		myUPanel = new UpdatePanel(this.myDictionary);
		myCalcPanel = new CalculatorPanel();
		
		//4.
		addTab("Alphabet", myAlphabetPanel); //1
		addTab("Phrase Translator", myPhrasePanel); //2
		addTab("Document Translator", myDniPad); //3
		addTab("Dictionary", myDicPanel); //4
		addTab("Calculator", myCalcPanel); //5
		addTab("Update", myUPanel); //6
		
		//5.
		addChangeListener(this);	
	}
	
	/**
	* Wraps this tab pane in a panel for filling the frame
	*/
	public JPanel getPanel()
	{
		// A new wrapper is made on each call. Adding this pane to a second wrapper removes it from
		// the first.
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(this, BorderLayout.CENTER);
		return panel;
	}
	
	/**
	* Gimme the alphabet panel
	*/
	public AlphabetPanel getAlphabetPanel()
	{
		return myAlphabetPanel;
	}
	
	/**
	* Gimme the Phrase panel
	*/
	public PhrasePanel getPhrasePanel()
	{
		return myPhrasePanel;
	}
	
	/**
	* Gimme the Pad!
	*/
	public dniPad getDniPad()
	{
		return myDniPad;
	}
	/** 
	* Gimme the dictionary
	*/		
	public DictionaryPanel getDictionaryPanel()
	{
		return myDicPanel;
	}
	
	/** 
	* Changes to a specified tab.  If the specified tab doesn't exist, nothing happens.  Also note that this is CASE SENSITIVE
	*/
	public void changeTab(String toTab)
	{
		int max = getTabCount();
		for (int i=0; i<max; i++)
		{
			// There is no break, so if titles were duplicated, the last match would be selected.
			if (toTab.equals(getTitleAt(i))) //found one
				setSelectedIndex(i);
		}
	}
	
	/**
	* Find the active tab, and sort the dictionary accordingly
	*/
	public void stateChanged(ChangeEvent e) 
	{
		if (getTitleAt(getSelectedIndex()).equals("Dictionary")) //if the tab is the dictionary, sort it by the panel's sort state
		{
			// The Dictionary tab sorts by the panel's own sort state. Every other tab gets state
			// 0, the same state used at startup.
			myDictionary.sort(myDicPanel.getSortState());
			myDicPanel.refreshList();
		}
		else //set default state
			myDictionary.sort(0);
	}
}
