/*
 * Calls updateWorth on the owning setup dialog for every change event, whatever control fired it.
 */
package ralvora;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class PanelChangeListener implements ChangeListener {
    private GameSetupDialog owner;

    PanelChangeListener(GameSetupDialog owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent event) {
        this.owner.updateWorth();
    }
}
