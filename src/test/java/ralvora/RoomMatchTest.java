/*
 * Drives Room Match through the menu and checks its clock, score, levels and saved rewards. The
 * private fields of a GamePanel are read and written by reflection through get. start opens the
 * game and keeps its panel. next waits for a fresh round and picks a candidate by comparing it
 * with the round's rotated room, and answer clicks that candidate and reports how much timeLeft
 * moved. next remembers the previous round in round, so each call must follow the previous answer.
 */
package ralvora;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.time.Duration;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Room Match (menu button 5): pick the candidate that is the shown room turned */
class RoomMatchTest {
	GamePanel panel;
	TimerPanel round;

	/**
	 * Looks up the private field on GamePanel itself and reads it from panel, so start must have
	 * run first; any reflection failure becomes an unchecked exception that fails the test.
	 */
	Object get(String name) {
		try {
			Field f = GamePanel.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(panel);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts a Room Match from the menu */
	void start(Main game) {
		Gui.click(game.menu.buttons[5]);
		// waitFor keeps polling while the lambda returns null, so the first component of gamePane
		// is taken as the panel only once the state has switched.
		panel = Gui.waitFor(() -> game.state == GameState.IQ ? (GamePanel) game.gamePane.getComponent(0) : null);
	}

	/** Waits for the next round in place; returns a right (or wrong) candidate */
	AnimatedButton next(boolean right) {
		TimerPanel last = round;
		round = Gui.waitFor(() -> {
			TimerPanel r = (TimerPanel) get("round");
			// Accepts only a round other than the last one answered whose top edge is above zero
			// by less than its height, so at least part of it is on screen.
			return r != null && r != last && r.getY() > -r.getHeight() ? r : null;
		});
		for (AnimatedButton slot : (AnimatedButton[]) get("slots"))
			if (round.matchesRotated(slot.target) == right) return slot;
		// fail is generic, so its result can stand in place of a button; it throws before anything
		// is returned.
		return fail("no such candidate");
	}

	/** Answers the next round; returns the change of the time left */
	int answer(boolean right) throws Exception {
		AnimatedButton slot = next(right);
		int[] time = new int[2];
		// Reading, clicking and reading again inside one event-dispatch task keeps other queued
		// events from running between the two reads.
		SwingUtilities.invokeAndWait(() -> {
			time[0] = (int) get("timeLeft");
			// A press time of zero clicks without the visible pause.
			slot.doClick(0);
			time[1] = (int) get("timeLeft");
		});
		return time[1] - time[0];
	}

	@Test
	void rightAndWrongAnswersThenTheTimeRunsOut() throws Exception {
		Main game = Gui.startWithProfile(0);
		game.demoMode = false;
		start(game);
		int wrong = answer(false);
		assertTrue(wrong <= -300 && wrong > -320, "a wrong room costs five seconds: " + wrong);
		assertEquals(0, get("score"));
		int right = answer(true);
		assertTrue(right <= 300 && right > 280, "a right room gives five seconds: " + right);
		assertEquals(1, get("score"));
		answer(true);
		Field time = GamePanel.class.getDeclaredField("timeLeft");
		time.setAccessible(true);
		// A small remainder lets the running clock reach zero and end the game while the test
		// waits for the summary dialog.
		time.setInt(panel, 62); // the clock runs out
		BriefingDialog summary = Gui.showing(BriefingDialog.class);
		assertEquals(GameState.GAMEOVER, game.state);
		Gui.click(summary.actionButton);
		SwingUtilities.invokeAndWait(() -> assertEquals(GameState.MENU, game.state)); // after resetGame
		assertEquals(1, game.humanPlayer.points); // two matches, one point
		assertEquals(2, game.humanPlayer.bestMatches);
		assertEquals("1", TextFiles.readLines(Main.profileDir + "Tester.cfg", 1, 1, true)[0]);
		assertTrue(game.menu.buttons[5].isEnabled());
	}

	@Test
	void theClockRunsAfterTheWindowIsToggledTwice() throws Exception {
		Main game = Gui.startWithProfile(0);
		// Odd passes switch to full screen and even passes switch back, four switches in all, each
		// one waited out before the next.
		for (int i = 1; i <= 4; i++) {
			boolean full = i % 2 == 1;
			for (java.awt.Component c : game.menu.getContentPane().getComponents()) {
				if (c instanceof ImageButton && Resources.localize("TOOLTIP_TOGGLEWINDOW").equals(((ImageButton) c).getToolTipText())) Gui.click((ImageButton) c);
			}
			Gui.waitFor(() -> game.fullscreen == full && game.isShowing() && game.menu.isShowing());
		}
		start(game);
		int before = (int) get("timeLeft");
		// If the clock runs after the toggling, half a second is enough for timeLeft to drop.
		Thread.sleep(500);
		assertTrue((int) get("timeLeft") < before);
	}

	@Test
	void levelsGrowTheBoardAndTheTrialStopsAtLevelFour() throws Exception {
		Main game = Gui.startWithProfile(0);
		start(game);
		// Nineteen right answers reach level three, with a board of size three and four
		// candidates.
		for (int i = 0; i < 19; i++) answer(true);
		assertEquals(3, get("level"));
		assertEquals(3, get("size"));
		assertEquals(4, ((AnimatedButton[]) get("slots")).length);
		// The twentieth right answer ends the trial with the demo-end help text.
		Gui.click(next(true));
		HelpText demoEnd = Gui.showing(HelpText.class);
		String text = ((javax.swing.JLabel) Gui.find(demoEnd, JScrollPane.class, null).getViewport().getView()).getText();
		assertTrue(text.contains(Resources.localize("STR_DEMO_END")));
		Gui.closeHelp();
		BriefingDialog summary = Gui.showing(BriefingDialog.class);
		assertEquals(20, game.rewardAmount);
		Gui.click(summary.actionButton);
		SwingUtilities.invokeAndWait(() -> assertEquals(GameState.MENU, game.state)); // after resetGame
		// Twenty matches give ten points, just as two gave one in the first test.
		assertEquals(10, game.humanPlayer.points);
		assertEquals(20, game.humanPlayer.bestMatches);
		// a round's board grows to the full size, however its growth goes
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			// The preemptive timeout fails the test if the 3000 boards together take longer than
			// 20 seconds to build.
			for (int i = 0; i < 3000; i++) new TimerPanel(game, 3, 0, 4, 3, 900);
		});
	}
}
