/*
 * Plays whole single-player games through the real window: buying and building an area, the
 * computer's turns, and the end of a game by a full row or by the turn limit. Each test starts a
 * fresh program on a saved profile, runs startGame on the Swing thread and waits for it, then acts
 * with clicks posted to that thread. It polls with Gui.waitFor until the turn, state or dialogs
 * reach the expected point. The checks read the game's fields directly and the profile file it
 * saves.
 */
package ralvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;


import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class GameTest {

	/**
	 * Two players, the human first with 20000 money and one computer second; turns is passed to
	 * startGame in the place the last test fills with its turn limit of 3.
	 */
	private static Main startSingle(int turns) throws Exception {
		Main game = Gui.startWithProfile(0);
		PlayerLabel[] players = { game.humanPlayer, new PlayerLabel(game, PlayerType.CPU, "Cpu", 1) };
		game.humanPlayer.money = 20000;
		SwingUtilities.invokeAndWait(() -> game.startGame(GameMode.SINGLE, 0, players, new boolean[5], turns, 3, 50, -1));
		return game;
	}

	@Test
	void anAreaBoughtAndBuiltTakesControlAndPaysRentNextTurn() throws Exception {
		Main game = startSingle(-1);
		PlayerLabel me = game.humanPlayer;
		me.rooms.addAll(FactoryPanel.createRoomBatch(game, me, 3));
		HouseMapPanel area = game.board.cells[1][1];
		// An area without a hidden find opens the plain briefing, which is the one holding the
		// checkbox ticked below.
		area.hiddenFeature = false;
		Gui.clickArea(game, area.marker);
		BriefingDialog briefing = Gui.showing(BriefingDialog.class);
		Gui.find(briefing, JCheckBox.class, null).setSelected(true);
		Gui.click(briefing.actionButton);

		BriefingDialog summary = Gui.nextBriefing(briefing);
		// The area's price is paid and each finished house is sold for ten times its value; for
		// example a price of 1500 and one house of value 80 give 20000 - 1500 + 800 = 19300.
		assertEquals(20000 - area.price + soldFor(area), me.money);
		assertEquals(me, area.leader);
		assertTrue(area.countHousesOf(me) > 0);
		// Read before the summary is closed, so any later rise in money comes from the next turn.
		int beforeRent = me.money;
		Gui.click(summary.actionButton);

		// the computer plays its turn, then a new turn pays the rent
		Gui.waitFor(() -> game.turnNumber == 2 && game.currentPlayer == me);
		// Sums the first score entry of every area on the board, the human being first in the
		// player array, and expects the rise in money to equal that total.
		int rent = 0;
		for (HouseMapPanel[] row : game.board.cells) {
			for (HouseMapPanel a : row) rent += a.scores[0];
		}
		assertTrue(area.scores[0] > 0);
		assertEquals(beforeRent + rent, me.money);
	}

	@Test
	void computerPlayersStockUpOnRoomsThenBuyAreasAndBuild() throws Exception {
		Main game = startSingle(-1);
		PlayerLabel cpu = game.players[1];
		// Each pass ends the human's turn and waits until the turn number has gone up and the
		// human plays again, so the computer has played in between; four passes reach turn 5.
		for (int turn = 2; turn < 6; turn++) {
			SwingUtilities.invokeAndWait(game::advancePlayer);
			int next = turn;
			Gui.waitFor(() -> game.turnNumber == next && game.currentPlayer == game.humanPlayer);
		}
		int areas = 0, houses = 0;
		for (HouseMapPanel[] row : game.board.cells) {
			for (HouseMapPanel a : row) {
				if (cpu.occupied[a.offsetX][a.offsetY]) areas++;
				houses += a.countHousesOf(cpu);
			}
		}
		assertTrue(areas > 0 && houses > 0, areas + " areas, " + houses + " houses");
	}

	/**
	 * Sale income of an area: ten times the value of each house in its list, cast to Browser.
	 */
	private static int soldFor(HouseMapPanel area) {
		int sale = 0;
		for (Object house : area.houses) sale += ((Browser) house).value * 10;
		return sale;
	}

	@Test
	void aWholeRowWinsAndTheTurnLimitGoesToTheRichestWithTheAwardsOfTheirEnds() throws Exception {
		Main game = Gui.startWithProfile(0);
		game.demoMode = false; // the full version keeps the awards and shows the challenges they open
		PlayerLabel me = game.humanPlayer;
		PlayerLabel[] four = { me, new PlayerLabel(game, PlayerType.CPU, "A", 1), new PlayerLabel(game, PlayerType.CPU, "B", 2), new PlayerLabel(game, PlayerType.CPU, "C", 3) };
		SwingUtilities.invokeAndWait(() -> game.startGame(GameMode.SINGLE, 0, four, new boolean[5], 3, 3, 50, -1));
		// Gives the human the leader of all three cells in row 2, a whole row.
		for (int c = 0; c < 3; c++) game.board.cells[2][c].leader = me;
		// Posted without waiting, so the test thread stays free to find the end dialog that this
		// call opens.
		SwingUtilities.invokeLater(game::advancePlayer);
		EndTurnDialog end = Gui.showing(EndTurnDialog.class);
		assertEquals(me, game.endingPlayer);
		end.dispose();
		Gui.waitFor(() -> game.state == GameState.MENU);
		assertEquals(50, me.points);
		assertEquals(3, me.getTokens()); // levels 1 to 3 reached: one improvement point each
		assertEquals(1, me.getBonusFlags()[12]); // won on easy against three computers
		assertEquals(0, me.getBonusFlags()[18]);

		// lost at the turn limit: no points, but the money award
		PlayerLabel cpu = new PlayerLabel(game, PlayerType.CPU, "Cpu", 1);
		PlayerLabel[] players = { me, cpu };
		SwingUtilities.invokeAndWait(() -> game.startGame(GameMode.SINGLE, 0, players, new boolean[5], 3, 3, 50, -1));
		// The computer ends one richer than the human, and the turn number is set past the limit
		// of 3, so the next advance ends the game by the turn limit in the computer's favour.
		me.money = 60000;
		cpu.money = me.money + 1;
		game.turnNumber = 4;
		SwingUtilities.invokeLater(game::advancePlayer);
		Gui.showing(EndTurnDialog.class).dispose();
		Gui.waitFor(() -> game.state == GameState.MENU);
		assertEquals(cpu, game.endingPlayer);
		// Still 50 from the win above, so the loss added no points.
		assertEquals(50, me.points);
		assertEquals(1, me.getBonusFlags()[18]);
		// Polled, because the profile may be written only after the state is already back at the
		// menu.
		Gui.waitFor(() -> "000000000000100000100000".equals(TextFiles.readLines(Main.profileDir + "Tester.cfg", 5, 5, true)[0])); // kept

		// the easy challenges are open, the medium ones not yet
		Gui.click(game.menu.buttons[2]);
		GameSetupDialog setup = Gui.showing(GameSetupDialog.class);
		// Challenge buttons are found by their localized label followed by their number.
		assertNotNull(Gui.find(setup, ImageButton.class, Resources.localize("BUTTON_CHALLENGE_UNLOCK") + " 1"));
		assertNull(Gui.find(setup, ImageButton.class, Resources.localize("BUTTON_CHALLENGE_UNLOCK") + " 3"));
	}
}
