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

/**
 * Window for entering one new word. OK adds it to the dictionary unless exactly the same text is
 * already there.
 */
public class NewWordFrame extends JFrame implements ActionListener {
  private JTextField dniWord;
  private JComboBox position, speechPart;
  private JTextField shortDef;
  private JTextArea longDef, sources;
  private JButton okButton, cancelButton;
  private DniDictionary myDictionary;

  public NewWordFrame(DniDictionary md) {
    super("New D'ni Word");
    setLocation(100,100);

    myDictionary = md;
    // If no font by this name is installed, Java substitutes a default font.
    Font dniFont = new Font("Dnifont", Font.PLAIN, 18);

    dniWord = new JTextField();
    dniWord.setFont(dniFont);
    JLabel wordLabel = new JLabel("D'ni Word");
    JLabel posLab = new JLabel("Translation Position");
    JLabel speechLab = new JLabel("Part of Speech");
    JLabel shortLab = new JLabel ("Short Definition");
    JLabel longLab = new JLabel("Long Definition");
    JLabel sourceLab = new JLabel("Notes");
    position = new JComboBox(new String[ ] { "Any", "Beginning", "Ending" } );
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

    JPanel panel1 = new JPanel();
    // Six label and field pairs fill the two columns row by row, so the order of the add calls
    // sets the layout.
    panel1.setLayout(new GridLayout(6, 2));
    panel1.add(wordLabel);
    panel1.add(dniWord);
    panel1.add(posLab);
    panel1.add(position);
    panel1.add(speechLab);
    panel1.add(speechPart);
    panel1.add(shortLab);
    panel1.add(shortDef);
    panel1.add(longLab);
    panel1.add(longScroll);
    panel1.add(sourceLab);
    panel1.add(sourceScroll);

    okButton = new JButton("OK");
    cancelButton = new JButton("Cancel");
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);

    JPanel panel2 = new JPanel();
    panel2.add(okButton);
    panel2.add(cancelButton);

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add(panel1, BorderLayout.CENTER);
    mainPanel.add(panel2, BorderLayout.SOUTH);
    setContentPane(mainPanel);
    pack();
  }

  public void actionPerformed(ActionEvent e) {
    boolean alreadyThere;
    // The lookup runs for every button, including Cancel. It matches the text exactly as typed.
    if (myDictionary.indexOf(dniWord.getText( )) == -1) {
      alreadyThere = false;
    }
    else {
      alreadyThere = true;
    }

    // The window closes before the error is shown, so what was typed is lost.
    if (e.getSource( ) == okButton && alreadyThere) {
      dispose();
      DniTranslator.showError("That word is already in the dictionary.");
    }

    if (e.getSource() == okButton && !alreadyThere) {
      String dni = dniWord.getText( );
      // Stored position codes: "r" for Any, "p" for Beginning, "s" for Ending.
      String pos = "r";
      if (((String) position.getSelectedItem( )).equals("Beginning")) pos = "p";
      if (((String) position.getSelectedItem( )).equals("Ending")) pos = "s";

      // "unknown" is stored as a single space. Every other choice maps to a short code.
      String speech = " ";
      if (((String) speechPart.getSelectedItem( )).equals("Prefix")) speech = "pre";
      if (((String) speechPart.getSelectedItem( )).equals("Suffix")) speech = "suf";
      if (((String) speechPart.getSelectedItem( )).equals("Noun")) speech = "n";
      if (((String) speechPart.getSelectedItem( )).equals("Pronoun")) speech = "pro";
      if (((String) speechPart.getSelectedItem( )).equals("Adjective")) speech = "adj";
      if (((String) speechPart.getSelectedItem( )).equals("Verb")) speech = "v";
      if (((String) speechPart.getSelectedItem( )).equals("Adverb")) speech = "adv";
      if (((String) speechPart.getSelectedItem( )).equals("Conjunction")) speech = "conj";
      if (((String) speechPart.getSelectedItem( )).equals("Preposition")) speech = "prep";
      if (((String) speechPart.getSelectedItem( )).equals("Interjection")) speech = "int";
      if (((String) speechPart.getSelectedItem( )).equals("Number")) speech = "num";

      String sDef = shortDef.getText( );
      String lDef = longDef.getText( );
      String srcT = sources.getText( );

      myDictionary.addWord(dni, pos, speech, sDef, lDef, srcT);
      dispose();
    }

    if (e.getSource() == cancelButton) {
      dispose();
    }
  }
}
