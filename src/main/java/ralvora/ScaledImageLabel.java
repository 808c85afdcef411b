/*
 * Draws a block's preview image at half its width and height, and sizes the label to fit the
 * scaled image.
 */
package ralvora;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JLabel;

final class ScaledImageLabel extends JLabel {

    private Image image;
    
    public ScaledImageLabel(BriefingDialog dialog, Block block) {
        // Integer division rounds down, so a 101 by 51 preview becomes 50 by 25.
        image = ImageUtil.scale(block.preview, block.preview.getWidth(null) / 2, block.preview.getHeight(null) / 2, true);
        setSize(image.getWidth(null), image.getHeight(null));
    }
    
    @Override
    public final void paint(Graphics g) {
        super.paint(g);
        g.drawImage(image, 0, 0, null);
    }
    
}
