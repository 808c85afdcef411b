/*
 * Enables the auction panel's bid button once a list selection settles; it never disables it.
 */
package ralvora;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionEnabler implements ListSelectionListener {

    private AuctionPanel dialog;
    
    SelectionEnabler(AuctionPanel dialog) {
        this.dialog = dialog;
    }
    
    public final void valueChanged(ListSelectionEvent e) {
        // Skips the intermediate events fired while the selection is still being adjusted.
        if (!e.getValueIsAdjusting()) {
            dialog.bidButton.setEnabled(true);
        }
    }
    
}
