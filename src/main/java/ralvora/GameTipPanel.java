package ralvora;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** The class GameTipPanel represents a small popup dialog with one explanatory paragraph about
* how to play the game. Selected randomly. */
public final class GameTipPanel extends JPanel {
	final MenuDialog owner;

	/** Loads one random paragraph and sets it along with its header. */
	public GameTipPanel(final MenuDialog owner) {
		super();
		this.owner = owner;
		
		setBounds(owner.game.gamePane.getX() + owner.game.gamePane.getWidth()-166, owner.game.gamePane.getY()+130, 256, 128);
		setLayout(null);
		setOpaque(false);
		
		int paragraphNumber = (int) (Math.random()*14);
		
		JLabel tipHeader = new JLabel(Resources.localize("STR_GAMETIP") + (paragraphNumber+1));
		tipHeader.setBounds(16, 4, getWidth()-8, 16);
		add(tipHeader, 0);
		
		JLabel tipLabel = new JLabel("<HTML>" + Resources.localize("STR_GAMETIP" + paragraphNumber));
		tipLabel.setBounds(8, 24, getWidth()-8, getHeight()-24);
		tipLabel.setVerticalAlignment(SwingConstants.CENTER);
		tipLabel.setOpaque(false);
		tipLabel.setPreferredSize(MenuDialog.measureHtml(tipLabel.getText(), true, tipLabel.getWidth() - 40));
		
		add(new FrameLabel(owner.game, 1, 0, 0, getWidth(), getHeight(), null), -1);
		add(tipLabel, 0);
	}

}
