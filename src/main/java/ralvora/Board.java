/*
 * Shows a modal, undecorated dialog listing the improvements the player has not yet maxed, with
 * the points left and Buy and Close buttons. refreshList rebuilds the list after each purchase. A
 * purchase raises one improvement, takes one point, saves the profile and updates the menu's
 * profile panel. Because the dialog goes modal in its constructor, the constructor does not return
 * until Close disposes it.
 */
package ralvora;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/** The Improvements dialog: the player spends improvement points on improvements */
public final class Board extends JDialog implements ActionListener {
	public Main game;
	// The improvements the player can still take, one UpgradeLabel each
	public ArrayList items = new ArrayList();
	public ImageButton confirmButton;
	private ImageButton closeButton;
	/**
	 * Its rows are the same objects as items, in the same order, so a selected index also indexes
	 * items.
	 */
	JList list;
	private DefaultListModel model = new DefaultListModel();
	private JScrollPane listScroll = new JScrollPane();
	private JLabel titleLabel = new JLabel(), pointsLabel = new JLabel();
	/**
	 * Indexed by improvement number, as refreshList reads icons[i] for improvement i.
	 */
	private Image[] icons;
	private PlayerLabel player;

	public Board(Main game, Image[] icons, PlayerLabel player) {
		super(game);
		this.game = game;
		this.icons = icons;
		this.player = player;

		setUndecorated(true);
		setSize(384, 480);
		setLocationRelativeTo(game.gamePane);
		// With no layout manager, each child keeps the bounds set on it below.
		setLayout(null);

		titleLabel.setText(Resources.localize("BUTTON_IMPROVEMENTS"));
		titleLabel.setFont(Resources.headingFont);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setBounds(0, 16, getWidth(), 24);
		add(titleLabel);

		// The list of improvements, drawn with their icons and descriptions
		list = new JList(model);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(new DialogSelectionListener(this));
		list.setCellRenderer(new ItemCellRenderer(this));
		list.setFixedCellHeight(72);
		list.setFont(Resources.smallFont);
		listScroll.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		listScroll.setBounds(32, 48, getWidth() - 64, 320);
		list.setFixedCellWidth(listScroll.getWidth() - 24);
		listScroll.setViewportView(list);
		listScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		listScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		add(listScroll);

		pointsLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pointsLabel.setBounds(0, listScroll.getY() + listScroll.getHeight() + 8, getWidth(), 24);
		add(pointsLabel);

		confirmButton = new ImageButton(game, Resources.localize("BUTTON_BUY"),
			getWidth() / 2 - 90, pointsLabel.getY() + 36, 80, 20, null);
		confirmButton.setScaledIcons(game.menuIcons[0], game.menuIcons[1], game.menuIcons[2], game.menuIcons[3]);
		confirmButton.addActionListener(this);
		add(confirmButton);

		closeButton = new ImageButton(game, Resources.localize("BUTTON_CLOSE"),
			getWidth() / 2 + 10, confirmButton.getY(), 80, 20, null);
		closeButton.setScaledIcons(game.menuIcons[0], game.menuIcons[1], game.menuIcons[2], null);
		closeButton.addActionListener(this);
		add(closeButton);

		// Runs before the backdrop is captured, so the list and labels already hold their content.
		refreshList();

		// Dimmed copy of the screen behind the dialog as its background
		BufferedImage backdrop = ImageUtil.applyAlpha(game.captureRegion(getX(), getY(), getWidth(), getHeight()), 0.2f);
		// Added last, so it takes the highest index and is painted beneath every earlier child.
		add(new FrameLabel(game, 2, 0, 0, getWidth(), getHeight(), backdrop));

		// Explain improvements the first time
		if (player.getFlags()[12] == 0) {
			game.helpText = new HelpText(game, HelpTopic.TUTORIAL, 12);
			player.unlockFlag(12, 1);
		}

		Main.playSound(game.sounds[2]);
		// A modal setVisible blocks here until dispose is called from actionPerformed.
		setModal(true);
		setVisible(true);
	}

	/** Lists the improvements not yet maxed and the points left */
	private void refreshList() {
		items.clear();
		model.clear();
		for (int i = 0; i < Resources.upgradeMaxLevels.length; i++) {
			// An improvement at its maximum level is left out, so a fully upgraded player sees an
			// empty list.
			if (player.getLevels()[i] < Resources.upgradeMaxLevels[i]) {
				UpgradeLabel item = new UpgradeLabel(i, new ImageIcon(icons[i]));
				items.add(item);
				model.addElement(item);
			}
		}
		pointsLabel.setText(Resources.localize("STR_UPGRADESLEFT") + player.getTokens());
		// Rebuilding the model clears the selection, so Buy starts disabled each time.
		confirmButton.setEnabled(false);
	}

	public final void actionPerformed(ActionEvent e) {
		// The index check ignores a Buy click when nothing is selected.
		if (e.getSource() == confirmButton && list.getSelectedIndex() > -1) {
			((UpgradeLabel) items.get(list.getSelectedIndex())).applyUpgrade(player);
			player.setTokens(player.getTokens() - 1);
			Main.playSound(game.sounds[13]);
			// After a purchase, an improvement that reached its maximum drops out of the list.
			refreshList();
			game.saveProfile(player, false);
			if (game.infoPanel != null) {
				// The level found for the score picks the lower bound from experienceLevels, and
				// the next entry gives the upper bound.
				game.infoPanel.showProfile(
					Resources.experienceLevels[Main.levelForScore(player.points)],
					player.points,
					Resources.experienceLevels[Main.levelForScore(player.points) + 1]);
			}
		}
		if (e.getSource() == closeButton) {
			Main.playSound(game.sounds[0]);
			dispose();
		}
	}
}
