package ralvora;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {
	private MessageDialog owner;
	
	CloseActionListener(MessageDialog dialog, HeistPanel heist) {
    	super();
    	owner = dialog;
	}
	
    public final void actionPerformed( ActionEvent evt ) {
    	// The dialog is disposed before the overview is entered; the game is reached through the
    	// dialog's heist.
    	owner.dispose();
    	// back to the overview (also after a heist done at once, where no panel was shown)
    	owner.heist.game.enterOverview();
    }
}
