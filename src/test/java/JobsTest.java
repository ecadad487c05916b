/*
 * Runs the whole notebook through its window, one test a job: each test starts a fresh program
 * with Gui.start, which copies the shipped data files into the working folder, then clicks menus
 * and buttons and reads the widgets back. The helpers find a tab's panel by type and its fields or
 * areas in the order they were laid out, so indexes such as alphabetFields().get(5) follow each
 * panel's building order. Files a test opens or saves through a chooser live in a temporary
 * folder.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
* One test a job of the notebook, through the window as a user works it, and
* the dictionary form's rule: its edits land in the word that it shows.
*/
class JobsTest
{
	/**
	 * JUnit gives each test a new empty folder here and removes it afterwards.
	 */
	@TempDir
	Path folder;

	private mainFrame frame;

	private <T> T panel(Class<T> type)
	{
		// Gui.find searches depth first and gives the first match, so this relies on each tab
		// class appearing once in the frame.
		return Gui.find(frame, type);
	}

	private List<JTextField> alphabetFields()
	{
		// The alphabet rows are built in D'ni order, one field a letter, so index 5 is S,
		// transcribed sh in the default table.
		return Gui.findAll(panel(AlphabetPanel.class), JTextField.class, f -> true);
	}

	/** The Document tab's areas: D'ni, roman, translation*/
	private List<JTextArea> documentAreas()
	{
		dniPad pad = panel(dniPad.class);
		List<JTextArea> areas = new ArrayList<JTextArea>();
		// The split pane's left side holds the D'ni area; its right side holds the roman area,
		// then the translation area, found depth first.
		areas.add(Gui.find((Container) pad.getLeftComponent(), JTextArea.class));
		areas.addAll(Gui.findAll((Container) pad.getRightComponent(), JTextArea.class, a -> true));
		return areas;
	}

	/** Types D'ni text on the Document tab and gives what a menu item writes in the area it fills*/
	private String document(String dni, String item, int area) throws Exception
	{
		// Gui.menu returns once the item's action has run, as its click then waits for an empty
		// task queued behind it, so the area can be read at once.
		Gui.edt(() -> documentAreas().get(0).setText(dni));
		Gui.menu(frame, item);
		return Gui.edt(() -> documentAreas().get(area).getText());
	}

	private JList<?> wordList() throws Exception
	{
		Gui.edt(() -> Gui.find(frame, windowSwitcher.class).changeTab("Dictionary"));
		return panel(JList.class);
	}

	private void selectWord(String row) throws Exception
	{
		JList<?> list = wordList();
		Gui.edt(() -> {
			// Rows show a leading space before the word, or before its transcription in the
			// Transcribed view, so callers pass e.g. " shorah"; a row not found leaves the
			// selection as it was.
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (list.getModel().getElementAt(i).equals(row)) list.setSelectedIndex(i);
		});
	}

	private JTextField shortDef()
	{
		return Gui.find(panel(DictionaryPanel.class), JTextField.class);
	}

	private static String read(Path file) throws Exception
	{
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	@Test
	void startOpensTheAlphabetTabWithEveryTabAndMenuAndTheGivenTheme() throws Exception
	{
		// The theme name is the program's argument, applied after the frame shows.
		frame = Gui.start("desert");
		windowSwitcher tabs = panel(windowSwitcher.class);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTitleAt(i));
		List<String> menus = new ArrayList<String>();
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) menus.add(frame.getJMenuBar().getMenu(i).getText());

		assertEquals(List.of("Alphabet", "Phrase Translator", "Document Translator", "Dictionary", "Calculator", "Update"), titles);
		assertEquals("Alphabet", tabs.getTitleAt(tabs.getSelectedIndex()));
		assertEquals(List.of("Alphabet", "Document", "Dictionary", "Themes", "Help"), menus);
		assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof ThemeMenu.desert);
		assertTrue(Gui.button(frame.getJMenuBar(), "Desert").isSelected());
	}

	@Test
	void editingTheAlphabetTableChangesEveryTranscription() throws Exception
	{
		frame = Gui.start();
		assertEquals(34, alphabetFields().size());
		// Two labels in a row show å, the glyph first and then the key; find gives the glyph.
		JLabel glyph = Gui.find(panel(AlphabetPanel.class), JLabel.class, l -> l.getText().equals("\u00e5"));
		assertEquals("Dnifont", glyph.getFont().getName());

		Gui.edt(() -> alphabetFields().get(5).setText("X"));

		// The field edit reaches the shared alphabet at once: S now gives X, o and r stay, å gives
		// ah, hence Xorah.
		assertEquals("Xorah", document("Sor\u00e5", "Document > Transcribe", 1));
	}

	@Test
	void defaultBringsBackTheBuiltInTableAfterAsking() throws Exception
	{
		frame = Gui.start();
		Gui.edt(() -> alphabetFields().get(5).setText("X"));
		Gui.menu(frame, "Alphabet > Default");
		Gui.answer("Save Changes?", "Yes");
		// Yes, then cancelling the file dialog, leaves the alphabet unsaved, which counts as
		// cancel, so the X stays.
		Gui.choose("Save", null);
		assertEquals("X", alphabetFields().get(5).getText());

		Gui.menu(frame, "Alphabet > Default");
		assertTrue(Gui.answer("Save Changes?", "No").contains("alphabet"));

		assertEquals("sh", alphabetFields().get(5).getText());
		assertEquals("shorah", document("Sor\u00e5", "Document > Transcribe", 1));
	}

	@Test
	void openReplacesTheTableWithADafFile() throws Exception
	{
		frame = Gui.start();
		File daf = folder.resolve("short.daf").toFile();
		// A two-letter table: å becomes A and S becomes X; o and r are no longer letters, so
		// Transcribe copies them, giving XorA.
		Files.write(daf.toPath(), "\u00e5\tA\nS\tX\n".getBytes(StandardCharsets.UTF_8));

		Gui.menu(frame, "Alphabet > Open");
		Gui.choose("Open", daf);

		assertEquals(2, alphabetFields().size());
		assertEquals("XorA", document("Sor\u00e5", "Document > Transcribe", 1));
	}

	@Test
	void saveAsWritesTheTableAddingDaf() throws Exception
	{
		frame = Gui.start();
		Gui.edt(() -> alphabetFields().get(5).setText("X"));

		Gui.menu(frame, "Alphabet > Save As");
		// The chosen name lacks .daf, so saveFile appends it; the file keeps all 34 rows, with the
		// edit in row 5.
		Gui.choose("Save", folder.resolve("mine").toFile());

		List<String> lines = Files.readAllLines(folder.resolve("mine.daf"), StandardCharsets.UTF_8);
		assertEquals(34, lines.size());
		assertEquals("S\tX", lines.get(5));
		assertTrue(lines.contains("\u00e5\tah"));
	}

	@Test
	void phraseKeysWriteTranscribeAndTranslate() throws Exception
	{
		frame = Gui.start();
		PhrasePanel phrase = panel(PhrasePanel.class);
		List<JLabel> lines = Gui.findAll(phrase, JLabel.class, l -> true);
		// Each key is a button labelled with its character; the three labels are the D'ni line,
		// its transcription and its translation, each shown after a leading space.
		for (String key : new String[] {"S", "o", "r", "\u00e5", "<Space>"}) Gui.click(Gui.button(phrase, key));

		assertEquals(" Sor\u00e5 ", lines.get(0).getText());
		assertEquals(" shorah ", lines.get(1).getText());
		// Backspace takes off the trailing space before Translate fills the third line.
		Gui.click(Gui.button(phrase, "Backspace"));
		Gui.click(Gui.button(phrase, "Translate"));
		assertEquals(" shorah", lines.get(1).getText());
		assertEquals(" peace", lines.get(2).getText());
		Gui.click(Gui.button(phrase, "Clear"));
		assertEquals(" ", lines.get(0).getText());
	}

	@Test
	void newClearsTheDocumentAfterAsking() throws Exception
	{
		frame = Gui.start();
		document("Sor\u00e5", "Document > Transcribe", 1);
		Gui.menu(frame, "Document > New");
		Gui.answer("Save Changes?", "Yes");
		// After Transcribe the document counts as changed, so New asks first; Yes, then a
		// cancelled save, keeps the text.
		Gui.choose("Save", null);
		assertEquals("Sor\u00e5", documentAreas().get(0).getText());

		Gui.menu(frame, "Document > New");
		assertTrue(Gui.answer("Save Changes?", "No").contains("document"));

		for (JTextArea area : documentAreas()) assertEquals("", area.getText());
	}

	@Test
	void openReadsADtfFileWithQAsARing() throws Exception
	{
		frame = Gui.start();
		File dtf = folder.resolve("doc.dtf").toFile();
		// The file spells the ring as q and has no final newline; opening gives å and ends each
		// line with a newline.
		Files.write(dtf.toPath(), "Sorq\nb'Sem".getBytes(StandardCharsets.UTF_8));

		Gui.menu(frame, "Document > Open");
		Gui.choose("Open", dtf);

		assertEquals("Sor\u00e5\nb'Sem\n", documentAreas().get(0).getText());
	}

	@Test
	void saveAsThenSaveWriteTheDtfFile() throws Exception
	{
		frame = Gui.start();
		Gui.edt(() -> documentAreas().get(0).setText("Sor\u00e5\n\nb'Sem"));
		Gui.menu(frame, "Document > Save");
		// The untitled document makes Save ask for a name, and .dtf is added; the text is written
		// exactly, blank line included.
		Gui.choose("Save", folder.resolve("doc").toFile());
		assertEquals("Sor\u00e5\n\nb'Sem", read(folder.resolve("doc.dtf")));

		Gui.edt(() -> documentAreas().get(0).setText("Sem"));
		Gui.menu(frame, "Document > Save");
		// Once named, Save writes the same file without a dialog.
		assertEquals("Sem", read(folder.resolve("doc.dtf")));

		Gui.edt(() -> documentAreas().get(0).setText("b'Sem"));
		Gui.menu(frame, "Document > Save As");
		Gui.choose("Save", folder.resolve("doc").toFile());
		// Save As onto an existing file asks first, and Yes overwrites it.
		assertTrue(Gui.answer("Are you sure?", "Yes").contains("already exists"));
		assertEquals("b'Sem", read(folder.resolve("doc.dtf")));
	}

	@Test
	void transcribeWritesTheRomanArea() throws Exception
	{
		frame = Gui.start();
		assertEquals("shorah b'shem", document("Sor\u00e5 b'Sem", "Document > Transcribe", 1));
		// The roman area's container must be at least 100 pixels high.
		assertTrue(Gui.edt(() -> documentAreas().get(1).getParent().getHeight()) >= 100);
	}

	@Test
	void translateWritesEachWordsTranslation() throws Exception
	{
		frame = Gui.start();
		// Each line is translated word by word: b'Sem splits into b' and Sem, the full stop is
		// kept, and the unknown ko is bracketed.
		assertEquals("peace with-you.\n[ko]", document("Sor\u00e5 b'Sem.\nko", "Document > Translate", 2));
	}

	@Test
	void fontSizeGoesUpDownToSixAndBack() throws Exception
	{
		frame = Gui.start();
		Gui.menu(frame, "Document > Font > Up");
		assertEquals(26, documentAreas().get(0).getFont().getSize());
		// Up moved 24 to 26; twenty presses of Down are more than enough to reach the floor of 6.
		for (int i = 0; i < 20; i++) Gui.menu(frame, "Document > Font > Down");
		assertEquals(6, documentAreas().get(0).getFont().getSize());
		Gui.menu(frame, "Document > Font > Default");
		assertEquals(24, documentAreas().get(0).getFont().getSize());
	}

	@Test
	void dictionaryTabListsShowsAndKeepsEdits() throws Exception
	{
		frame = Gui.start();
		JList<?> list = wordList();
		// The list starts in D'ni order, each row a space then the word.
		assertEquals(" v\u00e5t", list.getModel().getElementAt(0));
		Gui.click(Gui.button(frame, "Roman Order (case sensitive)"));
		assertEquals(" Sem", list.getModel().getElementAt(0));
		Gui.click(Gui.button(frame, "Roman Order (case insensitive)"));
		assertEquals(" b'", list.getModel().getElementAt(0));
		Gui.click(Gui.button(frame, "Transcribed"));
		// In the Transcribed view row 1 reads bree, the transcription of brE.
		assertEquals(" bree", list.getModel().getElementAt(1));

		selectWord(" shorah");
		assertEquals("peace", shortDef().getText());
		Gui.edt(() -> shortDef().setText("calm"));
		selectWord(" tor");
		// Leaving the word and coming back still shows the edit, so it was stored in that entry,
		// not kept only in the field.
		selectWord(" shorah");
		assertEquals("calm", shortDef().getText());
	}

	@Test
	void newWordAddsAWordAndRefusesOneAlreadyThere() throws Exception
	{
		frame = Gui.start();
		// The same word twice: the second OK is refused with an error, and the first entry stays
		// in use for translation.
		for (String word : new String[] {"kenen", "kenen"})
		{
			Gui.menu(frame, "Dictionary > New Word");
			Container newWord = ((NewWordFrame) Gui.window("New D'ni Word")).getContentPane();
			Gui.edt(() -> {
				List<JTextField> fields = Gui.findAll(newWord, JTextField.class, f -> true);
				fields.get(0).setText(word);
				fields.get(1).setText("to be");
			});
			Gui.click(Gui.button(newWord, "OK"));
		}
		assertEquals("That word is already in the dictionary.", Gui.answer("Error", "OK"));
		assertEquals("to be", document("kenen", "Document > Translate", 2));
	}

	@Test
	void deleteWordRemovesTheSelectedWordAfterYes() throws Exception
	{
		frame = Gui.start();
		selectWord(" Sem");
		Gui.menu(frame, "Dictionary > Delete Word");
		// The confirmation names the word by its transcription; afterwards 7 of the 8 entries
		// remain and Sem no longer translates.
		assertTrue(Gui.answer("Are you sure?", "Yes").contains("shem"));

		assertEquals(7, wordList().getModel().getSize());
		assertEquals("[shem]", document("Sem", "Document > Translate", 2));
	}

	@Test
	void saveWritesTheDictionaryWithTheSelectedWordsEdit() throws Exception
	{
		frame = Gui.start();
		selectWord(" Sor\u00e5");
		Gui.edt(() -> shortDef().setText("calm"));
		Gui.menu(frame, "Dictionary > Save");

		// The edit of the selected word is saved without leaving it first; the empty sources field
		// is written as a space.
		assertTrue(read(Paths.get("dictionary.dnc")).contains("Sor\u00e5\tr\tn\tcalm\tSaid in greeting and in parting.\t \n"));
	}

	@Test
	void formEditsLandInTheShownWordAfterDeleteAndUpdate() throws Exception
	{
		// A local site from UpdateTest serves the updates; it is stopped in finally so a failing
		// assertion doesn't leave it running.
		HttpServer site = UpdateTest.serve();
		try
		{
			frame = Gui.start();
			selectWord(" tor");
			Gui.menu(frame, "Dictionary > Delete Word");
			Gui.answer("Are you sure?", "Yes");
			selectWord(" sen");
			// With tor deleted, the entries after it move up a place; the form must still show
			// sen's own definition, three.
			assertEquals("three", shortDef().getText());

			selectWord(" Sem");
			Gui.edt(() -> shortDef().setText("you all"));
			UpdatePanel update = panel(UpdatePanel.class);
			Gui.edt(() -> Gui.find(frame, windowSwitcher.class).changeTab("Update"));
			UpdateTest.press(update, "Check for Updates");
			Gui.edt(() -> Gui.find(update, JCheckBox.class).setSelected(true));
			// The download brings back tor, defined as four, and adds kenen, while Sem's edit is
			// still pending in the form.
			UpdateTest.press(update, "Download Updates");
			// closing from the Update tab: Yes at the dictionary question
			SwingUtilities.invokeLater(() -> panel(DictionaryPanel.class).checkForChanges());
			// Yes saves the dictionary, Sem's pending edit included, beside the downloaded words.
			Gui.answer("Save Changes?", "Yes");
			String saved = read(Paths.get("dictionary.dnc"));
			for (String line : new String[] {"\nSem\tr\tpro\tyou all\t", "\ntor\tr\tnum\tfour\t", "\nsen\tr\tnum\tthree\t", "\nkenen\t"})
				assertTrue(saved.contains(line), saved);

			selectWord(" tor");
			// The form now shows the downloaded tor, not the deleted one.
			assertEquals("four", shortDef().getText());
		}
		finally
		{
			site.stop(0);
		}
	}

	@Test
	void saveAsTextListsEveryEntry() throws Exception
	{
		frame = Gui.start();
		Gui.menu(frame, "Dictionary > Save As Text");
		// The name gets .txt; each of the 8 lines starts with the transcription, then the entry's
		// six fields.
		Gui.choose("Save", folder.resolve("words").toFile());

		List<String> lines = Files.readAllLines(folder.resolve("words.txt"), StandardCharsets.UTF_8);
		assertEquals(8, lines.size());
		assertTrue(lines.contains("shorah\tSor\u00e5\tr\tn\tpeace\tSaid in greeting and in parting.\t "));
	}

	@Test
	void calculatorConvertsCalculatesAndRefusesEmptyAndZero() throws Exception
	{
		frame = Gui.start();
		CalculatorPanel calculator = panel(CalculatorPanel.class);
		List<JTextField> fields = Gui.findAll(calculator, JTextField.class, f -> true);
		Gui.edt(() -> fields.get(0).setText("700"));
		Gui.click(Gui.button(calculator, "To D'ni"));
		// 700 = 1×625 + 3×25 + 0, so three base-25 digits 1, 3, 0.
		assertEquals("130", fields.get(1).getText());
		Gui.edt(() -> fields.get(1).setText("}"));
		Gui.click(Gui.button(calculator, "To Arabic"));
		assertEquals("24", fields.get(0).getText());
		Gui.edt(() -> fields.get(1).setText("0.13"));
		Gui.click(Gui.button(calculator, "To Arabic"));
		// A base-25 fraction: 0.13 = 1/25 + 3/625 = 0.04 + 0.0048 = 0.0448.
		assertEquals("0.0448", fields.get(0).getText());

		Gui.edt(() -> { fields.get(1).setText("13"); fields.get(2).setText("2"); });
		Gui.click(Gui.button(calculator, "x"));
		// 13 in base 25 is 28; times 2 is 56, which is 2×25 + 6, shown as 26.
		assertEquals("56", fields.get(0).getText());
		assertEquals("26", fields.get(1).getText());
		Gui.edt(() -> fields.get(2).setText("26"));
		Gui.click(Gui.button(calculator, "-"));
		assertEquals("0", fields.get(1).getText());

		Gui.edt(() -> fields.get(2).setText("0"));
		Gui.click(Gui.button(calculator, "/"));
		// Dividing by zero is refused with a message before Mondo divides.
		assertTrue(Gui.answer("Error", "OK").contains("zero"));
		Gui.edt(() -> fields.get(2).setText(""));
		Gui.click(Gui.button(calculator, "+"));
		// An empty second field stops the operator with a request for a number.
		assertTrue(Gui.answer("Error", "OK").contains("number"));
	}

	@Test
	void themesRecolourTheOpenWindow() throws Exception
	{
		frame = Gui.start("default");
		Gui.click(Gui.button(frame.getJMenuBar(), "Rose"));
		// Choosing Rose recolours the panels already showing.
		assertEquals(new Color(234, 183, 183), panel(AlphabetPanel.class).getBackground());
	}

	@Test
	void helpOpensAboutCalibrateAndTypingWindows() throws Exception
	{
		frame = Gui.start();
		Gui.menu(frame, "Help > About");
		// About shows mainFrame.ABOUT in a plain message dialog; Contents is present but disabled.
		assertEquals(mainFrame.ABOUT, Gui.answer("Message", "OK"));
		Gui.menu(frame, "Help > Calibrate");
		Gui.window("Calibration");
		Gui.menu(frame, "Help > Typing A");
		Gui.window("Typing \u00e5");
		assertFalse(Gui.button(frame.getJMenuBar(), "Contents").isEnabled());
	}

	@Test
	void closingAsksAboutEveryUnsavedChangeAndCancelKeepsTheProgram() throws Exception
	{
		frame = Gui.start();
		selectWord(" Sor\u00e5");
		Gui.edt(() -> {
			shortDef().setText("calm");
			Gui.find(frame, windowSwitcher.class).changeTab("Alphabet");
			alphabetFields().get(5).setText("X");
			// One task leaves three unsaved changes: a dictionary edit, an alphabet edit and a
			// document text.
			documentAreas().get(0).setText("Sem");
		});

		// WINDOW_CLOSING is queued with invokeLater, as each question is modal and would block a
		// task run through edt; the questions come in the order alphabet, document, dictionary.
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertTrue(Gui.answer("Save Changes?", "No").contains("alphabet"));
		assertTrue(Gui.answer("Save Changes?", "No").contains("document"));
		assertTrue(Gui.answer("Save Changes?", "Cancel").contains("dictionary"));

		assertTrue(frame.isShowing());
		// Cancel at the last question keeps the frame open and the dictionary edit in force.
		assertEquals("calm you", document("Sor\u00e5 Sem", "Document > Translate", 2));
	}
}
