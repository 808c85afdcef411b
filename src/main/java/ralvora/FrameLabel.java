/*
 * Draws a transparent Swing label that can tile a background image across itself, outline itself
 * with a border built from 32 pixel corner and edge images, and draw an overlay image on top. The
 * constructor's type argument picks which of these three layers exist by setting tile, style and
 * overlay. paintComponent then paints them in that fixed order, so the border covers the tiles and
 * the overlay covers both.
 */
package ralvora;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JLabel;

public final class FrameLabel extends JLabel {
    private Image[] images;
    /**
     * Offset into images for the border piece set: 0, 8 or 16 selects one run of eight pieces, and
     * -1 means no border is drawn.
     */
    private byte style;
    private Image overlay;
    private Image tile;
    private Point tileSize;

    /**
     * Type 0 is border only, type 1 adds a white child label inset 16 pixels on every side, type 2
     * combines tile, border and overlay, types 3 and 5 only tile, 4 only borders and 6 only
     * overlays; any other type leaves all three layers unset, so this class paints nothing.
     */
    public FrameLabel(Main main, int type, int x, int y, int width, int height, Image overlayImage) {
        this.images = main.frameImages;
        this.setBounds(x, y, width, height);
        this.setOpaque(false);
        this.style = -1;
        JLabel label;
        if (type == 0) {
            this.style = 0;
        } else if (type == 1) {
            (label = new JLabel()).setBounds(16, 16, this.getWidth() - 32, this.getHeight() - 32);
            label.setOpaque(true);
            label.setBackground(Color.white);
            this.add(label);
            this.style = 8;
        } else if (type == 2) {
            if (overlayImage != null) {
                this.overlay = overlayImage;
            }

            this.tile = main.menuBackgrounds[1];
            this.tileSize = new Point(this.tile.getWidth(null), this.tile.getHeight(null));
            this.style = 16;
        } else if (type == 3) {
            this.tile = main.menuBackgrounds[1];
            this.tileSize = new Point(this.tile.getWidth(null), this.tile.getHeight(null));
        } else if (type == 4) {
            this.style = 16;
        } else if (type == 5) {
            this.tile = main.menuBackgrounds[3];
            this.tileSize = new Point(this.tile.getWidth(null), this.tile.getHeight(null));
        } else if (type == 6 && overlayImage != null) {
            this.overlay = overlayImage;
        }

    }

    @Override
    public final void paintComponent(Graphics graphics) {
        super.paintComponents(graphics);
        int j;
        if (this.tile != null) {
            // Each axis draws one tile more than fits wholly, so a partial tile covers the
            // remainder: a width of 100 with 32 pixel tiles gives 100 / 32 + 1 = 4 columns,
            // reaching 128.
            for (int i = 0; i < this.getWidth() / this.tileSize.x + 1; ++i) {
                for (j = 0; j < this.getHeight() / this.tileSize.y + 1; ++j) {
                    graphics.drawImage(this.tile, i * this.tileSize.x, j * this.tileSize.y, null);
                }
            }
        }

        if (this.style != -1) {
            // Corners first, then the edges in 32 pixel steps.
            graphics.drawImage(this.images[2 + this.style], 0, 0, null);
            graphics.drawImage(this.images[3 + this.style], this.getWidth() - 32, 0, null);
            graphics.drawImage(this.images[6 + this.style], 0, this.getHeight() - 32, null);
            graphics.drawImage(this.images[7 + this.style], this.getWidth() - 32, this.getHeight() - 32, null);

            // Edges fill the gap between the corners and are drawn after them, so when a side
            // isn't a multiple of 32 the last edge piece overlaps the far corner; a width of 100
            // puts edge pieces at 32 and 64, and the one at 64 reaches 96, past the corner that
            // starts at 68.
            for (j = 32; j < this.getWidth() - 32; j += 32) {
                graphics.drawImage(this.images[1 + this.style], j, 0, null);
                graphics.drawImage(this.images[5 + this.style], j, this.getHeight() - 32, null);
            }

            for (j = 32; j < this.getHeight() - 32; j += 32) {
                graphics.drawImage(this.images[0 + this.style], 0, j, null);
                graphics.drawImage(this.images[4 + this.style], this.getWidth() - 32, j, null);
            }
        }

        if (this.overlay != null) {
            graphics.drawImage(this.overlay, 0, 0, null);
        }

    }
}
