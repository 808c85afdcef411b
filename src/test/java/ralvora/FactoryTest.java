package ralvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class FactoryTest {

	@Test
	void builderChallengeRoomsFromPartsOrdersAndPoints() throws Exception {
		Main game = Gui.startWithProfile(0);
		Gui.click(game.menu.buttons[4]);
		FactoryPanel factory = Gui.waitFor(() -> game.state == GameState.ROOMDESIGN ? game.sidePanel.factory : null);

		// a square sawn off bursts into eight pieces (the particles paused while they are counted)
		game.dialogOpen = true;
		// The pause lets an update already under way end, so the count grows only by the burst
		Thread.sleep(100);
		List<?> particles = (List<?>) get(game.effects, "particles");
		int pieces = particles.size();
		game.effects.spawnBurst(100, 100);
		assertEquals(pieces + 8, particles.size());
		game.dialogOpen = false;

		// each gap of a room on the belt gets a part, turned once (the first with a door): the closed room is lifted
		RoomGrid room = Gui.waitFor(() -> {
			for (Object r : ((ArrayList<?>) get(factory, "activeRooms")).toArray()) {
				// -1 marks a gap; a room with any cell of 0 or more is on the belt
				for (byte[] column : ((RoomGrid) r).cells) for (byte c : column) if (c >= 0) return (RoomGrid) r;
			}
			return null;
		});
		AnimatedButton slot = game.sidePanel.slots[0];
		boolean door = true;
		for (int i = 0; i < room.cols; i++) {
			for (int j = 0; j < room.rows; j++) {
				// Isometric offset: a column moves 32 right and 16 down, a row 32 left and 16
				// down; i=1, j=0 gives (64, 48)
				int need = need(room.cells, i, j), x = i * 32 - j * 32 + 32, y = j * 16 + i * 16 + 32;
				// Filled cells and gaps no neighbour opens into are skipped
				if (room.cells[i][j] != -1 || need == 0) continue;
				// The outer door bit is top 1, last column 2, last row 4, else 8; unturned since
				// the right click turns it back
				slot.overlay = door ? new PathTile(game, null, 0, 0, (byte) unturn(j == 0 ? 1 : i == room.cols - 1 ? 2 : j == room.rows - 1 ? 4 : 8)) : null;
				slot.slot = unturn(need);
				door = false;
				SwingUtilities.invokeAndWait(slot::doClick);
				// The right click turns the held part once, before the left click places it
				press(game, Point::new, MouseEvent.BUTTON3);
				press(game, () -> new Point(x + (Integer) get(room, "originX"), y + (Integer) get(room, "originY")), MouseEvent.BUTTON1);
			}
		}
		assertNotNull(factory.heldRoom);

		// into a pipe no order asks for it is lost; a room of an order's shape, turned, in its type's pipe fills the order
		TimerPanel order = (TimerPanel) factory.getComponent(0);
		List<TileType> types = Arrays.asList(game.roomTypes), ordered = new ArrayList<>();
		for (Component c : factory.getComponents()) ordered.add(((TimerPanel) c).board.terrain);
		int other = 0;
		while (ordered.contains(types.get(other))) other++;
		press(game, pipe(factory, other), MouseEvent.BUTTON1);
		assertNull(factory.heldRoom);
		assertEquals(0, get(factory, "completedOrders"));
		Block shaped = new Block(game, TileType.ROOM, order.board.cells, 1, 1, 0);
		shaped.rotate();
		factory.heldRoom = shaped;
		press(game, pipe(factory, types.indexOf(order.board.terrain)), MouseEvent.BUTTON1);
		assertEquals(1, get(factory, "completedOrders"));

		// time is up: the summary, then 2 points a order and the record at the menu
		field(factory, "timeLeft").setInt(factory, 59);
		BriefingDialog summary = Gui.showing(BriefingDialog.class);
		Gui.click(summary.actionButton);
		Gui.waitFor(() -> game.state == GameState.MENU);
		assertEquals(2, game.humanPlayer.points);
		assertEquals(1, game.humanPlayer.bestOrders);
	}

	@Test
	void inAGameTheFactoryAutomationAndBuyingGiveRooms() throws Exception {
		Main game = Gui.startWithProfile(0);
		PlayerLabel me = game.humanPlayer;
		me.money = 20000;
		SwingUtilities.invokeAndWait(() -> game.startGame(GameMode.SINGLE, 1, new PlayerLabel[] { me }, new boolean[5], -1, 3, 50, -1));

		// by hand: a room dropped in pipe 2 gives four rooms of that type; End session shows the summary
		Gui.click(game.board.factoryButton);
		Gui.click(Gui.showing(BriefingDialog.class).actionButton);
		FactoryPanel factory = Gui.waitFor(() -> game.state == GameState.ROOMDESIGN ? game.sidePanel.factory : null);
		factory.heldRoom = new Block(game, TileType.ROOM, new byte[][] { { 1, 0 } }, 1, 1, 0);
		press(game, pipe(factory, 2), MouseEvent.BUTTON1);
		assertEquals(4, me.counts[2]);
		assertEquals(4, me.rooms.stream().filter(b -> ((Block) b).terrain == game.roomTypes[2]).count());
		Gui.click(game.sidePanel.endButton);
		Gui.click(Gui.showing(BriefingDialog.class).actionButton);
		Gui.waitFor(() -> game.state == GameState.OVERVIEW);

		// automated: the batch comes at once, with its summary
		Gui.click(game.board.factoryButton);
		BriefingDialog briefing = Gui.showing(BriefingDialog.class);
		Gui.find(briefing, JCheckBox.class, null).setSelected(true);
		Gui.click(briefing.actionButton);
		BriefingDialog made = Gui.nextBriefing(briefing);
		int rooms = me.counts[0] + me.counts[1] + me.counts[2] + me.counts[3];
		assertTrue(rooms > 4);
		assertEquals(rooms, me.rooms.size());
		Gui.click(made.actionButton);
		// Also waits for dialogOpen to clear so the next click is not taken by a closing dialog
		Gui.waitFor(() -> game.state == GameState.OVERVIEW && !game.dialogOpen);

		// bought: three kitchens for the stock room price
		Gui.click(game.board.buyRoomButton);
		Gui.waitFor(() -> game.board.roomListScroll.isVisible());
		int kitchens = me.counts[1], money = me.money;
		// Selecting the list entry buys at once; index 1 is the type counted in counts[1]
		SwingUtilities.invokeAndWait(() -> game.board.roomList.setSelectedIndex(1));
		assertEquals(money - Resources.stockRoomPrice, me.money);
		assertEquals(kitchens + 3, me.counts[1]);
		assertEquals(rooms + 3, me.rooms.size());
	}

	/** The door bits a gap's neighbours point into it */
	private static int need(byte[][] c, int i, int j) {
		int n = 0;
		// A neighbour opens into the gap with the opposite bit (1 faces 4, 2 faces 8); only cells
		// above 0 count
		if (j > 0 && c[i][j - 1] > 0 && (c[i][j - 1] & 4) != 0) n |= 1;
		if (i < c.length - 1 && c[i + 1][j] > 0 && (c[i + 1][j] & 8) != 0) n |= 2;
		if (j < c[0].length - 1 && c[i][j + 1] > 0 && (c[i][j + 1] & 1) != 0) n |= 4;
		if (i > 0 && c[i - 1][j] > 0 && (c[i - 1][j] & 2) != 0) n |= 8;
		return n;
	}

	/** The bits that one quarter turn (right click) makes the given ones */
	private static int unturn(int bits) {
		// A right rotation of the four bits, e.g. 0b0011 gives 0b1001; 1 gives 8, which one turn
		// makes 1 again
		return (bits >> 1 | bits << 3) & 15;
	}

	private static Supplier<Point> pipe(FactoryPanel factory, int type) {
		// The slot polygons are indexed by room type; their bounds are read here, not on the Swing
		// thread
		Rectangle r = ((Polygon[]) get(factory, "roomSlots"))[type].getBounds();
		return () -> new Point((int) r.getCenterX(), (int) r.getCenterY());
	}

	/** A mouse press on the play area, as the player's, at the point taken on the Swing thread */
	private static void press(Main game, Supplier<Point> at, int button) throws Exception {
		// The point is taken on the Swing thread, so originX and originY are read after earlier
		// presses are handled
		SwingUtilities.invokeAndWait(() -> {
			Point p = at.get();
			game.gamePane.dispatchEvent(new MouseEvent(game.gamePane, MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, false, button));
		});
	}

	private static Field field(Object o, String name) throws NoSuchFieldException {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static Object get(Object o, String name) {
		try {
			return field(o, name).get(o);
		} catch (ReflectiveOperationException e) {
			// Unchecked, so get can be called inside the waitFor lambdas
			throw new IllegalStateException(e);
		}
	}
}
