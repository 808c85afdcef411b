/*
 * A modal, undecorated quit-confirmation dialog with a message and two image buttons, laid out
 * with absolute bounds in the constructor. The constructor blocks in setVisible until the dialog
 * is disposed. Close works only while the game's board is active: it disposes the dialog, changes
 * which menu buttons are enabled and resets the game. Cancel just disposes the dialog.
 */
package ralvora;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

final class QuitDialog extends JDialog implements ActionListener {

    private ImageButton closeButton;
    private ImageButton cancelButton;
    private JLabel confirmLabel = new JLabel();
    private JLabel controlPanel = new JLabel();
    private MenuDialog controlMenu;

    public QuitDialog(MenuDialog menu, Main game, MenuDialog dialog) {
        super(game);
        this.controlMenu = menu;

        setUndecorated(true);
        setSize(224, 160);
        setLocationRelativeTo(game.gamePane);
        setLayout(null);

        closeButton = new ImageButton(menu.game, Resources.localize("BUTTON_CLOSE"), 20, 10, 100, 20, null);
        closeButton.setScaledIcons(menu.game.menuIcons[0], menu.game.menuIcons[1], menu.game.menuIcons[2], null);
        closeButton.addActionListener(this);

        // Cancel sits 10 pixels right of close on the same row: x = 20 + 100 + 10 = 130.
        cancelButton = new ImageButton(menu.game, Resources.localize("BUTTON_CANCEL"), (closeButton.getX() + closeButton.getWidth()) + 10, closeButton.getY(), 80, 20, null);
        cancelButton.setScaledIcons(menu.game.menuIcons[0], menu.game.menuIcons[1], menu.game.menuIcons[2], null);
        cancelButton.addActionListener(this);

        // Spans the full 224 width from y 16 and is 160 - 48 = 112 high.
        confirmLabel.setBounds(0, 16, getWidth(), getHeight() - 48);
        confirmLabel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        confirmLabel.setText("<HTML>" + Resources.localize("STR_CONFIRMQUIT"));
        confirmLabel.setVerticalTextPosition(SwingConstants.TOP);
        add(confirmLabel);
        // The frame is inset 16 on each side of the label: x 16, y 32, 192 by 80.
        add(new FrameLabel(game, 1, confirmLabel.getX() + 16, confirmLabel.getY() + 16, confirmLabel.getWidth() - 32, confirmLabel.getHeight() - 32, null));

        // Starts at y 16 + 112 = 128, right under the message label.
        controlPanel.setBounds(0, confirmLabel.getY() + confirmLabel.getHeight(), getWidth(), 40);
        controlPanel.add(cancelButton);
        controlPanel.add(closeButton);
        add(controlPanel);

        // The screen region under the dialog is captured at 0.2 alpha; if that yields null, a
        // stock menu background is used. The backdrop is added last, so it is painted beneath the
        // other components.
        BufferedImage backdrop = ImageUtil.applyAlpha(menu.game.captureRegion(getX(), getY(), getWidth(), getHeight()), 0.2f);
        if (backdrop != null) {
            add(new FrameLabel(game, 2, 0, 0, getWidth(), getHeight(), backdrop));
        } else {
            add(new FrameLabel(game, 2, 0, 0, getWidth(), getHeight(), game.menuBackgrounds[0]));
        }

        // Modality is set before showing, so setVisible blocks the caller until dispose.
        setModal(true);
        setVisible(true);
    }

    public final void actionPerformed(ActionEvent e) {
        // When the board is inactive, close does nothing and the dialog stays open.
        if (e.getSource() == closeButton && controlMenu.game.boardActive) {
            dispose();
            // Button 0 is disabled, buttons 1–7 and 9–10 are enabled, and button 8 is left as it
            // was.
            controlMenu.buttons[0].setEnabled(false);

            controlMenu.buttons[1].setEnabled(true);
            controlMenu.buttons[2].setEnabled(true);
            controlMenu.buttons[3].setEnabled(true);
            controlMenu.buttons[4].setEnabled(true);
            controlMenu.buttons[5].setEnabled(true);
            controlMenu.buttons[6].setEnabled(true);
            controlMenu.buttons[7].setEnabled(true);

            controlMenu.buttons[9].setEnabled(true);
            controlMenu.buttons[10].setEnabled(true);
            controlMenu.game.resetGame();

        } else if (e.getSource() == cancelButton) {
            dispose();
        }
    }
}
