package ralvora;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {
	private MessageDialog owner;
	
	CloseActionListener(MessageDialog p, HeistPanel d) {
    	super();
    	owner = p;
	}
	
    public final void actionPerformed( ActionEvent evt ) {
    	owner.dispose();
    	owner.game.game.gamePane.remove(owner.game.game.roomTransfer);
    	owner.game.game.gamePane.add(owner.game.game.board);
    	owner.game.game.gamePane.validate();
    }
}
