/*
 * Checks the game options inside a running single-player game: the bulldozer, demonstrators, the
 * Bum and Buyers, areas with hidden finds, the thief's heist and the auction. Most tests use
 * start(), which builds a two-player game with all five options on, the trial's limits off and
 * 50000 for the human. The Bum test instead starts its game from the menu with three options
 * unticked. Helpers pick up a tool and drop it on an area, click an area and read its dialog, or
 * buy an area. The test thread then polls the game's state, turn and money.
 */
package ralvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class OptionsTest {
	private Main game;
	private PlayerLabel me, cpu;

	/** A single player game with every option on, outside the trial's limits */
	private void start() throws Exception {
		// The startGame argument shaped like GameTest's turn limit is -1 here.
		game = Gui.startWithProfile(0);
		game.demoMode = false;
		me = game.humanPlayer;
		cpu = new PlayerLabel(game, PlayerType.CPU, "Cpu", 1);
		me.money = 50000;
		SwingUtilities.invokeAndWait(() -> game.startGame(GameMode.SINGLE, 0, new PlayerLabel[] { me, cpu }, new boolean[] { true, true, true, true, true }, -1, 3, 50, -1));
	}

	/** Picks up the tool and drops it on the area, as a click on the board does */
	private void drop(ImageButton tool, int r, int c) throws Exception {
		Gui.click(tool);
		// A non-null dragSprite shows the tool is held before the board click. The click lands 72
		// and 36 pixels into the area's marker, as Gui.clickArea does, and is waited for.
		Gui.waitFor(() -> game.dragSprite != null);
		DemonstratorMarker marker = game.board.tiles[r][c];
		SwingUtilities.invokeAndWait(() -> game.board.onBoardClick(new Point(marker.getX() + 72, marker.getY() + 36)));
	}

	/** Clicks the area and returns the text of the button of the dialog that opens, then closes it */
	private String clickArea(int r, int c) {
		Gui.clickArea(game, game.board.tiles[r][c]);
		BriefingDialog dialog = Gui.showing(BriefingDialog.class);
		String text = dialog.actionButton.getText();
		// Closes the dialog directly and clears the game's dialogOpen flag alongside it.
		dialog.dispose();
		game.dialogOpen = false;
		return text;
	}

	@Test
	void theBulldozerClearsALineOfPlotsAndDemonstratorsBlockAnAreaUntilTheyLeave() throws Exception {
		start();
		HouseMapPanel area = game.board.cells[1][1];
		SwingUtilities.invokeAndWait(() -> {
			// Nine automated builds fill the area's three-by-three house grid, which leaves no
			// empty chunk. The leader and board are refreshed on the Swing thread.
			for (int i = 0; i < 9; i++) Tile.buildHouseWithCost(me, area, game);
			area.updateLeader();
			area.resetBoard();
		});
		assertEquals(0, area.countEmptyChunks());
		List<Object> before = new ArrayList<>(area.houses);
		// Money and the human's rent are taken as the baseline for the bulldozer's cost and
		// effect.
		int money = me.money, rent = area.scores[0];
		drop(game.board.bulldozerButton, 1, 1);
		assertEquals(GameState.BULLDOZE, game.state);
		Gui.waitFor(() -> game.state == GameState.OVERVIEW);
		// The bulldozer costs 10000 and is no longer selected once the overview returns.
		assertEquals(money - 10000, me.money);
		assertFalse(game.board.bulldozerButton.isSelected());
		boolean line = false;
		// Passes if some row or column of the house grid is all empty; the test does not fix which
		// one.
		for (int k = 0; k < 3; k++) {
			line |= area.houseGrid[k][0] == null && area.houseGrid[k][1] == null && area.houseGrid[k][2] == null;
			line |= area.houseGrid[0][k] == null && area.houseGrid[1][k] == null && area.houseGrid[2][k] == null;
		}
		assertTrue(line);
		// Leaves only the removed houses, none of which any tile may still reference.
		before.removeAll(area.houses);
		assertFalse(before.isEmpty());
		for (Tile[] column : area.tiles) {
			for (Tile t : column) assertFalse(before.contains(t.house));
		}
		assertTrue(area.scores[0] < rent);

		// demonstrators: the area can't be developed until they leave
		cpu.money = 10000;
		me.rooms.addAll(FactoryPanel.createRoomBatch(game, me, 3));
		game.board.cells[2][2].hiddenFeature = false;
		DemonstratorMarker marker = game.board.tiles[2][2];
		drop(game.board.demonstratorButton, 2, 2);
		// 14000 in all since the baseline: 10000 for the bulldozer and 4000 for the demonstrators.
		assertEquals(money - 14000, me.money);
		assertTrue(marker.getDemonstrationTurns() == 2 || marker.getDemonstrationTurns() == 4);
		// While demonstrators stand there, the area's dialog offers only Close instead of Start.
		assertEquals(Resources.localize("BUTTON_CLOSE"), clickArea(2, 2));
		// Ends the turn until the count reaches zero, failing if that takes more than four rounds.
		for (int round = 0; marker.getDemonstrationTurns() > 0; round++) {
			assertTrue(round < 4);
			int turn = game.turnNumber;
			SwingUtilities.invokeLater(game::advancePlayer);
			Gui.waitFor(() -> game.turnNumber > turn && game.currentPlayer == me);
		}
		assertTrue(game.board.cells[2][2].houses.isEmpty());
		Gui.waitFor(() -> marker.demonstratorSprite == null); // the game loop clears it just after the count
		assertEquals(Resources.localize("BUTTON_START"), clickArea(2, 2));
	}

	/** Clicks the area and starts its briefing, automated where it may be; returns the dialog that follows */
	private BriefingDialog buy(HouseMapPanel area) {
		Gui.clickArea(game, area.marker);
		BriefingDialog briefing = Gui.showing(BriefingDialog.class);
		JCheckBox automated = Gui.find(briefing, JCheckBox.class, null);
		// Ticks the checkbox where the briefing has one, then starts it and waits for the dialog
		// that replaces it.
		if (automated != null) automated.setSelected(true); // none where a find hides
		Gui.click(briefing.actionButton);
		return Gui.nextBriefing(briefing);
	}

	@Test
	void buyersGatherWhereTheBumIsNotAndBoughtAreasHideFinds() throws Exception {
		game = Gui.startWithProfile(0);
		game.demoMode = false; // the trial locks the Buyers and the Bum
		me = game.humanPlayer;
		Gui.click(game.menu.buttons[2]);
		GameSetupDialog setup = Gui.showing(GameSetupDialog.class);
		// Unticks the setup dialog's options 0 to 2, found by their localized labels, before
		// starting.
		for (int i = 0; i < 3; i++) Gui.find(setup, JCheckBox.class, Resources.localize("STR_OPTIONS" + i)).setSelected(false);
		Gui.click(Gui.find(setup, ImageButton.class, Resources.localize("BUTTON_START")));
		Walker bum = Gui.waitFor(() -> game.state == GameState.OVERVIEW ? game.board.bum : null);
		HouseMapPanel from = bum.unit, area = null;
		// The Bum's area is marked with halfScore.
		assertTrue(from.halfScore);

		// each turn the Bum walks to a neighbouring area; Buyers gather where he is not
		for (int turn = 2; area == null; turn++) {
			assertTrue(turn < 15, "no Buyer came");
			int next = turn;
			SwingUtilities.invokeLater(game::advancePlayer);
			Gui.waitFor(() -> game.turnNumber == next && game.currentPlayer == me);
			if (turn == 2) {
				// The Bum moves exactly one step across or down, and the half score moves with
				// him.
				assertEquals(1, Math.abs(bum.unit.offsetX - from.offsetX) + Math.abs(bum.unit.offsetY - from.offsetY));
				assertTrue(bum.unit.halfScore && !from.halfScore);
			}
			for (HouseMapPanel[] row : game.board.cells) {
				// The search stops on an area with at least one Buyer, without the Bum and with
				// room to build; without one the loop fails at turn 15.
				for (HouseMapPanel a : row) if (a.buyers >= 1 && !a.halfScore && a.countEmptyChunks() > 0) area = a;
			}
		}

		// a house sold where a Buyer waits brings a quarter more, and he leaves
		for (int i = 0; i < game.roomTypes.length; i++) {
			me.counts[i] = 2; // rooms for one house, and counted for the next area
			me.rooms.add(new Block(game, game.roomTypes[i], PatternTable.randomPattern(game.difficulty, game.roomTypes[i], (byte) 2), -1, -1, 10));
		}
		me.money = 50000;
		area.hiddenFeature = false;
		float buyers = area.buyers;
		int money = me.money - area.price;
		BriefingDialog summary = buy(area);
		Browser house = (Browser) area.houses.get(area.houses.size() - 1);
		assertEquals(me, house.owner);
		// The sale brings ten times the value plus a quarter of that, rounded down by integer
		// division. For a house of value 80 that is 800 + 200 = 1000 above the money left after
		// the price.
		assertEquals(money + house.value * 10 + house.value * 10 / 4, me.money);
		assertEquals(buyers - 1, area.buyers);
		Gui.click(summary.actionButton);
		// Waits until the human is back at an undisturbed overview, so the next area click is
		// taken.
		Gui.waitFor(() -> game.currentPlayer == me && game.state == GameState.OVERVIEW && !game.dialogOpen);

		// an area with a hidden find: bones (the area is closed a while), a treasure or a house
		HouseMapPanel hidden = game.board.cells[0][0] != area ? game.board.cells[0][0] : game.board.cells[0][1];
		hidden.hiddenFeature = true;
		money = me.money - hidden.price;
		BriefingDialog find = buy(hidden);
		int gain = me.money - money;
		boolean bones = hidden.marker.getDemonstrationTurns() > 0;
		// Bones close the area and bring no money, a treasure brings 1000 to 2999, and a house
		// leaves the human one house there.
		assertTrue(bones && gain == 0 || !bones && gain >= 1000 && gain < 3000 || hidden.countHousesOf(me) == 1, gain + "$");
		find.dispose();
	}

	/**
	 * Collects, through nested containers, every AnimatedButton that has a target room: the
	 * heist's cards.
	 */
	private static void cards(Container container, List<AnimatedButton> found) {
		for (Component c : container.getComponents()) {
			if (c instanceof AnimatedButton && ((AnimatedButton) c).target != null) found.add((AnimatedButton) c);
			if (c instanceof Container) cards((Container) c, found);
		}
	}

	@Test
	void aHeistByHandMovesTheMatchedRoomsAndCountsThem() throws Exception {
		start();
		Block living = new Block(game, TileType.LIVING, PatternTable.randomPattern(0, TileType.LIVING, (byte) 2), -1, -1, 1);
		Block twin = new Block(living); // the same layout
		Block kitchen = new Block(game, TileType.KITCHEN, PatternTable.randomPattern(0, TileType.KITCHEN, (byte) 2), -1, -1, 1);
		cpu.rooms.add(living);
		cpu.rooms.add(twin);
		cpu.rooms.add(kitchen);
		// The computer's counts match its rooms: two living rooms and one kitchen.
		cpu.counts[0] = 2;
		cpu.counts[1] = 1;
		Gui.click(game.board.thiefButton);
		Gui.waitFor(() -> game.dragSprite != null);
		Component slot = game.hud.slots[1];
		// Clicks 8 pixels into the second HUD slot, converted to board coordinates by adding the
		// HUD's position.
		SwingUtilities.invokeLater(() -> game.board.onBoardClick(new Point(game.hud.getX() + slot.getX() + 8, game.hud.getY() + slot.getY() + 8)));
		Gui.click(Gui.showing(BriefingDialog.class).actionButton);
		Gui.waitFor(() -> game.heist != null && game.heist.getParent() == game.gamePane);
		// The heist costs 3000.
		assertEquals(50000 - 3000, me.money);

		// six cards, two of each room: a miss, then the pairs, the twins' paired across
		List<AnimatedButton> found = new ArrayList<>();
		cards(game.heist, found);
		assertEquals(6, found.size());
		List<AnimatedButton> a = new ArrayList<>(), t = new ArrayList<>(), b = new ArrayList<>();
		for (AnimatedButton card : found) (card.target == living ? a : card.target == twin ? t : b).add(card);
		// The living room and its twin share a layout, so their cards pair across; the two kitchen
		// cards make the last pair.
		for (AnimatedButton card : new AnimatedButton[] { a.get(0), b.get(0), a.get(0), t.get(0), a.get(1), t.get(1), b.get(0), b.get(1) }) Gui.click(card);
		MessageDialog message = Gui.showing(MessageDialog.class);
		assertTrue(cpu.rooms.isEmpty());
		assertEquals(3, me.rooms.size());
		assertTrue(me.rooms.contains(living) && me.rooms.contains(twin) && me.rooms.contains(kitchen));
		assertEquals(0, cpu.counts[0] + cpu.counts[1]);
		assertEquals(2, me.counts[0]);
		assertEquals(1, me.counts[1]);
		// Every stolen room is moved along with its count, and three rooms are recorded in
		// roomsStolen[0].
		assertEquals(3, game.roomsStolen[0]);
		Gui.click(Gui.find(message, ImageButton.class, Resources.localize("BUTTON_CLOSE")));
		// The board returns to the game pane once the message is closed.
		Gui.waitFor(() -> game.board.getParent() == game.gamePane);
		assertEquals(GameState.OVERVIEW, game.state);
	}

	@Test
	void anAuctionGoesToTheHighestBidderWhoCanPay() throws Exception {
		start();
		AuctionPanel auction = game.board.auctionPanel;
		UpgradeLabel lot = (UpgradeLabel) auction.getLots().get(0);
		// The lot's upgradeIndex minus 18 gives the room type index; the human's count of that
		// type is the baseline.
		int type = lot.upgradeIndex - 18, rooms = me.counts[type];
		cpu.money = 8000;
		// The computer bids 9000 with only 8000, more than it can pay.
		lot.bids[cpu.m_index] = 9000;
		SwingUtilities.invokeAndWait(() -> {
			Gui.find(auction, JList.class, null).setSelectedIndex(0);
			// The lot is selected and the slider set on the Swing thread before the bid.
			auction.slider.setValue(5000);
		});
		Gui.click(auction.bidButton);
		// The human's bid is stored at index 0 of the lot's bids.
		Gui.waitFor(() -> lot.bids[0] == 5000);

		// the turn ends: the computer can't pay its higher bid, so the lot is ours
		SwingUtilities.invokeLater(game::advancePlayer);
		Gui.waitFor(() -> game.turnNumber == 2 && game.currentPlayer == me);
		assertFalse(auction.getLots().contains(lot));
		assertEquals(50000 - 5000, me.money);
		assertEquals(8000, cpu.money);
		// The winner pays only its own 5000 bid, the computer keeps its money, and the lot adds
		// three rooms of its type.
		assertEquals(rooms + 3, me.counts[type]);
	}
}
