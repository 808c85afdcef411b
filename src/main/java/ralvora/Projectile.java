package ralvora;

import java.awt.Graphics;
import java.awt.Image;

/**
 * A sprite moving along a bearing with decaying speed, optionally falling.
 */
public final class Projectile {

    private float posX, posY;
    /** height above ground while falling */
    public float height = 0.0f;
    /** remaining updates */
    public int lifetime;
    private float speed, angle;
    private float dirX = 0.0f, dirY = -1.0f;
    private Main game;

    private Sprite sprite;
    public boolean falling;
    /** falling velocity */
    public float fallSpeed;
    /** moves in screen space instead of isometric space */
    public boolean planar;

    /**
     * Creates an instance with initial conditions. 
     * @param game the game
     * @param posX origin x
     * @param posY origin y
     * @param angle bearing in degrees
     * @param z passed on to the sprite
     * @param speed initial speed
     * @param lifetime number of updates to live
     * @param scale the sprite's scale
     * @param frames animation frames
     */
    public Projectile(Main game, float posX, float posY, float angle, int z, float speed, int lifetime, float scale, Image[] frames) {
        super();
        this.posX = posX;
        this.posY = posY;
        this.angle = (float) Math.toRadians(angle);
        this.speed = speed;
        this.lifetime = lifetime;
        this.game = game;

        // Spreads the frames over the whole lifetime, e.g. 40 updates and 4 frames give a delay of
        // 10. Frames must not be empty.
        byte delay = (byte) (this.lifetime / frames.length);
        sprite = new Sprite(this.game, frames[0], frames, delay, PlayMode.ONCE, (int) this.posX, (int) this.posY, z, scale);
    }

    public final void update() {
        float sin = (float) Math.sin(angle);
        float cos = (float) Math.cos(angle);


        // Rotates the base direction (0, -1) by the angle, so 0 degrees moves up the screen and 90
        // degrees gives (1, 0).
        float vx = cos * dirX - dirY * sin;
        float vy = dirY * cos + sin * dirX;

        if (falling) {
            // Gravity: fallSpeed drops by 0.01 per update. Reaching the ground also stops
            // horizontal motion.
            fallSpeed -= 0.01;
            height += fallSpeed;
            if (height <= 0) {
                speed = 0;
                fallSpeed = 0;
                height = 0.0f;
            }
        }

        if (planar) {
            posX += vx * speed;
            posY += vy * speed;
        } else {
            // Maps the direction onto the isometric axes at half height. While falling, the height
            // term shifts y as well.
            posX += vx * speed - vy * speed / 2;
            posY += vx * speed / 2 + vy * speed / 2 - height * fallSpeed;
        }

        lifetime--;
        // Speed decays 2.5% per update, so it halves after about 28 updates.
        speed *= 0.975f;

        sprite.setPosition((int) posX, (int) posY);
    }

    public final void paint(Graphics g) {
        if (sprite != null) {
            sprite.paint(g);
        }
    }
}
