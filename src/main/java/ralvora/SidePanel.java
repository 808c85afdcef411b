package ralvora;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * The 128 px HUD column right of the game pane. It holds timed room and map-item slots plus the
 * menu, help and end buttons.
 */
public final class SidePanel extends JLabel implements ActionListener {
    public Main game;
    
    public HouseMapPanel area;
    
    public FactoryPanel factory;
    
    public PlayerLabel currentPlayer;
    
    /**
     * A slot holds a room when target is not null, or a map item when slot is not -1. Ticking,
     * clicking and clearing treat these as separate states.
     */
    public AnimatedButton[] slots;
    
    private ImageButton menuButton, helpButton;
    
    public ImageButton endButton;
    
    /**
     * The first slot sits at y 32 and each next one 80 px lower.
     */
    private int slotOffset;
    
    private Image background;
    
    public SidePanel( Main game ) {
        super();
        
        this.slotOffset = 32;
        
        this.game = game;
        this.currentPlayer = this.game.currentPlayer;
        
        //set bounds
        setBounds( this.game.gamePane.getX() + this.game.gamePane.getWidth(), game.topOffset, 128, this.game.gamePane.getHeight() );
        
        //set background image
        this.background = game.hudBackground;
        
        //create the menu buttons
        this.menuButton = new ImageButton( this.game, Resources.localize( "BUTTON_MENU" ), ( this.getWidth() / 2 ) - 50, 650, 100, 25, null );
        // Width is already 128 from setBounds, so each 100 px button starts at x = 64 - 50 = 14.
        // The buttons are stacked at y 600, 625 and 650.
        this.helpButton = new ImageButton( this.game, Resources.localize( "BUTTON_HELP" ), ( this.getWidth() / 2 ) - 50, 625, 100, 25, null );
        //create the end button
        this.endButton = new ImageButton( this.game, Resources.localize( "BUTTON_END_SESSION" ), ( this.getWidth() / 2 ) - 50, 600, 100, 25, null );
        
        //create the slots panel and populate it
        this.slots = new AnimatedButton[ Resources.startingValues[ 0 ] + Resources.startingValues[ 1 ] ];
        for ( int i = 0; i < this.slots.length; i++ ) {
            this.slots[ i ] = new AnimatedButton( this.game, 5, 24, this.slotOffset + i * 80, false );
            //add to side panel
            this.add( this.slots[ i ] );
            //make it listen to its actions
            this.slots[ i ].addActionListener( this );
        }
        
        this.menuButton.setScaledIcons( this.game.menuIcons[ 0 ], this.game.menuIcons[ 1 ], this.game.menuIcons[ 2 ], null );
        this.menuButton.addActionListener( this );
        this.helpButton.addActionListener( this );
        this.helpButton.setScaledIcons( this.game.menuIcons[ 0 ], this.game.menuIcons[ 1 ], this.game.menuIcons[ 2 ], null );
        this.endButton.addActionListener( this );
        this.endButton.setScaledIcons( this.game.menuIcons[ 0 ], this.game.menuIcons[ 1 ], this.game.menuIcons[ 2 ], this.game.menuIcons[ 3 ] );
        // The end button starts disabled.
        this.endButton.setEnabled( false );
        this.add( this.menuButton );
        this.add( this.helpButton );
        
        super.setFont( Resources.headingFont );
    }
    
    /**
     * Disables every slot, then enables the first N from the top, where N is extra slots plus the
     * room count for the difficulty. If N exceeds the slot count, the extra passes find nothing to
     * enable.
     */
    public final void enableSlots( PlayerLabel player ) {
        //enable a slot
        //add the extra slots and the number of starting slots
        
        //clear all buttons
        for ( int i = 0; i < this.slots.length; i++ ) {
            this.slots[ i ].setEnabled( false );
        }
        //enable buttons up to that number
        for ( int i = 0; i < player.getExtraSlots() + Resources.roomCounts[ this.game.difficulty ]; i++ ) {
            for ( int j = 0; j < this.slots.length; j++ ) {
                if ( !this.slots[ j ].isEnabled() ) {
                    this.slots[ j ].setEnabled( true );
                    break;
                }
            }
        }
    }
    
    /**
     * Each tick advances a filled, enabled slot. At 40 * 15 = 600 ticks its content expires: a
     * room returns to the current player and a map item is dropped. The == test means tag must be
     * reset to 0 whenever content leaves a slot. Disabled slots do not count.
     */
    public final void tick() {
        //count animation duration
        //look through all slots and update their tag depending on their purpose
        for ( int i = 0; i < this.slots.length; i++ ) {
            if ( this.slots[ i ].isEnabled() && this.slots[ i ].target != null ) { //only do this for rooms (slots with target != null)
                //update tag
                this.slots[ i ].tag++;
                //check if the time is up
                if ( this.slots[ i ].tag == 40 * 15 ) { //put the room back to inventory
                    //then tag is reset and slot target replaced with null
                    this.slots[ i ].tag = 0;
                    // The room goes to the game's current player, not to the currentPlayer field
                    // stored at construction.
                    this.game.currentPlayer.rooms.add( this.slots[ i ].target );
                    this.slots[ i ].beginFinish();
                    this.slots[ i ].target = null;
                }
            }
            
            if ( this.slots[ i ].isEnabled() && this.slots[ i ].slot != -1 ) { //only do this for MapItems (slots with slot != -1)
                //update tag
                this.slots[ i ].tag++;
                //check if the time is up
                if ( this.slots[ i ].tag == 40 * 15 ) {
                    //then tag is reset and the slot and its overlay are cleared
                    this.slots[ i ].tag = 0;
                    this.slots[ i ].beginFinish();
                    this.slots[ i ].slot = -1;
                    this.slots[ i ].overlay = null;
                }
            }
        }
    }
    
    /**
     * Returns every held room to the current player's rooms, drops map items and animations, and
     * resets all slot state.
     */
    public final void clearSlots() {
        //clear all slots
        for ( int i = 0; i < this.slots.length; i++ ) {
            AnimatedButton button = this.slots[ i ];
            //put back in house if not null
            if ( button.target != null ) {
                this.game.currentPlayer.rooms.add( button.target );
            }
            //reset values
            button.target = null;
            button.slot = -1;
            // The frames are nulled on the shared Animation object itself, so any other holder of
            // it also loses them.
            if ( button.animation != null ) {
                //first set animation frames to null  
                button.animation.frames = null;
            }
            button.animation = null;
            if ( button.finishingAnimation != null ) {
                //first set animation frames to null  
                button.finishingAnimation.frames = null;
            }
            button.finishingAnimation = null;
            button.tag = 0;
            button.frame = null;
            //reset text (just incase)
            button.overlay = null;
        }
    }
    
    /**
     * A room slot is checked first, so a clicked slot holding both a room and a map item yields
     * only the room.
     */
    public final void actionPerformed( ActionEvent e ) {
        for ( int i = 0; i < this.slots.length; i++ ) {
            if ( e.getSource() == this.slots[ i ] && this.slots[ i ].target != null ) {
                // area and factory are not set in the constructor; they must be assigned before a
                // filled slot is clicked.
                this.area.heldRoom = new Block( this.slots[ i ].target );
                //mark the block as being dragged
                this.area.heldRoom.dragging = true;
                
                //set the slot's target to null
                this.slots[ i ].target = null;
                //reset slot's image and text
                this.slots[ i ].frame = null;
                this.slots[ i ].tag = 0;
                Main.playSound( this.game.sounds[ 20 ] );
            } else if ( e.getSource() == this.slots[ i ] && this.slots[ i ].slot != -1 ) { //load as a map item
                // The map item becomes the factory's selected tool, and its overlay, if any,
                // becomes the held tile.
                this.factory.selectedTool = this.slots[ i ].slot;
                //copy the overlay from the slot
                if ( this.slots[ i ].overlay != null ) {
                    this.factory.heldItem = new PathTile( this.slots[ i ].overlay );
                } else {
                    this.factory.heldItem = null;
                }
                
                this.slots[ i ].slot = -1;
                //reset slot's image and text
                this.slots[ i ].frame = null;
                this.slots[ i ].overlay = null;
                //reset state variables
                this.slots[ i ].tag = 0;
                Main.playSound( this.game.sounds[ 20 ] );
            }
        }
        
        if ( e.getSource() == this.menuButton ) {
            //go to menu state or go back to previous state
            if ( this.game.state != GameState.MENU ) {
                // The current state is saved so that a second Menu click while in MENU restores
                // it.
                this.game.menu.returnState = this.game.state;
                //make sure the continue button is enabled!!
                this.game.menu.buttons[ 0 ].setEnabled( true );
                this.game.state = GameState.MENU;
                //show the menu dialog
                Main.playSound( this.game.sounds[ 2 ] );
                this.game.menu.setVisible( true );
            } else {
                //return to the saved state
                this.game.state = this.game.menu.returnState;
                Main.playSound( this.game.sounds[ 2 ] );
            }
        }
        if ( e.getSource() == this.endButton ) {
            // End only finishes room design or a build turn; in other states it does nothing.
            switch ( this.game.state ) {
            case ROOMDESIGN:
                this.game.endRoomDesign();
                break;
            case BUILD:
                this.game.finishBuildTurn();
                break;
            default:
                break;
            }
        }
        if ( e.getSource() == null ) {
            switch ( this.game.state ) {
            case INIT_GAME: case AI_MOVE: case BULLDOZE: case LOADING: case GAMEOVER:
                break;
            }
        }
        
        if ( e.getSource() == this.helpButton ) {
            // The topic depends on the state. A room challenge shows tutorial text 20 and IQ shows
            // 24, while states not listed open no help. HelpText shows itself, so only the
            // assignment is needed.
            switch ( this.game.state ) {
            case ROOMDESIGN:
                if ( this.game.gameMode == GameMode.ROOMCHALLENGE ) {
                    this.game.helpText = new HelpText( game, HelpTopic.TUTORIAL, 20 );
                } else {
                    this.game.helpText = new HelpText( this.game, HelpTopic.ROOM, -1 );
                }
                break;
            case BUILD:
                this.game.helpText = new HelpText( this.game, HelpTopic.BUILD, -1 );
                break;
            case OVERVIEW:
                this.game.helpText = new HelpText( this.game, HelpTopic.OVERVIEW, -1 );
                break;
            case MENU:
                this.game.helpText = new HelpText( this.game, HelpTopic.MENU, -1 );
                break;
            case IQ:
                this.game.helpText = new HelpText( this.game, HelpTopic.TUTORIAL, 24 );
                break;
            default:
                break;
            }
        }
    }
    
    @Override
    public final void paint( Graphics g ) {
        Graphics2D g2 = ( Graphics2D ) g;
        
        //set rendering hints
        g2.setRenderingHints( this.game.renderHints );
        //draw the side of the panel with texture
        for ( int i = 0; i < ( this.getHeight() / this.background.getHeight( null ) ) + 1; i++ ) {
            g.drawImage( this.background, 0, this.background.getHeight( null ) * i, null );
        }
        
        //throw the paint call to child components
        this.paintComponents( g );
        
        g.setColor( Color.black );
    }
}
