package velbevan;

import ralvora.FrameLabel;
import ralvora.ImageButton;
import ralvora.ImageUtil;
import ralvora.Main;
import ralvora.Resources;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.text.View;

/**
 *	A dialog that displays the awards and the description of the selected one
 */
public final class AwardDialog extends JDialog implements ActionListener {
	//dialog components
	private ImageButton closeButton;
	private JLabel awardGrid, titleLabel, descriptionLabel, buttonPanel;
	
	private AwardButton[] awards;
	private static final JLabel measureLabel = new JLabel();
	
	/**
	 * The dialog is modal and made visible at the end, so the constructor does not return until
	 * the dialog closes. Panels stack from y 0: grid (340), title at 340, description at 372,
	 * buttons at 468.
	 */
	public AwardDialog( Main game, AwardManager manager, AwardButton[] buttons ) {
		super( game );
		
		//store the buttons array
		this.awards = buttons;
		
		setSize( 608, 512 );
		setUndecorated( true );
		setModal( true );
		
		//no layout manager, components are placed by hand
		setLayout( null );
		
		//set dialog location
		setLocationRelativeTo( manager.game.gamePane );
		
		//create the awards grid
		awardGrid = new JLabel();
		awardGrid.setSize( getWidth(), 340 );
		awardGrid.setBorder( BorderFactory.createEmptyBorder( 10, 50, 10, 50 ) );
		// With rows fixed at 9, GridLayout ignores the column count and uses ceil(n / 9) columns,
		// e.g. 24 buttons give 3.
		awardGrid.setLayout( new GridLayout( 9, 2, 4, 4 ) );
		
		//add the award buttons
		for ( int i = 0; i < awards.length; i++ ) {
			awardGrid.add( awards[ i ] );
			//listen for button clicks
			awards[ i ].addActionListener( this );
		}
		
		//create the name panel
		titleLabel = new JLabel();
		titleLabel.setHorizontalAlignment( JLabel.CENTER );
		titleLabel.setBounds( 0, awardGrid.getHeight(), getWidth(), 32 );
		titleLabel.setBorder( BorderFactory.createEmptyBorder( 10, 40, 10, 40 ) );
		
		//create the description panel
		descriptionLabel = new JLabel();
		descriptionLabel.setVerticalAlignment( JLabel.TOP );
		descriptionLabel.setBounds( 16, awardGrid.getHeight() + titleLabel.getHeight(), getWidth() - 32, 96 );
		descriptionLabel.setBorder( BorderFactory.createEmptyBorder( 10, 40, 10, 40 ) );
		
		//create the buttons panel
		buttonPanel = new JLabel();
		buttonPanel.setBounds( 0, awardGrid.getHeight() + titleLabel.getHeight() + descriptionLabel.getHeight(), getWidth(), 64 );
		
		//create the close button
		closeButton = new ImageButton( game, Resources.localize( "BUTTON_CLOSE" ), buttonPanel.getWidth() / 2 - 40, buttonPanel.getHeight() / 2 - 10, 80, 20 , null );
		closeButton.setScaledIcons( game.menuIcons[ 0 ], game.menuIcons[ 1 ], game.menuIcons[ 2 ], game.menuIcons[ 3 ] );
		closeButton.addActionListener( this );
		
		buttonPanel.add( closeButton );
		
		//add the components to content pane
		add( awardGrid );
		add( titleLabel );
		add( descriptionLabel );
		add( buttonPanel );
		
		//initial description text
		descriptionLabel.setText( "<HTML>" + Resources.localize( "STR_AWARDS_NOSELECTED" ) );
		
		//draw a frame around the title and description panels
		add( new FrameLabel( manager.game, 1, 32, titleLabel.getY() - 8, getWidth() - 64, descriptionLabel.getHeight() + titleLabel.getHeight(), null ) );
		
		//copy the image under the dialog, modify its alpha and display it
		Image bgLayer;
		// The capture uses the position set above, so it takes the screen under where the dialog
		// will appear, faded to alpha 0.2. It is added last, so it paints behind everything else.
		if ( ( bgLayer = ImageUtil.applyAlpha( game.captureRegion( getX(), getY(), getWidth(), getHeight() ), 0.2f ) ) != null ) {
			add( new FrameLabel( game, 2, 0, 0, getWidth(), getHeight(), bgLayer ) );
		}
		if ( bgLayer != null ) {
			bgLayer.flush();
		}
		
		//play a sound
		Main.playSound( game.sounds[ 2 ] );
		
		setVisible( true );
	}
	
	/**
	 * A click on an award shows its name and description. The description is measured wrapped at
	 * 200 px, the same way HelpText measures its text.
	 */
	public final void actionPerformed( ActionEvent e ) {
		for ( int i = 0; i < awards.length; i++ ) {
			if ( e.getSource() == awards[ i ] ) { //a button was clicked
				//set the title panel text to the award's name
				this.titleLabel.setText( "<HTML>" + awards[ i ].m_name );
				//set the description text
				this.descriptionLabel.setText( "<HTML>" + awards[ i ].description );
				
				//autosize the label
				int wrapWidth = 200;
				AwardDialog.measureLabel.setText( this.descriptionLabel.getText() );
				// The "html" view exists only because the text starts with "<HTML>".
				View view = ( View ) AwardDialog.measureLabel.getClientProperty( "html" );
				view.setSize( wrapWidth, 0 );
				float preferredWidth = view.getPreferredSpan( View.X_AXIS );
				float preferredHeight = view.getPreferredSpan( View.Y_AXIS );
				
				this.descriptionLabel.setPreferredSize( new Dimension( ( int ) Math.ceil( preferredWidth ), ( int ) Math.ceil( preferredHeight ) ) );
			}
		}
		
		if ( e.getSource() == closeButton ) {
			this.dispose();
		}
	}
}
