/*
 * Builds and shows a modal, undecorated end-of-game dialog: a message on how the game ended, the
 * players' HUD slots in a framed grid, and a close button, all placed with absolute bounds. The
 * constructor ends with setVisible(true), and since the dialog is modal that call blocks until the
 * close button's handler disposes it. It also sets game.dialogOpen, which nothing here clears.
 */
package ralvora;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

public final class EndTurnDialog extends JDialog implements ActionListener {
	private ImageButton closeButton;
	private JLabel buttonPanel = new JLabel();
	private JLabel boardPanel;
	private JLabel messageLabel;
	private Main game;
	// For HTML text handling
	private static final JLabel htmlLabel = new JLabel();
	
	public EndTurnDialog(Main game, ScoreColumn endType) {
		super(game);
		this.game=game;
		setUndecorated(true);
		// Height grows 80 pixels per player; with four players it is 448, which the board panel (y
		// 72, height 336) and the 40-pixel button strip at y 408 fill exactly.
		setSize(352, 128 + 80*game.players.length);
		setLocationRelativeTo(this.game.gamePane);
		setLayout(null);

		// Content
		closeButton = new ImageButton(this.game, Resources.localize("BUTTON_CLOSE"), getWidth() / 2 - 50, 10, 100, 20, null);
		closeButton.setScaledIcons(this.game.menuIcons[0], this.game.menuIcons[1], this.game.menuIcons[2], null);
		closeButton.addActionListener(this);

		boardPanel = new JLabel();
		boardPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		boardPanel.setLayout(new GridLayout(game.players.length, 1, 2, 4));
		boardPanel.setBounds(16, 64+8, getWidth() - 32, 80 * game.players.length + 16);
		add(boardPanel);
		
		switch(endType) {
			case ENDGAMEROW:
				if (game.gameMode == GameMode.CUSTOM) {
					messageLabel = new JLabel("<HTML>"+game.endingPlayer.m_name+" "+Resources.localize("STR_END_ROW"));
				} else {
					// The reward line is added only when players[0] ended the game, and never in
					// custom mode.
					if (game.endingPlayer == game.players[0]) {
						messageLabel = new JLabel("<HTML>"+game.endingPlayer.m_name+" "+Resources.localize("STR_END_ROW")+"<BR>"+Resources.localize("STR_YOU_RECEIVED")+game.rewardAmount+" "+Resources.localize("STR_POINTS"));
					} else {
						messageLabel = new JLabel("<HTML>"+game.endingPlayer.m_name+" "+Resources.localize("STR_END_ROW"));
					}
				}
				// The upgrade count is appended whenever players[0] has tokens left, whoever ended
				// the game.
				if (game.gameMode != GameMode.CUSTOM) {
					// If upgrade slots remain, inform the player
					if (game.players[0].getTokens() > 0) messageLabel.setText("<HTML>"+messageLabel.getText()+"<BR>"+Resources.localize("STR_UPGRADESLEFT")+" "+game.players[0].getTokens());
				}
				break;
			case ENDGAMEMONEY:
				if (game.gameMode == GameMode.CUSTOM) {
					// In custom mode the money ending also names the turn number reached.
					messageLabel = new JLabel("<HTML>"+game.endingPlayer.m_name+" "+Resources.localize("STR_END_TURNS")+" "+game.turnNumber+" "+Resources.localize("STR_TURNS"));
				} else {
					if (game.endingPlayer == game.players[0]) {
						messageLabel = new JLabel("<HTML>"+game.endingPlayer.m_name+" "+Resources.localize("STR_END_TURNS")+"<BR>"+Resources.localize("STR_YOU_RECEIVED")+game.rewardAmount+" "+Resources.localize("STR_POINTS"));
					} else {
						messageLabel = new JLabel("<HTML>"+game.endingPlayer.m_name+" "+Resources.localize("STR_END_TURNS"));
					}
				}
				if (game.gameMode != GameMode.CUSTOM) {
					// If upgrade slots remain, inform the player
					if (game.players[0].getTokens() > 0) messageLabel.setText("<HTML>"+messageLabel.getText()+"<BR>"+Resources.localize("STR_UPGRADESLEFT")+" "+game.players[0].getTokens());
				}
				break;
			default:
				break;
		}
		
		// Order players by score; the ending player is listed first
		int[] scores = new int[this.game.players.length];
		for (int i=0; i<this.game.players.length; i++) {
			scores[i]=this.game.players[i].money;
		}
		int[] order = ShapeUtils.sortedIndices(scores, true);
		
		// Adding a HUD slot here moves it out of the container that held it, since a Swing
		// component has only one parent.
		boardPanel.add(this.game.hud.slots[this.game.endingPlayer.m_index]);
		for (int i=0; i<this.game.players.length; i++) {
			if (order[i]!=this.game.endingPlayer.m_index) boardPanel.add(this.game.hud.slots[order[i]]);
		}
		// Specify label bounds
		messageLabel.setBounds(0,0,getWidth(),64);
		messageLabel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		
		// Size the label from the preferred span of its HTML view
		int width  = messageLabel.getWidth() - 16;
		// Setting HTML text on the shared static label makes Swing store a rendered View under
		// BasicHTML.propertyKey; every message here starts with <HTML>, so that view exists.
		htmlLabel.setText(messageLabel.getText());
		View v = (View) htmlLabel.getClientProperty( BasicHTML.propertyKey );
		// Fixing the width at 336 (352 − 16) and leaving the height free makes the view wrap
		// lines, so the preferred height covers the wrapped text.
		v.setSize( width, 0 );
		float w = v.getPreferredSpan( View.X_AXIS );
		float h = v.getPreferredSpan( View.Y_AXIS );
		messageLabel.setPreferredSize(new Dimension( (int)Math.ceil(w), (int)Math.ceil( h ) ));

		add(messageLabel);
		closeButton.setLocation(getWidth() / 2 - 50, 16);
		add(new FrameLabel(game, 1, boardPanel.getX(), boardPanel.getY()-16, boardPanel.getWidth(), boardPanel.getHeight()+32, null));
		buttonPanel.setBounds(0, boardPanel.getY()+boardPanel.getHeight(), getWidth(), 40);
		buttonPanel.add(closeButton);
		add(buttonPanel);
		setModal(true);
		game.dialogOpen = true;
		Main.playSound(this.game.sounds[4]);
		BufferedImage image = null;
		// When the game or the dialog has focus, the region returned by captureRegion at the
		// dialog's bounds is faded to 20% alpha for the background.
		if (game.isFocusOwner() || this.isFocusOwner()) {
			image = ImageUtil.applyAlpha(game.captureRegion(this.getX(), this.getY(), this.getWidth(), this.getHeight()), 0.2f);
		}
		// Added last, this full-size frame sits lowest in the z-order, so it paints behind every
		// earlier component.
		if (image != null) {
			add(new FrameLabel(game, 2, 0, 0, getWidth(), getHeight(), image));
		} else {
			add(new FrameLabel(game, 2, 0, 0, getWidth(), getHeight(), null));
		}
		setVisible(true);
	}
	
	/**
	 * The click sound plays for any action event; only the close button disposes the dialog, which
	 * releases the blocked constructor.
	 */
	public final void actionPerformed(ActionEvent event) {
		Main.playSound(this.game.sounds[0]);
		if (event.getSource()==this.closeButton) {
			this.removeAll();
			dispose();
		}
	}
}
