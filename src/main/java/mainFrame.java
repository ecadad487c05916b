import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
* This is the main frame. It is a JFrame.
* 
* It contains:
* --A custom menu bar
* --A switcher
*/
public class mainFrame extends JFrame implements ActionListener
{
	/** Our alphabet */
	private Alphabet myAlphabet;
	/** The dictionary */
	private DniDictionary myDictionary;
	/** The switcher (switches between the panels)*/
	private windowSwitcher mySwitcher;
	
	/** Our dimensions to be referenced by any child classes*/
	public static Dimension screenSize;
	/** How many pixels are we inset into the screen by?*/
	public static final int INSET = 50;
	/** The little 'about' window*/
	public static final String ABOUT = 	"The D'ni Linguist's Notebook\n"+
									"version 0.95 beta\n"+
									"Built by QuillWarden 4 August 2004\n"+
									"\nThis program uses the Java Swing interface\nand CyanWorlds' Dnifont."+
									"\n\nD'ni font (c) Cyan Worlds, Inc.\nUsed by permission";
	
	
	/**
	* Constructor of the frame.
	*
	* 1.  make with the title
	* 2.  get and set up dimensions, inset a little bit
	* 3.  Create an alphabet and a dictionary
	* 4.  Sort the dictionary
	* 5.  Make our switcher
	* 6.  Grab content pane
	* 7.  Add a listener on changing the UIs
	* 8.  Add a defined menu bar
	* 9.  Add exit capabilities
	* 10.  Pack it
	*
	* @exception Exception thrown by the dictionary constructor
	*/
	public mainFrame() throws Exception
	{
		//1.
		super("The D'ni Linguist's Notebook v0.95b");
		
		//2.
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The frame is inset by INSET on every side. Example: a 1280x1024 screen gives a 1180x924
		// frame at (50, 50).
		setBounds(INSET, INSET, screenSize.width-2*INSET, screenSize.height-2*INSET);
		
		//3.
		myAlphabet = new Alphabet();
		// The dictionary receives the same alphabet that every panel shares.
		myDictionary = new DniDictionary(myAlphabet);
		
		//4.
		myDictionary.sort(0);
		
		//5. The switcher would like some parameters too
		mySwitcher = new windowSwitcher(myAlphabet, myDictionary);
		
		//6.
		Container contents = mySwitcher.getPanel();
		setContentPane(contents);
		
		//7.
		UIManager.addPropertyChangeListener(new UISwitchListener(getRootPane()));
		
		//8.
		setJMenuBar(makeMenus());
		
		//9.
		addWindowListener(new WindowAdapter() 
		{ 
			public void windowClosing(WindowEvent e)  
			{ 
				// exitProcedure may return without exiting when the user cancels.
				exitProcedure(); 
			} 
		} );
		
		//10.
		pack();
	}
	
	/**
	* Composes the menu bar.
	* Uses multiple private JMenu methods to compose the options
	* Also adds the theme menu
	* @return A fully constructed and assembled menu bar
	*/
	private JMenuBar makeMenus()
	{
		JMenuBar myMenuList = new JMenuBar();
		
		// The order here is the order of the menus on the bar.
		myMenuList.add(alphMenu());	
		myMenuList.add(docMenu());
		myMenuList.add(dictMenu());
		myMenuList.add(new ThemeMenu());
		myMenuList.add(helpMenu());
		
		return myMenuList;
	}
	
	/**
	* Provides the menu for the Alphabet panel
	* @return The alphabet menu
	*/
	private JMenu alphMenu()
	{
		JMenu myMenu = new JMenu("Alphabet");
		JMenuItem defaultItem = new JMenuItem("Default");
		JMenuItem openItem = new JMenuItem("Open...");
		JMenuItem saveAsItem = new JMenuItem("Save As...");
			
		// actionPerformed dispatches on these names, not on the visible labels, so they must match
		// its strings exactly.
		defaultItem.setName("Alphabet > Default");
		openItem.setName("Alphabet > Open");
		saveAsItem.setName("Alphabet > Save As");
			
		defaultItem.addActionListener(this);
		openItem.addActionListener(this);
		saveAsItem.addActionListener(this);
		
		myMenu.add(defaultItem);
		myMenu.addSeparator();
		myMenu.add(openItem);
		myMenu.addSeparator();
		myMenu.add(saveAsItem);
		
		return myMenu;
	}
	
	private JMenu docMenu()
	{
				//DOCUMENT MENU
		JMenu myMenu = new JMenu("Document");
		JMenuItem newItem = new JMenuItem("New");
		JMenuItem openItem = new JMenuItem("Open...");
		JMenuItem saveItem = new JMenuItem("Save");
		JMenuItem saveAsItem = new JMenuItem("Save As...");
		JMenuItem transcribeItem = new JMenuItem("Transcribe");
		JMenuItem translateItem = new JMenuItem("Translate");
		JMenu sizeMenu = new JMenu("Font Size");
			JMenuItem plusItem = new JMenuItem("Up");
			JMenuItem defaultSize = new JMenuItem("Default");
			JMenuItem minusItem = new JMenuItem("Down");
		
		newItem.setName("Document > New");
		openItem.setName("Document > Open");
		saveItem.setName("Document > Save");
		saveAsItem.setName("Document > Save As");
		transcribeItem.setName("Document > Transcribe");
		translateItem.setName("Document > Translate");
		plusItem.setName("Document > Font > Up");
		defaultSize.setName("Document > Font > Default");
		minusItem.setName("Document > Font > Down");
		
		newItem.addActionListener(this);
		openItem.addActionListener(this);
		saveItem.addActionListener(this);
		saveAsItem.addActionListener(this);
		transcribeItem.addActionListener(this);
		translateItem.addActionListener(this);
		plusItem.addActionListener(this);
		defaultSize.addActionListener(this);
		minusItem.addActionListener(this);
				
		sizeMenu.add(plusItem);
		sizeMenu.add(defaultSize);
		sizeMenu.add(minusItem);
		
		//build menu
		myMenu.add(newItem);
		myMenu.addSeparator();
		myMenu.add(openItem);
		myMenu.addSeparator();
		myMenu.add(saveItem);
		myMenu.add(saveAsItem);
		myMenu.addSeparator();
		myMenu.add(sizeMenu);
		myMenu.add(transcribeItem);
		myMenu.add(translateItem);
		
		return myMenu;
	}
				
	/**
	* Help menu
	*/	
	private JMenu helpMenu()
	{				
				//HELP MENU
		JMenu myMenu = new JMenu("Help");
		JMenuItem contents = new JMenuItem("Contents");
		JMenuItem calibrate = new JMenuItem("Calibrate");
		JMenuItem about = new JMenuItem("About");
		JMenuItem typingHelp = new JMenuItem("Typing \u00e5");
		
		contents.setName("Help > Contents");
		calibrate.setName("Help > Calibrate");
		about.setName("Help > About");
		// The name uses a plain "A" while the label shows "å". Only the name matters for dispatch.
		typingHelp.setName("Help > Typing A");
		
		contents.addActionListener(this);
		calibrate.addActionListener(this);
		about.addActionListener(this);
		typingHelp.addActionListener(this);
		
		//build menu
		myMenu.add(contents);
		myMenu.add(about);
		myMenu.addSeparator();
		myMenu.add(calibrate);
		myMenu.add(typingHelp);
		
		//Contents 
		contents.setEnabled(false);
		
		return myMenu;
	}
		
	/**
	* Dictionary menu
	*/
	private JMenu dictMenu()
	{
		JMenu myMenu = new JMenu("Dictionary");
		
		JMenuItem addItem = new JMenuItem("New Word...");		
		JMenuItem delItem = new JMenuItem("Delete Word");
		JMenuItem saveItem = new JMenuItem("Save");
		JMenuItem saveTextItem = new JMenuItem("Save As Text...");
			
		addItem.setName("Dictionary > New Word");
		delItem.setName("Dictionary > Delete Word");
		saveItem.setName("Dictionary > Save");
		saveTextItem.setName("Dictionary > Save As Text");
			
		addItem.addActionListener(this);
		delItem.addActionListener(this);
		saveItem.addActionListener(this);
		saveTextItem.addActionListener(this);
		
		myMenu.add(addItem);
		myMenu.add(delItem);
		myMenu.addSeparator();
		myMenu.add(saveItem);
		myMenu.add(saveTextItem);
			
		return myMenu; 
	}
	
	/**
	* Exits the program, unless the user cancels on unsaved changes
	*/	
	final void exitProcedure()
	{
		//Checks for changes not saved (in all of the three places which might still be unsaved)
		if (mySwitcher.getAlphabetPanel().checkForChanges()) return;
		if (mySwitcher.getDniPad().checkForChanges()) return;
		if (mySwitcher.getDictionaryPanel().checkForChanges()) return;

		//Gone?
		dispose();
		System.exit(0);
	}
	
	/**
	* Display on screen info on calibration
	*/
	private void showCalibrate()
	{
		//The D'ni message
		JLabel DniGar = new JLabel(" gartavo");
		// If Dnifont is missing, Java substitutes a default font, so both labels look alike, which
		// is what the text below tells the user to check.
		DniGar.setFont(new Font("Dnifont", Font.PLAIN, 48));
		//The roman message
		JLabel RoGar = new JLabel(" gartavo");
		RoGar.setFont(new Font(RoGar.getFont().getName(), Font.PLAIN, 48));
		//Put them both in a panel
		JPanel garNorth = new JPanel();
		// Three rows: the D'ni label, the roman label, then the instruction panel.
		garNorth.setLayout(new GridLayout(3,1));
		garNorth.add(DniGar);
		garNorth.add(RoGar);
		
		JPanel garCenter = new JPanel();
		garCenter.setLayout(new GridLayout(4,1));
		garCenter.add(new JLabel("If the two texts above appear similar, you need to"));
		garCenter.add(new JLabel("download and install the CyanWorlds \"Dnifont\""));
		garCenter.add(new JLabel("from their site.  It can be found at"));
		garCenter.add(new JLabel("http://www.cyanworlds.com/?page=goodies"));
		garNorth.add(garCenter);
		
		//Put that panel in a page
		JFrame calibrate = new JFrame("Calibration");
		calibrate.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		calibrate.setContentPane(garNorth);
		
		//Move it around a little bit
		Dimension holding = calibrate.getPreferredSize();
		calibrate.setBounds(100, 100, screenSize.width-holding.width, screenSize.height-holding.height); 
		calibrate.pack();
		calibrate.show();
	}
	
	/**
	* Display on screen info on typing the \u00e5 character
	*/
	private void showTypingA()
	{
		//The D'ni message
		JLabel Dnia = new JLabel("\u00e5", JLabel.CENTER);
		Dnia.setFont(new Font("Dnifont", Font.PLAIN, 48));
		//The roman message
		JLabel Roa = new JLabel("\u00e5", JLabel.CENTER);
		Roa.setFont(new Font(Roa.getFont().getName(), Font.PLAIN, 48));
		//Panel 'em
		JPanel garNorth = new JPanel();
		garNorth.setLayout(new GridLayout(1,2));
		garNorth.add(Dnia);
		garNorth.add(Roa);
		//The main panel
		JPanel typeHelpMain = new JPanel();
		typeHelpMain.setLayout(new BorderLayout());
		typeHelpMain.add(garNorth, BorderLayout.NORTH);
		
		JPanel garCenter = new JPanel();
		garCenter.setLayout(new GridLayout(6,1));
		garCenter.add(new JLabel("The D'ni character you see here is represented by"));
		garCenter.add(new JLabel("a very special roman character:  the lowercase \"a\""));
		garCenter.add(new JLabel("with a circle over it.  This character is not found"));
		garCenter.add(new JLabel("on standard keyboards.  In Windows, it is typed by"));
		garCenter.add(new JLabel("turning on Num Lock and then holding down Alt while"));
		garCenter.add(new JLabel("typing 0229 on the numeric keypad."));
		typeHelpMain.add(garCenter,BorderLayout.CENTER);
		
		
		//Put that panel in a page
		JFrame typeHelp = new JFrame("Typing \u00e5");
		typeHelp.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		typeHelp.setContentPane(typeHelpMain);
		
		//Move it around a little bit
		Dimension holding = typeHelp.getPreferredSize();
		typeHelp.setBounds(100, 100, screenSize.width-holding.width, screenSize.height-holding.height); 
		typeHelp.pack();
		typeHelp.show();
	}	
	
	/**
	* Responds to clicks on the various options by switching to the appropriate tab, and/or doing what's asked of it
	*/
	public void actionPerformed(ActionEvent e)
	{
		// Every item wired to this listener is a Component with a name set in the menu builders.
		String name = ((Component)e.getSource()).getName();
		
		//Set active tab
		if (name.substring(0,8).equals("Alphabet"))
			 mySwitcher.changeTab("Alphabet");
		if (name.substring(0,8).equals("Document"))
			mySwitcher.changeTab("Document Translator");
		if (name.substring(0,10).equals("Dictionary"))
			mySwitcher.changeTab("Dictionary");

		//alphabet menu
		if (name.equals("Alphabet > Default")) mySwitcher.getAlphabetPanel().rezero();
		if (name.equals("Alphabet > Open")) mySwitcher.getAlphabetPanel().openFile();
		if (name.equals("Alphabet > Save As")) mySwitcher.getAlphabetPanel().saveFile();

		//document menu
		if (name.equals("Document > New")) mySwitcher.getDniPad().newFile();
		if (name.equals("Document > Open")) mySwitcher.getDniPad().openFile();
		if (name.equals("Document > Save")) mySwitcher.getDniPad().saveFile();
		if (name.equals("Document > Save As")) mySwitcher.getDniPad().saveFileAs();
		if (name.equals("Document > Transcribe")) mySwitcher.getDniPad().transcribe();
		if (name.equals("Document > Translate")) mySwitcher.getDniPad().translate();
		if (name.equals("Document > Font > Up")) mySwitcher.getDniPad().changeFontSize(1);
		if (name.equals("Document > Font > Default")) mySwitcher.getDniPad().changeFontSize(0);
		if (name.equals("Document > Font > Down")) mySwitcher.getDniPad().changeFontSize(-1);
			
		//dictionary menu
		if (name.equals("Dictionary > New Word")) mySwitcher.getDictionaryPanel().addWord();
		if (name.equals("Dictionary > Delete Word")) mySwitcher.getDictionaryPanel().delWord();
		if (name.equals("Dictionary > Save")) mySwitcher.getDictionaryPanel().saveDictionary();
		if (name.equals("Dictionary > Save As Text")) mySwitcher.getDictionaryPanel().saveAsText();
			
		//help menu
		if (name.equals("Help > Calibrate")) showCalibrate();
		if (name.equals("Help > About")) 
			JOptionPane.showMessageDialog(this, ABOUT);			
		if (name.equals("Help > Typing A")) showTypingA();
	}
}
