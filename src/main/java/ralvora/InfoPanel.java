package ralvora;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** The profile panel on the menu screen: name, level, progress and improvement points */
public final class InfoPanel extends JPanel {
	private Main game;
	private JLabel nameLabel = new JLabel(), levelLabel = new JLabel(),
		nextLabel = new JLabel(), pointsLabel = new JLabel();
	private JProgressBar progressBar = new JProgressBar();

	/** Sits left of the menu, across from the game tips on the right */
	public InfoPanel(Main game) {
		super();
		this.game = game;
		setBounds(38, 130, 288, 128);
		setLayout(null);
		setOpaque(false);

		nameLabel.setFont(Resources.headingFont);
		nameLabel.setBounds(20, 18, getWidth() - 40, 20);
		add(nameLabel);
		levelLabel.setFont(Resources.smallFont);
		nextLabel.setFont(Resources.smallFont);
		pointsLabel.setFont(Resources.smallFont);
		levelLabel.setBounds(20, 38, getWidth() - 40, 16);
		add(levelLabel);
		progressBar.setBounds(20, 56, getWidth() - 40, 12);
		add(progressBar);
		nextLabel.setBounds(20, 70, getWidth() - 40, 16);
		add(nextLabel);
		pointsLabel.setBounds(20, 88, getWidth() - 40, 16);
		add(pointsLabel);

		add(new FrameLabel(game, 1, 0, 0, getWidth(), getHeight(), null), -1);
	}

	/** Shows the human player's profile; score lies between levelStart and nextLevel */
	public final void showProfile(int levelStart, int score, int nextLevel) {
		nameLabel.setText(game.humanPlayer.m_name);
		levelLabel.setText(Resources.localize("STR_LEVEL") + (Main.levelForScore(score) + 1));
		progressBar.setMinimum(levelStart);
		progressBar.setMaximum(nextLevel);
		progressBar.setValue(score);
		nextLabel.setText(Resources.localize("STR_POINTSTOUPGRADE") + (nextLevel - score) + " "
			+ Resources.localize("STR_POINTS"));
		pointsLabel.setText(Resources.localize("STR_UPGRADESLEFT") + game.humanPlayer.getTokens());
		repaint();
	}
}
