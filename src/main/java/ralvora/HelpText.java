package ralvora;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.text.View;

/**
 *	Displays help text to display message, controls, or help info for rooms.
 */
public class HelpText extends JDialog implements ActionListener, Runnable {
	private Main game;
	
	private String text = "";
	
	private Image background, icon;
	
	private int width, height;
	
	private ImageButton closeButton;
	
	private JLabel textLabel = new JLabel(), iconLabel = new JLabel();
	private JScrollPane scrollPane = new JScrollPane();
	
	private Thread thread;
	/**
	 * delay comes from fps: 1000 / 60 = 16 ms, so 25 frames wait about 400 ms before the
	 * background is captured.
	 */
	private int delay, fps = 60, framesLeft = 25;
	
	/**
	 * Top-left of the text frame inside the dialog; the scroll pane and close button are placed as
	 * offsets from it.
	 */
	private Point origin = new Point( 160, 116 );
	
	private static final JLabel measureLabel = new JLabel();
	
	/**
	 * The dialog builds its visible content on its own thread and shows itself there; the
	 * constructor returns after starting that thread. The tutorial number is only read for
	 * TUTORIAL, so other topics pass -1.
	 */
	public HelpText( Main game, HelpTopic help, int tutorial ) {
		super( game );
		
		this.setUndecorated( true );
		
		//choose the text of the help box
		switch ( help ) {
		case MENU:
			this.text = Resources.localize( "HELP_GAME_DETAIL" );
			break;
		case OVERVIEW:
			this.text = Resources.localize( "HELP_OVERVIEW_DETAIL" );
			break;
		case BUILD:
			this.text = Resources.localize( "HELP_BUILD_DETAIL" );
			break;
		case ROOM:
			this.text = Resources.localize( "HELP_ROOM_DETAIL" );
			break;
		case TUTORIAL:
			// The key is built from the number, e.g. tutorial 20 reads "TUTORIAL20".
			this.text = "" + Resources.localize( "TUTORIAL" + tutorial );
			
			//check if a player and if so set his/her tutorial completion flag
			if ( game.currentPlayer != null ) {
				//set the player's flag for this tutorial
				game.currentPlayer.unlockFlag( tutorial, 1 );
			}
			break;
		case TUTORIALDEMO:
			this.text = "" + Resources.localize( "TUTORIALDEMO" );
			break;
		case DEMOEND:
			this.text = "" + Resources.localize( "STR_DEMO_END" );
			break;
		}
		
		//no layout manager, components are placed by hand
		setLayout( null );
		//set background!
		setBackground( Color.black );
		
		this.game = game;
		// Set before anything is shown so the game treats the dialog as open during the wait.
		this.game.dialogOpen = true;
		
		//set size of dialog
		width = 416;
		height = 224;
		
		// The size must be set before the close button, whose x is computed from getWidth().
		this.setSize( new Dimension( 608, 392 ) );
		Point pos = this.game.getLocationOnScreen();
		//keep the dialog on screen
		if ( pos.x < 0 ) {
			pos.x = 0;
		}
		if ( pos.y < 0 ) {
			pos.y = 0;
		}
		// Negative screen coordinates are clamped to 0 first, then the dialog sits 32 px in from
		// the game window's corner.
		this.setLocation( pos.x + 32, pos.y + 32 );
		this.setModal( true );
		//set icon
		icon = this.game.helperImage;
		
		//set icon bounds
		iconLabel.setBounds( 16, 0, icon.getWidth( null ), icon.getHeight( null ) );
		iconLabel.setIcon( new ImageIcon( icon ) );
		
		//setup the close button
		closeButton = new ImageButton( this.game, Resources.localize( "BUTTON_CLOSE" ), ( this.getWidth() / 2 ) + 48, origin.y + height + 24, 70, 25, null );
		closeButton.setScaledIcons( this.game.menuIcons[ 0 ], this.game.menuIcons[ 1 ], this.game.menuIcons[ 2 ], null );
		closeButton.setBackground( Color.WHITE );
		closeButton.addActionListener( this );
		this.add( closeButton );
		
		//set delay
		delay = ( fps > 0 ? ( 1000 / fps ) : 100 );
		//make a thread that shows the dialog after a short delay
		thread = new Thread( this );
		thread.start();
	}
	
	/**
	 * Waits framesLeft frames, captures the screen area under the dialog, then builds and shows
	 * the content. If the capture returns null, nothing is added or shown.
	 */
	public void run() {
		Thread.currentThread().setPriority( Thread.MIN_PRIORITY );
		//wait a few frames before capturing the background
		
		//time keeping vars
		long before = System.currentTimeMillis();
		
		while ( this.framesLeft > 0 ) {
			framesLeft--;
			
			try {
				// before advances by a fixed step, so a long sleep shortens the next one; Math.max
				// keeps the argument non-negative, as Thread.sleep rejects negative values.
				before += delay;
				//work out next sleep time based on times
				Thread.sleep( Math.max( 0, before - System.currentTimeMillis() ) );
			} catch ( InterruptedException ex ) {
			} catch ( IndexOutOfBoundsException e ) {
			}
		}
		
		//capture the background now
		background = game.captureRegion( getX(), getY(), getWidth(), getHeight() );
		
		//add labels to content pane to show background image
		if ( background != null ) {
			FrameLabel bg = new FrameLabel( game, 6, 0, 0, getWidth(), getHeight(), background );
			// Index -1 appends last, and Swing paints lower indices on top, so this image stays
			// behind everything added afterwards.
			this.add( bg, -1 );
			//play sound effect
			Main.playSound( this.game.sounds[ 2 ] );
			
			//configure scrollpane
			scrollPane.setBounds( origin.x + 16, origin.y + 24, width - 16, height - 16 );
			scrollPane.setBorder( BorderFactory.createEmptyBorder( 0, 10, 0, 10 ) );
			scrollPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
			scrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
			
			//configure the text label
			textLabel.setLocation( 16, 16 );
			textLabel.setText( "<HTML>" + text + "<BR>" );
			textLabel.setForeground( Color.black );
			//autosize the label
			int wrapWidth = 300;
			measureLabel.setText( this.textLabel.getText() );
			// The "html" client property exists only because the text starts with "<HTML>".
			// Setting the view to 300 px wide makes the preferred height count the wrapped lines.
			View view = ( View ) measureLabel.getClientProperty( "html" );
			view.setSize( wrapWidth, 0 );
			float preferredWidth = view.getPreferredSpan( View.X_AXIS );
			float preferredHeight = view.getPreferredSpan( View.Y_AXIS );
			
			this.textLabel.setPreferredSize( new Dimension( ( int ) Math.ceil( preferredWidth ), ( int ) Math.ceil( preferredHeight ) ) );
			
			this.textLabel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
			this.textLabel.setBackground( Color.WHITE );
			this.textLabel.setOpaque( true );
			
			//add label to scroll pane
			scrollPane.setViewportView( this.textLabel );
			scrollPane.setBackground( Color.WHITE );
			scrollPane.setForeground( Color.black );
			scrollPane.setOpaque( true );
			scrollPane.setVisible( true );
			
			FrameLabel textFrame = new FrameLabel( game, 0, origin.x, origin.y, width + 32, height + 32, null );
			// Index 0 paints on top, so the frame, icon and scroll pane are stacked in that order
			// above the close button and background.
			this.add( textFrame, 0 );
			
			this.add( iconLabel, 1 );
			
			this.add( scrollPane, 2 );
			
			//finish off - set the main frame to finished state, show the dialog!
			this.game.dialogOpen = true;
			this.setVisible( true );
		}
	}
	
	/**
	 * The player is advanced before dialogOpen is cleared, and only in TUTORIAL3 while in
	 * OVERVIEW.
	 */
	public void actionPerformed( ActionEvent e ) {
		if ( e.getSource() == closeButton ) {
			this.dispose();
			Main.playSound( this.game.sounds[ 0 ] );
			
			//advance the player if necessary
			if ( this.game.gameMode == GameMode.TUTORIAL3
					&& this.game.state == GameState.OVERVIEW ) {
				this.game.advancePlayer();
			}
			
			//release the game
			this.game.dialogOpen = false;
		}
	}
}
