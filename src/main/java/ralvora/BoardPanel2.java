/*
 * Paints an overlay panel. After normal Swing painting, it advances and draws the game's award
 * sparkle and title animations, and a mission text box when the current player has mission text.
 */
package ralvora;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

@SuppressWarnings("serial")
final class BoardPanel2 extends JPanel {
	private Main game;

	public BoardPanel2(Main game) {
		super();
		this.game=game;
		setLayout(new BorderLayout(0,0));
		setBackground(Color.white);
		setOpaque(true);
	}

	@Override
	public final void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2D = (Graphics2D)g;
		g2D.setRenderingHints(this.game.renderHints);
		// Start animation, if defined
		if(game.awardSparkle!=null) {
			// Each paint calls nextFrame, so the animation runs at the repaint rate. Once
			// frameIndex reaches the last frame, the field is set to null and drawing stops.
			g.drawImage(game.awardSparkle.nextFrame(), 20, 20, null);
			// Free up animation when it is completed
			if(game.awardSparkle.frameIndex==game.awardSparkle.frames.length-1) game.awardSparkle=null;
		}
		if(game.awardTitle!=null) {
			g.drawImage(game.awardTitle.nextFrame(), 70, 24, null);
			if(game.awardTitle.frameIndex==game.awardTitle.frames.length-1) game.awardTitle=null;
		}
		// The tutorial mission
		if(game.currentPlayer!=null)
		{
			if(game.currentPlayer.missionText!=null) {
				g.setFont(Resources.defaultFont);
				// The box is 288 pixels wide: a left piece at x 640, seven middle pieces from 672
				// to 864, and a right piece at 896.
				g.drawImage(game.frameImages[28], 640, 0, null);
				for(int i=1;i<8;i++)
					g.drawImage(game.frameImages[29], 640+i*32, 0, null);
				g.drawImage(game.frameImages[31], 640+256, 0, null);
				g.drawString(game.currentPlayer.missionText, 650, 22);
			}
		}
	}
}
