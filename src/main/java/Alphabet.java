import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
* The D'ni alphabet, shared by every panel: each letter is a key (the one character that Dnifont
* draws as that letter) and its roman transcription, in D'ni order.
*
* A .daf file holds one letter a line: the key, a tab, the transcription (UTF-8).
*/
public class Alphabet
{
	/** The default table, in D'ni order: key, transcription*/
	private static final String[][] DEFAULT = {
		{"v", "v"}, {"b", "b"}, {"t", "t"}, {"s", "s"}, {"j", "j"}, {"S", "sh"}, {"y", "y"},
		{"c", "ch"}, {"k", "k"}, {"h", "h"}, {"l", "l"}, {"r", "r"}, {"m", "m"}, {"N", "ng"},
		{"d", "d"}, {"x", "x"}, {"T", "th"}, {"D", "dh"}, {"z", "z"}, {"K", "kh"}, {"f", "f"},
		{"g", "g"}, {"p", "p"}, {"n", "n"}, {"w", "w"}, {"a", "a"}, {"\u00e5", "ah"}, {"e", "e"},
		{"E", "ee"}, {"i", "i"}, {"I", "ay"}, {"o", "o"}, {"O", "oy"}, {"u", "u"}};

	/** The keys, in D'ni order*/
	private ArrayList<String> keys = new ArrayList<String>();
	/** The transcription of each key*/
	private ArrayList<String> transcriptions = new ArrayList<String>();

	public Alphabet()
	{
		rezero();
	}

	/**
	* Brings back the default table
	*/
	public void rezero()
	{
		keys.clear();
		transcriptions.clear();
		for (int i=0; i<DEFAULT.length; i++)
		{
			keys.add(DEFAULT[i][0]);
			transcriptions.add(DEFAULT[i][1]);
		}
	}

	public int getSize()
	{
		return keys.size();
	}

	public String getKey(int index)
	{
		return keys.get(index);
	}

	public String getTranscription(int index)
	{
		return transcriptions.get(index);
	}

	public void setTranscription(int index, String transcription)
	{
		transcriptions.set(index, transcription);
	}

	/**
	* The place of a key in D'ni order, -1 if it is no letter
	*/
	public int indexOf(String key)
	{
		return keys.indexOf(key);
	}

	/**
	* The transcription of a key, or "### not found ###" if it is no letter
	*/
	public String getTranscripted(String key)
	{
		int index = keys.indexOf(key);
		if (index == -1) return "### not found ###";
		return transcriptions.get(index);
	}

	/**
	* Replaces the table with the one in a .daf file
	*/
	public void load(String filename) throws IOException
	{
		ArrayList<String> newKeys = new ArrayList<String>();
		ArrayList<String> newTranscriptions = new ArrayList<String>();
		for (String line : Files.readAllLines(Paths.get(filename), StandardCharsets.UTF_8))
		{
			int tab = line.indexOf('\t');
			if (tab == -1) throw new IOException("Not an alphabet line: " + line);
			newKeys.add(line.substring(0, tab));
			newTranscriptions.add(line.substring(tab + 1));
		}
		keys = newKeys;
		transcriptions = newTranscriptions;
	}

	/**
	* Writes the table to a .daf file
	*/
	public void save(String filename) throws IOException
	{
		String table = "";
		for (int i=0; i<keys.size(); i++)
			table = table + keys.get(i) + "\t" + transcriptions.get(i) + "\n";
		Files.write(Paths.get(filename), table.getBytes(StandardCharsets.UTF_8));
	}
}
