/*
 * Checks the dictionary alone, without a window: each test copies the shipped dictionary.dnc from
 * the repository root into the working folder and reads it with a fresh default alphabet, so
 * sorting, translation, transcription and a save that overwrites the file all start from the same
 * eight entries.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
* The rules of the dictionary that every tab relies on: its orders, translation, transcription and
* its file.
*/
class DniDictionaryTest
{
	private DniDictionary dictionary;

	@BeforeEach
	void readTheShippedDictionary() throws Exception
	{
		Files.copy(Gui.ROOT.resolve("dictionary.dnc"), Paths.get("dictionary.dnc"), StandardCopyOption.REPLACE_EXISTING);
		dictionary = new DniDictionary(new Alphabet());
	}

	private List<String> words(int state)
	{
		dictionary.sort(state);
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < dictionary.getSize(); i++) words.add(dictionary.getDni(i));
		return words;
	}

	@Test
	void sortsLongestFirstInDniOrderAndInRomanOrderWithAndWithoutCase()
	{
		assertEquals("Sor\u00e5", words(0).get(0));
		assertEquals(2, words(0).get(7).length());
		// D'ni order ranks letter by letter by place in the alphabet (v, b, t, s, S, f); brE comes
		// before b' because the apostrophe is no letter and ranks after every letter, and Sem
		// before Sorå as e comes before o.
		assertEquals(List.of("v\u00e5t", "brE", "b'", "tor", "sen", "Sem", "Sor\u00e5", "f\u00e5"), words(1));
		assertEquals(List.of("Sem", "Sor\u00e5", "b'", "brE", "f\u00e5", "sen", "tor", "v\u00e5t"), words(2));
		assertEquals(List.of("b'", "brE", "f\u00e5", "Sem", "sen", "Sor\u00e5", "tor", "v\u00e5t"), words(3));
	}

	@Test
	void translatesWholeWordsThenSplitsByPositionElseTranscribes()
	{
		dictionary.addWord("ril", "s", "suf", "plural", " ", " ");
		assertEquals("peace", dictionary.translate("Sor\u00e5"));
		// b' starts the word, Sem follows and ril, marked s, closes it; in Semb' and rilSem a
		// piece stands where its mark forbids, so each gives its bracketed transcription.
		assertEquals("with-you-plural", dictionary.translate("b'Semril"));
		assertEquals("[shemb']", dictionary.translate("Semb'"));
		assertEquals("[rilshem]", dictionary.translate("rilSem"));
		assertEquals("[kenen]", dictionary.translate("kenen"));
	}

	@Test
	void transcribesThroughTheAlphabetCopyingOtherCharacters()
	{
		assertEquals("shorah b'shem.", dictionary.transcribe("Sor\u00e5 b'Sem."));
	}

	@Test
	void savedDictionaryReadsBackTheSame() throws Exception
	{
		dictionary.addWord("kenen", "r", "v", "to be", "one line\nanother", "");
		dictionary.saveDictionary();

		List<String> lines = Files.readAllLines(Paths.get("dictionary.dnc"), StandardCharsets.UTF_8);
		assertEquals("2004 August 4", lines.get(0));
		// Index 9 follows the version line and eight entries; the newline is written as backslash
		// n and the empty sources field as a space, which reads back as a space, not as empty.
		assertEquals("kenen\tr\tv\tto be\tone line\\nanother\t ", lines.get(9));
		DniDictionary again = new DniDictionary(new Alphabet());
		int kenen = again.indexOf("kenen");
		assertEquals("one line\nanother", again.getLongDef(kenen));
		assertEquals(" ", again.getSources(kenen));
		assertEquals("peace", again.translate("Sor\u00e5"));
	}
}
