/*
 * Copies the auction slider's value into the panel's current bid.
 */
package ralvora;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderValueListener implements ChangeListener {

    private AuctionPanel dialog;
    
    SliderValueListener(AuctionPanel dialog) {
        this.dialog = dialog;
    }
    
    public final void stateChanged(ChangeEvent e) {
        // Rounds down to a multiple of 100, so 1275 becomes 1200.
        dialog.currentBid = (dialog.slider.getValue() / 100) * 100;
    }
    
}
