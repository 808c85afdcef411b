/*
 * A fixed 256×184 label that paints its stored image at its top-left corner over the normal label
 * painting.
 */
package ralvora;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JLabel;

final class ImageLabel extends JLabel {
	private Image image;
	public ImageLabel(BriefingDialog briefingDialog, Image image, int x, int y) {
		super();
		this.image = image;
		this.setLocation(x,y);
		setSize(256,184);
	}
	@Override
	public final void paint(Graphics g) {
		super.paint(g);
		g.drawImage(this.image,0,0,null);
	}
}
