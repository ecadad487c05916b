/*
 * Checks online update sites for news and newer files, lets the user tick which ones to fetch, and
 * downloads them into the working folder. A local sites file lists candidate site URLs plus a line
 * starting with '#' that holds the last-update timestamp. A background GetList thread picks the
 * first reachable site and feeds its listing line by line to parseLine, which keeps only entries
 * dated on or after that timestamp. Kept entries fill three index-aligned lists: a URL, a checkbox
 * and a listed size. A FileGetter thread then downloads the ticked entries and, only if all
 * succeed, rewrites the timestamp.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class UpdatePanel extends JPanel implements ActionListener
{
    private final String SITES_FILE = "update_sites.dat";

	private JTextArea myNews;
	/**
	 * urlList, checkList and sizeList are only added to together in parseLine and replaced
	 * together in GetList, so one index names the same entry in all three.
	 */
	private ArrayList urlList;
	private ArrayList checkList;
	private ArrayList sizeList;	// expected size of each update, used for the progress bar
	private JPanel showUpdates;
	private JButton checkButton;
	private JButton downButton;
	private JProgressBar progress;
	/**
	 * Index 0 is a filler so that indexOf maps January to 1 and December to 12 in isNew.
	 */
	private ArrayList months;
	/**
	 * Holds the text after '#' on the timestamp line, read by isNew as year, month name and day,
	 * or the sentinel "### NONE ###" when the sites file yields none.
	 */
	private String lastUpdate;
    private DniDictionary myDictionary;

	public UpdatePanel(DniDictionary myDictionary)
	{
        this.myDictionary = myDictionary;

		// read timestamp
		lastUpdate = getLastUpdate();
		
		// months array
		months = new ArrayList();
		months.add("<Spacer>");
		months.add("January");
		months.add("February");
		months.add("March");
		months.add("April");
		months.add("May");
		months.add("June");
		months.add("July");
		months.add("August");
		months.add("September");
		months.add("October");
		months.add("November");
		months.add("December");

		// setup lists
		urlList = new ArrayList();
		checkList = new ArrayList();
		sizeList = new ArrayList();

		// setup gui
		JLabel info = new JLabel("You need an active internet connection to check for updates.");
		checkButton = new JButton("Check for Updates");
		checkButton.addActionListener(this);
		downButton = new JButton("Download Updates");
		downButton.addActionListener(this);
		// Stays off until a listing produces at least one entry to pick.
		downButton.setEnabled(false);
		JPanel buttons = new JPanel();
		buttons.setLayout(new BorderLayout());
		buttons.add(info, BorderLayout.NORTH);
		buttons.add(checkButton, BorderLayout.CENTER);
		buttons.add(downButton, BorderLayout.SOUTH);

		myNews = new JTextArea("Click \"Check for Updates\" to see current news and update listings.");
		JScrollPane newsScroller = new JScrollPane(myNews);
		JPanel nav = new JPanel();
		nav.setLayout(new GridLayout(2, 1));
		nav.add(buttons);
		nav.add(newsScroller);

		showUpdates = new JPanel();
		showUpdates.setLayout(new BoxLayout(showUpdates, BoxLayout.Y_AXIS));
		JScrollPane updateScroller = new JScrollPane(showUpdates);

		JPanel viewer = new JPanel();
		viewer.setLayout(new GridLayout(1, 2));
		viewer.add(updateScroller);
		viewer.add(nav);

		JPanel master = new JPanel();
		master.add(viewer);

		progress = new JProgressBar(0, 100);
		progress.setStringPainted(true);
		progress.setString("Ready.");

		// assemble components
		setLayout(new BorderLayout());
		add(master, BorderLayout.CENTER);
		add(progress, BorderLayout.SOUTH);
	}

	private void parseLine(String line)
	{
		try
		{
			// blank line?
			if(line.length() == 0)
				return;

			// comment line?
			if(line.charAt(0) == '#')
			{
				// Lines starting with '#' are news, appended to the news area without the '#'.
				myNews.append('\n' + line.substring(1));
				return;
			}

			// Entries have the form date=url=size=description; a line with fewer fields throws on
			// nextToken and is reported through the catch below, while the listing goes on with
			// its next line.
			StringTokenizer st = new StringTokenizer(line, "=");
			String date = st.nextToken();
			String url = st.nextToken();
			String filesize = st.nextToken();
			String desc = st.nextToken();

			// if the update date is newer than our timestamp, check it
			if(isNew(date))
			{
				// The URL is built before any list is touched, so a malformed one throws before
				// anything is added and the three lists stay aligned.
				urlList.add(new URL(url));
				checkList.add(new JCheckBox(date + " - " + desc));
				sizeList.add(filesize);
				showUpdates.add((JCheckBox)checkList.get(checkList.size()-1));
			}
		}
		catch(Exception e)
		{
			DniTranslator.showError("UNKNOWN ERROR", e);
		}
	}

	/**
	 * Returns true when s is not earlier than lastUpdate, comparing year, then month index, then
	 * day. With the same year and month, day 5 against a stored day 5 counts as new and day 4 does
	 * not. A month name absent from the list gives -1, which sorts before January.
	 */
	private boolean isNew(String s)
	{
		// bundle 'last update'
		StringTokenizer lu = new StringTokenizer(lastUpdate, " ");
		String luYear = lu.nextToken();
		String luMonth = lu.nextToken();
		String luDay = lu.nextToken();
		int luIntYear = Integer.parseInt(luYear);
		int luIntMonth = months.indexOf(luMonth);
		int luIntDay = Integer.parseInt(luDay);

		// bundle 's'
		StringTokenizer st = new StringTokenizer(s, " ");
		String sYear = st.nextToken();
		String sMonth = st.nextToken();
		String sDay = st.nextToken();
		int sIntDay = Integer.parseInt(sDay);
		int sIntMonth = months.indexOf(sMonth);
		int sIntYear = Integer.parseInt(sYear);

		// compare year, then month, then day; same day counts as new
		if(luIntYear != sIntYear)
			return luIntYear < sIntYear;
		if(luIntMonth != sIntMonth)
			return luIntMonth < sIntMonth;
		return luIntDay <= sIntDay;
	}

	private String getUpdateURL() throws Exception
	{
        // sites file
        BufferedReader updateFile = new BufferedReader(new FileReader(SITES_FILE));

        // loop until we establish updateURL
        String updateURL = updateFile.readLine();
        // Skips '#' lines and tries every other line in file order by opening and closing a
        // connection; the first that answers ends the loop and becomes the site.
        boolean updated = false;
        do
        {
            try
            {
                // skip timestamp
                if(!updateURL.startsWith("#"))
                {
                    URL test = new URL(updateURL);
                    test.openStream().close();
                    updated = true;
                }
                else
                {
                    updateURL = updateFile.readLine();
                }
            }
            catch(MalformedURLException m)
            {
                updateURL = updateFile.readLine();
            }
            catch(IOException i)
            {
                updateURL = updateFile.readLine();
            }
        }while(updateURL != null && updated == false);
        updateFile.close();

        // Running out of lines with no site answering leaves updateURL null, so the sentinel is
        // returned instead and GetList stops on it.
        if(updated == false)
        {
            progress.setIndeterminate(false);
            progress.setString("Error accessing update sites.");
            DniTranslator.showError("The update sites are not responding.  If you do not have\nan active internet connection, please connect and try again.\nIf you continue getting this error message, it is possible\nthat the update pages are currently offline.  Please try\nagain at a later time.  If you still have problems, it is\npossible that your update file is corrupted.  E-mail to\nmaintainer@translator.example for a new one.\n");
            return "### NONE ###";   // because it can never be this
        }

        return updateURL;
	}

    private String getLastUpdate()
    {
		try
		{
			BufferedReader br = new BufferedReader(new FileReader(SITES_FILE));

			// loop without a while so we always set something
			String s = br.readLine();
			do
            {
				// Only the first '#' line counts; a missing or empty file, or one with no such
				// line, ends in the sentinel below.
				if(s.startsWith("#"))
                {
					br.close();
					return s.substring(1);
				}
                s = br.readLine();
            }while(s != null);
			br.close();
		}
		catch(Exception e)
		{
		}
		return "### NONE ###";
    }

	private void setLastUpdate()
	{
		try
		{
			// Keeps every site line and drops all '#' lines, then rewrites the file with the sites
			// first and the value of todayDate written last without a trailing newline.
			ArrayList sites = new ArrayList();
			BufferedReader br = new BufferedReader(new FileReader(SITES_FILE));
			// loop without a while so we always set something
			String s = br.readLine();
			do
            {
				if(!s.startsWith("#"))
                {
					sites.add(s);
                }
                s = br.readLine();
			}while(s != null);
			br.close();

			BufferedWriter bw = new BufferedWriter(new FileWriter(SITES_FILE));
			for(int i=0; i<sites.size(); i++)
            {
				bw.write(((String)sites.get(i)) + '\n');
            }
			// update timestamp
			bw.write(DniDictionary.todayDate());
			bw.flush();
			bw.close();
		}
		catch(Exception x)
		{
			DniTranslator.showError("UPDATE TIMESTAMP ERROR", x);
		}
	}

	private boolean downloadFile(URL url)
	{
		try
		{
			progress.setValue(0);
			int kbloops = 0;    // reset per-file
			// The size comes from the list entry with the same URL; the counter advances once per
			// line read, so with a listed size of 200 a file of 50 lines puts the bar at 25.
			int totalkilobytes = Integer.parseInt((String)sizeList.get(urlList.indexOf(url)));

			// the file is written to the working folder under its plain name
			String name = getName(url);
			File target = new File(name);
			// Refuses names that are empty, a dot entry, absolute or carrying a folder, so the
			// write stays a plain file in the working folder; the exception goes to the catch and
			// the file counts as failed.
			if(name.length() == 0 || name.equals(".") || name.equals("..") || target.isAbsolute() || target.getParent() != null)
				throw new IOException("Invalid file name: " + name);

			// open streams
			BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
			BufferedWriter out = new BufferedWriter(new FileWriter(target));

			// transfer data
			String s = in.readLine();
			do
			{
				kbloops++;
				progress.setValue((int)(((double)kbloops / totalkilobytes) * 100.0));
				// Copies text line by line, ending each line with '\n' whatever line ending the
				// source used.
				out.write(s + '\n');
				s = in.readLine();
			}while(s != null);

			// cleanup
			in.close();
			out.flush();
			out.close();

            // A freshly written dictionary file is reloaded at once so the running dictionary uses
            // it.
            if(getName(url).equals("dictionary.dnc"))
                myDictionary.load();
			return true;
		}
		catch(Exception e)
		{
			DniTranslator.showError("Error downloading " + getName(url), e);
			return false;
		}
	}

	private String getName(URL u)
	{
		// take everything after the last '/' or '\' separator
		String url = u.toString();
		// With no separator the index is -1, so the whole string is returned.
		int end = Math.max(url.lastIndexOf('/'), url.lastIndexOf('\\'));

		return url.substring(end + 1);
	}

	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == checkButton)
		{
			// build list of updates
			progress.setIndeterminate(true);
			progress.setString("Accessing update list...");
			// Fetching runs on a low-priority daemon thread, so the handler returns at once and
			// the thread does not keep the program alive on exit.
			Thread t = new Thread(new GetList());
			t.setDaemon(true);
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
		}

		if(e.getSource() == downButton)
		{
			// count selected files and download them
			int num = 0;
			progress.setString("Counting files...");
			// Counting first means no download thread is started when nothing is ticked.
			for(int i=0; i<checkList.size(); i++)
			{
				if(((JCheckBox)checkList.get(i)).isSelected())
				{
					num++;
				}
			}
			if(num == 0)
			{
				DniTranslator.showError("You didn't select any files to download!");
				progress.setString("Ready.");
				return;
			}
			Thread tt = new Thread(new FileGetter());
			tt.setDaemon(true);
			tt.setPriority(Thread.MIN_PRIORITY);
			tt.start();
		}
	}

	// thread stuff
	private class GetList implements Runnable
	{
		public void run()
		{
			try
			{
				myNews.setText("News:");
				// Clears the previous listing and lists so a second check does not duplicate
				// entries.
				showUpdates.removeAll();
				urlList = new ArrayList();
				checkList = new ArrayList();
				sizeList = new ArrayList();
				// read timestamp, which the last download may have moved on
				lastUpdate = getLastUpdate();

                String site = getUpdateURL();
                if(site.equals("### NONE ###"))
                    return;
                URL updateURL = new URL(site);

				// download and parse update list
				BufferedReader download = new BufferedReader(new InputStreamReader(updateURL.openStream()));
				String line = download.readLine();
				do
				{
					parseLine(line);
					line = download.readLine();
				}while(line != null);
				download.close();
				// Refreshes the panel's UI after parseLine has added checkboxes to showUpdates.
				updateUI();

				// if any files, enable download button
				if(checkList.size() != 0)
				{
					downButton.setEnabled(true);
				}
				else
                    downButton.setEnabled(false);
				progress.setIndeterminate(false);
				progress.setString("Ready.");
			}
			catch(Exception e)
			{
				progress.setIndeterminate(false);
				progress.setString("Error.");
				DniTranslator.showError("UPDATE ERROR", e);
			}
		}
	}

	private class FileGetter implements Runnable
	{
		public void run()
		{
			try
			{
				boolean allFetched = true;
				for(int i=0; i<checkList.size(); i++)
				{
					if(((JCheckBox)checkList.get(i)).isSelected())
					{
						progress.setString("Downloading " + getName((URL)urlList.get(i)));
						// downloadFile runs before the flag is read, so one failed file does not
						// stop later ticked files from being fetched.
						allFetched = downloadFile((URL)urlList.get(i)) && allFetched;
					}
				}
				// the timestamp moves on only when every file came, so a failed one is offered again
				if(allFetched)
					setLastUpdate();
				progress.setValue(0);
				progress.setString("Ready.");
			}
			catch(Exception e)
			{
				progress.setString("Error.");
				DniTranslator.showError("DOWNLOAD ERROR", e);
			}
		}
	}
}
