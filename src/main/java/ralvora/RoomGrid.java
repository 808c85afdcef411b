/*
 * Models an isometric grid of cells, each holding -2 for no cell, -1 for an empty cell or a value
 * of 0 or more for a filled one, which the constructors set to a bit mask of open neighbours, plus
 * a list of PathTile doors on cells. Either constructor copies a layout, turns every open entry
 * into its neighbour mask and builds diamond hit areas. handleClick later fills or clears one cell
 * under a screen point, and removeMatchedPairs drops doors that face a partner in the adjacent
 * cell. shift moves the grid and counts down moveCount, and draw paints cells and then doors from
 * the current origin.
 */
package ralvora;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.util.ArrayList;

public final class RoomGrid {
    private Main game;
    private int originX;
    private int originY;
    public byte[][] cells;
    /**
     * Starts at -1 for every cell and only goes down, as removeMatchedPairs subtracts the bit
     * value of each matched door side.
     */
    public byte[][] remaining;
    public int cols;
    public int rows;
    private int cellSize = 32;
    /**
     * PathTile entries sitting on cells; a cell read from a layout can carry several, one per
     * direction bit.
     */
    public ArrayList doors = new ArrayList();
    public ArrayList selected = new ArrayList();
    /**
     * Holds a diamond for every cell above -2 and is rebuilt for empty cells during handleClick;
     * the click tests themselves call cellPolygon afresh, so they follow the current origin even
     * after shift.
     */
    private Polygon[][] hitAreas;
    public int moveCount;
    /**
     * Maps a door rotation 0 to 3 to the mask bit of the same side, in connectionMask's order:
     * previous row, next column, next row, previous column.
     */
    private int[] bitValues = new int[]{1, 2, 4, 8};
    private static byte[][][] layoutsTwo;
    private static byte[][][] layoutsThree;
    private static byte[][][] layoutsFour;

    static {
        byte[][][] spareLayouts = new byte[][][]{
                {{0, 0, 0}, {0, 0, 0}},
                {{0, 0, 0}, {-2, 0, 0}},
                {{0, 0, 0}, {-2, 0, 0}},
                {{0, -2, -2}, {0, 0, 0}}
        };
        // Layouts are indexed [column][row], with 0 for an open cell and -2 for no cell; the
        // random constructor chooses a set by column count and each set is square, so rows must
        // not exceed the set's size.
        layoutsTwo = new byte[][][]{
                {{0, 0}, {0, 0}},
                {{-2, 0}, {-2, 0}},
                {{0, 0}, {0, 0}},
                {{0, 0}, {-2, 0}}
        };
        layoutsThree = new byte[][][]{
                {{0, 0, 0}, {0, 0, 0}, {0, 0, 0}},
                {{0, 0, -2}, {0, 0, 0}, {0, -2, -2}},
                {{0, -2, -2}, {0, 0, 0}, {-2, -2, 0}},
                {{0, 0, 0}, {0, 0, 0}, {-2, 0, -2}}
        };
        layoutsFour = new byte[][][]{
                {{-2, 0, 0, -2}, {0, 0, 0, 0}, {0, 0, 0, 0}, {-2, 0, 0, -2}},
                {{-2, -2, 0, 0}, {-2, -2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}},
                {{0, 0, 0, 0}, {-2, -2, 0, 0}, {-2, -2, 0, 0}, {0, 0, 0, 0}},
                {{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}},
                {{-2, -2, -2, -2}, {0, 0, 0, 0}, {0, 0, 0, 0}, {-2, -2, -2, -2}
                }
        };
    }

    /**
     * Picks a random layout from the set matching cols, which has to be 2, 3 or 4 for a set to
     * exist, and copies it before deriving masks.
     */
    public RoomGrid(Main game, int originX, int originY, int cols, int rows, int moveCount) {
        this.game = game;
        this.originX = originX;
        this.originY = originY;
        this.cells = new byte[cols][rows];
        byte[][] layout = null;
        if (cols == 2) {
            layout = layoutsTwo[(int) (Math.random() * layoutsTwo.length)];
        } else if (cols == 3) {
            layout = layoutsThree[(int) (Math.random() * layoutsThree.length)];
        } else if (cols == 4) {
            layout = layoutsFour[(int) (Math.random() * layoutsFour.length)];
        }

        this.remaining = new byte[cols][rows];
        this.hitAreas = new Polygon[cols][rows];

        for (int x = 0; x < cols; ++x) {
            for (int y = 0; y < rows; ++y) {
                this.cells[x][y] = layout[x][y];
            }
        }

        this.cols = cols;
        this.rows = rows;

        // Masks are written in the same pass that reads neighbours, which does not change the
        // result because connectionMask only asks whether a neighbour is above -1: an untouched 0
        // and a finished mask both pass, and -2 stays -2. Example: in the all-open 3 by 3 layout,
        // cell (0,0) has a next column and a next row, so its mask is 2 + 4 = 6.
        for (int x = 0; x < cols; ++x) {
            for (int y = 0; y < rows; ++y) {
                if (this.cells[x][y] > -1) {
                    this.cells[x][y] = this.connectionMask(x, y);
                }

                if (this.cells[x][y] > -2) {
                    this.hitAreas[x][y] = this.cellPolygon(x, y);
                }

                this.remaining[x][y] = -1;
            }
        }

        this.moveCount = moveCount;
    }

    /**
     * Builds the grid from a caller's layout whose positive entries also carry door bits; entries
     * of -1 stay empty cells and -2 stays no cell.
     */
    public RoomGrid(Main game, int originX, int originY, byte[][] layout, int moveCount) {
        this.game = game;
        this.originX = originX;
        this.originY = originY;
        this.doors.clear();
        this.cells = new byte[layout.length][layout[0].length];
        this.remaining = new byte[layout.length][layout[0].length];
        this.hitAreas = new Polygon[layout.length][layout[0].length];

        for (int x = 0; x < layout.length; ++x) {
            for (int y = 0; y < layout[0].length; ++y) {
                this.cells[x][y] = layout[x][y];
            }
        }

        this.cols = layout.length;
        this.rows = layout[0].length;

        for (int x = 0; x < layout.length; ++x) {
            for (int y = 0; y < layout[0].length; ++y) {
                if (this.cells[x][y] > 0) {
                    // Split the stored bit mask into one door per set bit.
                    int bits = this.cells[x][y];

                    while (true) {
                        if (bits <= 0) {
                            break;
                        }

                        // Bits are taken greedily from 8 down to 1, so a value up to 15 empties in
                        // one pass: 13 yields doors with bits 8, 4 and 1 and leaves 0. The
                        // enclosing loop repeats passes until nothing remains.
                        for (int bit = 8; bit > 0; bit /= 2) {
                            if (bits - bit > -1) {
                                this.doors.add(new PathTile(this.game, null, x, y, (byte) bit));
                                bits -= bit;
                            }
                        }
                    }
                }

                // The door bits have already been read, so the entry is now overwritten with the
                // neighbour mask like any other open cell.
                if (this.cells[x][y] > -1) {
                    this.cells[x][y] = this.connectionMask(x, y);
                }

                if (this.cells[x][y] > -2) {
                    this.hitAreas[x][y] = this.cellPolygon(x, y);
                }

                this.remaining[x][y] = -1;
            }
        }

        this.moveCount = moveCount;
    }

    /**
     * Only the origin moves; cell contents, doors and hitAreas are untouched, and every call uses
     * up one move.
     */
    public final void shift(int dx, int dy) {
        this.originY += dy;
        this.originX += dx;
        --this.moveCount;
    }

    /**
     * Returns the cell's diamond, 64 pixels wide and 32 tall, stepping right 32 and down 16 per
     * column and left 32 and down 16 per row. Example: origin (0,0) and cell (1,0) give left 32
     * and top 32, so the corners are (64,32), (96,48), (64,64) and (32,48).
     */
    private Polygon cellPolygon(int col, int row) {
        int left = col * this.cellSize + this.originX - row * this.cellSize;
        int top = row * this.cellSize / 2 + this.originY + col * this.cellSize / 2 + this.cellSize / 2;
        int[] xs = new int[]{left + this.cellSize, left + (this.cellSize << 1), left + this.cellSize, left};
        int[] ys = new int[]{top, top + this.cellSize / 2, top + this.cellSize, top + this.cellSize / 2};
        return new Polygon(xs, ys, 4);
    }

    // Bits of open neighbours: 1 = previous row, 2 = next column, 4 = next row, 8 = previous column.
    private byte connectionMask(int col, int row) {
        // A neighbour sets its bit only if it is above -1, so empty (-1) and missing (-2)
        // neighbours leave it clear; the result is at most 15.
        byte mask = 0;
        if (row > 0 && this.cells[col][row - 1] > -1) {
            mask = 1;
        }

        if (col < this.cols - 1 && this.cells[col + 1][row] > -1) {
            mask = (byte) (mask + 2);
        }

        if (row < this.rows - 1 && this.cells[col][row + 1] > -1) {
            mask = (byte) (mask + 4);
        }

        if (col > 0 && this.cells[col - 1][row] > -1) {
            mask = (byte) (mask + 8);
        }

        return mask;
    }

    /**
     * Returns the adjacent cell in the given direction bit when it lies inside the grid and is
     * above -1, otherwise null, which also covers any direction other than 1, 2, 4 or 8.
     */
    public final Point neighbor(int direction, int col, int row) {
        Point point = null;
        if (direction == 8 && col > 0 && this.cells[col - 1][row] > -1) {
            point = new Point(col - 1, row);
        } else if (direction == 4 && row < this.rows - 1 && this.cells[col][row + 1] > -1) {
            point = new Point(col, row + 1);
        } else if (direction == 2 && col < this.cols - 1 && this.cells[col + 1][row] > -1) {
            point = new Point(col + 1, row);
        } else if (direction == 1 && row > 0 && this.cells[col][row - 1] > -1) {
            point = new Point(col, row - 1);
        }

        return point;
    }

    /**
     * Walks the cell's value from bit 8 down, subtracting each bit that fits, and reports whether
     * any such bit equals direction << 2 or direction / 4, which is the opposite side: direction 1
     * tests bit 4, 2 tests 8, 4 tests 1 and 8 tests 2. Example: a mask of 6 asked about direction
     * 1 finds bit 4 and returns true. Cells below 0 never satisfy bit <= bits, so they return
     * false.
     */
    public final boolean hasConnection(int direction, int col, int row) {
        int bits = this.cells[col][row];
        for (int bit = 8; bit > 0; bit /= 2) {
            if (bit <= bits && (bits -= bit) >= -1 && (bit == direction << 2 || bit == direction / 4)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Pairs each door with a door in the neighbouring cell on its side whose rotation is
     * PathTile.opposite of its own, where rotations 0 to 3 mean previous row, next column, next
     * row and previous column, and subtracts the side's bit value from remaining at both cells.
     * Only the partner is recorded in matched, and recorded doors are skipped as searchers, so
     * each pair is counted once and only the partner is later removed from doors.
     */
    public final void removeMatchedPairs() {
        ArrayList matched = new ArrayList();

        int i;
        for (i = 0; i < this.doors.size(); ++i) {
            PathTile door = (PathTile) this.doors.get(i);
            if (!matched.contains(door)) {
                for (int j = 0; j < this.doors.size(); ++j) {
                    PathTile other;
                    if ((other = (PathTile) this.doors.get(j)) != door) {
                        if (door.row > 0 && other.row == door.row - 1 && door.col == other.col && door.rotation == 0 && other.rotation == PathTile.opposite(door.rotation)) {
                            matched.add(other);
                            this.remaining[other.col][other.row] = (byte) (this.remaining[other.col][other.row] - this.bitValues[other.rotation]);
                            this.remaining[door.col][door.row] = (byte) (this.remaining[door.col][door.row] - this.bitValues[PathTile.opposite(other.rotation)]);
                        } else if (door.col < this.cols - 1 && other.col == door.col + 1 && door.row == other.row && door.rotation == 1 && other.rotation == PathTile.opposite(door.rotation)) {
                            matched.add(other);
                            this.remaining[other.col][other.row] = (byte) (this.remaining[other.col][other.row] - this.bitValues[other.rotation]);
                            this.remaining[door.col][door.row] = (byte) (this.remaining[door.col][door.row] - this.bitValues[PathTile.opposite(other.rotation)]);
                        } else if (door.row < this.rows - 1 && other.row == door.row + 1 && door.col == other.col && door.rotation == 2 && other.rotation == PathTile.opposite(door.rotation)) {
                            matched.add(other);
                            this.remaining[other.col][other.row] = (byte) (this.remaining[other.col][other.row] - this.bitValues[other.rotation]);
                            this.remaining[door.col][door.row] = (byte) (this.remaining[door.col][door.row] - this.bitValues[PathTile.opposite(other.rotation)]);
                        } else if (door.col > 0 && other.col == door.col - 1 && door.row == other.row && door.rotation == 3 && other.rotation == PathTile.opposite(door.rotation)) {
                            matched.add(other);
                            this.remaining[other.col][other.row] = (byte) (this.remaining[other.col][other.row] - this.bitValues[other.rotation]);
                            this.remaining[door.col][door.row] = (byte) (this.remaining[door.col][door.row] - this.bitValues[PathTile.opposite(other.rotation)]);
                        }
                    }
                }
            }
        }

        // Removal waits until every door has been scanned, so removing entries doesn't shift
        // indices during the scan.
        for (i = 0; i < matched.size(); ++i) {
            PathTile door = (PathTile) matched.get(i);
            this.doors.remove(door);
        }

    }

    // A mode above -1 places that value on an empty cell, -2 clears a filled cell.
    public final boolean handleClick(Point point, int mode, PathTile tile) {
        // Cells are scanned column by column, and the first one whose diamond contains the point
        // and whose state fits the mode is changed before the method returns.
        for (int col = 0; col < this.cols; ++col) {
            for (int row = 0; row < this.rows; ++row) {
                int effectX;
                int effectY;
                if (this.cells[col][row] == -1 && mode > -1) {
                    if (this.cellPolygon(col, row).contains(point)) {
                        this.cells[col][row] = (byte) mode;
                        Main.playSound(this.game.sounds[1]);
                        // A given tile is moved onto the cell and appended to doors; a null tile
                        // fills the cell without adding a door.
                        if (tile != null) {
                            tile.col = col;
                            tile.row = row;
                            this.doors.add(tile);
                        }

                        // Worked puff position: origin (0,0) and cell (1,0) give (0 + 32 - 0 + 32,
                        // 0 + 0 + 16 + 16) = (64,32), the top corner of that cell's diamond.
                        effectX = this.originX + col * this.cellSize - row * this.cellSize / 2 + this.cellSize;
                        effectY = this.originY + row * this.cellSize / 2 + col * this.cellSize / 2 + this.cellSize / 2;
                        this.game.effects.spawnPuff(effectX, effectY);
                        return true;
                    }
                } else if (this.cells[col][row] > -1 && mode == -2 && this.cellPolygon(col, row).contains(point)) {
                    this.cells[col][row] = -1;
                    this.hitAreas[col][row] = this.cellPolygon(col, row);
                    Main.playSound(this.game.sounds[29]);
                    effectX = this.originX + col * this.cellSize - row * this.cellSize / 2 + this.cellSize;
                    effectY = this.originY + row * this.cellSize / 2 + col * this.cellSize / 2 + this.cellSize / 2;
                    this.game.effects.spawnPuff(effectX, effectY);
                    // The burst uses half-cell steps on both axes, so cell (1,0) at origin (0,0)
                    // puts it at (48,24).
                    effectX = this.originX + col * this.cellSize / 2 - row * this.cellSize / 2 + this.cellSize;
                    effectY = this.originY + col * this.cellSize / 2 + row * this.cellSize / 2 + this.cellSize / 4;
                    this.game.effects.spawnBurst(effectX, effectY);

                    // Only the first door found on the cleared cell is removed, even if the cell
                    // carried several.
                    for (int i = 0; i < this.doors.size(); ++i) {
                        PathTile door;
                        if ((door = (PathTile) this.doors.get(i)).col == col && door.row == row) {
                            this.doors.remove(door);
                            break;
                        }
                    }

                    return true;
                }

                // Empty cells reached by the scan get their diamond rebuilt, so their hitAreas
                // entries follow origin changes.
                if (this.cells[col][row] == -1) {
                    this.hitAreas[col][row] = this.cellPolygon(col, row);
                }
            }
        }

        // False when no cell under the point suits the mode, including mode -1, which never
        // changes a cell.
        return false;
    }

    /**
     * Paints all cells first and then every door, so doors land on top; offsetX and offsetY are
     * subtracted from every position.
     */
    public final void draw(Graphics graphics, int offsetX, int offsetY) {
        for (int col = 0; col < this.cols; ++col) {
            for (int row = 0; row < this.rows; ++row) {
                int x = this.originX + col * this.cellSize - row * this.cellSize - this.cellSize / 4;
                int y = this.originY + row * this.cellSize / 2 + col * this.cellSize / 2 - this.cellSize / 4;
                // A filled cell's value selects wallImages[value + 64], so masks 0 to 15 use
                // entries 64 to 79; an empty cell draws overlayImages[2] moved 8 right and 24
                // down, and a cell of -2 draws nothing. Example: origin (100,50) and cell (0,0)
                // place the wall at (92,42) before offsets.
                if (this.cells[col][row] > -1) {
                    graphics.drawImage(this.game.wallImages[this.cells[col][row] + 64], x - offsetX, y - offsetY, null);
                } else if (this.cells[col][row] > -2) {
                    graphics.drawImage(this.game.overlayImages[2], x - offsetX + this.cellSize / 4, y + this.cellSize / 4 * 3 - offsetY, null);
                }
            }
        }

        for (int i = 0; i < this.doors.size(); ++i) {
            PathTile door = (PathTile) this.doors.get(i);
            // Doors use the same per-cell step as the cells but without the quarter-cell shift,
            // add the door's own getOffset, and pick their image by rotation.
            graphics.drawImage(this.game.doorImages[door.rotation], this.originX + door.col * this.cellSize - door.row * this.cellSize - offsetX + door.getOffset().x, this.originY + door.row * this.cellSize / 2 + door.col * this.cellSize / 2 - offsetY + door.getOffset().y, null);
        }

    }
}
