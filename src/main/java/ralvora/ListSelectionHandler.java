/*
 * Applies a language picked in the menu's list and tells the player about it. Once a selection
 * settles, valueChanged stores column 1 of that row of Resources.languageOptions as the language,
 * closes the list, puts the row's flag on the dropdown button, saves the choice through saveConfig
 * and opens a notice. The same object listens to the notice's close button, so actionPerformed
 * relies on showNotice having set the notice field first.
 */
package ralvora;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Takes the language chosen in the menu's list */
final class ListSelectionHandler implements ListSelectionListener, ActionListener {
	private MenuDialog menu;
	// Tells the player the new language needs a restart
	private JDialog notice;

	ListSelectionHandler(MenuDialog menu) {
		this.menu = menu;
	}

	public final void valueChanged(ListSelectionEvent event) {
		int row = menu.optionList.getSelectedIndex();
		// Skips events while the selection is still changing, and skips the -1 index that a
		// cleared selection reports.
		if (!event.getValueIsAdjusting() && row > -1) {
			Resources.language = Resources.languageOptions[row][1];
			menu.listScroll.setVisible(false);
			menu.dropdownButton.setSelected(false);
			menu.dropdownButton.setIcon(new ImageIcon(menu.game.flagImages[row]));
			menu.game.saveConfig(Resources.language);
			showNotice();
		}
	}

	/** A small dialog in the look of the game's other dialogs, with an Ok button */
	private void showNotice() {
		Main game = menu.game;
		notice = new JDialog(menu);
		notice.setUndecorated(true);
		notice.setSize(224, 160);
		notice.setLocationRelativeTo(game.gamePane);
		notice.setLayout(null);

		JLabel label = new JLabel("<HTML>" + Resources.localize("STR_LANGUAGENOTIFY"));
		label.setBounds(16, 16, notice.getWidth() - 32, notice.getHeight() - 64);
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		notice.add(label);
		notice.add(new FrameLabel(game, 1, 16, 16, label.getWidth(), label.getHeight(), null));

		ImageButton closeButton = new ImageButton(game, Resources.localize("BUTTON_CLOSE"),
			notice.getWidth() / 2 - 40, notice.getHeight() - 40, 80, 20, null);
		closeButton.setScaledIcons(game.menuIcons[0], game.menuIcons[1], game.menuIcons[2], null);
		closeButton.addActionListener(this);
		// Index 0 keeps the button above the text and its frame, and the backdrop frame added last
		// sits beneath them all.
		notice.add(closeButton, 0);

		notice.add(new FrameLabel(game, 2, 0, 0, notice.getWidth(), notice.getHeight(),
			ImageUtil.applyAlpha(game.captureRegion(notice.getX(), notice.getY(), notice.getWidth(), notice.getHeight()), 0.2f)));
		Main.playSound(game.sounds[2]);
		// Because the notice is modal, setVisible blocks until actionPerformed disposes it.
		notice.setModal(true);
		notice.setVisible(true);
	}

	public final void actionPerformed(ActionEvent e) {
		Main.playSound(menu.game.sounds[0]);
		notice.dispose();
	}
}
