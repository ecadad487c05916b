import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
* The dictionary: the word list, read from dictionary.dnc in the working folder.
*
* dictionary.dnc (UTF-8): the first line is the version; then an entry a line, its six fields
* separated by tabs: the D'ni word (in keys), translation position (r any, p beginning, s ending),
* part of speech, short definition, long definition, notes.  An empty field is stored as a single
* space, a line break inside a field as the two characters \n.
*/
public class DniDictionary
{
	/** The dictionary file, in the working folder*/
	private static final String DICTIONARY_FILE = "dictionary.dnc";
	/** The places of an entry's fields*/
	private static final int DNI = 0, POSITION = 1, SPEECH = 2, SHORT = 3, LONG = 4, SOURCES = 5;

	/** our copy of the alphabet, for transcribing and D'ni order*/
	private Alphabet myAlphabet;
	/** the version line of the file*/
	private String version;
	/** the entries, in the current order; each is its six fields*/
	private ArrayList<String[]> entries;

	/**
	* Constructor: reads the dictionary file
	* @exception Exception if the file is missing or can't be read
	*/
	public DniDictionary(Alphabet myAlphabet) throws Exception
	{
		this.myAlphabet = myAlphabet;
		load();
	}

	/**
	* (Re)reads the dictionary file
	*/
	public void load() throws Exception
	{
		List<String> lines = Files.readAllLines(Paths.get(DICTIONARY_FILE), StandardCharsets.UTF_8);
		ArrayList<String[]> newEntries = new ArrayList<String[]>();
		for (int i=1; i<lines.size(); i++)
		{
			String[] fields = lines.get(i).split("\t", -1);
			if (fields.length != 6) throw new IOException("Not a dictionary line: " + lines.get(i));
			for (int f=0; f<6; f++) fields[f] = fields[f].replace("\\n", "\n");
			newEntries.add(fields);
		}
		version = lines.get(0);
		entries = newEntries;
	}

	/**
	* Writes the dictionary file; an error shows in our error message
	*/
	public void saveDictionary()
	{
		StringBuilder text = new StringBuilder(version + "\n");
		for (int i=0; i<entries.size(); i++) text.append(entryLine(i) + "\n");
		write(DICTIONARY_FILE, text.toString());
	}

	/**
	* Writes a plain listing of every entry, in the current order: its transcription, then its fields
	*/
	public void toText(String filename)
	{
		StringBuilder text = new StringBuilder();
		for (int i=0; i<entries.size(); i++) text.append(transcribe(getDni(i)) + "\t" + entryLine(i) + "\n");
		write(filename, text.toString());
	}

	/**
	* An entry as a line of the dictionary file
	*/
	private String entryLine(int index)
	{
		String line = "";
		for (int f=0; f<6; f++)
		{
			String field = entries.get(index)[f];
			if (field.length() == 0) field = " ";
			line = line + (f == 0 ? "" : "\t") + field.replace("\n", "\\n");
		}
		return line;
	}

	private void write(String filename, String text)
	{
		try
		{
			Files.write(Paths.get(filename), text.getBytes(StandardCharsets.UTF_8));
		}
		catch (Exception e)
		{
			DniTranslator.showError("FILE SAVING ERROR", e);
		}
	}

	public String getVersion()
	{
		return version;
	}

	public int getSize()
	{
		return entries.size();
	}

	public String getDni(int index)
	{
		return entries.get(index)[DNI];
	}

	public String getTransPosition(int index)
	{
		return entries.get(index)[POSITION];
	}

	public void setTransPosition(int index, String position)
	{
		entries.get(index)[POSITION] = position;
	}

	public String getPOS(int index)
	{
		return entries.get(index)[SPEECH];
	}

	public void setPOS(int index, String speech)
	{
		entries.get(index)[SPEECH] = speech;
	}

	public String getShortDef(int index)
	{
		return entries.get(index)[SHORT];
	}

	public void setShortDef(int index, String shortDef)
	{
		entries.get(index)[SHORT] = shortDef;
	}

	public String getLongDef(int index)
	{
		return entries.get(index)[LONG];
	}

	public void setLongDef(int index, String longDef)
	{
		entries.get(index)[LONG] = longDef;
	}

	public String getSources(int index)
	{
		return entries.get(index)[SOURCES];
	}

	public void setSources(int index, String sources)
	{
		entries.get(index)[SOURCES] = sources;
	}

	/**
	* The index of a D'ni word in the current order, -1 if it is not there
	*/
	public int indexOf(String dni)
	{
		for (int i=0; i<entries.size(); i++)
			if (getDni(i).equals(dni)) return i;
		return -1;
	}

	/**
	* Adds an entry at the end of the current order
	*/
	public void addWord(String dni, String position, String speech, String shortDef, String longDef, String sources)
	{
		entries.add(new String[] {dni, position, speech, shortDef, longDef, sources});
	}

	public void remove(int index)
	{
		entries.remove(index);
	}

	/**
	* Transcribes D'ni to roman through the alphabet; a character with no letter is copied as it is
	*/
	public String transcribe(String dni)
	{
		String roman = "";
		for (int i=0; i<dni.length(); i++)
		{
			String convert = myAlphabet.getTranscripted(dni.substring(i, i+1));
			if (convert.equals("### not found ###")) convert = dni.substring(i, i+1);
			roman = roman + convert;
		}
		return roman;
	}

	/**
	* Sorts the entries: 0 longest word first, 1 D'ni order, 2 Roman order (case sensitive),
	* 3 Roman order (case insensitive)
	*/
	public void sort(int state)
	{
		entries.sort((a, b) -> compare(a[DNI], b[DNI], state));
	}

	private int compare(String a, String b, int state)
	{
		if (state == 0) return b.length() - a.length();
		if (state == 2) return a.compareTo(b);
		if (state == 3) return a.compareToIgnoreCase(b) != 0 ? a.compareToIgnoreCase(b) : a.compareTo(b);
		// D'ni order: letter by letter in the alphabet's order, characters outside it after all letters
		for (int i=0; i<a.length() && i<b.length(); i++)
		{
			int difference = dniRank(a.charAt(i)) - dniRank(b.charAt(i));
			if (difference != 0) return difference;
		}
		return a.length() - b.length();
	}

	private int dniRank(char c)
	{
		int index = myAlphabet.indexOf(String.valueOf(c));
		if (index == -1) return myAlphabet.getSize() + c;
		return index;
	}

	/**
	* Translates a word: a word found whole gives its short definition; else it is split from the left
	* into the longest entries that fit, joined with '-'; a word that can't be covered gives its
	* transcription in brackets
	*/
	public String translate(String word)
	{
		int index = indexOf(word);
		if (index != -1) return getShortDef(index);
		String parts = translateFrom(word, 0);
		if (parts == null) return "[" + transcribe(word) + "]";
		return parts;
	}

	/**
	* The translation of the rest of a word from a place, or null if it can't be covered.
	* An entry marked p fits only at the word's start, s only at its end, r anywhere.
	*/
	private String translateFrom(String word, int start)
	{
		for (int end = word.length(); end > start; end--)
		{
			int index = indexOf(word.substring(start, end));
			if (index == -1) continue;
			if (getTransPosition(index).equals("p") && start != 0) continue;
			if (getTransPosition(index).equals("s") && end != word.length()) continue;
			if (end == word.length()) return getShortDef(index);
			String rest = translateFrom(word, end);
			if (rest != null) return getShortDef(index) + "-" + rest;
		}
		return null;
	}

	/**
	* Today's timestamp as update_sites.dat holds it, e.g. "#2026 December 17"
	*/
	public static String todayDate()
	{
		return "#" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy MMMM d", Locale.ENGLISH));
	}
}
