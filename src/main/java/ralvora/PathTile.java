/*
 * Models one directional connector tile on a block's grid: a cell position plus a rotation 0–3
 * that stands for one of the four side bits 1, 2, 4 and 8. The constructor turns a side bit into a
 * rotation, rotate cycles it, connect writes the matching side bit into a byte grid of cells, and
 * paint draws the tile in an isometric layout, picking its image and pixel offset by rotation. The
 * neighbor link decides both which tile of a linked pair is drawn and whether the plain or the
 * linked image set is used.
 */
package ralvora;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

public final class PathTile {
    private Main main;
    private Block parent;
    public int col;
    public int row;
    /**
     * Index 0–3 into both OFFSETS and images; rotation r corresponds to side bit 1 << r, so in
     * connect 0 faces row - 1, 1 faces col + 1, 2 faces row + 1 and 3 faces col - 1.
     */
    public byte rotation;
    public PathTile neighbor;
    public Image[] images;
    private byte cellSize = 32;
    /**
     * Per-rotation pixel nudge added to the projected cell position; row r is used for rotation r.
     */
    private static int[][] OFFSETS = {{32, 2}, {48, 18}, {0, 18}, {16, 2}};

    public PathTile(Main main, Block parent, int col, int row, byte bit) {
        this.main = main;
        this.parent = parent;
        this.col = col;
        this.row = row;
        // A bit other than 1, 2, 4 or 8 leaves rotation at its default of 0.
        if (bit == 1) {
            this.rotation = 0;
        }
        else if (bit == 2) {
            this.rotation = 1;
        }
        else if (bit == 4) {
            this.rotation = 2;
        }
        else if (bit == 8) {
            this.rotation = 3;
        }

        this.neighbor = null;
        this.images = main.doorImages;
    }

    public PathTile(PathTile other) {
        this.main = other.main;
        this.parent = other.parent;
        this.col = other.col;
        this.row = other.row;
        this.rotation = other.rotation;
        // Fields are assigned directly, so the copy shares the same neighbor object and images
        // array as other.
        this.neighbor = other.neighbor;
        this.images = other.images;
    }

    public final void rotate() {
        if (this.rotation < 3) {
            ++this.rotation;
        }
        else {
            this.rotation = 0;
        }

    }

    public static int opposite(int direction) {
        if (direction == 0) {
            return 2;
        }
        else if (direction == 1) {
            return 3;
        }
        else {
            // Maps 0 to 2 and 1 to 3, and 2 back to 0; any other value yields 1, so 3 gives 1.
            return direction == 2 ? 0 : 1;
        }
    }

    public final Point getOffset() {
        return new Point(OFFSETS[this.rotation][0], OFFSETS[this.rotation][1]);
    }

    public final byte[][] connect(byte[][] grid) {
        // A cell counts as present when its value is zero or more; if this tile's own cell is
        // present, its side bit is added only when that side faces the grid edge or an absent
        // cell.
        if (grid[this.col][this.row] > -1) {
            if (this.rotation == 0 && (this.row == 0 || grid[this.col][this.row - 1] < 0)) {
                ++grid[this.col][this.row];
            }
            else if (this.rotation == 1 && (this.col == grid.length - 1 || grid[this.col + 1][
                        this.row] < 0)) {
                grid[this.col][this.row] += 2;
            }
            else if (this.rotation == 2 && (this.row == grid[0].length - 1 || grid[this.col][this.row + 1] < 0)) {
                grid[this.col][this.row] += 4;
            }
            else if (this.rotation == 3 && (this.col == 0 || grid[this.col - 1][this.row] < 0)) {
                grid[this.col][this.row] += 8;
            }
        }
        else if (this.row > 0 && this.rotation == 0 && grid[this.col][this.row - 1] > -1) {
            grid[this.col][this.row - 1] += 4;
        }
        else if (this.col < grid.length - 1 && this.rotation == 1 && grid[this.col + 1][this.row] > -1) {
            grid[this.col + 1][this.row] += 8;
        }
        else if (this.row < grid[0].length - 1 && this.rotation == 2 && grid[this.col][this.row + 1] > -1) {
            ++grid[this.col][this.row + 1];
        }
        else if (this.col > 0 && this.rotation == 3 && grid[this.col - 1][this.row] > -1) {
            grid[this.col - 1][this.row] += 2;
        }

        return grid;
    }

    public final void paint(Graphics graphics) {
        int screenX;
        int screenY;
        if (this.parent != null && this.parent.dragging) {
            // While the parent block is dragged, the tile is placed relative to the block's origin
            // and the mouse, using the isometric projection x = (dc - dr) * 32 and y = (dc + dr) *
            // 16.
            screenX = (this.col - this.parent.x) * this.cellSize - (this.row - this.parent.y) * this.cellSize + this.getOffset()
                    .x - (this.parent.rows - this.parent.cols) * this.cellSize;
            screenY = (this.row - this.parent.y) * this.cellSize / 2 + (this.col - this.parent.x) * this.cellSize / 2 + this.getOffset()
                    .y - (this.parent.cols + this.parent.rows) * this.cellSize / 2;
            graphics.drawImage(this.images[this.rotation], this.main.mouseWorldX + screenX -
                               this.main.viewOffsetX, this.main.mouseWorldY + screenY - this.main.viewOffsetY, null);
        }
        else if (this.neighbor == null || this.neighbor.col <= this.col && this.neighbor.row <= this.row) {
            // Example: col 2, row 1, rotation 0 gives screenX = 64 - 32 + 32 + 32 + 736 = 832 and
            // screenY = 16 + 32 + 2 - 32 = 18.
            screenX = this.col * this.cellSize - this.row * this.cellSize + this.getOffset().x + this.cellSize + 23 * this.cellSize;
            screenY = this.row * this.cellSize / 2 + this.col * this.cellSize / 2 + this.getOffset().y - this
                    .cellSize;
            if (this.neighbor == null) {
                graphics.drawImage(this.images[this.rotation], screenX - this.main.viewOffsetX, screenY -
                                   this.main.viewOffsetY, null);
            }
            else {
                // Linked tiles use the second image set, so images needs at least eight entries
                // when neighbor is set.
                graphics.drawImage(this.images[this.rotation + 4], screenX - this.main.viewOffsetX, screenY -
                                   this.main.viewOffsetY, null);
            }
        }

    }
}
