/*
 * Draws one map area as an isometric diamond on the board and tracks a timed demonstration on it.
 * The constructor derives a screen position from the area's grid offsets, builds a diamond polygon
 * for hit tests and links itself back to the area. While hidden, paint shows at most an overlay
 * image. Otherwise it stacks an area background, a fading-in leader image, miniature house
 * markers, the demonstrator sprite, the floating buyer sprites and optional price and score text.
 * startDemonstration sets a turn count that countDownDemonstration then decrements. The pop and
 * add methods keep the floating-sprite list in step with the area's buyers value.
 */
package ralvora;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.util.ArrayList;

import javax.swing.JLabel;

public final class DemonstratorMarker extends JLabel {

    private Main game;

    private BoardPanel mapPanel;

    private Polygon hitArea;

    public HouseMapPanel area;

    private int size = 144;

    Point position = new Point();

    private Image[] leaderImages;

    private Image[] unitImages;

    private Image markerImage;

    public Sprite demonstratorSprite;

    public ArrayList floatingSprites = new ArrayList();
    
    private int demonstrationTurns;
    
    public boolean showInfo;
    
    public boolean hidden;

    public int hideCounter;
    
    private Animation leaderAnimation;

    private Image currentFrame;

    public DemonstratorMarker(Main game, BoardPanel mapPanel, HouseMapPanel area) {
        this.game = game;
        this.mapPanel = mapPanel;
        this.area = area;
        // Back-reference so the area can reach its marker.
        area.marker = this;
        // Isometric projection: for offsetX 2 and offsetY 1, x = 144 - 72 = 72 and y = 36 + 72 =
        // 108, both added to the board origin.
        position.x = area.offsetX * size / 2 - area.offsetY
                * this.size / 2 + Resources.boardOrigin.x;
        position.y = area.offsetY * size / 4 + area.offsetX
                * this.size / 4 + Resources.boardOrigin.y;
        // hit area
        int[] xs = { position.x + size / 2,
                position.x + size,
                position.x + size / 2,
                position.x };
        int[] ys = { position.y, position.y + size / 4,
                position.y + size / 2, position.y + size / 4 };
        // Vertices run top, right, bottom, left, giving a diamond 144 wide and 72 tall whose
        // corners lie on the edges of the bounds.
        hitArea = new Polygon(xs, ys, 4);
        this.leaderImages = game.areaImages;
        this.unitImages = mapPanel.tileImages;
        this.markerImage = this.game.overlayImages[3];
        hidden = true;
        // The height is size / 2, which matches the diamond's height.
        this.setBounds(position.x, position.y, size, 72);
    }

    /**
     * Reports the computed board position instead of Swing's stored location.
     */
    @Override
    public final int getX() {
        return position.x;
    }

    @Override
    public final int getY() {
        return position.y;
    }

    public final boolean containsPoint(Point point) {
        if (hitArea.contains(point))
            return true;
        else
            return false;
    }

    /**
     * Builds five copies of the leader image with alpha 0.2, 0.4, 0.6, 0.8 and 1.0, so paint shows
     * the leader fading in once.
     */
    public final void loadLeaderAnimation() {
        Image[] frames = new Image[5];
        for (int i = 0; i < 5; i++) {
            frames[i] = ImageUtil.applyAlphaToImage(leaderImages[area.leader.m_index], 0.2f * (i + 1));
        }
        leaderAnimation = new Animation(frames, 1, PlayMode.ONCE);
    }
    
    public final void startDemonstration(PlayerLabel hired) {
        this.demonstratorSprite = new Sprite(game, new Animation(ImageUtil.createFadeInFrames(game.demonstratorImages[0], 8), 2, PlayMode.ONCE), size / 2 - 40, 0, 0.0f, 1.0f);
        // (int)(Math.random() * 2.0) is 0 or 1, so with 3 players the count is 3 or 6, and the
        // message reports 1 or 2.
        this.demonstrationTurns = game.players.length * ((int)(Math.random() * 2.0) + 1);
        game.messages.addMessage(Resources.localize("STR_DEMONSTRATORS_DURATION") + " " + (demonstrationTurns / game.players.length) + " " + Resources.localize("STR_DEMONSTRATORS_DURATION2"));
        // Four explosions at the same point near the centre of the diamond.
        for (int i = 0; i < 4; i++) {
            game.effects.spawnExplosion(position.x + size / 2 - 8, position.y + size / 4, 5);
        }
        // Without a hiring player, the occupation message is shown; grid coordinates are printed
        // 1-based in both messages.
        if (hired != null) {
            game.messages.addMessage(hired.m_name + " " + Resources.localize("STR_DEMONSTRATORS_HIRED") + ", " + (area.offsetX + 1) + ", " + (area.offsetY + 1) + "!");
        } else {
            game.messages.addMessage(Resources.localize("STR_DEMONSTRATORS_OCCUPY") + ", " + (area.offsetX + 1) + ", " + (area.offsetY + 1) + "!");
        }
        Main.playSound(game.sounds[11]);
    }

    public final void countDownDemonstration() {
        // Once the count falls below 1, the sprite's current image fades out at its board position
        // and the sprite is cleared.
        demonstrationTurns--;
        if (demonstrationTurns < 1) {
            game.effects.spawnImages(position.x + this.demonstratorSprite.x, position.y + this.demonstratorSprite.y, ImageUtil.createFadeOutFrames(this.demonstratorSprite.image, 8));
            demonstratorSprite = null;
        }
    }

    public final int getDemonstrationTurns() {
        return this.demonstrationTurns;
    }
    
    public final void popFloatingSprite() {
        // Acts only when buyers is at least 1. With buyers 3.0, index 2 is removed if present and
        // a fade-out is spawned at (x - 2, y + 10) before buyers drops to 2.0.
        if (area.buyers >= 1.0f) {
            int index = (int) area.buyers - 1;
            if (floatingSprites.size() > index)
                floatingSprites.remove(index);
            game.effects.spawnImages(position.x - 10 + (index << 2), position.y + 6 + (index << 1), ImageUtil.createFadeOutFrames(game.tileImages[31], 8));
            area.buyers -= 1.0f;
        }
    }
    
    public final void addFloatingSprite() {
        // The fraction of buyers is truncated. A sprite is added only when that index exceeds the
        // list size; for example, with buyers 2.5 and one sprite, a sprite is added at (-2, 10).
        int index = (int) area.buyers;
        if (index > floatingSprites.size())
            floatingSprites.add(new Sprite(game, new Animation(ImageUtil.createFadeInFrames(game.tileImages[31], 8), 2, PlayMode.ONCE), -10 + (index << 2), 6 + (index << 1), 0.0f, 1.0f));
    }
    
    @Override
    public final void paint(Graphics g) {
        super.paint(g);
        ((Graphics2D) g).setRenderingHints(game.renderHints);
        if (hidden) {
            // While hidden, the overlay shows only until hideCounter reaches 3.
            if (hideCounter < 3) {
                g.drawImage(markerImage, 0, 0, null);
            }
        } else {
            // hiddenFeature chooses between two background images.
            if (!area.hiddenFeature) {
                g.drawImage(game.areaImages[4], 0, 0, null);
            } else {
                g.drawImage(game.areaImages[5], 0, 0, null);
            }
            // Advances the fade-in on each paint. After its last frame, the animation is released,
            // and currentFrame keeps the final, fully opaque image for later paints.
            if (area.leader != null && leaderAnimation != null) {
                currentFrame = leaderAnimation.nextFrame();
                if (leaderAnimation.frameIndex == leaderAnimation.m_length - 1) {
                    leaderAnimation.frames = null;
                    leaderAnimation = null;
                }
            }
            if (currentFrame != null && area.leader != null) {
                g.drawImage(currentFrame, 0, 0, mapPanel);
            }
            // Miniature markers are drawn only while the board panel sits at x 0. With k = 2 and j
            // = 1, the formulas give x = 74 and y = 5, so the owner's marker image is drawn at
            // (73, 2). CONNECT tiles are skipped.
            if (mapPanel.getX() == 0) {
                for (int k = 0; k < area.gridCols; k++) {
                    for (int j = 0; j < area.gridRows; j++) {
                        if (area.tiles[k][j].house != null && area.tiles[k][j].type != TileType.CONNECT) {
                            int x = k * 3 + size / 2 - (j * 3) - 1;
                            int y = (int)(j * 1.5 + k * 1.5) + 1;
                            g.drawImage(unitImages[area.tiles[k][j].house.owner.m_index + 2], x - 1, y - 3, mapPanel);
                        }
                    }
                }
            }
            g.setColor(Color.BLACK);
            g.setFont(Resources.defaultFont);
            if (demonstratorSprite != null) {
                demonstratorSprite.paint(g);
            }
            // Each paint advances every floating sprite's image and then draws it.
            for (int i = 0; i < floatingSprites.size(); i++) {
                ((Sprite) floatingSprites.get(i)).updateImage();
                ((Sprite) floatingSprites.get(i)).paint(g);
            }
            if (showInfo) {
                g.drawImage(markerImage, 0, 0, null);
                // The price appears only for areas the current player has not occupied. Four-digit
                // prices start at x 52 and five-digit prices at x 44, and prices of any other
                // length are not drawn.
                if (!game.currentPlayer.occupied[area.offsetX][area.offsetY]) {
                    if (Integer.toString(area.price).length() == 4)
                        g.drawString(Resources.localize("STR_MONEY_SIGN") + area.price, size / 3 + 4, size / 4);
                    else if (Integer.toString(area.price).length() == 5)
                        g.drawString(Resources.localize("STR_MONEY_SIGN") + area.price, size / 3 - 4, size / 4);
                }
                g.drawString("x " + area.scoreScale, size / 3 + 8, size / 3 + 8);
            }
        }
    }

}
