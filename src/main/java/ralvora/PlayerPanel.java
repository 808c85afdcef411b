package ralvora;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JLabel;

/**
 *	Shows player information
 */
public final class PlayerPanel extends JLabel {
	
	//holds the player
	public PlayerLabel player;
	
	//the main game
	private Main game;
	
	//store the cards
	private ArrayList cardSprites = new ArrayList();
	private ArrayList cardImages = new ArrayList();
	/**
	 * These are the player's levels when the panel is built; each index with a count above 0 gets
	 * one card, whatever the count.
	 */
	private int[] cardCounts;
	
	/**
	 *	Creates a player panel for the specified player label
	 *
	 *	@see PlayerLabel
	 */
	private PlayerPanel( SlotPanel parent, Main game, SlotPanel slots, PlayerLabel player, byte index ) {
		this.game = game;
		this.player = player;
		//set some properties
		this.setBounds( 0, 0, slots.getWidth() / this.game.players.length - 4, slots.getHeight() );
		this.setOpaque( true );
		this.setBackground( Color.white );
		this.setIcon( this.player.icon );
		
		//load cards
		this.cardCounts = this.player.getLevels();
		for ( int i = 0; i < this.cardCounts.length; i++ ) {
			if ( this.cardCounts[ i ] > 0 ) {
				addCard( i );
			}
		}
	}
	
	PlayerPanel( SlotPanel parent, Main game, SlotPanel slots, PlayerLabel player ) {
		this( parent, game, slots, player, ( byte ) 0 );
	}
	
	/**
	 *	Adds an upgrade card sprite to the panel
	 *
	 *	@param index the index of the added card
	 */
	public final void addCard( int index ) {
		// Each card is the upgrade image scaled to 32 by 32 and faded in over 10 frames, and the
		// image must be a BufferedImage. The null added to cardImages keeps both lists the same
		// length, which paint relies on.
		this.cardSprites.add( new Animation( ImageUtil.createFadeInFrames( ImageUtil.scale( ( BufferedImage ) ( this.game.upgradeImages[ index ] ), 32, 32, true ), 10 ), 2, PlayMode.ONCE ) );
		this.cardImages.add( null );
	}
	
	/**
	 *	Paints the player panel
	 */
	@Override
	public final void paint( Graphics g ) {
		super.paint( g );
		
		Graphics2D g2 = ( Graphics2D ) g;
		
//		set hints
		g2.setRenderingHints( this.game.renderHints );
		
//		draw player info
//		draw name
		g.drawString( "" + this.player.m_name, 70, 15 );
//		draw money
		g.drawString( "" + Resources.localize( "STR_MONEY_SIGN" ) + this.player.money, 70, 30 );
//		draw state
		if ( this.player.type == PlayerType.CPU ) {
			g.drawString( "" + this.player.state.label, 70, 45 );
		}
		
//		draw a colored frame around the border if this is the current player
		g.setColor( Color.yellow );
		if ( this.player == this.game.currentPlayer ) {
			g.drawRect( 0, 0, this.getWidth() - 1, this.getHeight() - 1 );
		}
		
//		display cards, if any, and advance the frames
		//get the image from frame
		Animation animation;
		Image img;
		// This loops over cardImages but reads cardSprites at the same index, so the two lists
		// must always grow together.
		for ( int i = 0; i < this.cardImages.size(); i++ ) {
			animation = ( Animation ) ( cardSprites.get( i ) );
			
			img = ( Image ) ( cardImages.get( i ) );
			
//			if theres a frame valid, get it
			if ( animation != null ) {
				// Each repaint pulls the next frame, so the fade advances once per paint call.
				img = animation.nextFrame();
			}
			
//			draw the first 6 cards in the lower line, the next 4 in the upper line
			if ( i < 6 ) {
				// i << 5 is i * 32: cards 0–5 sit at x 72 to 232, and cards 6–9 reuse x 136 to 232
				// on the upper line. Cards from index 10 on are not drawn.
				g.drawImage( img, 72 + ( i << 5 ), 45, null );
			} else if ( i < 10 ) {
				g.drawImage( img, 72 + ( ( i - 4 ) << 5 ), 8, null );
			}
		}
	}
}
