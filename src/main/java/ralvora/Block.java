package ralvora;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * A room: a grid of squares of one room type, with doors.
 * cells[i][j] < 0 is no square; a square's bits are doors: 1 toward j-1, 2 toward i+1, 4 toward j+1, 8 toward i-1.
 * Square (i, j) lies on map tile (x + i, y + j).
 */
public final class Block {
	public Main game;
	public byte[][] cells;
	public TileType terrain;
	public BufferedImage preview;
	public int rows, cols, cellSize = 32;
	public Image[][] images;
	public Image[] tileImages;
	public ArrayList parts = new ArrayList();
	public int x, y;
	public Browser region;
	public boolean dragging;
	/** rent per square */
	public int unitCost;
	/** the position the parts were laid at; the parts follow x, y */
	private int partX, partY;

	/** map steps toward each door direction (PathTile rotation 0-3) */
	static final int[] DX = {0, 1, 0, -1}, DY = {-1, 0, 1, 0};

	/** A deep copy, to be moved and turned apart from the original. */
	public Block(Block block) {
		// The copy gets its own cells arrays and its own parts, rebuilt at the source's x, y. Its
		// region and dragging start unset.
		this(block.game, block.terrain, block.cells, block.x, block.y, block.unitCost);
	}

	public Block(Main game, TileType terrain, byte[][] cells, int x, int y, int unitCost) {
		this.game = game;
		this.terrain = terrain;
		this.unitCost = unitCost;
		this.x = partX = x;
		this.y = partY = y;
		// Each row is cloned, so turning this block never changes the caller's array.
		this.cells = new byte[cells.length][];
		for (int i = 0; i < cells.length; i++) {
			this.cells[i] = cells[i].clone();
		}
		rows = cells.length;
		// Needs at least one row, and every row is taken to be cells[0].length long.
		cols = cells[0].length;
		tileImages = game.doorImages;
		// one part per door, as RoomGrid does
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				for (int bit = 8; bit > 0; bit /= 2) {
					// A value of 0 is a square with no doors, so it gets no part.
					if (this.cells[i][j] > 0 && (this.cells[i][j] & bit) != 0) {
						parts.add(new PathTile(game, this, x + i, y + j, (byte) bit));
					}
				}
			}
		}
		render();
	}

	/** Square images by room type and neighbour mask, and the preview. */
	private void render() {
		// A terrain not in Resources.roomTypes keeps base 64. Type t uses the 16 images from 16*t
		// on, so type 2 with mask 5 uses image 37.
		int base = 64;
		for (int t = 0; t < Resources.roomTypes.length; t++) {
			if (Resources.roomTypes[t] == terrain) {
				base = 16 * t;
			}
		}
		images = new Image[rows][cols];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				if (cells[i][j] > -1) {
					images[i][j] = game.wallImages[base + ShapeUtils.neighborMask(cells, i, j)];
				}
			}
		}
		preview = ImageUtil.renderBoard(this);
	}

	/** Moves the parts to the block's position. */
	final void moveParts() {
		// Applies only the move since the last call, so repeated calls are harmless. With parts
		// laid at x = 3 and the block now at x = 5, every part.col gains 2.
		for (int k = 0; k < parts.size(); k++) {
			PathTile part = (PathTile) parts.get(k);
			part.col += x - partX;
			part.row += y - partY;
		}
		partX = x;
		partY = y;
	}

	/** A quarter turn: door bits 1->2->4->8->1, square (i, j) to (cols-1-j, i). */
	public final void rotate() {
		// Parts must sit at x, y before the turn, because the loop below measures them from x, y.
		moveParts();
		byte[][] turned = new byte[cols][rows];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				byte c = cells[i][j];
				// c = 9 (doors 1 and 8) becomes 3, and bit 8 wraps round to 1.
				turned[cols - 1 - j][i] = c < 0 ? c : (byte) (((c << 1) | (c >> 3)) & 15);
			}
		}
		for (int k = 0; k < parts.size(); k++) {
			PathTile part = (PathTile) parts.get(k);
			int i = part.col - x;
			// This needs the old cols, which is why cols is only updated after the loop.
			part.col = x + cols - 1 - (part.row - y);
			part.row = y + i;
			part.rotate();
		}
		cells = turned;
		rows = turned.length;
		cols = turned[0].length;
		render();
	}

	/** The room whose square lies on map tile (col, row) in the tile's house, or null. */
	static Block blockAt(Tile tile, int col, int row) {
		if (tile.house == null) {
			return null;
		}
		for (int k = 0; k < tile.house.blocks.size(); k++) {
			Block b = (Block) tile.house.blocks.get(k);
			int i = col - b.x, j = row - b.y;
			if (i >= 0 && j >= 0 && i < b.rows && j < b.cols && b.cells[i][j] > -1) {
				return b;
			}
		}
		return null;
	}

	/**
	 * At x, y: every square on the map, on free land (empty, mud or trees) in a plot no finished house holds;
	 * where it touches another room a door faces a door, never a wall, and every unfinished house it touches
	 * is joined through at least one pair of doors.
	 */
	public final boolean canPlace(HouseMapPanel area) {
		moveParts();
		ArrayList touched = new ArrayList();
		ArrayList joined = new ArrayList();
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				if (cells[i][j] < 0) {
					continue;
				}
				int c = x + i, r = y + j;
				if (c < 0 || r < 0 || c >= area.gridCols || r >= area.gridRows) {
					return false;
				}
				Tile tile = area.tiles[c][r];
				// Plots are 8 by 8 tiles.
				Browser plot = area.houseGrid[c / 8][r / 8];
				if (tile.type != TileType.EMPTY && tile.type != TileType.MUD && tile.type != TileType.TREE || plot != null && plot.complete) {
					return false;
				}
				for (int d = 0; d < 4; d++) {
					int nc = c + DX[d], nr = r + DY[d];
					if (nc < 0 || nr < 0 || nc >= area.gridCols || nr >= area.gridRows) {
						continue;
					}
					Block other = blockAt(area.tiles[nc][nr], nc, nr);
					if (other == null) {
						continue;
					}
					boolean door = (cells[i][j] & (1 << d)) != 0;
					boolean facing = (other.cells[nc - other.x][nr - other.y] & (1 << PathTile.opposite(d))) != 0;
					// A door must meet a door and a wall must meet a wall. No door may lead into a
					// finished house, though a wall may touch one.
					if (door != facing || door && other.region.complete) {
						return false;
					}
					if (!other.region.complete && !touched.contains(other.region)) {
						touched.add(other.region);
					}
					if (door && !joined.contains(other.region)) {
						joined.add(other.region);
					}
				}
			}
		}
		// When no unfinished house is touched, touched is empty, so a standalone placement passes.
		return joined.containsAll(touched);
	}

	/** The house of a room this block joins through a door, or null (a new house). */
	public final Browser findRegion(Tile[][] tiles) {
		moveParts();
		for (int k = 0; k < parts.size(); k++) {
			PathTile part = (PathTile) parts.get(k);
			int nc = part.col + DX[part.rotation], nr = part.row + DY[part.rotation];
			if (nc >= 0 && nr >= 0 && nc < tiles.length && nr < tiles[0].length) {
				Block other = blockAt(tiles[nc][nr], nc, nr);
				// The first door that meets a facing door of an unfinished house decides the
				// result.
				if (other != null && !other.region.complete && (other.cells[nc - other.x][nr - other.y] & (1 << PathTile.opposite(part.rotation))) != 0) {
					return other.region;
				}
			}
		}
		return null;
	}

	/** The block at the mouse while it is held. */
	public final void paint(Graphics g) {
		if (!dragging) {
			return;
		}
		moveParts();
		int baseX = game.mouseWorldX - game.viewOffsetX - (rows - cols) * cellSize - cellSize / 4;
		int baseY = game.mouseWorldY - game.viewOffsetY - (rows + cols) * cellSize / 2 - cellSize / 4;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				if (images[i][j] != null) {
					// Isometric layout: with cellSize 32, square (2, 1) is drawn 32 right of and
					// 48 below the base point.
					g.drawImage(images[i][j], baseX + (i - j) * cellSize, baseY + (i + j) * cellSize / 2, null);
				}
			}
		}
		for (int k = 0; k < parts.size(); k++) {
			((PathTile) parts.get(k)).paint(g);
		}
	}
}
