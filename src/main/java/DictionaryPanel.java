import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <P>This class is the primary GUI component used for displaying the
 * dictionary list and all related dictionary controls.</P>
 * <P>In addition to basic dictionary browsing, a variety of text editing
 * features are made available for several fields.</P>
 */
public class DictionaryPanel extends JPanel
                        implements ActionListener, ListSelectionListener{
  private DniDictionary myDictionary;		// the dictionary data
  private JList wordList;			// list of all words in dictionary
  private JRadioButton dniText;			// display as D'ni font text
  private JRadioButton plainText;		// display as Roman letter mapping
  private JRadioButton transText;		// display as transcribed text
  private Font dniFont;			// D'ni font
  private Font defaultFont;		// default font
  private JRadioButton sortDniAlph;		// sort by D'ni alphabet ordering
  private JRadioButton sortRomanDni;	// sort by Roman ordering,
  // case sensitive.
  private JRadioButton sortRoman;		// sort by Roman ordering, case insensitive
  private JLabel dniWord;			// Display current D'ni word.
  private JLabel transcription;		// transcribed entry value.
  private JComboBox position;			// Select position (any, beg, end).
  private JComboBox speechPart;		// Select part of speech.
  private JTextField shortDef;		// Text field for modifying short def.
  private JTextArea longDef;			// Text area for modifying long def.
  private JTextArea sources;			// Text area for modifying sources
  private JLabel versionLabel;		// display version string
  private JLabel vocabLabel;		// display vocab size count
  private int sortState;			// current sort order
  private boolean transcribeState;	// True if transcribed entries displayed.
  private String oldWord;			// Dni of current entry.
  private int oldSelection;		// index of current entry in list.
  private String shownWord;		// Dni of the entry the form shows.
  private boolean unsavedFile;		// Flag indicating if file has unsaved
//   modifications.

/**
 * Constructs a new dictionary panel.
 * @param dictionary The dictionary to display.
 */
  public DictionaryPanel(DniDictionary dictionary){
    myDictionary = dictionary;
    unsavedFile = false;

    // Create the word list
    dniFont = new Font("Dnifont", Font.PLAIN, 18);
    wordList = new JList();
    // The list's own font is captured before the D'ni font replaces it, so the Roman and
    // Transcribed displays can restore it.
    defaultFont = wordList.getFont();
    // sort in D'ni order
    // (before refreshList, so the rows follow the entries' order)
    myDictionary.sort(1);
    sortState = 1;
    transcribeState = false;
    // oldWord is still null on this first build, so no row is selected.
    refreshList();
    wordList.setFont(dniFont);
    wordList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    wordList.addListSelectionListener(this);
    JScrollPane wordListPane = new JScrollPane(wordList);


    //Create the radio buttons.
    dniText = new JRadioButton("D'ni Font",true);
    plainText = new JRadioButton("Roman Mapping");
    transText = new JRadioButton("Transcribed");

    //Register a listener for the radio buttons.
    dniText.setName("Dni Display");
    plainText.setName("Roman Display");
    transText.setName("Transcribed Display");
    dniText.addActionListener(this);
    plainText.addActionListener(this);
    transText.addActionListener(this);

    //Group the radio buttons.
    ButtonGroup displayGroup = new ButtonGroup();
    displayGroup.add(dniText);
    displayGroup.add(plainText);
    displayGroup.add(transText);

    //Create a panel to hold the buttons.
    JPanel displayPanel = new JPanel();
    displayPanel.setLayout(new GridLayout(3,1));
    displayPanel.add(dniText);
    displayPanel.add(plainText);
    displayPanel.add(transText);
    displayPanel.setBorder(new TitledBorder("List Format"));

    // default sort state is D'ni font ordering
    //Create the radio buttons.
    sortDniAlph = new JRadioButton("D'ni Order",true);
    sortRomanDni = new JRadioButton("Roman Order (case sensitive)");
    sortRoman = new JRadioButton("Roman Order (case insensitive)");
    //Register a listener for the radio buttons.
    sortDniAlph.setName("Dni Order");
    // The case-sensitive Roman button is named "Glyph Order" and maps to sort code 2.
    sortRomanDni.setName("Glyph Order");
    sortRoman.setName("Roman Order");
    sortDniAlph.addActionListener(this);
    sortRomanDni.addActionListener(this);
    sortRoman.addActionListener(this);
    //Group the radio buttons.
    ButtonGroup sortGroup = new ButtonGroup();
    sortGroup.add(sortDniAlph);
    sortGroup.add(sortRomanDni);
    sortGroup.add(sortRoman);
    //Create a panel to hold the buttons.
    JPanel sortPanel = new JPanel();
    sortPanel.setLayout(new GridLayout(3,1));
    sortPanel.add(sortDniAlph);
    sortPanel.add(sortRomanDni);
    sortPanel.add(sortRoman);
    sortPanel.setBorder(new TitledBorder("Alphabetical List Sort"));

    // Create labels to hold dictionary information.
    JLabel versionCaption = new JLabel("Dictionary Version:");
    versionLabel = new JLabel(myDictionary.getVersion());
    vocabLabel =
      new JLabel(myDictionary.getSize()+" words");
    JPanel versionPanel = new JPanel();
    versionPanel.setLayout(new GridLayout(3,1));
    versionPanel.add(versionCaption);
    versionPanel.add(versionLabel);
    versionPanel.add(vocabLabel);

    JPanel infoPanel = new JPanel();
    infoPanel.add(displayPanel);
    infoPanel.add(sortPanel);
    infoPanel.add(versionPanel);

    // Create labels for detail panel.
    JLabel transcribedLabel = new JLabel("Transcribed");
    JLabel positionLabel = new JLabel("Translation Position");
    JLabel speechPartLabel = new JLabel("Part of Speech");
    JLabel shortDefLabel = new JLabel("Short Definition");
    JLabel longDefLabel = new JLabel("Long Definition");
    JLabel notesLabel = new JLabel("Notes");

    // Create entry display
    dniWord = new JLabel("---");
    dniWord.setFont(new Font("Dnifont", Font.PLAIN, 48));
    dniWord.setHorizontalAlignment(JLabel.CENTER);
    transcription = new JLabel();
    // These labels are matched by exact text in saveWord and valueChanged.
    String positions[] = { "Any", "Beginning", "Ending"};
    position = new JComboBox(positions);
    String speechParts[] = { "unknown", "Prefix", "Suffix", "Noun", "Pronoun",
                 "Adjective", "Verb", "Adverb", "Conjunction",
                 "Preposition", "Interjection", "Number" };
    speechPart = new JComboBox(speechParts);
    // Create detail entry fields
    shortDef = new JTextField();
    longDef = new JTextArea();
    longDef.setLineWrap(true);
    longDef.setWrapStyleWord(true);
    JScrollPane longDefPane = new JScrollPane(longDef);
    sources = new JTextArea();
    sources.setLineWrap(true);
    sources.setWrapStyleWord(true);
    JScrollPane sourcesPane = new JScrollPane(sources);
    JPanel fieldsPanel = new JPanel();
    fieldsPanel.setLayout(new GridLayout(6,2));
    fieldsPanel.add(transcribedLabel);
    fieldsPanel.add(transcription);
    fieldsPanel.add(positionLabel);
    fieldsPanel.add(position);
    fieldsPanel.add(speechPartLabel);
    fieldsPanel.add(speechPart);
    fieldsPanel.add(shortDefLabel);
    fieldsPanel.add(shortDef);
    fieldsPanel.add(longDefLabel);
    fieldsPanel.add(longDefPane);
    fieldsPanel.add(notesLabel);
    fieldsPanel.add(sourcesPane);

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add(dniWord, BorderLayout.NORTH);
    mainPanel.add(fieldsPanel, BorderLayout.CENTER);
    mainPanel.add(infoPanel, BorderLayout.SOUTH);

    this.setLayout(new BorderLayout());
    this.add(wordListPane, BorderLayout.WEST);
    this.add(mainPanel, BorderLayout.CENTER);
    // With -1 here, the first selection event has no earlier entry to save.
    oldSelection = -1;
  }

  /**
   * Called when a button has been pressed initiating a change of display.
   * @param e the ActionEvent triggering this method call.
   */
  public void actionPerformed(ActionEvent e){
    // Detect button change to apply change of display or sort order.
      String name = ((Component)e.getSource()).getName();
    // extract old selection so we can reselect after list reorder
      if (wordList.getSelectedIndex()==-1) oldWord = "###";
      else oldWord = myDictionary.getDni(wordList.getSelectedIndex());
      String selected = "###";
      if (oldSelection!=-1)
        selected = myDictionary.getDni(wordList.getSelectedIndex());
      // Apply changes and manage transcribeState for updating display
      // when a word is chosen.
      if(name.equals("Dni Display")){
        // transcribeState decides whether refreshList shows transcribed or raw D'ni text.
        transcribeState = false;
        wordList.setFont(dniFont);
      }
      if(name.equals("Roman Display")){
        transcribeState = false;
        wordList.setFont(defaultFont);
      }
      if(name.equals("Transcribed Display")){
        transcribeState = true;
        wordList.setFont(defaultFont);
      }
      // Apply changes & record most recent sort state.
      if(name.equals("Dni Order")){
        myDictionary.sort(1);
        sortState = 1;
      }
      if(name.equals("Glyph Order")){
        myDictionary.sort(2);
        sortState = 2;
      }
      if(name.equals("Roman Order")){
        myDictionary.sort(3);
        sortState = 3;
      }
      // Reset any selected item.
      if(oldSelection!=-1)
        oldSelection = myDictionary.indexOf(selected);
      refreshList();
      // The version and word count labels are refreshed on every display or sort change.
      versionLabel.setText(myDictionary.getVersion());
      vocabLabel.setText(myDictionary.getSize() + " words");
  }

  /**
   * Writing the dictionary clears the unsaved flag used by checkForChanges.
   */
  public void saveDictionary(){
    saveWord();
    myDictionary.saveDictionary();
    unsavedFile = false;
  }

  public void saveAsText(){
    ExampleFileFilter filter = new ExampleFileFilter();
    filter.addExtension("txt");
    filter.setDescription("Plain Text Format");
    JFileChooser chooser = new JFileChooser("\\");
    chooser.setFileFilter(filter);
    // Only the text filter is offered, keeping the chooser on .txt files.
    chooser.setAcceptAllFileFilterUsed(false);
    int returnVal = chooser.showSaveDialog(this);
    if(returnVal == JFileChooser.APPROVE_OPTION) {
      String file =chooser.getSelectedFile().getAbsolutePath();
      // The extension is appended when missing, so "words" is written as "words.txt". A cancelled
      // dialog writes nothing.
      if (!file.endsWith(".txt")) file += ".txt";
      myDictionary.toText(file);
    }
  }

  /**
   * Indicates that the selected word has been modified and should be
   * updated in the dictionary.
   */
  private void saveWord(){
    saveWord(myDictionary.indexOf(shownWord));
  }

  /**
   * Indicates that the selected word has been modified and should be
   * updated in the dictionary.
   * @param index The index of the word to be saved.
   * @todo:  Add save verification and prompting including empty entry
   * checks.
   */
  private void saveWord(int index){
    // With no selection there is no entry to write.
    if (index==-1) return;
    String pos = (String)position.getSelectedItem();
    String partSp = (String)speechPart.getSelectedItem();
    boolean changeFound = false;
    // Combo box labels become stored codes here. "Any", "Beginning" and "Ending" become "r", "p"
    // and "s", and each part of speech becomes a short code such as "n" or "adj". These must match
    // the items built in the constructor and the reverse mapping in valueChanged.
    if(pos.equals("Any")){
      if (!myDictionary.getTransPosition(index).equals("r"))
      { myDictionary.setTransPosition(index, "r"); changeFound = true; }
    }
    if(pos.equals("Beginning")){
      if(!myDictionary.getTransPosition(index).equals("p"))
      { myDictionary.setTransPosition(index, "p"); changeFound = true; }
    }
    if(pos.equals("Ending")){
      if (!myDictionary.getTransPosition(index).equals("s"))
      { myDictionary.setTransPosition(index, "s"); changeFound = true; }
    }
    if(partSp.equals("unknown")){
      if (!myDictionary.getPOS(index).equals(" "))
      { myDictionary.setPOS(index, " "); changeFound = true; }
    }
    if(partSp.equals("Prefix")){
      if (!myDictionary.getPOS(index).equals("pre"))
      { myDictionary.setPOS(index, "pre"); changeFound = true; }
    }
    if(partSp.equals("Suffix")){
      if (!myDictionary.getPOS(index).equals("suf"))
      { myDictionary.setPOS(index, "suf"); changeFound = true; }
    }
    if(partSp.equals("Noun")){
      if (!myDictionary.getPOS(index).equals("n"))
      { myDictionary.setPOS(index, "n"); changeFound = true; }
    }
    if(partSp.equals("Pronoun")){
      if (!myDictionary.getPOS(index).equals("pro"))
      { myDictionary.setPOS(index,"pro"); changeFound = true; }
    }
    if(partSp.equals("Adjective")){
      if (!myDictionary.getPOS(index).equals("adj"))
      { myDictionary.setPOS(index, "adj"); changeFound = true; }
    }
    if(partSp.equals("Verb")){
      if (!myDictionary.getPOS(index).equals("v"))
      { myDictionary.setPOS(index, "v"); changeFound = true; }
    }
    if(partSp.equals("Adverb")){
      if (!myDictionary.getPOS(index).equals("adv"))
      { myDictionary.setPOS(index, "adv"); changeFound = true; }
    }
    if(partSp.equals("Conjunction")){
      if (!myDictionary.getPOS(index).equals("conj"))
      { myDictionary.setPOS(index, "conj"); changeFound = true; }
    }
    if(partSp.equals("Preposition")){
      if (!myDictionary.getPOS(index).equals("prep"))
      { myDictionary.setPOS(index, "prep"); changeFound = true; }
    }
    if(partSp.equals("Interjection")){
      if (!myDictionary.getPOS(index).equals("int"))
      { myDictionary.setPOS(index, "int"); changeFound = true; }
    }
    if(partSp.equals("Number")){
      if (!myDictionary.getPOS(index).equals("num"))
      { myDictionary.setPOS(index, "num"); changeFound = true; }
    }
    // An empty field counts as equal to a stored single space, so loading and re-saving such an
    // entry never marks the file as changed. Either match leaves the entry untouched.
    if (myDictionary.getShortDef(index).equals(shortDef.getText()));
    else if (myDictionary.getShortDef(index).equals(" ") && shortDef.getText().equals(""));
    else { myDictionary.setShortDef(index, shortDef.getText()); changeFound = true; }
    if (myDictionary.getLongDef(index).equals(longDef.getText()));
    else if (myDictionary.getLongDef(index).equals(" ") && longDef.getText().equals(""));
    else { myDictionary.setLongDef(index, longDef.getText()); changeFound = true; }
    if (myDictionary.getSources(index).equals(sources.getText()));
    else if (myDictionary.getSources(index).equals(" ") && sources.getText().equals(""));
    else { myDictionary.setSources(index, sources.getText()); changeFound = true; }
    // Only a real difference marks the dictionary as needing a save.
    if (changeFound) unsavedFile = true;
  }

  /**
   * Refreshes the list.  Used when dictionary object modifications
   * make necessary a visible change in the list.
   */
  public void refreshList(){
    int index = -1;
    // Clearing first fires valueChanged with -1 when a row was selected, which saves pending edits
    // and blanks the form. The later setSelectedIndex then reloads it.
    wordList.clearSelection();
    String words[] = new String[myDictionary.getSize()];
    for (int i = 0; i < myDictionary.getSize(); i++) {
      if(transcribeState){
	// Every row is shown with a leading space, in either display mode.
	words[i] = " " + myDictionary.transcribe(myDictionary.getDni(i));
      }
      else{
	words[i] = " " + myDictionary.getDni(i);
      }
      // Rows are matched by D'ni text. If several entries share it, the last one is reselected.
      if (myDictionary.getDni(i).equals(oldWord))
	index = i;
    }
    // The whole list model is replaced, so indices from before this call may no longer refer to
    // the same rows.
    wordList.setListData(words);
    if (index != -1) { wordList.setSelectedIndex(index); };
  }

  /**
   * Returns current ordering of word display list.
   * @return the current sort state.
   */


  public int getSortState(){
    // Returns 1 for D'ni order, 2 for case-sensitive Roman order and 3 for case-insensitive Roman
    // order.
    return sortState;
  }

  /**
   * Adds a word to the dictionary with guided assistance.
   */
  public void addWord(){
    // The new-word window edits the same dictionary object this panel displays.
    NewWordFrame nwf = new NewWordFrame(myDictionary);
    nwf.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    nwf.show();
    refreshList();
    // The file is marked unsaved whenever the add window is opened.
    unsavedFile = true;
  }

  public void delWord(){
    // The confirmation is shown only when a row is selected, because of the short-circuit &&.
    if(wordList.getSelectedIndex()!=-1 && JOptionPane.showConfirmDialog(this,
				     "Are you sure you want to delete \n\"" +
				     myDictionary.transcribe(myDictionary.getDni(wordList.getSelectedIndex())) +
				     "\"\n from the dictionary?",
				     "Are you sure?",
				     JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
      // The dictionary entry is removed before the list is rebuilt so the rows match the new
      // contents.
      myDictionary.remove(wordList.getSelectedIndex());
      refreshList();
    }
    unsavedFile = true;
  }

  /**
   * Method called when exiting from the dictionary application to prompt
   * the user for a file save if there are any modifications made to the
   * dictionary which have not yet been saved.
   * @return true if the dialog was cancelled, false otherwise.
   */
  public boolean checkForChanges(){
    saveWord();
    // With nothing unsaved, no dialog is shown and the caller may proceed.
    if(!unsavedFile) return false;
    int result = JOptionPane.showConfirmDialog(
         this, "Your dictionary has been changed.\nDo you want to save these changes?",
         "Save Changes?", JOptionPane.YES_NO_CANCEL_OPTION);
    if (result == JOptionPane.YES_OPTION){
      saveDictionary();
      return false;
    }
    else if (result == JOptionPane.NO_OPTION) return false;
    // Reached on Cancel or when the dialog is closed, telling the caller to abort the exit.
    return true;
  }

  /**
   * Handles the List event triggered by the user or program clicking
   * on an item.
   * @param e The list selection event.
   */
  public void valueChanged(ListSelectionEvent e){
    // The widgets still show the previous entry, so it must be saved before the new entry's values
    // overwrite them. oldSelection moves only after that save.
    int index = wordList.getSelectedIndex();
    if (oldSelection!=-1) saveWord();
    oldSelection = index;
    shownWord = index == -1 ? null : myDictionary.getDni(index);
    // Check for an empty selection.
    if (index == -1){
      // Clear Fields.
      dniWord.setText("---");
      transcription.setText("");
      position.setSelectedIndex(0);
      speechPart.setSelectedIndex(0);
      shortDef.setText("");
      longDef.setText("");
      sources.setText("");
      return;
    }
    // Otherwise set all fields to reflect entry values.
    dniWord.setText(" " + myDictionary.getDni(index));
    transcription.setText(myDictionary.transcribe(myDictionary.getDni(index)));
    // Each stored code selects its combo box label, the reverse of the mapping in saveWord. A code
    // outside these leaves the box at its previous choice.
    if (myDictionary.getTransPosition(index).equals("r"))
      position.setSelectedItem("Any");
    if (myDictionary.getTransPosition(index).equals("p"))
      position.setSelectedItem("Beginning");
    if (myDictionary.getTransPosition(index).equals("s"))
      position.setSelectedItem("Ending");
    if (myDictionary.getPOS(index).equals(" "))
      speechPart.setSelectedItem("unknown");
    if (myDictionary.getPOS(index).equals("pre"))
      speechPart.setSelectedItem("Prefix");
    if (myDictionary.getPOS(index).equals("suf"))
      speechPart.setSelectedItem("Suffix");
    if (myDictionary.getPOS(index).equals("n"))
      speechPart.setSelectedItem("Noun");
    if (myDictionary.getPOS(index).equals("pro"))
      speechPart.setSelectedItem("Pronoun");
    if (myDictionary.getPOS(index).equals("adj"))
      speechPart.setSelectedItem("Adjective");
    if (myDictionary.getPOS(index).equals("v"))
      speechPart.setSelectedItem("Verb");
    if (myDictionary.getPOS(index).equals("adv"))
      speechPart.setSelectedItem("Adverb");
    if (myDictionary.getPOS(index).equals("conj"))
      speechPart.setSelectedItem("Conjunction");
    if (myDictionary.getPOS(index).equals("prep"))
      speechPart.setSelectedItem("Preposition");
    if (myDictionary.getPOS(index).equals("int"))
      speechPart.setSelectedItem("Interjection");
    if (myDictionary.getPOS(index).equals("num"))
      speechPart.setSelectedItem("Number");
    // A single space stored in the dictionary is shown as an empty field.
    if (myDictionary.getShortDef(index).equals(" "))
      shortDef.setText("");
    else shortDef.setText(myDictionary.getShortDef(index));
    if (myDictionary.getLongDef(index).equals(" "))
      longDef.setText("");
    else longDef.setText(myDictionary.getLongDef(index));
    if (myDictionary.getSources(index).equals(" "))
      sources.setText("");
    else sources.setText(myDictionary.getSources(index));
  }

}
