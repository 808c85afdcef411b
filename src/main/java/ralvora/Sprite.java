package ralvora;

import java.awt.Graphics;
import java.awt.Image;

/** An image or an animation at a position */
public final class Sprite {
	public Animation animation;
	public Image image;
	public int x, y;
	public float scale;

	public Sprite(Main game, Image image, int x, int y, float z, float scale) {
		this(game, image, null, (byte) 0, PlayMode.ONCE, x, y, z, scale);
	}

	public Sprite(Main game, Animation animation, int x, int y, float z, float scale) {
		this.animation = animation;
		this.image = animation.frames[animation.frameIndex];
		this.x = x;
		this.y = y;
		this.scale = scale;
	}

	public Sprite(Main game, Image image, Image[] frames, byte delay, PlayMode mode, int x, int y, float z, float scale) {
		this.animation = new Animation(frames != null ? frames : new Image[] { image }, delay, mode);
		this.image = image;
		this.x = x;
		this.y = y;
		this.scale = scale;
	}

	/** Moves the animation to its next frame */
	public final void updateImage() {
		if (animation != null) {
			image = animation.nextFrame();
		}
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** Draws the current frame at x, y, scaled, and moves the animation on */
	public final void paint(Graphics g) {
		updateImage();
		if (image != null) {
			g.drawImage(image, x, y, (int) (image.getWidth(null) * scale), (int) (image.getHeight(null) * scale), null);
		}
	}
}
