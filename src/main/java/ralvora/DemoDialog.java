/*
 * Builds an undecorated 480x320 dialog centred on the game pane, showing a localized HTML message
 * inside a frame, with a website button and a close button in a strip below. Its background is the
 * screen region under the dialog, dimmed through an alpha of 0.2. If that comes back null, a menu
 * background image is used instead. The dialog handles its own button clicks. One button tries to
 * open a web page and the other disposes the dialog.
 */
package ralvora;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public final class DemoDialog extends JDialog implements ActionListener
{
    public DemoDialog(Main game)  {
        // Undecorated modal dialog with a message, a website button and a close button.
    	super(game);
        setUndecorated(true);
        setSize(480, 320);
        setLocationRelativeTo(game.gamePane);
        setLayout(null);
        // The dialog is shown before setModal runs at the end, so this call returns at once and
        // the remaining components are added to a window that is already visible.
        setVisible(true);
        
        websiteButton = new ImageButton(null, Resources.localize("DEMO1"), 20, 10, 100, 20, null);
		websiteButton.setScaledIcons(game.menuIcons[0], game.menuIcons[1], game.menuIcons[2], null);
		websiteButton.addActionListener(this);
		// Placed 10 px right of the website button on the same row. For example, 20 + 100 + 10
		// gives x = 130, relative to the button strip they are both added to.
		closeButton = new ImageButton(null, Resources.localize("DEMO2"), websiteButton.getX() + websiteButton.getWidth() + 10, websiteButton.getY(), 80, 20, null);
		closeButton.setScaledIcons(game.menuIcons[0], game.menuIcons[1], game.menuIcons[2], null);
		closeButton.addActionListener(this);
		
        // The message area spans the full width from y = 16, and 320 - 48 gives a height of 272.
        messageLabel.setBounds(0, 16, this.getWidth(), this.getHeight() - 48);
        messageLabel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        // The "<HTML>" prefix makes the label render its text as HTML, so it wraps within the
        // label width.
        messageLabel.setText("<HTML>" + Resources.localize("DEMO0"));
        messageLabel.setVerticalTextPosition(SwingConstants.TOP);
        add(messageLabel);
        // The frame is inset 16 px inside the message label, at x 16, y 32, size 448x240. Because
        // it is added after the label, it is painted beneath the text.
        FrameLabel overlay = new FrameLabel(game, 1, messageLabel.getX() + 16, messageLabel.getY() + 16,
        							  messageLabel.getWidth() - 32, messageLabel.getHeight() - 32, null);
        add(overlay);
        
        // The strip starts right under the message label, at y = 16 + 272 = 288.
        buttonPanel.setBounds(0, messageLabel.getY() + messageLabel.getHeight(), this.getWidth(), 40);
        buttonPanel.add(closeButton);
        buttonPanel.add(websiteButton);
        add(buttonPanel);
        
		BufferedImage bg;
		// The captured region uses the dialog's own bounds, so the background mirrors what sits
		// behind it.
		if ((bg = ImageUtil.applyAlphaToImage((Image)game.captureRegion((int)this.getX(), (int)this.getY(), (int)this.getWidth(), (int)this.getHeight()), 0.2f)) != null) {
			overlay = new FrameLabel(game, 2, 0, 0, (int)this.getWidth(), (int)this.getHeight(), bg);
		} else {
			overlay = new FrameLabel(game, 2, 0, 0,
					(int)this.getWidth(), (int)this.getHeight(), game.menuBackgrounds[0]);
		}
    	// Added last, so this full-size background is painted behind every other component.
    	add(overlay);
    	
        setModal(true);
    }
    
    public final void actionPerformed(ActionEvent e)
    {
    	if (e.getSource() == websiteButton) {
    		try {
    			Browser.openUrl("http://www.publisher.example");
    		} catch (Exception ex) {
    			// On failure the address is only printed to the console, and the dialog stays
    			// open.
    			System.out.println("Could not open browser! Please visit www.publisher.example");
    		}
    	}
    	else if (e.getSource() == closeButton) {
    		this.dispose();
    	}
    }
    
    // Screen objects
    private ImageButton websiteButton;
    private ImageButton closeButton;
    private JLabel messageLabel = new JLabel();
    /**
     * A JLabel used as a container, so the buttons keep their absolute coordinates inside it.
     */
    private JLabel buttonPanel = new JLabel();
}
