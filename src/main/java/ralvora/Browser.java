package ralvora;

import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Point;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** A house on an area's map: rooms joined by their doors */
public final class Browser {
	public Main game;
	public HouseMapPanel area;
	public PlayerLabel owner;
	public ArrayList blocks = new ArrayList();
	/** the map tiles built (Tile.build adds them) */
	public ArrayList tiles = new ArrayList();
	/** the map positions (Point) of its squares */
	public ArrayList cells = new ArrayList();
	/** the needed room types still missing */
	public ArrayList pending = new ArrayList();
	public boolean complete;
	/** rent; the sale is ten times this */
	public int value;
	/** the price it was sold for, divided by ten */
	public int cost;

	public Browser(Main game, HouseMapPanel area, PlayerLabel owner) {
		this.game = game;
		this.area = area;
		this.owner = owner;
	}

	/** A room placed by hand: builds it, links each door with the door it faces and takes in the house found there. */
	public final void attach(Block block) {
		addBlock(block);
		for (int k = 0; k < block.parts.size(); k++) {
			PathTile part = (PathTile) block.parts.get(k);
			// This is the square the door leads to, one step from the door in its rotation's
			// direction. A door at the map's edge faces nothing.
			int nc = part.col + Block.DX[part.rotation], nr = part.row + Block.DY[part.rotation];
			if (nc < 0 || nr < 0 || nc >= area.gridCols || nr >= area.gridRows) {
				continue;
			}
			Block other = Block.blockAt(area.tiles[nc][nr], nc, nr);
			if (other == null || other == block) {
				continue;
			}
			for (int m = 0; m < other.parts.size(); m++) {
				PathTile facing = (PathTile) other.parts.get(m);
				// Only a door on that square turned the opposite way matches. Both doors are
				// linked, so each sees the other as its neighbor.
				if (facing.col == nc && facing.row == nr && facing.rotation == PathTile.opposite(part.rotation)) {
					part.neighbor = facing;
					facing.neighbor = part;
				}
			}
			// After a merge the other room belongs here, so a second door into the same house
			// merges nothing.
			if (other.region != this) {
				merge(other.region);
			}
		}
	}

	/** Takes in the rooms of another house (joined through a door); it is left empty. */
	private void merge(Browser house) {
		// The owners are pointed here before the lists move over. The old house keeps no rooms,
		// tiles or cells.
		for (int k = 0; k < house.blocks.size(); k++) {
			((Block) house.blocks.get(k)).region = this;
		}
		for (int k = 0; k < house.tiles.size(); k++) {
			((Tile) house.tiles.get(k)).house = this;
		}
		blocks.addAll(house.blocks);
		tiles.addAll(house.tiles);
		cells.addAll(house.cells);
		house.blocks.clear();
		house.tiles.clear();
		house.cells.clear();
	}

	/** Adds a room at its x, y and builds its squares on the map. */
	public final void addBlock(Block block) {
		block.moveParts();
		block.dragging = false;
		block.region = this;
		blocks.add(block);
		for (int i = 0; i < block.rows; i++) {
			for (int j = 0; j < block.cols; j++) {
				// -1 marks a place in the room's shape that holds no square.
				if (block.cells[i][j] > -1) {
					// the doors are drawn by the block's parts, so the tile gets no door pieces of its own
					area.tiles[block.x + i][block.y + j].build(block, 0, block.images[i][j]);
					cells.add(new Point(block.x + i, block.y + j));
				}
			}
		}
	}

	/** No door is left open; a house that is done and will be finished takes the plots it covers. */
	public final boolean isDone() {
		for (int k = 0; k < blocks.size(); k++) {
			Block b = (Block) blocks.get(k);
			for (int m = 0; m < b.parts.size(); m++) {
				if (((PathTile) b.parts.get(m)).neighbor == null) {
					return false;
				}
			}
		}
		// As a side effect, a done house that has every needed type marks the plots it covers.
		// Plots are 8 by 8 cells, so cell (19, 5) lies in plot (2, 0).
		if (missingTypes().size() == 0) {
			for (int k = 0; k < cells.size(); k++) {
				Point p = (Point) cells.get(k);
				area.houseGrid[p.x / 8][p.y / 8] = this;
			}
		}
		return true;
	}

	/** Every needed room type is present and no door is left open. */
	public final boolean isComplete() {
		return isDone() && missingTypes().size() == 0;
	}

	/** One room of each of the game's types; on hard a second bedroom. */
	private ArrayList missingTypes() {
		ArrayList needed = new ArrayList(Arrays.asList(game.roomTypes));
		if (game.difficulty == 2) {
			needed.add(TileType.BEDROOM);
		}
		for (int k = 0; k < blocks.size(); k++) {
			// remove takes out one entry only. So the second bedroom on hard needs a second
			// bedroom room, and extra rooms of a type change nothing.
			needed.remove(((Block) blocks.get(k)).terrain);
		}
		return needed;
	}

	/**
	 * Finishes a house that is done: with a needed room missing it fails (and holds no plot);
	 * else it is sold to its owner (+25% where a Buyer waits, half where the Bum stands) and earns its awards.
	 */
	public final void setComplete(boolean automated) {
		// pending holds the missing types. While any is missing, nothing is sold, counted or
		// awarded.
		pending = missingTypes();
		if (pending.size() > 0) {
			return;
		}
		complete = true;
		area.finishedHouses.add(this);

		// rent: unitCost a square, squares with doors twice (TUTORIAL9)
		value = 0;
		int[] squares = new int[blocks.size()];
		for (int k = 0; k < blocks.size(); k++) {
			Block b = (Block) blocks.get(k);
			for (int i = 0; i < b.rows; i++) {
				for (int j = 0; j < b.cols; j++) {
					if (b.cells[i][j] > -1) {
						value += b.cells[i][j] > 0 ? 2 * b.unitCost : b.unitCost;
						squares[k]++;
					}
				}
			}
		}
		// Example: unitCost 100 and three squares, one of them with a door, give 100 + 100 + 200 =
		// 400 rent. That sells for 4000, or 5000 with a Buyer, and 2500 if the Bum stands there
		// too; cost is then 250.
		int sale = value * 10;
		if (area.buyers >= 1.0f) {
			// A quarter more, in integer steps, so a sale of 4010 gains 1002.
			sale += sale / 4;
			area.marker.popFloatingSprite();
		}
		if (area.halfScore) {
			sale /= 2;
		}
		owner.money += sale;
		cost = sale / 10;
		if (!automated) {
			// The money text rises from the last tile built.
			Tile t = (Tile) tiles.get(tiles.size() - 1);
			game.effects.spawnMoneyText(t.screenPos.x, t.screenPos.y, sale);
		}

		if (game.gameMode == GameMode.SINGLE && owner == game.players[0]) {
			int[] flags = owner.getBonusFlags();
			ArrayList types = new ArrayList();
			boolean single = true;
			for (int k = 0; k < blocks.size(); k++) {
				types.add(((Block) blocks.get(k)).terrain);
				// single stays true only if every room has exactly one square.
				single &= squares[k] == 1;
			}
			if (types.containsAll(Arrays.asList(Resources.roomTypes)) && flags[3] == 0) {
				game.awards.unlockAward(3);
			}
			if (single && blocks.size() == 3 && types.contains(TileType.LIVING) && types.contains(TileType.KITCHEN)
					&& types.contains(TileType.BATHROOM) && flags[4] == 0) {
				game.awards.unlockAward(4);
			}
			// The tiers go by the plain sale, before the Buyer's bonus or the Bum's halving. A
			// house gives at most one of them: the highest tier reached whose award isn't held
			// yet.
			if (value * 10 >= 10000 && flags[22] == 0) {
				game.awards.unlockAward(22);
			} else if (value * 10 >= 7000 && flags[21] == 0) {
				game.awards.unlockAward(21);
			} else if (value * 10 >= 4000 && flags[20] == 0) {
				game.awards.unlockAward(20);
			}
		}
	}

	/** Gives up its rooms: their tiles become free land again. */
	public final void release() {
		for (int k = 0; k < tiles.size(); k++) {
			Tile t = (Tile) tiles.get(k);
			// Only tiles still owned by this house are reset.
			if (t.house == this) {
				t.reset();
			}
		}
		blocks.clear();
		tiles.clear();
		cells.clear();
	}

	/** The bulldozer: a finished house goes, and its plots are free. */
	public final void demolish() {
		// The plots are freed before release empties the lists.
		for (int i = 0; i < area.houseGrid.length; i++) {
			for (int j = 0; j < area.houseGrid[i].length; j++) {
				if (area.houseGrid[i][j] == this) {
					area.houseGrid[i][j] = null;
				}
			}
		}
		area.finishedHouses.remove(this);
		release();
	}

	/** Its doors: open ones red, matched pairs once. */
	public final void paint(Graphics g) {
		for (int k = 0; k < blocks.size(); k++) {
			Block b = (Block) blocks.get(k);
			for (int m = 0; m < b.parts.size(); m++) {
				((PathTile) b.parts.get(m)).paint(g);
			}
		}
	}

	/** Opens the page in the system's web browser; throws when none can be started. */
	public static void openUrl(String url) throws Exception {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			Desktop.getDesktop().browse(new URI(url));
			return;
		}
		// Without Desktop browsing, xdg-open is tried instead. exec throws when it can't be
		// started.
		Process p = Runtime.getRuntime().exec(new String[] { "xdg-open", url });
		// Only a nonzero exit within two seconds counts as failure. A process still running after
		// that is taken as started.
		if (p.waitFor(2, TimeUnit.SECONDS) && p.exitValue() != 0) {
			throw new IOException("xdg-open failed: " + p.exitValue());
		}
	}
}
