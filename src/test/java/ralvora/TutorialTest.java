package ralvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;


import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TutorialTest {

	/** Holds a room over the map tile x, y as the mouse does, and clicks */
	private static void place(Main game, byte[][] cells, TileType type, int x, int y, boolean turn) {
		// The room is marked as dragged and held at the tile so that handleClick places it.
		Block room = new Block(game, type, cells, -1, -1, 10);
		if (turn) room.rotate();
		room.dragging = true;
		room.x = x;
		room.y = y;
		game.selectedArea.heldRoom = room;
		game.selectedArea.handleClick();
	}

	/** Plays the player's next turn on the overview, automated: rooms in the factory (area null) or houses on the area */
	private static void playTurn(Main game, HouseMapPanel area) {
		// Acts only on the player's own overview turn with no dialog open.
		Gui.waitFor(() -> game.board.player == game.players[0] && game.state == GameState.OVERVIEW && !game.dialogOpen);
		if (area == null) {
			Gui.click(game.board.factoryButton);
		} else {
			Gui.clickArea(game, area.marker);
		}
		BriefingDialog briefing = Gui.showing(BriefingDialog.class);
		// Ticks the briefing's only checkbox before confirming it and the briefing after it.
		Gui.find(briefing, JCheckBox.class, null).setSelected(true);
		Gui.click(briefing.actionButton);
		Gui.click(Gui.nextBriefing(briefing).actionButton);
	}

	@Test
	void theTutorialLeadsFromAHouseToTheFactoryToAnOpponentAndTheEnd() throws Exception {
		Main game = Gui.startWithProfile(0);
		PlayerLabel me = game.humanPlayer;
		// Clears all 25 flags, so the tutorial starts at its first mission.
		me.loadFlags("0000000000000000000000000");
		Gui.click(game.menu.buttons[1]);
		Gui.closeHelp();
		assertEquals(GameMode.TUTORIAL1, game.gameMode);
		assertNull(game.players[1]);
		assertEquals(Resources.localize("TUTORIALMISSION02"), me.missionText);

		// a house built by hand on an area: on to the factory
		Gui.clickArea(game, game.board.tiles[2][2]);
		Gui.click(Gui.showing(BriefingDialog.class).actionButton);
		HelpText building = Gui.showing(HelpText.class);
		assertEquals(GameState.BUILD, game.state);
		HouseMapPanel area = game.selectedArea;
		// Every tile except roads is emptied, so the three rooms below fit whatever the area held.
		for (Tile[] column : area.tiles) {
			for (Tile t : column) {
				if (t.type != TileType.ROAD) t.type = TileType.EMPTY;
			}
		}
		game.updateMouse(400, 300);
		// A living room, a turned two-cell kitchen and a bathroom make one house.
		place(game, new byte[][] { { 2 } }, TileType.LIVING, 2, 2, false);
		place(game, new byte[][] { { 4 }, { 1 } }, TileType.KITCHEN, 3, 2, true);
		place(game, new byte[][] { { 8 } }, TileType.BATHROOM, 4, 3, false);
		assertEquals(1, area.countHousesOf(me));
		// The finished house brings up two help texts.
		Gui.closeHelp();
		Gui.closeHelp();
		assertEquals(1, me.getFlags()[9]);
		Gui.click(game.sidePanel.endButton);
		Gui.click(Gui.waitFor(() -> Gui.showing(BriefingDialog.class)).actionButton);
		Gui.closeHelp();
		assertEquals(GameMode.TUTORIAL2, game.gameMode);
		assertEquals(Resources.localize("TUTORIALMISSION08"), me.missionText);

		// the factory seen: an opponent joins
		Gui.click(game.board.factoryButton);
		BriefingDialog rooms = Gui.showing(BriefingDialog.class);
		Gui.click(rooms.actionButton);
		Gui.closeHelp();
		assertEquals(GameState.ROOMDESIGN, game.state);
		assertFalse(game.sidePanel.endButton.isEnabled());
		game.sidePanel.endButton.setEnabled(true); // as TUTORIAL5 does once rooms of each type are made
		Gui.click(game.sidePanel.endButton);
		BriefingDialog made = Gui.nextBriefing(rooms);
		Gui.click(made.actionButton);
		Gui.closeHelp();
		assertEquals(GameMode.TUTORIAL3, game.gameMode);
		assertEquals(PlayerType.CPU, game.players[1].type);
		assertTrue(game.board.buyRoomButton.isShowing()); // stock rooms, as TUTORIAL11 says
		// TUTORIAL11 ends the factory turn: the opponent stocks up, then the player's turn 3 is not lost
		Gui.waitFor(() -> game.board.player == game.players[0] && !game.players[1].rooms.isEmpty());
		assertEquals(3, game.turnNumber);

		// the bottom row, bought and built in the player's turns between the computer's, wins the tutorial
		playTurn(game, null);
		playTurn(game, game.board.cells[2][0]);
		playTurn(game, null);
		playTurn(game, game.board.cells[2][1]);
		Gui.closeHelp();
		// The end-of-turn dialog is disposed directly so the tutorial returns to the menu.
		Gui.showing(EndTurnDialog.class).dispose();
		Gui.waitFor(() -> game.state == GameState.MENU);
		assertEquals(1, me.getFlags()[13]);
		assertEquals(1, me.getBonusFlags()[0]);
	}
}
