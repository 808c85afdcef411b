/*
 * Checks the trial mode of a fresh profile. The setup dialog must disable the harder difficulties,
 * the 5 x 5 board and two options, and a started game has two players on a board of three rows.
 * After an hour of play the purchase reminder appears, and once it is dismissed it must not come
 * back.
 */
package ralvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

class TrialTest {

	@Test
	void theTrialLimitsTheSetupAndRemindsToBuyAfterAnHour() throws Exception {
		Main game = Gui.startWithProfile(0);
		assertTrue(game.demoMode);
		Gui.click(game.menu.buttons[2]);
		GameSetupDialog setup = Gui.showing(GameSetupDialog.class);
		assertFalse(Gui.find(setup, ImageButton.class, Resources.localize("BUTTON_DIFFICULTIES1")).isEnabled());
		assertFalse(Gui.find(setup, ImageButton.class, Resources.localize("BUTTON_DIFFICULTIES2")).isEnabled());
		assertFalse(Gui.find(setup, ImageButton.class, "5 x 5").isEnabled());
		assertFalse(Gui.find(setup, JCheckBox.class, Resources.localize("STR_OPTIONS3")).isEnabled()); // the Buyers
		assertFalse(Gui.find(setup, JCheckBox.class, Resources.localize("STR_OPTIONS4")).isEnabled()); // the Bum
		Gui.click(Gui.find(setup, ImageButton.class, Resources.localize("BUTTON_START")));
		Gui.waitFor(() -> game.state == GameState.OVERVIEW);
		assertEquals(2, game.players.length);
		assertEquals(3, game.board.rows);

		// Moving the start time back by 3600 * 1000 ms makes the game count an hour of play; the
		// long suffix keeps the product a long.
		game.playStart -= 3600 * 1000L;
		DemoDialog demo = Gui.showing(DemoDialog.class);
		// The button may appear after the dialog does, so waitFor polls until find returns it.
		Gui.click(Gui.waitFor(() -> Gui.find(demo, ImageButton.class, Resources.localize("DEMO2"))));
		Gui.waitFor(() -> !demo.isShowing());
		// The pause gives a second reminder time to appear before the windows are checked.
		Thread.sleep(500);
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			assertFalse(w instanceof DemoDialog && w.isShowing(), "shown once");
		}
	}
}
