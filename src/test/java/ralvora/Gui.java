package ralvora;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.nio.file.Files;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Starts the game in a test and finds and drives its windows */
final class Gui {

	/** Starts the program as its command does, in a fresh home folder, and returns its window */
	static Main start() throws Exception {
		// Set once per JVM: later starts keep the same home, and user.home follows it so the
		// program's folders land in the temporary one.
		if (System.getProperty("roomboom.test.home") == null) {
			String home = Files.createTempDirectory("roomboom").toString();
			System.setProperty("roomboom.test.home", home);
			System.setProperty("user.home", home);
		}
		// Frames counted first, so that a window left by an earlier start is not taken for the new
		// one.
		int before = Frame.getFrames().length;
		Thread thread = new Thread(() -> Main.main(new String[0]));
		// A daemon thread, so the program can't keep the JVM alive after the tests.
		thread.setDaemon(true);
		thread.start();
		Main game = waitFor(() -> {
			Frame[] frames = Frame.getFrames();
			// Waits for the menu too, so the returned window is ready to be driven.
			return frames.length > before && frames[frames.length - 1] instanceof Main && ((Main) frames[frames.length - 1]).menu != null ? (Main) frames[frames.length - 1] : null;
		});
		// the trial's welcome
		closeHelp();
		return game;
	}

	/** Closes the showing help text with its button, which lets the game go on */
	static void closeHelp() {
		HelpText help = showing(HelpText.class);
		// Waited for, as the close button may be added after the window shows.
		click(waitFor(() -> find(help, ImageButton.class, Resources.localize("BUTTON_CLOSE"))));
		waitFor(() -> !help.isShowing());
	}

	/** Starts the program with a saved default profile "Tester" of the given points, at the menu */
	static Main startWithProfile(int points) throws Exception {
		// Unlike start, every call gets a fresh home folder, so profiles written by earlier tests
		// are not seen.
		String home = Files.createTempDirectory("roomboom").toString();
		System.setProperty("roomboom.test.home", home);
		System.setProperty("user.home", home);
		new java.io.File(Main.profileDir).mkdirs();
		TextFiles.writeLines(Main.configDir + "game.cfg", new String[] { "Tester", "en", "" }, false, false);
		TextFiles.writeLines(Main.profileDir + "Tester.cfg", new String[] { "Tester", "" + points, "00000000000000",
			"0", "1111111111111111111111111", "000000000000000000000000", "", "0", "0" }, false, true);
		Main game = start();
		waitFor(() -> game.humanPlayer != null);
		return game;
	}

	/** Waits up to 20 seconds for a value that is not null or false */
	static <T> T waitFor(Supplier<T> value) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			T v = value.get();
			// Boolean.FALSE counts as not yet; any other value ends the wait.
			if (v != null && !Boolean.FALSE.equals(v)) return v;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early, and the wait fails.
				break;
			}
		}
		fail("waited in vain");
		// Never reached, since fail throws.
		return null;
	}

	/** The showing window of the type */
	static <T extends Window> T showing(Class<T> type) {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) return type.cast(w);
			}
			return null;
		});
	}

	/** Clicks the area's marker on the board, as the mouse does */
	static void clickArea(Main game, DemonstratorMarker marker) {
		// Posted, not waited for, since the click may open a modal briefing.
		SwingUtilities.invokeLater(() -> game.board.onBoardClick(new Point(marker.getX() + 72, marker.getY() + 36)));
	}

	/** The showing briefing that followed the given one */
	static BriefingDialog nextBriefing(BriefingDialog last) {
		// Compared by identity: waits until the showing briefing is another window than the last
		// one.
		return waitFor(() -> showing(BriefingDialog.class) != last ? showing(BriefingDialog.class) : null);
	}

	/** The first component of the type inside the container whose text is the given one (null: any) */
	static <T extends Component> T find(Container container, Class<T> type, String text) {
		// With a text given, only buttons can match, as the text is read from AbstractButton.
		return type.cast(find(container, c -> type.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))));
	}

	/** The first component inside the container that passes the test */
	static Component find(Container container, Predicate<Component> test) {
		// Depth first, so the first match in component order wins.
		for (Component c : container.getComponents()) {
			if (test.test(c)) return c;
			if (c instanceof Container) {
				Component found = find((Container) c, test);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Clicks the button on the Swing thread, without waiting for what it opens */
	static void click(AbstractButton button) {
		// doClick on a button that opens a modal dialog would not return until the dialog closes,
		// so the test would stop here.
		SwingUtilities.invokeLater(button::doClick);
	}
}
