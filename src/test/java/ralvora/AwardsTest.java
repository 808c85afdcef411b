package ralvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AwardsTest {

	@Test
	void housesEndsOfGamesAndWinsGiveTheirAwards() throws Exception {
		Main game = Gui.startWithProfile(0);
		game.demoMode = false;
		PlayerLabel me = game.humanPlayer;
		PlayerLabel[] players = { me, new PlayerLabel(game, PlayerType.CPU, "A", 1), new PlayerLabel(game, PlayerType.CPU, "B", 2), new PlayerLabel(game, PlayerType.CPU, "C", 3) };
		SwingUtilities.invokeAndWait(() -> game.startGame(GameMode.SINGLE, 0, players, new boolean[5], 5, 3, 10, -1));

		// a house of the three easy room types is no Full House; one of four types is (medium)
		me.boards.addAll(FactoryPanel.createRoomBatch(game, me, 6));
		Tile.buildHouse(me, game.board.cells[0][0], game);
		assertEquals(0, me.getBonusFlags()[3]);
		SwingUtilities.invokeAndWait(() -> game.startGame(GameMode.SINGLE, 1, players, new boolean[5], 5, 3, 10, -1));
		me.boards.addAll(FactoryPanel.createRoomBatch(game, me, 6));
		Tile.buildHouse(me, game.board.cells[0][0], game);
		assertEquals(1, me.getBonusFlags()[3]);
		assertNotNull(game.upperAnimation);

		// the end of a lost game gives the money award only; a won one on easy against three computers opens the challenges
		me.money = 60000;
		players[1].money = 99999;
		game.turnNumber = 6;
		SwingUtilities.invokeLater(game::advancePlayer);
		Gui.showing(EndTurnDialog.class).dispose();
		Gui.waitFor(() -> game.state == GameState.MENU);
		assertEquals(1, me.getBonusFlags()[18]);
		assertEquals(0, me.getBonusFlags()[12]);
		SwingUtilities.invokeAndWait(() -> game.startGame(GameMode.SINGLE, 0, players, new boolean[5], 5, 3, 10, -1));
		for (int r = 0; r < 3; r++) game.board.cells[r][1].leader = me;
		SwingUtilities.invokeLater(game::advancePlayer);
		Gui.showing(EndTurnDialog.class).dispose();
		Gui.waitFor(() -> game.state == GameState.MENU);
		assertEquals(1, me.getBonusFlags()[12]);
		Gui.waitFor(() -> {
			String saved = TextFiles.readLines(Main.profileDir + "Tester.cfg", 5, 5, true)[0];
			return saved != null && saved.charAt(12) == '1';
		});

		Gui.click(game.overview.buttons[2]);
		GameSetupDialog setup = Gui.showing(GameSetupDialog.class);
		assertNotNull(Gui.find(setup, ImageButton.class, Resources.localize("BUTTON_CHALLENGE_UNLOCK") + " 1"));
		assertNull(Gui.find(setup, ImageButton.class, Resources.localize("BUTTON_CHALLENGE_UNLOCK") + " 3"));
	}
}
