/*
 * Drives the Update tab end to end against a local HTTP server that serves the files under SITE,
 * reading and rewriting update_sites.dat in the working directory. A check reads that file's site
 * URL and timestamp and lists as new only the updates dated on or after the timestamp. A
 * successful download writes the ticked files and sets the timestamp to today. A failed download
 * leaves the timestamp unchanged, so the same updates are listed again. The tests call serve
 * before starting the GUI and stop the server in finally, because the port stays bound otherwise.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
* The Update tab against the stand-in update site of stubs/update-site, which the tests serve
* on the port that the shipped update_sites.dat names.
*/
class UpdateTest
{
	private static final Path SITE = Gui.ROOT.resolve("stubs/update-site");

	static HttpServer serve() throws Exception
	{
		// Port 8000 on localhost matches the site URL the tests expect in update_sites.dat; a
		// second server can bind only after the first is stopped.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8000), 0);
		server.createContext("/", exchange -> {
			// The request path minus its leading slash names a file under SITE, so "/updates.txt"
			// returns SITE/updates.txt.
			byte[] body = Files.readAllBytes(SITE.resolve(exchange.getRequestURI().getPath().substring(1)));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Clicks a button of the Update tab and waits for the tab's worker threads*/
	static void press(UpdatePanel update, String button) throws Exception
	{
		Gui.click(Gui.button(update, button));
		// Joins every daemon thread at minimum priority, which is how the tab's work threads are
		// told apart from other threads.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.isDaemon() && t.getPriority() == Thread.MIN_PRIORITY) t.join();
		// An empty task through Gui.edt runs after the UI updates posted by those threads, so
		// callers see the finished state.
		Gui.edt(() -> {});
	}

	private static List<JCheckBox> updates(UpdatePanel update)
	{
		return Gui.findAll(update, JCheckBox.class, c -> true);
	}

	@Test
	void checkShowsNewsAndNewUpdatesAndDownloadFetchesTheTickedOnes() throws Exception
	{
		HttpServer site = serve();
		try
		{
			mainFrame frame = Gui.start();
			UpdatePanel update = Gui.find(frame, UpdatePanel.class);
			press(update, "Check for Updates");
			assertTrue(Gui.find(update, JTextArea.class).getText().contains("stand-in update site"));
			assertEquals(2, updates(update).size());

			// with the site gone the download fails, and the updates stay new
			site.stop(0);
			Gui.edt(() -> { for (JCheckBox box : updates(update)) box.setSelected(true); });
			Gui.click(Gui.button(update, "Download Updates"));
			for (String file : new String[] {"dictionary.dnc", "sample.dtf"})
				assertTrue(Gui.answer("Error", "OK").contains("Error downloading " + file));
			site = serve();
			press(update, "Check for Updates");
			// The timestamp stays at its old value after the failed download, so the same two
			// updates count as new again.
			assertEquals("#2004 August 4", Files.readAllLines(Paths.get("update_sites.dat")).get(1));
			assertEquals(2, updates(update).size());

			Gui.edt(() -> { for (JCheckBox box : updates(update)) box.setSelected(true); });
			press(update, "Download Updates");
			assertEquals(Files.readString(SITE.resolve("sample.dtf")), Files.readString(Paths.get("sample.dtf")));
			assertEquals(Files.readString(SITE.resolve("dictionary.dnc")), Files.readString(Paths.get("dictionary.dnc")));
			List<String> sites = Files.readAllLines(Paths.get("update_sites.dat"), StandardCharsets.UTF_8);
			assertEquals(List.of("http://localhost:8000/updates.txt", DniDictionary.todayDate()), sites);
			Gui.edt(() -> Gui.find(frame, windowSwitcher.class).changeTab("Dictionary"));
			// The Dictionary list now shows 11 entries, read from the downloaded dictionary.dnc.
			assertEquals(11, Gui.find(frame, JList.class).getModel().getSize());

			press(update, "Check for Updates");
			// The timestamp is now today, so nothing on the site counts as new.
			assertEquals(0, updates(update).size());
		}
		finally
		{
			site.stop(0);
		}
	}

	@Test
	void updatesFromTheTimestampsDayOnAreNew() throws Exception
	{
		HttpServer site = serve();
		try
		{
			UpdatePanel update = Gui.find(Gui.start(), UpdatePanel.class);
			String[] timestamps = {"#2004 December 31", "#2005 March 1", "#2005 March 2", "#2005 July 1"};
			// The counts show one update dated 2005 March 1, new up to that day and not from March
			// 2, and one dated after March 2 and before July 1.
			int[] expected = {2, 2, 1, 0};
			for (int i = 0; i < timestamps.length; i++)
			{
				Files.write(Paths.get("update_sites.dat"), ("http://localhost:8000/updates.txt\n" + timestamps[i] + "\n").getBytes());
				press(update, "Check for Updates");
				assertEquals(expected[i], updates(update).size(), timestamps[i]);
			}
		}
		finally
		{
			site.stop(0);
		}
	}

	@Test
	void checkWithTheSiteDownSaysTheSitesAreNotResponding() throws Exception
	{
		UpdatePanel update = Gui.find(Gui.start(), UpdatePanel.class);
		// No server is started here, so the connection to port 8000 fails and the check reports
		// the sites as not responding.
		Gui.click(Gui.button(update, "Check for Updates"));
		assertTrue(Gui.answer("Error", "OK").contains("not responding"));
	}
}
