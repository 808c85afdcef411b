/*
 * Shows a randomly generated target board on a 192-pixel card with a red pie timer. The
 * constructor builds the board, renders its preview, scales it down if needed, and places the card
 * just above the top-right corner of the game pane. Each update call slides the card down 16
 * pixels until it reaches the stack position for its slot, then counts timeLeft down and shrinks
 * the arc. Once exiting is set, updates slide it off the bottom, and matchesRotated tests a
 * player's block against the target in four rotations.
 */
package ralvora;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Arc2D;
import java.util.ArrayList;

import javax.swing.JPanel;

public final class TimerPanel extends JPanel
{
	private FrameLabel backdrop;
    public int slot;
    public boolean exiting;
    public Block board;
    public int timeLeft;
    private Point boardOffset;
    private int parentHeight;
    private Arc2D.Double arc;
    private float degreesPerSecond;

    public TimerPanel( Main main, int dimensions, int slot, int doorChance, int maxDoors, int timeLeft )
	{
		super();
        setSize( 192, 192 );
        board = new Block( generateBoard( main, dimensions, doorChance, maxDoors ) );
        board.preview = ImageUtil.renderBoard( board );
        if( board.preview.getWidth() > getWidth() - 8 )
        {
            // A preview wider than the card minus an 8-pixel margin is scaled to fit 184 by 184.
            board.preview = ImageUtil.scale( board.preview, getWidth() - 8, getHeight() - 8, true );
        }
        
		setLocation( main.gamePane.getWidth() - getWidth(), -getHeight() );
        setOpaque( false );
        setLayout( null );
        parentHeight = main.gamePane.getHeight();
        arc = new ArcShape2( this, getWidth() - 40, getHeight() - 40, 32, 32, 90, 360, 2 );

        this.slot = slot;
        backdrop = new FrameLabel( main, 1, 0, 0, getWidth(), getHeight(), null );
        add( backdrop );

        this.timeLeft = timeLeft;
        // timeLeft/60 is taken as whole seconds, so 3600 gives 60 and 6 degrees per second. Below
        // 60 the divisor is zero, and float division then yields infinity.
        degreesPerSecond = 360.0f / ( timeLeft / 60 );
        boardOffset = new Point( this.getWidth() / 2 - board.preview.getWidth() / 2,
            this.getHeight() / 2 - board.preview.getHeight() / 2 );
	}

    /** Grows a random connected grid from the corner, adds a few parts, and rotates it randomly. */
    private static Block generateBoard( Main main, int dimensions, int doorChance, int maxDoors )
    {
        byte[][] grid = new byte[dimensions][dimensions];
        for( int i = 0; i < dimensions; i++ )
        {
            for( int j = 0; j < dimensions; j++ )
            {
                // Only cell [0][0] starts filled with 0; every other cell starts at -1.
                if( i != 0 || j != 0 )
                {
                    grid[i][j] = -1;
                }
            }
        }
        float[] chances = new float[4];
        for( int i = 0; i < 4; i++ )
        {
            // Each of the four directions starts with a spread chance of 20 to 34 percent.
            chances[i] = (int)( Math.random() * 15 ) + 20;
        }
        // Each sweep lets every filled cell fill its neighbours at j-1, i+1, j+1 and i-1, each
        // with that direction's chance. Every success multiplies that chance by 0.8, so growth
        // slows. Sweeps repeat until trimGrid returns a grid of full size on both axes.
        do
        {
            for( int i = 0; i < dimensions; i++ )
            {
                for( int j = 0; j < dimensions; j++ )
                {
                    if( grid[i][j] == 0 )
                    {
                        if( j > 0 && (int)( Math.random() * 100 ) < chances[0] )
                        {
                            grid[i][j - 1] = 0;
                            chances[0] *= .8f;
                        }
                        if( i < dimensions - 1 && (int)( Math.random() * 100 ) < chances[1] )
                        {
                            grid[i + 1][j] = 0;
                            chances[1] *= .8f;
                        }
                        if( j < dimensions - 1 && (int)( Math.random() * 100 ) < chances[2] )
                        {
                            grid[i][j + 1] = 0;
                            chances[2] *= .8f;
                        }
                        if( i > 0 && (int)( Math.random() * 100 ) < chances[3] )
                        {
                            grid[i - 1][j] = 0;
                            chances[3] *= .8f;
                        }
                    }
                }
            }
        } while( ShapeUtils.trimGrid( grid, dimensions, dimensions ).length != dimensions
            || ShapeUtils.trimGrid( grid, dimensions, dimensions )[0].length != dimensions );
        byte[][] helpGrid = new byte[dimensions][dimensions];
        for( int i = 0; i < dimensions; i++ )
        {
            for( int j = 0; j < dimensions; j++ )
            {
                // Filled cells are marked 0 and empty ones -1, so neighborMask can then replace
                // each filled cell with its mask.
                if( grid[i][j] > -1 )
                {
                    helpGrid[i][j] = 0;
                }
                else
                {
                    helpGrid[i][j] = -1;
                }
            }
        }
        for( int i = 0; i < dimensions; i++ )
        {
            for( int j = 0; j < dimensions; j++ )
            {
                if( helpGrid[i][j] > -1 )
                {
                    helpGrid[i][j] = ShapeUtils.neighborMask( helpGrid, i, j );
                }
            }
        }
        int count = 0;
        for( int i = 0; i < dimensions; i++ )
        {
            for( int j = 0; j < dimensions; j++ )
            {
                // A filled cell gets a door with a chance of doorChance in 10, so 3 gives 30
                // percent. The value added is one random bit from those missingBits reports for
                // its mask, and the scan stops once maxDoors doors are placed.
                if( helpGrid[i][j] > -1 && (int)( Math.random() * 10 ) < doorChance )
                {
                    ArrayList<Integer> sectors;
                    if( ( sectors = ShapeUtils.missingBits( helpGrid[i][j] ) ).size() > 0 )
                    {
                        int bit = sectors.get( (int)( Math.random() * sectors.size() ) );
                        grid[i][j] += bit;
                        count ++;
                    }
                }
                if( count == maxDoors )
                {
                    break;
                }
            }
            if( count == maxDoors )
            {
                break;
            }
        }
        Block block;

        TileType terrain = main.roomTypes[(int)( Math.random() * main.roomTypes.length )];
        // When the built block has no parts, one missing bit from the corner cell's mask is added
        // directly to block.cells[0][0].
        if( ( block = new Block( main, terrain, grid, 0, 0, 0 ) ).parts.size() == 0 )
        {
            ArrayList<Integer> sectors;
            if( ( sectors = ShapeUtils.missingBits( helpGrid[0][0] ) ).size() > 0 )
            {
                int bit = sectors.get( (int)( Math.random() * sectors.size() ) );
                block.cells[0][0] += bit;
            }
        }
        // Zero to three calls to rotate randomise the final orientation.
        int rotations = (int)( Math.random() * 4 );
        for( int i = 0; i < rotations; i++ )
        {
            block.rotate();
        }
        return block;
    }

    public final boolean matchesRotated( Block board )
    {
        if( this.board.terrain != board.terrain )
        {
            return false;
        }
        // This panel's own board is rotated between tests. A match leaves it in the matching
        // orientation, a miss leaves it after four rotations, and the preview is never redrawn.
        for( int i = 0; i < 4; i++ )
        {
            if( ShapeUtils.sameGrid( this.board, board ) )
            {
                return true;
            }
            this.board.rotate();
        }
        return false;
    }

	public final void update()
    {
        if( !exiting )
        {
            // The stack position lies (slot + 1) card heights plus 24 pixels above the pane
            // bottom. For a 600-pixel pane and slot 0 that is 384, reached from -192 after 36
            // steps of 16.
            if( getY() < parentHeight - ( slot + 1 ) * getHeight() - 24 )
            {
                setLocation( getX(), getY() + 16 );
                return;
            }
            if( timeLeft > 0 )
            {
                // The extent is computed before the decrement and changes only at whole-second
                // steps. At 6 degrees per second, 3600 gives -360 and 3540 gives -354.
                arc.extent = -degreesPerSecond * ( timeLeft / 60 );
                timeLeft --;
            }
        }
        else if( getY() < parentHeight + 64 )
        {
            // While exiting, the card keeps falling until it is 64 pixels below the pane bottom,
            // then stays there.
            setLocation( getX(), getY() + 16 );
        }
    }
	
	@Override
	public final void paint( Graphics g )
    {
        super.paint( g );
		// The backdrop is painted by hand first. The preview is then centred with an 8-pixel
		// downward shift, and the arc is filled red and outlined black on top.
		backdrop.paintComponent( g );
        g.drawImage( board.preview, boardOffset.x, boardOffset.y + 8, null );
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint( Color.red );
        g2d.fill( arc );
        g2d.setColor( Color.black );
        g2d.draw( arc );
    }
}
