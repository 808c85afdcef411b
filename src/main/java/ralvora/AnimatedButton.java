/*
 * Swing button that paints either room-slot icons or an embedded FrameLabel, then layers an
 * animated image on top. setAnimation builds an eight-frame fade-in sequence. paint advances it
 * one frame per repaint while target is set or slot is non-negative. beginFinish hands the running
 * animation to a closing sequence, which paint plays out, then clears and deselects the button.
 */
package ralvora;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public final class AnimatedButton extends JButton {
    private int size;
    public Block target;
    /**
     * -1 means no slot. Any value above -1 makes setAnimation compose the image with overlay, and
     * makes paint draw the animation even without a target.
     */
    public int slot = -1;
    public PathTile overlay;
    /**
     * Last image drawn at y offset 8. It is redrawn unchanged whenever no animation is advancing.
     */
    public Image frame;
    public Animation animation;
    public Animation finishingAnimation;
    public int tag;
    private boolean usesPanel;
    private FrameLabel panel;

    public AnimatedButton(Main main, int size, int x, int y, boolean usesPanel) {
        this.size = size;
        setLocation(x, y);
        // Size is in 16-pixel units, so size 3 gives a 48 by 48 button.
        setSize(this.size << 4, this.size << 4);
        setLayout(null);
        setRolloverEnabled(true);
        setFocusable(false);
        // Starts disabled, so the icon path paints the disabled icon, which setIcons sets to the
        // selected icon.
        setEnabled(false);
        setOpaque(false);
        this.usesPanel = usesPanel;
        if (!usesPanel) {
            // Indices 0, 2 and 1 supply the normal, selected and rollover icons in setIcons'
            // parameter order.
            setIcons(main.roomSlotIcons[0], main.roomSlotIcons[2], main.roomSlotIcons[1]);
            return;
        }
        // The panel spans the whole button and is painted by paint in place of the icons.
        this.panel = new FrameLabel(main, 1, 0, 0, getWidth(), getHeight(), null);
        add(this.panel);
    }

    public final void setIcons(ImageIcon icon, ImageIcon selectedIcon, ImageIcon rolloverIcon) {
        if (icon != null) {
            setIcon(icon);
        }
        if (rolloverIcon != null) {
            setRolloverIcon(rolloverIcon);
        }
        if (selectedIcon != null) {
            setSelectedIcon(selectedIcon);
            // Pressing shows the same image as the selected state.
            setPressedIcon(getSelectedIcon());
        }
        // Runs even when selectedIcon is null, so the disabled icon becomes whatever selected icon
        // was set earlier.
        setDisabledIcon(getSelectedIcon());
    }

    public final void setAnimation(Image image) {
        if (this.slot > -1) {
            // With a slot, the image is first composed with overlay, and the fade frames are built
            // from that result.
            Image rendered = ImageUtil.renderTile(image, this.overlay);
            this.animation = new Animation(ImageUtil.createFadeInFrames(rendered, 8), 1, PlayMode.PINGPONG);
        }
        else {
            this.animation = new Animation(ImageUtil.createFadeInFrames(image, 8), 1, PlayMode.PINGPONG);
        }
        this.animation.direction = Direction.FORWARD;
        // Shows the first fade frame until paint starts advancing.
        this.frame = this.animation.frames[0];
    }

    public final void beginFinish() {
        if (this.animation != null) {
            this.finishingAnimation = new Animation(this.animation);
            // The copy starts from the last frame. Clearing animation stops paint from advancing
            // it, so only the finishing copy moves.
            this.finishingAnimation.frameIndex = this.animation.m_length - 1;
            this.animation = null;
        }
    }

    @Override
    public final void paint(Graphics graphics) {
        if (!this.usesPanel) {
            // Icon priority: disabled first, then rollover when unselected and the mouse is over
            // the button, then normal when unselected, else selected.
            if (!isEnabled() && getDisabledIcon() != null) {
                getDisabledIcon().paintIcon(this, graphics, 0, 0);
            }
            else if (!isSelected() && getMousePosition() != null && getRolloverIcon() != null) {
                getRolloverIcon().paintIcon(this, graphics, 0, 0);
            }
            else if (!isSelected() && getIcon() != null) {
                getIcon().paintIcon(this, graphics, 0, 0);
            }
            else if (getSelectedIcon() != null) {
                getSelectedIcon().paintIcon(this, graphics, 0, 0);
            }
        }
        else {
            this.panel.paintComponent(graphics);
        }
        if (this.finishingAnimation != null) {
            this.frame = this.finishingAnimation.nextFrame();
            graphics.drawImage(this.frame, 0, 8, this);
            // Once the closing sequence reaches index 0, its frames are released and the button is
            // deselected, which ends the finish.
            if (this.finishingAnimation.frameIndex == 0) {
                this.finishingAnimation.frames = null;
                this.finishingAnimation = null;
                setSelected(false);
            }
        }
        if (this.target != null) {
            // Advances one frame per repaint only while the direction is forward; otherwise the
            // held frame is redrawn unchanged.
            if (this.animation != null && this.animation.direction == Direction.FORWARD) {
                this.frame = this.animation.nextFrame();
                graphics.drawImage(this.frame, 0, 8, this);
            }
            else {
                graphics.drawImage(this.frame, 0, 8, this);
            }
        }
        else if (this.slot > -1) {
            if (this.animation != null && this.animation.direction == Direction.FORWARD) {
                this.frame = this.animation.nextFrame();
                graphics.drawImage(this.frame, 0, 8, this);
            }
            else {
                graphics.drawImage(this.frame, 0, 8, this);
            }
        }
    }
}
