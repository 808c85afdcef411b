package ralvora;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** The credits, shown on the menu screen left of the menu, below the profile panel */
public final class Popup extends JPanel {
	public Popup(MenuDialog menu) {
		super();
		setLayout(null);
		setOpaque(false);

		String text = "<HTML><CENTER>";
		for (int i = 0; i < 9; i++) {
			text += Resources.localize("CREDIT" + i) + "<BR>";
		}
		JLabel creditLabel = new JLabel(text);
		creditLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// As high as the text needs, in a frame 288 wide
		int height = MenuDialog.measureHtml(text, true, 240).height;
		setBounds(38, 274, 288, height + 48);
		creditLabel.setBounds(24, 24, 240, height);
		add(creditLabel);

		add(new FrameLabel(menu.game, 1, 0, 0, getWidth(), getHeight(), null), -1);
	}
}
