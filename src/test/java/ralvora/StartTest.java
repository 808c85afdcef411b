/*
 * Starts without a profile, names one Tess in the creation dialog, and checks that the name is
 * stored encrypted in its own profile file and remembered in game.cfg. A second start must then
 * load Tess without asking and with none of the points or tokens set during the first session.
 */
package ralvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void startShowsTheMenuAndKeepsTheNewDefaultProfile() throws Exception {
		Main game = Gui.start();
		assertTrue(game.isShowing());
		assertEquals(Resources.localize("STR_GAMETITLE"), game.getTitle());
		assertEquals(11, game.menu.buttons.length);
		Gui.waitFor(() -> game.menu.isShowing() && game.menu.getY() >= 192);

		// no profile yet: the creation dialog asks for a name
		BriefingDialog creation = Gui.showing(BriefingDialog.class);
		Gui.closeHelp();
		Gui.find(creation, JTextField.class, null).setText("Tess");
		Gui.click(creation.actionButton);
		Gui.waitFor(() -> !creation.isShowing());

		File profile = new File(Main.profileDir + "Tess.cfg");
		assertTrue(profile.exists());
		String firstLine = Files.readAllLines(profile.toPath()).get(0);
		assertNotEquals("Tess", firstLine);
		// The first line holds the name in a form that decrypts back to it.
		assertEquals("Tess", Crypter.decrypt(firstLine));
		assertEquals("Tess", TextFiles.readLines(Main.configDir + "game.cfg", 0, 0, false)[0]);

		// the next start loads it without asking; the trial kept none of the session's progress
		game.humanPlayer.points = 130;
		game.humanPlayer.setTokens(2);
		// invokeAndWait runs resetGame on the event-dispatch thread and waits for it to finish
		// before the second start.
		SwingUtilities.invokeAndWait(game::resetGame); // as the return to the menu does
		Main next = Gui.start();
		Gui.waitFor(() -> next.humanPlayer != null);
		assertEquals("Tess", next.humanPlayer.m_name);
		assertEquals(0, next.humanPlayer.points);
		assertEquals(0, next.humanPlayer.getTokens());
		// No briefing dialog, and so no creation dialog, may be showing after the second start.
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			assertFalse(w instanceof BriefingDialog && w.isShowing());
		}
	}
}
