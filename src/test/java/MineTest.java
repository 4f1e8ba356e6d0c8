/*
 * Tests a Swing text editor window by starting it through its main method on the event dispatch
 * thread, then finding its parts by BorderLayout region and menu text rather than through fields.
 * Each test body runs inside onEdt, which carries any failure back to the JUnit thread. start
 * picks up the opened window among all frames, and close disposes it with its owned dialogs so the
 * next test finds only its own window. File tests write UTF-8 text to temporary files and compare
 * what the window reads, shows and writes back.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each test drives the window that Mine.main opens, on the event thread, through its menus. */
public class MineTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Mine mine;

	interface Job { void run() throws Throwable; }

	private static void onEdt(Job job) throws Throwable {
		// A one-element array lets the lambda, which may only capture effectively final locals,
		// hand a throwable back from the event thread.
		Throwable[] failure = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try { job.run(); } catch (Throwable t) { failure[0] = t; }
		});
		// Job may throw checked throwables, which a Runnable cannot, so they are caught on the
		// event thread and rethrown here with their own type and message.
		if (failure[0] != null) throw failure[0];
	}

	@Before
	public void start() throws Throwable {
		onEdt(() -> Mine.main(new String[0]));
		// Frames from earlier tests can still be listed by getFrames, so only a displayable Mine
		// is taken; if several were displayable, the last one in the array wins.
		for (Frame f : Frame.getFrames())
			if (f instanceof Mine && f.isDisplayable()) mine = (Mine) f;
	}

	@After
	public void close() throws Throwable {
		onEdt(() -> {
			// Owned dialogs left open would stay displayable, and dialogLabels takes the first
			// displayable owned window it finds.
			for (Window w : mine.getOwnedWindows()) w.dispose();
			mine.dispose();
		});
	}

	private Component area(String where) {
		// Casts fail unless the content pane uses BorderLayout; an empty region yields null.
		return ((BorderLayout) mine.getContentPane().getLayout()).getLayoutComponent(where);
	}

	private JTextPane editor() {
		// The text pane sits inside a scroll pane in the center region and is reached as the
		// viewport's view.
		return (JTextPane) ((JScrollPane) area(BorderLayout.CENTER)).getViewport().getView();
	}

	private String status() {
		return ((JLabel) area(BorderLayout.SOUTH)).getText();
	}

	private JMenuItem item(String menu, String name) {
		JMenuBar bar = mine.getJMenuBar();
		// The first menu and item whose visible text matches are used; if none match, the test
		// fails with the path it looked for.
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (bar.getMenu(i).getText().equals(menu))
				for (Component c : bar.getMenu(i).getMenuComponents())
					if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(name)) return (JMenuItem) c;
		throw new AssertionError("no menu item " + menu + " > " + name);
	}

	private void click(String menu, String name) {
		// doClick fires the item's action listeners before returning, so the next line already
		// sees the result.
		item(menu, name).doClick();
	}

	/** The labels of the dialog the last menu click opened, in order; the dialog is then closed. */
	private String[] dialogLabels(String title) {
		for (Window w : mine.getOwnedWindows())
			if (w.isDisplayable()) {
				JDialog dialog = (JDialog) w;
				assertEquals(title, dialog.getTitle());
				Component[] parts = dialog.getContentPane().getComponents();
				String[] texts = new String[parts.length];
				// Every component of the dialog's content pane must be a JLabel, otherwise the
				// cast fails.
				for (int i = 0; i < parts.length; i++) texts[i] = ((JLabel) parts[i]).getText();
				dialog.dispose();
				return texts;
			}
		throw new AssertionError("no dialog open");
	}

	private Path file(String text) throws IOException {
		Path p = tmp.newFile().toPath();
		// Writing UTF-8 bytes with Vietnamese text checks that reading decodes UTF-8 rather than
		// the platform default.
		Files.write(p, text.getBytes(StandardCharsets.UTF_8));
		return p;
	}

	private static String read(Path p) throws IOException {
		return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
	}

	@Test
	public void startShowsEmptyWindow() throws Throwable {
		onEdt(() -> {
			assertEquals("Sample's Notepad", mine.getTitle());
			JMenuBar bar = mine.getJMenuBar();
			String[] menus = new String[bar.getMenuCount()];
			for (int i = 0; i < menus.length; i++) menus[i] = bar.getMenu(i).getText();
			assertArrayEquals(new String[] {"File", "Edit", "Index", "About"}, menus);
			assertEquals("Ready", status());
			assertFalse(item("File", "Save").isEnabled());
		});
	}

	@Test
	public void openShowsUtf8File() throws Throwable {
		Path p = file("Xin chào\nThế giới\n");
		onEdt(() -> {
			mine.readData(p.toString());
			// The file's final newline does not appear in the editor text.
			assertEquals("Xin chào\nThế giới", editor().getText());
			assertEquals("Opened: " + p, status());
			assertTrue(item("File", "Save").isEnabled());
		});
	}

	@Test
	public void openOfMissingFileChangesNothing() throws Throwable {
		String missing = tmp.getRoot() + "/missing.txt";
		onEdt(() -> {
			editor().setText("kept");
			assertThrows(IOException.class, () -> mine.readData(missing));
			assertEquals("kept", editor().getText());
			assertEquals("Ready", status());
			assertFalse(item("File", "Save").isEnabled());
		});
	}

	@Test
	public void saveWritesBackToOpenedFile() throws Throwable {
		Path dir = tmp.newFolder().toPath();
		Path p = Files.write(dir.resolve("a.txt"), "Xin chào\n".getBytes(StandardCharsets.UTF_8));
		onEdt(() -> {
			mine.readData(p.toString());
			click("File", "Save");
			// The file was read with a plain newline, but saving ends the line with the platform
			// separator.
			assertEquals("Xin chào" + System.lineSeparator(), read(p));
			editor().setText(editor().getText() + "Tạm biệt");
			click("File", "Save");
			assertEquals(editor().getText() + System.lineSeparator(), read(p));
			assertEquals("Saved: " + p, status());
			// Writing to /dev/full fails for lack of space, and the status must keep the previous
			// message.
			assertThrows(IOException.class, () -> mine.saveData("/dev/full"));
			assertEquals("Saved: " + p, status());
			// Removing the file and its folder makes the next Save fail; the status starts with
			// the path, and text may follow it.
			Files.delete(p);
			Files.delete(dir);
			click("File", "Save");
			assertTrue(status().startsWith("Not saved: " + p));
		});
	}

	@Test
	public void saveAsWritesNewFileThatSaveThenUses() throws Throwable {
		Path old = file("cũ\n");
		Path fresh = tmp.getRoot().toPath().resolve("new.txt");
		onEdt(() -> {
			mine.readData(old.toString());
			mine.saveData(fresh.toString());
			assertEquals("cũ" + System.lineSeparator(), read(fresh));
			assertEquals("Saved: " + fresh, status());
			editor().setText("mới");
			click("File", "Save");
			assertEquals("mới" + System.lineSeparator(), read(fresh));
			// The old file is untouched, so Save writes to the path given to the last saveData
			// call.
			assertEquals("cũ\n", read(old));
		});
	}

	@Test
	public void newEmptiesTheEditor() throws Throwable {
		Path p = file("text\n");
		onEdt(() -> {
			mine.readData(p.toString());
			click("File", "New");
			assertEquals("", editor().getText());
			assertEquals("Ready", status());
			assertFalse(item("File", "Save").isEnabled());
		});
	}

	@Test
	public void editCopiesCutsPastesAndDeletes() throws Throwable {
		onEdt(() -> {
			JTextPane ed = editor();
			ed.setText("one two");
			// Trace: "one" is copied and pasted at the end, giving "one twoone"; cutting "one "
			// leaves "twoone"; pasting the cut text at 0 restores "one twoone"; deleting " two"
			// leaves "oneone".
			ed.select(0, 3);
			click("Edit", "Copy");
			ed.setCaretPosition(7);
			click("Edit", "Paste");
			assertEquals("one twoone", ed.getText());
			ed.select(0, 4);
			click("Edit", "Cut");
			assertEquals("twoone", ed.getText());
			ed.setCaretPosition(0);
			click("Edit", "Paste");
			assertEquals("one twoone", ed.getText());
			ed.select(3, 7);
			click("Edit", "Delete");
			assertEquals("oneone", ed.getText());
		});
	}

	@Test
	public void indexCountsLinesCharactersWordsAndLetters() throws Throwable {
		onEdt(() -> {
			editor().setText("the thing\nchange trip");
			click("Index", "Index");
			// Trace: 9 + 1 newline + 11 = 21 characters; the newline is not counted as a space;
			// "th" is in the and thing, "ng" in thing and change, "i" in thing and trip.
			assertArrayEquals(new String[] {"Số dòng: 2", "Số kí tự: 21", "Số chữ: 4", "Số khoảng cách: 2",
					"ch: 1", "th: 2", "ph: 0", "tr: 1", "ng: 2", "u: 0", "e: 2", "a: 1", "o: 0", "i: 2"},
					dialogLabels("Indexes Table"));
			editor().setText("");
			click("Index", "Index");
			// Empty text still counts as one line.
			assertArrayEquals(new String[] {"Số dòng: 1", "Số kí tự: 0", "Số chữ: 0", "Số khoảng cách: 0",
					"ch: 0", "th: 0", "ph: 0", "tr: 0", "ng: 0", "u: 0", "e: 0", "a: 0", "o: 0", "i: 0"},
					dialogLabels("Indexes Table"));
		});
	}

	@Test
	public void aboutShowsInformation() throws Throwable {
		onEdt(() -> {
			click("About", "About");
			assertArrayEquals(new String[] {"Bai Thuc Hanh 1", "© Sample"}, dialogLabels("Information"));
		});
	}
}
