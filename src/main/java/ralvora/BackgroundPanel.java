/*
 * A transparent panel with no layout manager that paints four splash images as a two-by-two block.
 * The block is centred horizontally across a width of the view's pixel size plus 128. All four
 * images are placed using the first image's width and height, which are read once in the
 * constructor.
 */
package ralvora;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public final class BackgroundPanel extends JPanel {

    private int tileWidth;

    private int tileHeight;

    private int offsetX;
    
    public BackgroundPanel(Main game) {
        this.setBounds(0, 0, game.viewColumns * game.tileSize + 128, game.viewRows * game.tileSize + 128);
        setLayout(null);
        this.tileWidth = Main.splashImages[0].getWidth(null);
        this.tileHeight = Main.splashImages[0].getHeight(null);
        // Centres the two-tile-wide block: with a panel width of 800 and tiles 300 wide, offsetX =
        // (800 - 600) / 2 = 100.
        this.offsetX = (game.viewColumns * game.tileSize + 128 - (tileWidth << 1)) / 2;

        setOpaque(false);
        setVisible(true);
    }

    @Override
    public final void paint(Graphics g) {
        super.paint(g);
        g.drawImage(Main.splashImages[0], offsetX, 0, null);
        g.drawImage(Main.splashImages[1], offsetX + tileWidth, 0, null);
        g.drawImage(Main.splashImages[2], offsetX, tileHeight, null);
        g.drawImage(Main.splashImages[3], offsetX + tileWidth, tileHeight, null);
        g.setColor(Color.white);
    }
    
}
