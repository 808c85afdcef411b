/*
 * On every change, copies the turn slider's value into the dialog's turns field and rewrites the
 * turn-limit text. For a value of 20 the text is the localized prefix, a space, 20, a space and
 * the localized suffix.
 */
package ralvora;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TurnSliderListener implements ChangeListener {
    private GameSetupDialog owner;

    TurnSliderListener(GameSetupDialog owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent event) {
        this.owner.turns = this.owner.turnSlider.getValue();
        this.owner.turnLimitBox.setText(Resources.localize("STR_TURNOPTION") + " " + this.owner.turns + " " + Resources.localize("STR_TURNS"));
    }
}
