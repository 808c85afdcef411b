/*
 * Enables the board's confirm button once a list selection settles, but only while the human
 * player has tokens left.
 */
package ralvora;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class DialogSelectionListener implements ListSelectionListener {
	private Board dialog;
	
	DialogSelectionListener(Board panel) {
		this.dialog = panel;
	}
	
	public final void valueChanged(ListSelectionEvent ev) {
		if (!ev.getValueIsAdjusting()) {
			// This listener never disables the button, so with zero tokens it stays as it was.
			if (dialog.game.humanPlayer.getTokens() > 0) {
				dialog.confirmButton.setEnabled(true);
			}
		}
	}
}
