/*
 * A fixed-height label drawn over a row of 32-pixel frame tiles: paint lays a left cap, repeated
 * middle tiles and a right cap from the game's frame images, then lets JLabel draw its centred
 * text on top.
 */
package ralvora;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

final class BannerLabel extends JLabel {
	private BoardPanel board;
	
	public BannerLabel(BoardPanel board, int x, int w) {
		super();
		
		this.board = board;
		this.setFont(Resources.defaultFont);
		
		this.setBackground(Color.white);
		this.setBounds(x, 0, w, 32);
		this.setOpaque(false);
		this.setHorizontalAlignment(SwingConstants.CENTER);
	}
	
	@Override
	public final void paint(Graphics g) {
		g.drawImage(board.game.frameImages[28], 0, 0, null);
		for (int i = 1; i < (this.getWidth() / 32) - 1; i++) {
			g.drawImage(board.game.frameImages[29], i * 32, 0, null);
		}
		// The right cap sits at the last whole 32-pixel column, and the shift by 5 multiplies by
		// 32, so a width of 200 puts it at x 160 with middle tiles at 32 to 128.
		g.drawImage(board.game.frameImages[31], ((this.getWidth() / 32) - 1) << 5, 0, null);
		
		super.paint(g);
	}
}
