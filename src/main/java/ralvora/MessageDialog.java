package ralvora;

import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;

final class MessageDialog extends JDialog
{
    private JLabel label;
    private ImageButton closeButton;
    final HeistPanel game;
    
    public MessageDialog(final HeistPanel game, final Main gateway, final String text)
    {
        this.game = game;
        
        setSize(192, 128);
        setUndecorated(true);
        setLocationRelativeTo(gateway.gamePane);
        setLayout(null);
        setAlwaysOnTop(true);
        
        label = new JLabel("<HTML>" + text);
        label.setBounds(0, 0, getWidth(), getHeight());
        label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(label);
        
        closeButton = new ImageButton(game.game, Resources.localize("BUTTON_CLOSE"),
            getWidth() / 2 - 30, getHeight() - 30, 60, 20, null);
        closeButton.setScaledIcons(
            game.game.menuIcons[0],
            game.game.menuIcons[1],
            game.game.menuIcons[2],
            null);
        closeButton.addActionListener(new CloseActionListener(this, game));
        
        game.game.playerScores[game.owner.m_index] += game.stolenRooms.size();
    
        if(game.game.playerScores[game.owner.m_index] > 19 &&
            game.game.gameMode == GameMode.SINGLE && game.owner == game.game.players[0] &&
            game.owner.getBonusFlags()[7] == 0)
        {
            game.game.awards.unlockAward(7);
        }
        
        label.add(closeButton);
        
        final BufferedImage image;
        
        if((image = ImageUtil.applyAlpha(game.game.captureRegion(
            getX(), getY(), getWidth(), getHeight()), 0.2f)) != null)
        {   add(new FrameLabel(gateway, 2, 0, 0, getWidth(), getHeight(), image));  }
        
        if(game.game.recorder != null)
        {   game.game.recorder.close();  }
        
        setModal(true);
        setVisible(true);
    }
}
