import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
* A filter for file choosers: shows folders and the files with one of its extensions (any case).
*/
public class ExampleFileFilter extends FileFilter
{
	/** The extensions, in lower case, without the dot*/
	private ArrayList<String> extensions = new ArrayList<String>();
	/** What the chooser shows for this filter*/
	private String description = "";

	public void addExtension(String extension)
	{
		extensions.add(extension.toLowerCase());
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}

	/**
	* Accepts folders, and files whose extension is one of ours
	*/
	public boolean accept(File f)
	{
		if (f.isDirectory()) return true;
		String name = f.getName().toLowerCase();
		int dot = name.lastIndexOf('.');
		return dot != -1 && extensions.contains(name.substring(dot + 1));
	}
}
