/*
 * Moves a walking sprite over board tiles toward a target cell and, on arrival, clears the buyers
 * gathered on its unit. Callers set target and direction. Each update call first tests for
 * arrival; otherwise it keeps the walk animation playing and steps the pixel position diagonally.
 * The constructor also sets the unit's halfScore flag.
 */
package ralvora;

import java.awt.Point;

public final class Walker
{
    /** Tile position of walker. */
	Point cell;
	Point target;

	/** The walker's current direction. */
	int direction = -1;
	private int frameCounter = 0;
    private Point pixel;
    BoardPanel map;
    HouseMapPanel unit;
    Animation[] walkAnimations;
    Sprite sprite;

    public Walker( Main main, BoardPanel map, HouseMapPanel unit )
    {
        this.map = map;
        walkAnimations = main.bumAnimations;
        pixel = new Point( unit.marker.getX() + 36, unit.marker.getY() + 16 );
        this.unit = unit;
        this.unit.halfScore = true;
        cell = new Point( this.unit.offsetX, this.unit.offsetY);
        // target starts as the same Point object as cell.
        target = cell;
        sprite = new Sprite( main, walkAnimations[0].frames[0], null, (byte)2, PlayMode.LOOP, pixel.x + 12, pixel.y - 16, 0.0f, 1.0f );
    }

	public final void update()
    {
        //if the unit has reached its target
        if( pixel.x <= map.tiles[target.x][target.y].getX() + 38 && pixel.x >= map.tiles[target.x][target.y].getX() + 34
        && pixel.y <= map.tiles[target.x][target.y].getY() + 18 && pixel.y >= map.tiles[target.x][target.y].getY() + 14 )
        {
            //if Buyers have gathered on the unit, scare them away
            if( unit.buyers > 0 )
            {
                DemonstratorMarker marker;
                if( ( marker = unit.marker ).area.buyers >= 1 )
                {
                    // One floating sprite is popped for each whole buyer on the area, and then the
                    // list and the count are cleared.
                    for( int i = 0; i < (int)marker.area.buyers; i++ )
                    {
                        marker.popFloatingSprite();
                    }
                }
                marker.floatingSprites.clear();
                marker.area.buyers = 0;
            }
            cell = target;
            if( sprite.animation != null )
                sprite.animation.playing = false;
            return;
        }
        
        //sprite is in motion; make sure animation is playing
        if( !sprite.animation.playing )
            sprite.animation.playing = true;

        // The position moves once every 21 calls, 2 pixels across and 1 up or down per step. A
        // direction outside 0 to 3 moves nothing but still resets the counter.
        if( frameCounter == 20 )
        {
            //advance the sprite based on direction
            if( direction == 0 )
            {
                pixel.x += 2;
                pixel.y --;
            }
            else if( direction == 1 )
            {
                pixel.x += 2;
                pixel.y ++;
            }
            else if( direction == 2 )
            {
                pixel.x -= 2;
                pixel.y ++;
            }
            else if( direction == 3 )
            {
                pixel.x -= 2;
                pixel.y --;
            }
            frameCounter = 0;
        }
        else
            frameCounter ++;
        
        //update sprite position
        sprite.setPosition( pixel.x + 12, pixel.y - 16 );
    }
}
