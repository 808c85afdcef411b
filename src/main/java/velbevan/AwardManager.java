package velbevan;

import ralvora.Animation;
import ralvora.ImageUtil;
import ralvora.Main;
import ralvora.PlayMode;
import ralvora.TextFiles;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 *	The AwardManager loads the award icons from the embedded "awards.png" and
 *	the award names and descriptions from a resource bundle.
 *	It has 2 main functions:
 *		- loading the player's awards to the UI
 *		- unlocking an award from the game and displaying it on the menu screen
 */
public final class AwardManager {
	//array of award buttons to store the loaded awards, positions etc.
	private AwardButton[] awards = new AwardButton[ 24 ];
	
	//int array of award data, loaded from the player
	private int[] unlocked;
	
	//some animations
	private Animation sparkle, titleBanner;
	
	//image icons for the awards; [0] is for unlocked, [1] for locked awards
	private ImageIcon[] icons = new ImageIcon[ 2 ];
		
	public Main game;
	
	/**
	 * The language code is read once, when the class loads, from the first element returned for
	 * game.cfg. A null value becomes "en" on first lookup.
	 */
	private static String language = TextFiles.readLines( Main.configDir + "game.cfg", 1, 2, false )[ 0 ];
	
	//award dialog, the award panel shown when the awards display button is clicked:
	public AwardDialog dialog;
	
	/**
	 *	Constructs a blank 'manager', loading the graphics etc.
	 */
	public AwardManager( Main game ) {
		this.game = game;
		
		//load the icons from the image file
		BufferedImage icons[];
		icons = ImageUtil.splitImage( ImageUtil.loadImage( this.getClass().getClassLoader().getResource( "velbevan/awards.png" ) ), 2, 1, 1.0f, true );
		
		//transfer the icons to place in icon[] array
		for ( int i = 0; i < this.icons.length; i++ ) {
			this.icons[ i ] = new ImageIcon( icons[ i ] );
		}
		
		//sparkle animation shown when an award is unlocked
		Image[] fadeIn, shrink, frames;
		fadeIn = ImageUtil.createFadeInFrames( this.icons[ 0 ].getImage(), 16 );
		shrink = ImageUtil.createShrinkFrames( this.icons[ 0 ].getImage(), 16 );
		frames = ImageUtil.concatenate( fadeIn, shrink );
		
		// The animation plays 16 fade-in frames of the unlocked icon, then 16 shrink frames, 32 in
		// all, once.
		this.sparkle = new Animation( frames, 1, PlayMode.ONCE );
	}
	
	
	/**
	 *	Creates AwardButtons from the currently logged in player's award info.
	 */
	public final void loadAwards() {
		// This must run before unlockAward or showDialog, which both use the buttons made here.
		// Only a flag of exactly 1 counts as unlocked, and the player data needs at least 24
		// flags.
		String name;
		//the zero-padded award index, used in the resource keys
		String number;
		
		//get the player's award data
		this.unlocked = game.humanPlayer.getBonusFlags();
		
		for( int i = 0; i < this.awards.length; i++ ) {
			number = "";
			//check if the button index stored in i is < 10
			if ( i < 10 ) {
				//set a "0" to the String
				number = "0";
			}
			//append the button index counter to the String
			number = number + i;
			//load the award's name
			name = bundleString( "STR_AWARD" + number + "_NAME" );
			
			//construct the button with its name and description
			awards[ i ] = new AwardButton( name, null, bundleString( "STR_AWARD" + number + "_DESC" ) );
			
			//update the button's properties, depending if the award is unlocked
			if ( this.unlocked[ i ] == 1 ) {
				awards[ i ].unlocked = true;
				//set the icon
				awards[ i ].setIcon( this.icons[ 0 ] );
			} else {
				awards[ i ].unlocked = false;
				//set the icon
				awards[ i ].setIcon( this.icons[ 1 ] );
			}
		}
	}
	
	/**
	 *	Unlocks the award and stores it in the player's data.
	 *	Also shows the awarded message: a sparkle animation and the award's title.
	 */
	public final void unlockAward( int index ) {
		// An award already unlocked is skipped, so the banner and sound play once per award.
		if ( !awards[ index ].unlocked ) {
			awards[ index ].unlocked = true;
			
			//update data
			game.humanPlayer.unlockBonus( index, 1 );
			
			//create the animation
			this.titleBanner = new Animation( ImageUtil.createTextFrames( awards[ index ].m_name, null, Color.black, 32 ), 1, PlayMode.ONCE );
			
			//put frames in game variables
			this.game.awardTitle = new Animation( this.titleBanner );
			this.game.awardSparkle = new Animation( this.sparkle );
			
			//play the sound
			Main.playSound( this.game.sounds[ 7 ] );
		}
	}
	
	/**
	 *	Displays an AwardDialog.
	 */
	public final void showDialog() {
		dialog = new AwardDialog( this.game, this, this.awards );
	}
	
	//looks up a string in the award descriptions bundle
	private static String bundleString( String key ) {
		if ( language == null ) {
			language = "en";
		}
		
		ResourceBundle lang;
		lang = ResourceBundle.getBundle( "velbevan.AwardDescriptions", new Locale( language ) );
		return lang.getString( key );
	}
}
