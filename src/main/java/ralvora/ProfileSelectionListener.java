/*
 * Enables the owner's action button once a selection in the watched list settles; nothing here
 * disables it again.
 */
package ralvora;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ProfileSelectionListener implements ListSelectionListener {
    private BriefingDialog owner;

    ProfileSelectionListener(BriefingDialog owner) {
        this.owner = owner;
    }

    public final void valueChanged(ListSelectionEvent event) {
        if (!event.getValueIsAdjusting()) {
            this.owner.actionButton.setEnabled(true);
        }
    }
}
