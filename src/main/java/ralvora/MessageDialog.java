/*
 * Shows a small modal, always-on-top notice with HTML text and a close button after a heist, and
 * adds that heist's stolen rooms to the owner's tally. When the first player in single mode passes
 * 19 rooms, award 7 is unlocked if its bonus flag is still clear.
 */
package ralvora;

import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;

final class MessageDialog extends JDialog
{
    private JLabel label;
    private ImageButton closeButton;
    final HeistPanel heist;
    
    public MessageDialog(final HeistPanel heist, final Main game, final String text)
    {
        this.heist = heist;
        
        setSize(192, 128);
        setUndecorated(true);
        setLocationRelativeTo(game.gamePane);
        setLayout(null);
        setAlwaysOnTop(true);
        
        label = new JLabel("<HTML>" + text);
        label.setBounds(0, 0, getWidth(), getHeight());
        label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(label);
        
        closeButton = new ImageButton(heist.game, Resources.localize("BUTTON_CLOSE"),
            getWidth() / 2 - 30, getHeight() - 30, 60, 20, null);
        closeButton.setScaledIcons(
            heist.game.menuIcons[0],
            heist.game.menuIcons[1],
            heist.game.menuIcons[2],
            null);
        closeButton.addActionListener(new CloseActionListener(this, heist));
        
        // Each dialog built adds this heist's room count once.
        heist.game.roomsStolen[heist.owner.m_index] += heist.stolenRooms.size();
    
        // Over 19 means 20 or more rooms in total.
        if(heist.game.roomsStolen[heist.owner.m_index] > 19 &&
            heist.game.gameMode == GameMode.SINGLE && heist.owner == heist.game.players[0] &&
            heist.owner.getBonusFlags()[7] == 0)
        {
            heist.game.awards.unlockAward(7);
        }
        
        label.add(closeButton);
        
        final BufferedImage image;
        
        // The backdrop is the screen under the dialog at alpha 0.2; if the capture yields null, no
        // backdrop is added.
        if((image = ImageUtil.applyAlpha(heist.game.captureRegion(
            getX(), getY(), getWidth(), getHeight()), 0.2f)) != null)
        {   add(new FrameLabel(game, 2, 0, 0, getWidth(), getHeight(), image));  }
        
        if(heist.game.music != null)
        {   heist.game.music.close();  }
        
        // setVisible blocks until the dialog is closed.
        setModal(true);
        setVisible(true);
    }
}
