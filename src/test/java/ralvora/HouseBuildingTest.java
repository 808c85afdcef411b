package ralvora;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Rooms placed by hand on an area's map: refused where they don't fit, a house finished or missing a room, its sale */
class HouseBuildingTest {
	/** Holds the room over x, y and clicks, as the game does; true when it was placed */
	private static boolean place(HouseMapPanel area, Block room, int x, int y) {
		// The room is placed from its own x and y, as held over the map.
		area.heldRoom = room;
		room.dragging = true;
		room.x = x;
		room.y = y;
		area.handleClick();
		// handleClick lets go of the room only when it was placed.
		return area.heldRoom == null;
	}

	private static Block room(Main game, TileType type, byte[][] cells) {
		return new Block(game, type, cells, -1, -1, 10);
	}

	@Test
	void roomsAreRefusedWhereTheyDontFitAndFinishedHousesAreSold() {
		Main game = new Main();
		PlayerLabel me = new PlayerLabel(game, PlayerType.HUMAN, "Tester", 0);
		PlayerLabel cpu = new PlayerLabel(game, PlayerType.CPU, "Cpu", 1);
		game.players = new PlayerLabel[] { me, cpu };
		game.currentPlayer = game.humanPlayer = me;
		game.roomTypes = new TileType[] { TileType.LIVING, TileType.KITCHEN, TileType.BATHROOM }; // easy
		game.gameMode = GameMode.SINGLE;
		game.state = GameState.BUILD;
		game.musicEnabled = false;
		game.sidePanel = new SidePanel(game);
		HouseMapPanel area = game.selectedArea = new HouseMapPanel(game, 0, 0, 1500, 1f);
		// Every tile but the roads cleared, so only the rooms placed here decide what fits.
		for (Tile[] column : area.tiles)
			for (Tile t : column)
				if (t.type != TileType.ROAD) t.type = TileType.EMPTY;
		area.startRound();
		game.mouseScreenX = 800; // over the map
		game.mouseScreenY = 368;

		// living room at (2,2), its door toward (3,2); the kitchen (3,2)+(3,3) must be turned to meet it
		assertTrue(place(area, room(game, TileType.LIVING, new byte[][] { { 2 } }), 2, 2));
		Block kitchen = room(game, TileType.KITCHEN, new byte[][] { { 4 }, { 1 } });
		assertFalse(place(area, kitchen, 3, 2), "a wall against the living room's door");
		kitchen.rotate();
		assertTrue(place(area, kitchen, 3, 2));
		Browser house = (Browser) area.houses.get(0);
		assertFalse(house.complete, "the kitchen's door toward (4,3) is open");
		assertNull(area.houseGrid[0][0]);
		area.halfScore = true; // the Bum stands here
		assertTrue(place(area, room(game, TileType.BATHROOM, new byte[][] { { 8 } }), 4, 3));
		assertEquals(1, area.houses.size());
		assertTrue(house.complete);
		assertEquals(80, house.value); // 10 a square, squares with doors twice
		// The house of value 80 sells for 800, halved where the Bum stands: 20000 + 400.
		assertEquals(20000 + 800 / 2, me.money);
		assertSame(house, area.houseGrid[0][0]);
		assertEquals(List.of(house), area.finishedHouses);
		assertFalse(place(area, room(game, TileType.LIVING, new byte[][] { { 0 } }), 5, 5), "plot of a finished house");

		// no bathroom: done, but not finished, and the plot stays free
		assertTrue(place(area, room(game, TileType.LIVING, new byte[][] { { 2 } }), 10, 2));
		assertTrue(place(area, room(game, TileType.KITCHEN, new byte[][] { { 8 } }), 11, 2));
		Browser failed = area.tiles[10][2].house;
		assertEquals(List.of(TileType.BATHROOM), failed.pending);
		assertFalse(failed.complete);
		// An unfinished house takes no plot in houseGrid.
		assertNull(area.houseGrid[1][0]);
		// Unchanged: an unfinished house brings no money.
		assertEquals(20400, me.money);

		// automated, with no bathroom left: no house, and the other rooms' materials are kept
		me.counts = new int[] { 1, 1, 0 };
		Tile.buildHouse(me, area, game);
		assertArrayEquals(new int[] { 1, 1, 0 }, me.counts);
	}

	@Test
	void theMouseOverAnyPartOfATileHoversThatTile() {
		Main game = new Main();
		// 13 to the right of and 6 above the tile's centre.
		game.updateMouse(813, 138); // near the upper right edge of tile (5, 5), centred at (800, 144)
		assertEquals(5, game.hoverColumn);
		assertEquals(5, game.hoverRow);
		game.updateMouse(786, 137); // near its upper left edge
		assertEquals(5, game.hoverColumn);
		assertEquals(5, game.hoverRow);
	}
}
