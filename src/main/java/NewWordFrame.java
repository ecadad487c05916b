/*
 * A window for entering a new word into a DniDictionary. The constructor lays out a six-row grid
 * of labelled inputs above OK and Cancel buttons, and the frame listens to both buttons itself. On
 * OK, actionPerformed first checks the dictionary for the typed word: if the word is found, it
 * reports an error; otherwise it turns the two combo choices into short codes and passes them with
 * the text fields to addWord. Every button press closes the window, and Cancel saves nothing.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class NewWordFrame extends JFrame implements ActionListener {
  private JTextField dniWord;
  private JComboBox position, speechPart;
  private JTextField shortDef;
  private JTextArea longDef, sources;
  private JButton okButton, cancelButton;
  /**
   * Held from construction and used only when a button is pressed.
   */
  private DniDictionary myDictionary;

  public NewWordFrame(DniDictionary md) {
    super("New D'ni Word");
    setLocation(100,100);

    myDictionary = md;
    Font dniFont = new Font("Dnifont", Font.PLAIN, 18);

    dniWord = new JTextField();
    dniWord.setFont(dniFont);
    JLabel wordLabel = new JLabel("D'ni Word");
    JLabel posLab = new JLabel("Translation Position");
    JLabel speechLab = new JLabel("Part of Speech");
    JLabel shortLab = new JLabel ("Short Definition");
    JLabel longLab = new JLabel("Long Definition");
    JLabel sourceLab = new JLabel("Notes");
    // These labels must match the strings tested in actionPerformed: Any becomes "r", Beginning
    // "p" and Ending "s".
    position = new JComboBox(new String[ ] { "Any", "Beginning", "Ending" } );
    // "unknown" has no matching test, so it falls through to the default code " ".
    speechPart = new JComboBox(new String[ ] { "unknown", "Prefix", "Suffix",
        "Noun", "Pronoun", "Adjective", "Verb", "Adverb", "Conjunction",
        "Preposition", "Interjection", "Number" } );
    shortDef = new JTextField();
    longDef = new JTextArea();
    longDef.setLineWrap(true);
    longDef.setWrapStyleWord(true);
    JScrollPane longScroll = new JScrollPane(longDef );
    sources = new JTextArea();
    sources.setLineWrap(true);
    sources.setWrapStyleWord(true);
    JScrollPane sourceScroll = new JScrollPane(sources);

    JPanel fieldsPanel = new JPanel();
    // Six rows of label and input pairs, in the order the fields are added below.
    fieldsPanel.setLayout(new GridLayout(6, 2));
    fieldsPanel.add(wordLabel);
    fieldsPanel.add(dniWord);
    fieldsPanel.add(posLab);
    fieldsPanel.add(position);
    fieldsPanel.add(speechLab);
    fieldsPanel.add(speechPart);
    fieldsPanel.add(shortLab);
    fieldsPanel.add(shortDef);
    fieldsPanel.add(longLab);
    fieldsPanel.add(longScroll);
    fieldsPanel.add(sourceLab);
    fieldsPanel.add(sourceScroll);

    okButton = new JButton("OK");
    cancelButton = new JButton("Cancel");
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);

    JPanel buttonPanel = new JPanel();
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add(fieldsPanel, BorderLayout.CENTER);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    setContentPane(mainPanel);
    pack();
  }

  public void actionPerformed(ActionEvent e) {
    boolean alreadyThere;
    // The lookup runs on every press, Cancel included, before the source is checked.
    if (myDictionary.indexOf(dniWord.getText( )) == -1) {
      alreadyThere = false;
    }
    else {
      alreadyThere = true;
    }

    if (e.getSource( ) == okButton && alreadyThere) {
      // The frame closes before the error is shown, and nothing is added to the dictionary.
      dispose();
      DniTranslator.showError("That word is already in the dictionary.");
    }

    if (e.getSource() == okButton && !alreadyThere) {
      String dni = dniWord.getText( );
      // The defaults cover the choices that no test below matches, such as Any and unknown.
      String pos = "r";
      if (position.getSelectedItem( ).equals("Beginning")) pos = "p";
      if (position.getSelectedItem( ).equals("Ending")) pos = "s";

      String speech = " ";
      if (speechPart.getSelectedItem( ).equals("Prefix")) speech = "pre";
      if (speechPart.getSelectedItem( ).equals("Suffix")) speech = "suf";
      if (speechPart.getSelectedItem( ).equals("Noun")) speech = "n";
      if (speechPart.getSelectedItem( ).equals("Pronoun")) speech = "pro";
      if (speechPart.getSelectedItem( ).equals("Adjective")) speech = "adj";
      if (speechPart.getSelectedItem( ).equals("Verb")) speech = "v";
      if (speechPart.getSelectedItem( ).equals("Adverb")) speech = "adv";
      if (speechPart.getSelectedItem( ).equals("Conjunction")) speech = "conj";
      if (speechPart.getSelectedItem( ).equals("Preposition")) speech = "prep";
      if (speechPart.getSelectedItem( ).equals("Interjection")) speech = "int";
      if (speechPart.getSelectedItem( ).equals("Number")) speech = "num";

      String sDef = shortDef.getText( );
      String lDef = longDef.getText( );
      String srcT = sources.getText( );

      // The raw field text goes in as typed, with no check for empty or blank input.
      myDictionary.addWord(dni, pos, speech, sDef, lDef, srcT);
      dispose();
    }

    // Cancel only closes the window, without saving.
    if (e.getSource() == cancelButton) {
      dispose();
    }
  }
}
