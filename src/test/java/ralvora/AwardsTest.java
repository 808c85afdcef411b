package ralvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The awards of houses; those of a game's end are in GameTest */
class AwardsTest {

	@Test
	void housesOfEveryRoomTypeGiveTheFullHouseAward() throws Exception {
		Main game = Gui.startWithProfile(0);
		game.demoMode = false;
		PlayerLabel me = game.humanPlayer;
		PlayerLabel[] players = { me, new PlayerLabel(game, PlayerType.CPU, "Cpu", 1) };
		SwingUtilities.invokeAndWait(() -> game.startGame(GameMode.SINGLE, 0, players, new boolean[5], 5, 3, 10, -1));

		// a house of the three easy room types is no Full House; one of four types is (medium)
		me.rooms.addAll(FactoryPanel.createRoomBatch(game, me, 6));
		// Both houses go on cells[0][0], each in a freshly started game, so only the room types
		// differ
		Tile.buildHouse(me, game.board.cells[0][0], game);
		assertEquals(0, me.getBonusFlags()[3]);
		SwingUtilities.invokeAndWait(() -> game.startGame(GameMode.SINGLE, 1, players, new boolean[5], 5, 3, 10, -1));
		me.rooms.addAll(FactoryPanel.createRoomBatch(game, me, 6));
		Tile.buildHouse(me, game.board.cells[0][0], game);
		// Bonus flag index 3 counts the Full House award, and giving it must also set the sparkle
		// effect
		assertEquals(1, me.getBonusFlags()[3]);
		assertNotNull(game.awardSparkle);
	}
}
