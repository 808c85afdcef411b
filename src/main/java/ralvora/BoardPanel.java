/*
 * Builds and runs the in-game overview screen. The constructor lays out the top info strip, the
 * factory and warehouse buttons, the unlocked tool buttons and a grid of city cells sized rows by
 * columns, and can hand starting houses to players through one of several start layouts. Each cell
 * is a HouseMapPanel paired with a DemonstratorMarker in two parallel arrays indexed
 * [row][column], and update() drives marker visibility, hover info and sprite flicker on each
 * call. A tool button arms a mode and a drag sprite through actionPerformed, and the next board
 * click, routed through onBoardClick, resolves that mode or opens the clicked tile's briefing.
 * paint() draws the 2x2 background images under the child components and the sprites over them.
 */
package ralvora;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A JLabel containing the game board view, along with labels, subpanels
 * and interactive buttons available in-game.
 */
public final class BoardPanel extends JLabel implements ActionListener {

	/**
	 * Shared game root; the panel reads images, sounds, players, mode and state from it and writes
	 * popup, dragSprite, selectedArea, helpText and state back into it.
	 */
	public Main
		game;
	/**
	 * rows picks the slice of the cost and multiplier tables as rows-3, so it must be 3, 4 or 5,
	 * and columns must not exceed rows because each slice is square.
	 */
	public byte
		rows,
		columns;
	private int
		lastTurnTicks = 0;
	/**
	 * Same [row][column] shape as cells, with tiles[r][c] built on cells[r][c]; every loop here
	 * walks the two arrays together.
	 */
	public DemonstratorMarker[][]
		tiles;
	public HouseMapPanel[][]
		cells;
	public ImageButton
		factoryButton;
	private ImageButton
		warehouseButton;
	public ImageButton
		bulldozerButton,
		demonstratorButton,
		thiefButton;
	public JButton
		upgradeButton = new JButton( Resources.localize( "BUTTON_UPGRADEOVERVIEW" ) );
	private JButton
		skipTurnButton;
	ImageButton
		buyRoomButton;
	JList
		roomList;
	JScrollPane
		roomListScroll = new JScrollPane();
	private JPanel
		infoPanel;
	private JLabel[]
		infoLabels = new BannerLabel[3];
	/**
	 * Set only in the constructor from the unlocks array; hasBum also decides whether bum exists,
	 * which update() relies on.
	 */
	public boolean
		hasBulldozer,
		hasDemonstrator,
		hasThief,
		hasBuyers,
		hasBum;
	/**
	 * Created when a bulldozer is dropped on a tile; paint() draws its animation whenever this is
	 * non-null.
	 */
	public BulldozerAction
		bulldozer;
	public AuctionPanel
		auctionPanel;
	/**
	 * Created only when hasBum is set, on a random cell; update() and paint() use it.
	 */
	public Walker
		bum;
	/**
	 * Player whose HUD slot was hit by the last click made while the thief tool was armed, or null
	 * when that click missed every slot.
	 */
	public PlayerLabel
		thiefTarget;
	/**
	 * Size of the first overview background image; paint() places the four background images as a
	 * 2x2 grid at these steps, and the backdrop and frame labels are laid out from twice these
	 * values.
	 */
	private int
		tileWidth,
		tileHeight;
	// per-board-size cost and multiplier tables
	private int[][][]
		costTable = { 
			{	{	5000,		7500,	5000	},
				{	7500,		10000,	7500	},
				{	5000,		7500,	5000	}	},
			{	{	5000,		7500,	7500,	5000	},
				{	7500,		10000,	10000,	7500	},
				{	7500,		10000,	10000,	7500	},
				{	5000,		7500,	7500,	5000	}	},
			{	{	5000,		7500,	10000,	7500,	5000	},
				{	7500,		10000,	15000,	10000,	7500	},
				{	10000,		15000,	20000,	15000,	10000	},
				{	7500,		10000,	15000,	10000,	7500	},
				{	5000,		7500,	10000,	7500,	5000	}	}	
		};
	/**
	 * Indexed like costTable by [rows-3][row][column], and each value goes to the HouseMapPanel
	 * that gets the matching cost; on a 5x5 board the centre cell [2][2] gets cost 20000 and
	 * multiplier 4.0, while a corner gets 5000 and 1.0.
	 */
	public float[][][]
		multiplierTable = {
			{	{1.0f,		1.5f,	1.0f},
				{1.5f,		2.0f,	1.5f},
				{1.0f,		1.5f,	1.0f} },
			{	{1.0f,		1.5f,	1.5f,	1.0f},
				{1.5f,		2.0f,	2.0f,	1.5f},
				{1.5f,		2.0f,	2.0f,	1.5f},
				{1.0f,		1.5f,	1.5f,	1.0f} },
			{	{1.0f,		1.5f,	2.0f,	1.5f,	1.0f},
				{1.5f,		2.0f,	3.0f,	2.0f,	1.5f},
				{2.0f,		3.0f,	4.0f,	3.0f,	2.0f},
				{1.5f,		2.0f,	3.0f,	2.0f,	1.5f},
				{1.0f,		1.5f,	2.0f,	1.5f,	1.0f} }
		};
	/**
	 * Replaced in the constructor by game.miniImages, so this four-slot array only holds until
	 * then.
	 */
	Image[]
		tileImages = new Image[4];
	public PlayerLabel
		player; // reference for client's player data
	
	/**
	 * unlocks must have at least five entries, read as bulldozer, demonstrator, thief, buyers and
	 * bum; startLayout 0 to 6 builds starting houses, and any other value builds none.
	 */
	public BoardPanel(Main root, boolean[] unlocks, byte r, byte c, int startLayout) {
		super();
		game = root;
		rows = r;
		columns = c;
		// The player seen when the board is built is kept here, and later tile clicks charge money
		// to and check occupation of this reference, while refreshLabels reads game.currentPlayer
		// afresh.
		player = game.currentPlayer;


		tileImages = game.miniImages;
		tileWidth = game.overviewImages[0].getWidth(null);
		tileHeight = game.overviewImages[0].getHeight(null);
		
		// Spans the frame width and the game pane height minus 96 pixels.
		this.setBounds( 0, 0, game.getWidth(), game.gamePane.getHeight() - 96 );
		infoPanel = new JPanel();
		// 32-pixel strip across the top; paint() starts the background images at y=32 so they sit
		// right under it.
		infoPanel.setBounds(0,0,this.getWidth(),32);        
        infoPanel.setBackground( new Color(149,189,244) );
        infoPanel.setLayout(null);

		// Swing paints children added earlier above those added later, so messages, hud and the
		// auction panel sit over the backdrop, and the two frame labels added last sit beneath
		// everything.
		this.add( game.messages );
		this.add( game.hud );

		auctionPanel = new AuctionPanel(game, game.upgradeImages);
		this.add( auctionPanel );
		
		JLabel backdrop = new JLabel();
		// Starts just below the 2x2 background grid, at 32 plus twice the tile height; with a tile
		// height of 100 that is y=232, and it runs to the panel's bottom.
		backdrop.setBounds( 0, ( tileHeight << 1 ) + 32, this.getWidth(), this.getHeight() - ( tileHeight << 1 ) );
		backdrop.setOpaque( true );
		backdrop.setBackground( new Color(188,214,248) );
		this.add( backdrop );
		
		this.add( infoPanel );

		// stores labels with turn number and player name
		infoLabels[0] = new BannerLabel( this, 50, 96 );
		infoPanel.add( infoLabels[0] );
		infoLabels[1] = new BannerLabel( this, 350, 160 );
		infoPanel.add( infoLabels[1] );

		// factory and warehouse - overview buttons
		factoryButton = new ImageButton();
		// The factory button's bottom edge, 32+108=140, is the y used for the buy-room button and
		// the room list below it.
		factoryButton.setBounds( 482, 32, 224, 108 );
		factoryButton.addActionListener( this );
		factoryButton.setToolTipText( "<HTML>" + Resources.localize( "TOOLTIP_FACTORY" ) );
		this.add( factoryButton );
		
		warehouseButton = new ImageButton();
		warehouseButton.setBounds( 740, 140, 144, 82 );
		warehouseButton.addActionListener( this );
		warehouseButton.setToolTipText( "<HTML>" + Resources.localize( "TOOLTIP_WAREHOUSE" ) );
		this.add( warehouseButton );
		
		// Placed at x=522 right under the factory button; its label carries the stock room price.
		buyRoomButton = new ImageButton( game, Resources.localize( "BUTTON_BUY_ROOM" ) + " " + Resources.localize( "STR_MONEY_SIGN" ) + Resources.stockRoomPrice, 522, factoryButton.getHeight()+factoryButton.getY(), 116, 25, null );
		buyRoomButton.setScaledIcons( game.menuIcons[0], game.menuIcons[1], game.menuIcons[2], null );
		buyRoomButton.addActionListener( this );
		buyRoomButton.setToolTipText( "<HTML>" + Resources.localize( "TOOLTIP_ROOMBUY" ) );
		// In the two tutorial modes the button is still created and wired to this listener but
		// never added to the panel.
		if(game.gameMode!= GameMode.TUTORIAL1 && game.gameMode!=GameMode.TUTORIAL2 )this.add( buyRoomButton );
		
		// Arrays.copyOf trims the names to the number of room types, or pads with nulls if there
		// are fewer names than types.
		roomList = new JList( java.util.Arrays.copyOf( Resources.roomTypeNames, game.roomTypes.length ) );
		roomList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		roomList.addListSelectionListener( new PurchaseSelectionListener( this ) );
		roomListScroll.setBorder( BorderFactory.createEmptyBorder(2,2,2,2) );
		roomListScroll.setSize( new Dimension( 100, 80 ) );
		// Sits directly to the right of the 116-pixel buy-room button, at x=638, level with it.
		roomListScroll.setLocation( 522+buyRoomButton.getWidth(), factoryButton.getHeight()+factoryButton.getY() );
		
		this.add( roomListScroll );
		// Stays hidden until the buy-room button toggles it on in actionPerformed.
		roomListScroll.setVisible( false );
		
		// The bulldozer and demonstrator price labels match the 10000 and 4000 that
		// handleTileClick takes from the player.
		bulldozerButton = new ImageButton( game, Resources.localize( "STR_MONEY_SIGN" ) + 10000, new ImageIcon(game.tileImages[37]), null, new ImageIcon(game.tileImages[38]) );
		
		demonstratorButton = new ImageButton( game, Resources.localize( "STR_MONEY_SIGN" ) + 4000, new ImageIcon( game.demonstratorImages[0] ), null, new ImageIcon( game.demonstratorImages[2] ) );
		
		thiefButton = new ImageButton( game, Resources.localize( "STR_MONEY_SIGN" ) + 3000, new ImageIcon(game.tileImages[32]), null, new ImageIcon(game.tileImages[33]) );

		// Each tool button exists regardless, but only gets bounds, this listener and a place on
		// the panel when its unlock is set; the has flags record which ones did.
		if( unlocks[0] ) {
			hasBulldozer = true;
			bulldozerButton.color = Color.LIGHT_GRAY;
			// Position grows with board size: r=5 and c=5 place it 456 pixels right and 148 pixels
			// down from the board origin.
			bulldozerButton.setBounds( Resources.boardOrigin.x + (r*72) + 96, Resources.boardOrigin.y + (c*36) - 32, 80, 80 );
			bulldozerButton.addActionListener( this );
			bulldozerButton.setToolTipText( "<HTML>" + Resources.localize( "TOOLTIP_BULLDOZER" ) + "</HTML>" );
			this.add( bulldozerButton );
		}
		
		if( unlocks[1] ) {
			hasDemonstrator = true;
			
			demonstratorButton.color = Color.LIGHT_GRAY;
			demonstratorButton.setBounds( 192, 160, 64, 64 );
			demonstratorButton.addActionListener( this );
			demonstratorButton.setToolTipText( "<HTML>" + Resources.localize( "TOOLTIP_DEMONSTRATOR" ) + "</HTML>" );
			this.add( demonstratorButton );
		}
		
		if( unlocks[2] ) {
			hasThief = true;
			
			thiefButton.setBounds( 260, 128, 64, 64 );
			thiefButton.color = Color.LIGHT_GRAY;
			thiefButton.addActionListener( this );
			thiefButton.setToolTipText( "<HTML>" + Resources.localize( "TOOLTIP_THIEF" ) + "</HTML>" );
			this.add( thiefButton );
		}
		
		if( unlocks[3] ) {
			hasBuyers = true;
		}
		
		if( unlocks[4] ) {
			hasBum = true;
		}
		
		tiles = new DemonstratorMarker[rows][columns];
		cells = new HouseMapPanel[rows][columns];
		
		// instantiate overview city maps
		for(int cr=0; cr < rows; cr++)
			for(int cc=0; cc < columns; cc++) {
				// Cost and multiplier come from the slice for this board size, so the centre of a
				// board is worth more than its edges.
				cells[cr][cc] = new HouseMapPanel( game, cr, cc, costTable[r-3][cr][cc], multiplierTable[r-3][cr][cc] );
				tiles[cr][cc] = new DemonstratorMarker( game, this, cells[cr][cc] );
				// Random start of 0 to 29 ticks, which update() counts down while the marker is
				// hidden, so markers reappear at staggered times.
				tiles[cr][cc].hideCounter = (int)(Math.random() * 30);
				this.add( tiles[cr][cc] );
				
				// About a 7 percent chance per cell of a hidden feature, and none at all in the
				// first tutorial.
				if(game.gameMode!= GameMode.TUTORIAL1 )
					if((int)(Math.random() * 100) < 7) cells[cr][cc].hiddenFeature = true;
			}
		
		// Layout 0 only touches indices up to 2 and fits a 3x3 board; layouts 1 to 6 touch index 4
		// and need a 5x5 board. Each placement builds a house, makes the player the cell's leader,
		// resets the cell board and marks the player's occupied grid, which later lets that owner
		// enter the cell without paying.
		if( startLayout == 0 ) {
			Tile.buildHouseWithCost( game.players[0], cells[0][0], game );
			cells[0][0].leader = game.players[0];
			cells[0][0].resetBoard();
			game.players[0].occupied[0][0] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[2][0], game );
			cells[2][0].leader = game.players[1];
			cells[2][0].resetBoard();
			game.players[1].occupied[2][0] = true;
			
			Tile.buildHouseWithCost( game.players[0], cells[2][2], game );
			cells[2][2].leader = game.players[0];
			cells[2][2].resetBoard();
			game.players[0].occupied[2][2] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[0][2], game );
			cells[0][2].leader = game.players[1];
			cells[0][2].resetBoard();
			game.players[1].occupied[0][2] = true;
		} else if(startLayout == 1) {
			Tile.buildHouseWithCost( game.players[1], cells[2][0], game );
			cells[2][0].leader = game.players[1];
			cells[2][0].resetBoard();
			game.players[1].occupied[2][0] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[2][4], game );
			cells[2][4].resetBoard();
			cells[2][4].leader = game.players[1];
			game.players[1].occupied[2][4] = true;
			
			Tile.buildHouseWithCost( game.players[2], cells[0][2], game );
			cells[0][2].resetBoard();
			cells[0][2].leader = game.players[2];
			game.players[2].occupied[0][2] = true;
			
			Tile.buildHouseWithCost( game.players[2], cells[4][2], game );
			cells[4][2].resetBoard();
			cells[4][2].leader = game.players[2];
			game.players[2].occupied[4][2] = true;
		}
		else if(startLayout == 2) {
			// Layout 2 splits the corners between players 1 and 2 and gives the centre to player
			// 0, flagged with centerStart.
			Tile.buildHouseWithCost( game.players[1], cells[0][0], game );
			cells[0][0].leader = game.players[1];
			cells[0][0].resetBoard();
			game.players[1].occupied[0][0] = true;
			
			Tile.buildHouseWithCost( game.players[2], cells[0][4], game );
			cells[0][4].resetBoard();
			cells[0][4].leader = game.players[2];
			game.players[2].occupied[0][4] = true;
			
			Tile.buildHouseWithCost( game.players[2], cells[4][0], game );
			cells[4][0].resetBoard();
			cells[4][0].leader = game.players[2];
			game.players[2].occupied[4][0] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[4][4], game );
			cells[4][4].resetBoard();
			cells[4][4].leader = game.players[1];
			game.players[1].occupied[4][4] = true;
			
			Tile.buildHouseWithCost( game.players[0], cells[2][2], game );
			cells[2][2].resetBoard();
			cells[2][2].leader = game.players[0];
			game.players[0].centerStart = true;
			game.players[0].occupied[2][2] = true;
		} else if(startLayout == 3) {
			// Layout 3 gives diagonally opposite corners to players 0 and 1.
			Tile.buildHouseWithCost( game.players[0], cells[0][0], game );
			cells[0][0].leader = game.players[0];
			cells[0][0].resetBoard();
			game.players[0].occupied[0][0] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[0][4], game );
			cells[0][4].resetBoard();
			cells[0][4].leader = game.players[1];
			game.players[1].occupied[0][4] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[4][0], game );
			cells[4][0].resetBoard();
			cells[4][0].leader = game.players[1];
			game.players[1].occupied[4][0] = true;
			
			Tile.buildHouseWithCost( game.players[0], cells[4][4], game );
			cells[4][4].resetBoard();
			cells[4][4].leader = game.players[0];
			game.players[0].occupied[4][4] = true;
		} else if(startLayout == 4) {
			// Layout 4 gives all four corners to player 1.
			Tile.buildHouseWithCost( game.players[1], cells[0][0], game );
			cells[0][0].leader = game.players[1];
			cells[0][0].resetBoard();
			game.players[1].occupied[0][0] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[4][4], game );
			cells[4][4].resetBoard();
			cells[4][4].leader = game.players[1];
			game.players[1].occupied[4][4] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[4][0], game );
			cells[4][0].resetBoard();
			cells[4][0].leader = game.players[1];
			game.players[1].occupied[4][0] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[0][4], game );
			cells[0][4].resetBoard();
			cells[0][4].leader = game.players[1];
			game.players[1].occupied[0][4] = true;
		} else if(startLayout == 5) {			
			// Layout 5 needs at least four players: players 1, 2 and 3 take the top row left to
			// right and the bottom row in reverse, and player 0 takes the centre.
			Tile.buildHouseWithCost( game.players[1], cells[0][0], game );
			cells[0][0].leader = game.players[1];
			cells[0][0].resetBoard();
			game.players[1].occupied[0][0] = true;
			
			Tile.buildHouseWithCost( game.players[2], cells[0][2], game );
			cells[0][2].resetBoard();
			cells[0][2].leader = game.players[2];
			game.players[2].occupied[0][2] = true;
			
			Tile.buildHouseWithCost( game.players[3], cells[0][4], game );
			cells[0][4].resetBoard();
			cells[0][4].leader = game.players[3];
			game.players[3].occupied[0][4] = true;
			
			Tile.buildHouseWithCost( game.players[3], cells[4][0], game );
			cells[4][0].resetBoard();
			cells[4][0].leader = game.players[3];
			game.players[3].occupied[4][0] = true;
			
			Tile.buildHouseWithCost( game.players[2], cells[4][2], game );
			cells[4][2].resetBoard();
			cells[4][2].leader = game.players[2];
			game.players[2].occupied[4][2] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[4][4], game );
			cells[4][4].resetBoard();
			cells[4][4].leader = game.players[1];
			game.players[1].occupied[4][4] = true;

			Tile.buildHouseWithCost( game.players[0], cells[2][2], game );
			cells[2][2].resetBoard();
			cells[2][2].leader = game.players[0];
			game.players[0].occupied[2][2] = true;
			game.players[0].centerStart = true;
		} else if(startLayout == 6) {			
			// Layout 6 gives player 1 six cells along the top and bottom rows and player 0 the
			// centre.
			Tile.buildHouseWithCost( game.players[1], cells[0][0], game );
			cells[0][0].leader = game.players[1];
			cells[0][0].resetBoard();
			game.players[1].occupied[0][0] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[0][2], game );
			cells[0][2].resetBoard();
			cells[0][2].leader = game.players[1];
			game.players[1].occupied[0][2] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[0][4], game );
			cells[0][4].resetBoard();
			cells[0][4].leader = game.players[1];
			game.players[1].occupied[0][4] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[4][0], game );
			cells[4][0].resetBoard();
			cells[4][0].leader = game.players[1];
			game.players[1].occupied[4][0] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[4][2], game );
			cells[4][2].resetBoard();
			cells[4][2].leader = game.players[1];
			game.players[1].occupied[4][2] = true;
			
			Tile.buildHouseWithCost( game.players[1], cells[4][4], game );
			cells[4][4].resetBoard();
			cells[4][4].leader = game.players[1];
			game.players[1].occupied[4][4] = true;

			Tile.buildHouseWithCost( game.players[0], cells[2][2], game );
			cells[2][2].resetBoard();
			cells[2][2].leader = game.players[0];
			game.players[0].occupied[2][2] = true;
			game.players[0].centerStart = true;
		}
				
		// for pre-purchased houses
		if(startLayout > -1)
			for(int cr=0; cr < rows; cr++)
				for(int cc=0; cc < columns; cc++) {
					if( cells[cr][cc].leader != null ) {
						// Owned cells show their leader's animation from the start, and a
						// pre-owned cell never keeps a hidden feature.
						tiles[cr][cc].loadLeaderAnimation();

						if( cells[cr][cc].hiddenFeature ) cells[cr][cc].hiddenFeature = false;
					}
				}
		
		if( hasBum ) {
			// Random start cell, with sx in 0..rows-1 and sy in 0..columns-1, so it always lands
			// inside the grid.
			int sx = (int) (Math.random() * rows);
			int sy = (int) (Math.random() * columns);
			bum = new Walker( game, this, cells[sx][sy] );
		}
		
		// allow for ending own turn
		skipTurnButton = new JButton("Skip turn");
		skipTurnButton.setBounds( 10, 10, 50, 20 );
		skipTurnButton.addActionListener( this );
		
		// Two frames, each twice the tile height tall from y=32: the first covers the area right
		// of the background grid, the second the grid itself.
		this.add( new FrameLabel( game, 3, tileWidth<<1, 32, this.getWidth()-(tileWidth<<1), tileHeight<<1, null ) );
		
		this.add( new FrameLabel( game, 4, 0, 32, tileWidth<<1, tileHeight<<1, null ) );
		
		// Filled once here so the strip shows the starting turn and player before any turn change.
		this.refreshLabels();
	}
	
	// per-tick update of the tile markers
	public final void update() {
		for(int cr=0; cr < rows; cr++)
			for(int cc=0; cc < columns; cc++) {
				if(tiles[cr][cc].hidden)
				{
					// A hidden marker whose counter is 5 stays hidden for five more calls and
					// shows on the sixth.
					if(tiles[cr][cc].hideCounter>0)tiles[cr][cc].hideCounter--;
					else tiles[cr][cc].hidden=false;
				}
				// Hit-tested against the mouse position every call, so showInfo tracks the pointer
				// without any mouse listener on the markers.
				if( tiles[cr][cc].containsPoint( new Point( game.mouseWorldX, game.mouseWorldY ) ) )
				{
					tiles[cr][cc].showInfo = true;
				}
				else
				{
					tiles[cr][cc].showInfo = false;
				}
				
				// About one call in six swaps a demonstrator sprite to image 0 or 1 at random,
				// giving an uneven flicker.
				if( tiles[cr][cc].demonstratorSprite != null &&
					(int)( Math.random() * 6 ) < 1 ) tiles[cr][cc].demonstratorSprite.image = game.demonstratorImages[(int)(Math.random()*2)];
			}
		if( hasBum ) bum.update();
	}
	
	// refresh player labels ( turn number, player name )
	public final void refreshLabels() {
		// Reads game.currentPlayer rather than the cached player field, so it shows whoever's turn
		// it is when called.
		infoLabels[0].setText( Resources.localize( "STR_TURN" ) + " " + game.turnNumber );
		infoLabels[1].setText( game.currentPlayer.m_name );
	}
	
	// handle clicks on board ( mainly tiles )
	public final void onBoardClick( Point p ) {
		if(thiefButton.isSelected()) {
			// boardPosition is the same Point object as p, so subtracting the hud origin shifts
			// the caller's point before it is compared with the slot bounds.
			Point boardPosition = p;
			SlotPanel hud = game.hud;
			boardPosition.x -= hud.getX();
			boardPosition.y -= hud.getY();
			PlayerLabel selected = null;

			// The first slot whose bounds contain the point wins.
			for(int i=0; i < hud.slots.length; i++) {
				Rectangle bounds = hud.slots[i].getBounds();
				if(bounds.contains(boardPosition)) {
					selected = hud.slots[i].player;
					break;
				}
			}
			
			thiefTarget = selected;
				
			// A hit always plays the sound, clears the drag sprite and disarms the thief, but the
			// steal dialog only opens when the target owns at least one room; a miss leaves the
			// thief armed and changes nothing.
			if(thiefTarget != null) {
				if(thiefTarget.rooms.size() > 0) {
					game.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
					game.popup = new BriefingDialog( game, PopupType.STEALROOMS );
				}

				Main.playSound( game.sounds[12] );
				game.dragSprite = null;
				thiefButton.setSelected(false);
				return;
			}
			// Thief mode never falls through to the tile hit-test below.
			return;
		}
		
		// compare clicked points against tile maps
		for(int cr=0; cr < rows; cr++)
			for(int cc=0; cc < rows; cc++)
				if(tiles[cr][cc].containsPoint(p)) this.handleTileClick( tiles[cr][cc] );
	}
	
	// determine player action based on map tile clicked
	private void handleTileClick( DemonstratorMarker tile ) {
		// determine what actions are allowed or possible during this target tile
		if(bulldozerButton.isSelected()) {
			// Bulldozer mode charges 10000 and switches the game to BULLDOZE; the new action's
			// animation is drawn by paint().
			bulldozer = new BulldozerAction( game, tile );
			game.state = GameState.BULLDOZE;
			player.money -= 10000;
	
			game.dragSprite = null;
			return;
		} else if(demonstratorButton.isSelected()) {
			// Demonstrator mode starts a demonstration on the clicked tile for the cached player,
			// charges 4000 and disarms the tool.
			tile.startDemonstration( player );
			player.money -= 4000;
			
			game.dragSprite = null;
			demonstratorButton.setSelected(false);
			return;
		} else if(thiefButton.isSelected()) {
			
		} else {
			Main.playSound( game.sounds[0] );
				
			// Stored on the game so the briefing dialogs opened below can read the chosen area.
			game.selectedArea = tile.area;
		
			
			// show properties (enter city)
			if(game.selectedArea != null  && game.selectedArea.countEmptyChunks() > 0 && game.selectedArea.marker.getDemonstrationTurns() == 0)
			{
				// An owner enters free, anyone else must afford the price: with price 7500, money
				// 7000 and no occupation, LACKMONEY opens.
				if(player.occupied[game.selectedArea.offsetX][game.selectedArea.offsetY] || player.money >= game.selectedArea.price) {
					boolean allDrafted = true;
				
					// Every room type count must be non-zero; counts of {2,0,1} leave allDrafted
					// false and open LACKROOMS.
					for(int cp=0; cp < game.currentPlayer.counts.length; cp++)
						if(game.currentPlayer.counts[cp] == 0) allDrafted = false;
				
					if(allDrafted == true) {
						game.popup = new BriefingDialog( game, PopupType.AREABRIEFING );
					} else {
						new BriefingDialog( game, PopupType.LACKROOMS );
					}
				} else {
					new BriefingDialog( game, PopupType.LACKMONEY );
				}
			} else {
				// A running demonstration is reported before a lack of empty plots.
				if(game.selectedArea.marker.getDemonstrationTurns() > 0)
				{
					new BriefingDialog( game, PopupType.DEMONSTRATORS );
				}
				else
				{
					new BriefingDialog(game, PopupType.LACKPLOT);
				}
			}
		}
	}

	// handles game-related calls
	public final void actionPerformed(ActionEvent eventRef) {
		// Handled before the state check, so skipping works in any game state.
		if(eventRef.getSource() == skipTurnButton) { game.advancePlayer(); game.enterOverview(); } 
		
		// Every other button only acts during the overview and on a human player's turn.
		if(game.state == GameState.OVERVIEW && player.type == PlayerType.HUMAN) {
			// While any tool is armed, the building, buy-room and tool buttons are ignored until
			// that tool is resolved by a board click.
			if( !(bulldozerButton.isSelected() || demonstratorButton.isSelected() || thiefButton.isSelected()) ) {
				if(eventRef.getSource() == factoryButton ) {
					// The mission text is matched as a regular expression against the localized
					// mission string, and opening the factory completes it.
					if (player.missionText != null && player.missionText.matches(Resources.localize ("TUTORIALMISSION08")))
					{
						player.completeMission();
					}
					game.popup = new BriefingDialog( game, PopupType.ROOMBRIEFING );
				}
			
				if(eventRef.getSource() == warehouseButton ) {
					game.popup = new BriefingDialog( game, PopupType.WAREHOUSE );
				}
				
				if(eventRef.getSource() == buyRoomButton ) {
					// The first click puts the list into the scroll pane's view and shows it; the
					// next click hides it again.
					if( !buyRoomButton.isSelected() ) { roomListScroll.add( roomList ); roomListScroll.setViewportView( roomList ); roomListScroll.setVisible( true ); buyRoomButton.setSelected( true ); } 
					else { roomListScroll.setVisible( false ); buyRoomButton.setSelected( false ); }
				}
				
				if(eventRef.getSource() == bulldozerButton )
				{
					// Only arms the tool and centres a drag sprite on the mouse; the effect and
					// the charge happen on the next board click.
					bulldozerButton.setSelected( true );

					game.dragSprite = new Sprite( game, game.bulldozerImages[0], game.mouseWorldX-(game.bulldozerImages[0].getWidth(null)/2), game.mouseWorldY-(game.bulldozerImages[0].getHeight(null)/2), 0, 1.0f );
					Main.playSound( game.sounds[9] );
					
					//tutorial, bulldozer help text
					if (game.currentPlayer.getFlags()[15]==0)
					{
						// Help topic 15 is shown only while the current player's flag 15 is still
						// zero.
						game.helpText = new HelpText(game, HelpTopic.TUTORIAL, 15);
					}

				}
				else if(eventRef.getSource() == demonstratorButton )
				{
					demonstratorButton.setSelected( true );

					game.dragSprite = new Sprite( game, game.demonstratorImages[0], game.mouseWorldX-(game.demonstratorImages[0].getWidth(null)/2), game.mouseWorldY-(game.demonstratorImages[0].getHeight(null)/2), 0, 1.0f );
					Main.playSound( game.sounds[9] );
					
					//tutorial, demonstrator help text
					if (game.currentPlayer.getFlags()[16]==0)
					{
						// Same pattern as the bulldozer, keyed on flag 16.
						game.helpText = new HelpText(game, HelpTopic.TUTORIAL, 16);
					}

				}
				else if(eventRef.getSource() == thiefButton )
				{
					thiefButton.setSelected( true );

					game.dragSprite = new Sprite( game, game.tileImages[32], game.mouseWorldX-(game.tileImages[32].getWidth(null)/2), game.mouseWorldY-(game.tileImages[32].getHeight(null)/2), 0, 1.0f );
					Main.playSound( game.sounds[9] );
					
					//tutorial, thief help text
					if (game.currentPlayer.getFlags()[17]==0)
					{
						// Same pattern again, keyed on flag 17.
						game.helpText = new HelpText(game, HelpTopic.TUTORIAL, 17);
					}

				}
			}
			
			// Any other button clears the buy-room selected state, so the next buy-room click
			// opens the list again.
			if(eventRef.getSource() != buyRoomButton ) buyRoomButton.setSelected( false );
		}
	}

	// overview paint method ( draw city tilemap, active buildings and widget tray )
	@Override
	public final void paint(Graphics g) {
		((Graphics2D)g).setRenderingHints( game.renderHints );
		
		// The four background images form a 2x2 grid starting under the 32-pixel info strip.
		g.drawImage( game.overviewImages[0], 0, 32, null );
		g.drawImage( game.overviewImages[1], tileWidth, 32, null );
		g.drawImage( game.overviewImages[2], 0, tileHeight+32, null );
		g.drawImage( game.overviewImages[3], tileWidth, tileHeight+32, null );
		
		// highlight buildings
		if(factoryButton.getMousePosition() != null) g.drawImage( game.factoryOutlineImage, factoryButton.getX() - 40, 32, null );
		else if(warehouseButton.getMousePosition() != null) g.drawImage( game.warehouseOutlineImage, warehouseButton.getX() - 30, warehouseButton.getY() - 30, null );
		
		// glow during construction of new rooms
		if(player.state == AiTask.BUILD_ROOM) g.drawImage( game.factoryUsedImage, factoryButton.getX() - 40, 32, null );
		
		// Children paint after the background and outlines, so buttons and labels cover them,
		// while everything drawn below lies on top of the children.
		super.paint(g);

		// when the city is wider than 1024 pixels, draw silhouettes
		if(game.viewColumns * game.tileSize > 1024) {
			// Drawn 255 pixels above the top of the hud, at 400 and 200 pixels from the right
			// edge.
			g.drawImage( game.silhouetteImages[0], this.getWidth() - 400, game.hud.getY() - 255, null );	
			g.drawImage( game.silhouetteImages[1], this.getWidth() - 200, game.hud.getY() - 255, null );

		}
				
		g.setColor( Color.BLACK );
		g.setFont(Resources.defaultFont);
		
		// Drawn in order bulldozer, bum, drag sprite and then effects, so effects end up on top.
		if(bulldozer != null ) bulldozer.animation.paint( g );
		if(bum != null ) bum.sprite.paint( g );
		if(game.dragSprite != null ) game.dragSprite.paint( g );
		
		game.effects.paint( g );
	}
}
