import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
* Drives the notebook's windows as a user does, for the tests. The tests' working folder is
* target/work, where each start puts fresh copies of the shipped data files.
*/
class Gui
{
	/** The repository's root*/
	static final Path ROOT = Paths.get(System.getProperty("basedir"));

	/**
	* Closes what an earlier test left, copies the data files, and starts the program as a user does
	*/
	static mainFrame start(String... args) throws Exception
	{
		edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
		for (String data : new String[] {"dictionary.dnc", "update_sites.dat"})
			Files.copy(ROOT.resolve(data), Paths.get(data), StandardCopyOption.REPLACE_EXISTING);
		edt(() -> DniTranslator.main(args));
		for (Frame f : Frame.getFrames())
			if (f instanceof mainFrame && f.isShowing()) return (mainFrame) f;
		return fail("no window");
	}

	static <T> T edt(Callable<T> task) throws Exception
	{
		FutureTask<T> future = new FutureTask<T>(task);
		SwingUtilities.invokeAndWait(future);
		return future.get();
	}

	static void edt(Runnable task) throws Exception
	{
		SwingUtilities.invokeAndWait(task);
	}

	/** Clicks without waiting, as the click may open a modal dialog*/
	static void click(AbstractButton button) throws Exception
	{
		SwingUtilities.invokeLater(button::doClick);
		edt(() -> {});
	}

	/** Clicks the menu item with this name, as "Document > Open"*/
	static void menu(mainFrame frame, String name) throws Exception
	{
		click(find(frame.getJMenuBar(), AbstractButton.class, item -> name.equals(item.getName())));
	}

	static <T> T find(Container root, Class<T> type, Predicate<T> test)
	{
		List<T> found = findAll(root, type, test);
		if (found.isEmpty()) fail("no " + type.getName() + " found");
		return found.get(0);
	}

	/** Every component of a type under a root, depth first, menu items included*/
	static <T> List<T> findAll(Container root, Class<T> type, Predicate<T> test)
	{
		List<T> found = new ArrayList<T>();
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
		for (Component child : children)
		{
			if (type.isInstance(child) && test.test(type.cast(child))) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(findAll((Container) child, type, test));
		}
		return found;
	}

	static <T> T find(Container root, Class<T> type)
	{
		return find(root, type, c -> true);
	}

	static AbstractButton button(Container root, String text)
	{
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** Waits for a condition, checked on the event thread*/
	static void until(Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			if (edt(condition)) return;
			Thread.sleep(50);
		}
		fail("waited in vain");
	}

	/** Waits for a showing window with this title*/
	static Window window(String title) throws Exception
	{
		until(() -> showing(title) != null);
		return showing(title);
	}

	private static Window showing(String title)
	{
		for (Window w : Window.getWindows())
			if (w.isShowing() && (w instanceof JDialog ? ((JDialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : "").equals(title))
				return w;
		return null;
	}

	/** Answers the showing message or question by the button with this text, and gives its message*/
	static String answer(String title, String buttonText) throws Exception
	{
		Window dialog = window(title);
		String message = edt(() -> String.valueOf(find(dialog, JOptionPane.class).getMessage()));
		click(button(dialog, buttonText));
		until(() -> !dialog.isShowing());
		return message;
	}

	/** Answers the showing file dialog with this file, or cancels it on null*/
	static void choose(String title, File file) throws Exception
	{
		Window dialog = window(title);
		edt(() -> {
			JFileChooser chooser = find(dialog, JFileChooser.class);
			if (file == null) { chooser.cancelSelection(); return; }
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		until(() -> !dialog.isShowing());
	}
}
