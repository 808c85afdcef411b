package ralvora;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Improvements dialog (menu button 7) and the language list of the menu */
class MenuScreenTest {
	/**
	 * Shared by both tests, which run on one program and one profile.
	 */
	static Main game;

	@BeforeAll
	static void start() throws Exception {
		game = Gui.startWithProfile(25);
	}

	@Test
	void improvementsCostPointsAndNeedThem() throws Exception {
		PlayerLabel p = game.humanPlayer;
		game.demoMode = false; // the full version keeps them
		p.setTokens(3);
		// The process's open file descriptors; the same count after saving shows that no writer
		// was left open.
		int files = new File("/proc/self/fd").list().length;
		game.saveProfile(p, false);
		assertEquals(files, new File("/proc/self/fd").list().length, "each line's writer is closed");
		Gui.click(game.menu.buttons[7]);
		Board b = Gui.showing(Board.class);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(18, b.items.size());
			assertFalse(b.confirmButton.isEnabled());
			b.list.setSelectedIndex(11); // King size beds: the Bedroom's quality
			b.confirmButton.doClick();
			assertEquals(11, p.getUnitCost(3));
			b.list.setSelectedIndex(5); // one level only: it leaves the list
			b.confirmButton.doClick();
			// Each bought item costs one point: 3, 2, then 1.
			assertEquals(1, p.getTokens());
			assertEquals(1, p.getLevels()[5]);
			// Both bought items have left the list: 18 less 2.
			assertEquals(16, b.items.size());
			b.list.setSelectedIndex(0);
			b.confirmButton.doClick();
			assertEquals(0, p.getTokens());
			assertEquals(1, p.getLevels()[0]);
			b.list.setSelectedIndex(0); // no points left: nothing to confirm
			assertFalse(b.confirmButton.isEnabled());
			b.dispose();
		});
		assertEquals("0", TextFiles.readLines(Main.profileDir + "Tester.cfg", 3, 3, true)[0]);
		game.loadProfile(); // as the next start does
		assertArrayEquals(p.getLevels(), game.humanPlayer.getLevels()); // the same bought, the others offered
		assertEquals(11, game.humanPlayer.getUnitCost(3));
	}

	@Test
	void languageChoiceIsTakenAndKept() throws Exception {
		MenuDialog menu = game.menu;
		Gui.waitFor(menu::isShowing);
		SwingUtilities.invokeAndWait(menu.dropdownButton::doClick); // dropped down
		assertTrue(menu.listScroll.isVisible());
		// Posted, because the choice opens a notice window owned by the menu, found below.
		SwingUtilities.invokeLater(() -> menu.optionList.setSelectedIndex(2));
		Window notice = Gui.waitFor(() -> {
			for (Window w : Window.getWindows()) if (w.isShowing() && w.getOwner() == menu) return w;
			return null;
		});
		// Index 2 of the list is the language "se".
		assertEquals("se", Resources.language);
		assertEquals("se", TextFiles.readLines(Main.configDir + "game.cfg", 1, 1, false)[0]);
		assertEquals("Tester", TextFiles.readLines(Main.configDir + "game.cfg", 0, 0, false)[0]);
		assertFalse(menu.listScroll.isVisible());
		assertSame(game.flagImages[2], ((ImageIcon) menu.dropdownButton.getIcon()).getImage());
		SwingUtilities.invokeAndWait(notice::dispose);
		SwingUtilities.invokeAndWait(menu.dropdownButton::doClick); // one click opens it again
		assertTrue(menu.listScroll.isVisible());
	}
}
