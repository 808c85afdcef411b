/*
 * Builds the undecorated main menu window, which slides in from above the game frame. It holds
 * eleven stacked menu buttons, plus help, mute, window-toggle, language and, in demo mode, buy
 * controls. One actionPerformed handler serves every control by comparing the event source. The
 * game-starting entries lock most menu buttons, and enableMenuButtons unlocks them. A static
 * helper measures the rendered size of HTML text.
 */
package ralvora;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

/**
 * The main menu panel
 */
@SuppressWarnings("serial")
public final class MenuDialog extends JDialog implements ActionListener{
	public Main game;
	/**
	 * Kept apart from getY so slide steps from the last position it set; it starts at -256.
	 */
	private int slideY;
	
	/**
	 * Must be declared before buttons, whose array length is read from it during field
	 * initialisation. A label's index here is the index actionPerformed tests.
	 */
	private String buttonLabels[] = {
		Resources.localize("BUTTON_RETURNTOGAME"),
		Resources.localize("BUTTON_TUTORIAL1"),
		Resources.localize("BUTTON_NEWGAME"),
		Resources.localize("BUTTON_MULTI1"),
		Resources.localize("BUTTON_CHALLENGE"),
		Resources.localize("BUTTON_MATCH"),
		Resources.localize("BUTTON_CHANGEPROFILE"),
		Resources.localize("BUTTON_IMPROVEMENTS"),
		Resources.localize("BUTTON_AWARDS"),
		Resources.localize("BUTTON_CREDITS"),
		Resources.localize("BUTTON_QUIT")
	};
	
	public ImageButton buttons[] = new ImageButton[buttonLabels.length];
	// Which state to return to when current game exits
	public GameState returnState;
	// Buy, help and window toggle buttons
	private ImageButton buyButton, helpButton, toggleButton;
	// Language selection stuff
	JList optionList;
	DefaultListModel listModel;
	JButton dropdownButton;
	JScrollPane listScroll;
	
	/**
	 * One shared label that every measureHtml call reuses for HTML layout.
	 */
	private static final JLabel measureLabel = new JLabel();
	
	public Popup popup;
	private ImageButton muteButton;
	public GameTipPanel hintPanel;

	public MenuDialog(Main game) { 
		super(game);
		// This placeholder is never added or given a listener, so the buy branch cannot fire
		// outside demo mode.
		buyButton = new ImageButton();
		listModel = new DefaultListModel();
		this.listScroll = new JScrollPane();
		setUndecorated(true);
		setAlwaysOnTop(true);
		this.game = game;
		// The window is 256 by 320, centred horizontally on the game window and starting 256
		// pixels above its top edge.
		setBounds(game.getWidth()/2-128, -256, 256, 320);
		slideY = getY();
		// Create menu buttons 20 pixels high each,
		// with subsequent buttons 20 pixels further down
		for(int i=0; i<buttons.length; i++) {
			// Button i sits at y = 20 + 20i, so the eleven buttons span y 20 to 240, and the buy
			// button, when present, starts at 240.
			buttons[i] = new ImageButton(this.game, buttonLabels[i],
				getWidth()/2-75, 20+i*20, 150, 20, null);
			buttons[i].setScaledIcons(this.game.menuIcons[0],
											  this.game.menuIcons[1],
											  this.game.menuIcons[2],
											  this.game.menuIcons[3]);
			buttons[i].setHorizontalAlignment(SwingConstants.CENTER);
			buttons[i].addActionListener(this);
			add(buttons[i]);
		}
		// Disable "Return to game" button
		buttons[0].setEnabled(false);
		
		helpButton = new ImageButton(this.game,
			Resources.localize("BUTTON_HELP"),
			getWidth()/2+20, getHeight()-40, 80, 25, null);
		helpButton.setScaledIcons(this.game.menuIcons[0],
										  this.game.menuIcons[1],
										  this.game.menuIcons[2],
										  this.game.menuIcons[3]);
		helpButton.addActionListener(this);
		helpButton.setHorizontalAlignment(SwingConstants.CENTER);
		add(helpButton);
		
		if(this.game.demoMode) {
			buyButton=new ImageButton(this.game,
				Resources.localize("BUTTON_BUY"),
				getWidth()/2-75, 20+20*buttons.length, 150, 25, null);
			buyButton.setScaledIcons(this.game.menuIcons[0],
											 this.game.menuIcons[1],
											 this.game.menuIcons[2],
											 this.game.menuIcons[3]);
			buyButton.addActionListener(this);
			buyButton.setHorizontalAlignment(SwingConstants.CENTER);
			add(buyButton);
		}
		// Create window size toggle button
		toggleButton = new ImageButton(this.game, "",
			getWidth()-40, 8, 32, 32, null);
		toggleButton.setScaledIcons(game.menuIcons[5], null,
										    game.menuIcons[6], null);
		toggleButton.addActionListener(this);
		toggleButton.setToolTipText(Resources.localize("TOOLTIP_TOGGLEWINDOW"));
		toggleButton.setMnemonic(KeyEvent.VK_ENTER);
		add(toggleButton);

		// Create the mute button
		muteButton = new ImageButton(game, "",
			getWidth()/2-32, getHeight()-40, 32, 32,null);
		muteButton.setIcon(this.game.menuIcons[7]);
		muteButton.setToolTipText(Resources.localize("TOOLTIP_MUTEMUSIC"));
		muteButton.addActionListener(this);
		add(muteButton);
	    // Add language change dropdown
	    dropdownButton = new JButton();
	    dropdownButton.setBounds(16, getHeight()-36, 32, 20);
	    // Flag 0 is the default. The loop below replaces it with the flag whose languageOptions
	    // row has a code equal to Resources.language, because String.matches treats that code as a
	    // pattern over the whole string. Flag images are indexed in step with languageOptions.
	    dropdownButton.setIcon(new ImageIcon(this.game.flagImages[0]));
	    dropdownButton.addActionListener(this);
		// Set the current language
	    for(int i=0; i<Resources.languageOptions.length; i++)
	    	if(Resources.languageOptions[i][1].matches(Resources.language))
	    		dropdownButton.setIcon(new ImageIcon(this.game.flagImages[i]));
	    add(dropdownButton);
		// Fill the list and set up the scroll pane for it
		refreshList();
	    optionList = new JList(listModel);
		optionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		optionList.addListSelectionListener(
			new ListSelectionHandler(this));
		optionList.setCellRenderer(new CategoryRenderer(this));
		// The list gets one 20-pixel row per language plus 4 pixels, with its bottom 36 pixels
		// above the dialog bottom, where the dropdown button starts. With 5 languages the height
		// is 104 and y = 320 - 104 - 36 = 180.
		listScroll.setSize(120, Resources.languageOptions.length*20+4);
		listScroll.setLocation(46, getHeight()-listScroll.getHeight()-36);
		// Add the scroll pane to the content pane
		add(listScroll, 1);
		// It was inserted at index 1, ahead of every component but the first, and Swing paints
		// lower indices on top, so the open list covers the controls.
		listScroll.setVisible(false);
		
		// The background frame added next takes the last index and so paints beneath every
		// control.
		this.popup = new Popup(this);
		// Add menu background
		add(new FrameLabel(this.game, 2, 0, 0, getWidth(), getHeight(),null));
		this.hintPanel = new GameTipPanel(this);
		// The hint panel goes into the game window, not this dialog.
		this.game.add(hintPanel,2);
		setAlwaysOnTop(false);
		setVisible(true);
	} //end MenuDialog() *******************************************************
	
	/**
	 * Moves the window 64 pixels per call. With up true, 64 is added to y. With up false, 64 is
	 * subtracted and the window is hidden once y is at or below -(height + 2), which is -322 here.
	 * From y 0, the fifth downward step gives -320 and the window stays shown; the sixth gives
	 * -384 and hides it. Nothing here shows the window again.
	 */
	public final void slide(boolean up) {
		if(up)	{
			slideY+=64;
		} else {
			slideY-=64;
			if(slideY<=-getHeight()-2)setVisible(false);
		}
		setLocation(getX(),slideY);
	}
	
	public final void actionPerformed(ActionEvent e) {
		// Play button sound
		Main.playSound(game.sounds[0]);
		// Every control except the credits button closes the credits popup first, so the credits
		// branch can tell from displayability whether to add or remove it.
		if(e.getSource() != buttons[9]) game.remove(popup);

// RETURN TO GAME ----------------------------------------------------
		if(e.getSource() == buttons[0]) {
			buttons[0].setEnabled(true);
			buttons[1].setEnabled(false);
			buttons[2].setEnabled(false);
			buttons[3].setEnabled(false);
			buttons[4].setEnabled(false);
			buttons[5].setEnabled(false);
			buttons[6].setEnabled(false);
			buttons[7].setEnabled(false);
			buttons[9].setEnabled(false);
			game.state = returnState;
		}
// TUTORIAL ----------------------------------------------------------
		if(e.getSource() == buttons[1]) {
			// The game-starting branches all lock the menu the same way: button 0 on, buttons 1 to
			// 7 and 9 off, and awards and quit left as they are.
			buttons[0].setEnabled(true);
			buttons[1].setEnabled(false);
			buttons[2].setEnabled(false);
			buttons[3].setEnabled(false);
			buttons[4].setEnabled(false);
			buttons[5].setEnabled(false);
			buttons[6].setEnabled(false);
			buttons[7].setEnabled(false);
			buttons[9].setEnabled(false);
			// There are two player slots, but only the first is filled. The human player's money
			// is set to 10000 before the tutorial starts.
			PlayerLabel[] players = new PlayerLabel[2]; 
			boolean[] options = {false, false, false, false, false}; 
			players[0] = game.humanPlayer;
			players[0].money = 10000;
			game.startGame(GameMode.TUTORIAL1, 0, players, options,
				-1, 3, 5, -1);
		}
// NEW GAME ----------------------------------------------------------
		if(e.getSource() == buttons[2]) {
			// Show single player game setup dialog
			new GameSetupDialog(game, false);
		}
// NEW MULTI-PLAYER GAME ---------------------------------------------
		if(e.getSource() == buttons[3]) {
			// Show multi-player game setup dialog
			new GameSetupDialog(game, true);
		}
// ROOM CHALLENGE ----------------------------------------------------
		if(e.getSource() == buttons[4]) {
			buttons[0].setEnabled(true);
			buttons[1].setEnabled(false);
			buttons[2].setEnabled(false);
			buttons[3].setEnabled(false);
			buttons[4].setEnabled(false);
			buttons[5].setEnabled(false);
			buttons[6].setEnabled(false);
			buttons[7].setEnabled(false);
			buttons[9].setEnabled(false);
			PlayerLabel[] players = new PlayerLabel[1]; 
			boolean[] options = {false, false, false}; 
			players[0] = game.humanPlayer;
			game.startGame(GameMode.ROOMCHALLENGE, 1, players, options,
				-1, 0, 1, -1);
		}
// BLOCK MATCH -------------------------------------------------------
		if(e.getSource() == buttons[5]) {
			buttons[0].setEnabled(true);
			buttons[1].setEnabled(false);
			buttons[2].setEnabled(false);
			buttons[3].setEnabled(false);
			buttons[4].setEnabled(false);
			buttons[5].setEnabled(false);
			buttons[6].setEnabled(false);
			buttons[7].setEnabled(false);
			buttons[9].setEnabled(false);
			PlayerLabel[] players = new PlayerLabel[1]; 
			boolean[] options = {false, false, false}; 
			players[0] = game.humanPlayer;
			game.startGame(GameMode.IQMODE, 0, players, options,
				-1, 0, 1, -1);
		}
// CHANGE PROFILE ----------------------------------------------------
		if(e.getSource() == buttons[6]) {
			new BriefingDialog(game, PopupType.CHANGEPROFILE);
		}
// IMPROVEMENTS ------------------------------------------------------
		if(e.getSource() == buttons[7]) {
			new Board(game, game.upgradeImages, game.humanPlayer);
		}
// AWARDS ------------------------------------------------------------
		if(e.getSource() == buttons[8]) {
			game.awards.loadAwards();
			game.awards.showDialog();
		}
// CREDITS -----------------------------------------------------------
		if(e.getSource() == buttons[9]) {
			if(!popup.isDisplayable()) {
				game.add(popup, 1);
			} else {
				game.remove(popup);
			}
		}
// QUIT --------------------------------------------------------------
		if(e.getSource() == buttons[10]) {
			if(game.boardActive) {
				new QuitDialog(this, game, this);
			} else {
				game.exitGame();
				}
		}
// HELP --------------------------------------------------------------
		if(e.getSource() == helpButton) {
			game.helpText = new HelpText(game, HelpTopic.MENU, -1);
		}
// MUTE --------------------------------------------------------------
		if(e.getSource() == muteButton) {
			// Muting closes any loaded music. Unmuting only sets the flag and swaps the icon back;
			// it starts no music here.
			if(game.musicEnabled)
			{
				game.musicEnabled = false;
				muteButton.setIcon(game.menuIcons[4]);
				if(game.music != null) game.music.close();
			} else {
				game.musicEnabled=true;
				muteButton.setIcon(game.menuIcons[7]);
			}
		}
// BUY ---------------------------------------------------------------
		if(e.getSource() == buyButton) {
			// Open browser to page with buy options
			try {Browser.openUrl("http://www.buy-page.example");}
			catch (Exception e1) {
				System.out.println("Could not open browser! Please visit www.buy-page.example");
			}
		}
// LANGUAGE SELECTION ------------------------------------------------
	    if(e.getSource()==dropdownButton) {
	    	// The button's selected state doubles as the open flag of the language list. Each
	    	// opening puts optionList back into the scroll viewport.
	    	if(!dropdownButton.isSelected()) {
		     	listScroll.add(optionList);
		    	listScroll.setViewportView(optionList);
		    	listScroll.setVisible(true);
		    	dropdownButton.setSelected(true);
			} else {
				listScroll.setVisible(false);
		    	dropdownButton.setSelected(false);
		    }
	    }
// TOGGLE ------------------------------------------------------------
		if(e.getSource() == toggleButton)
		{
			// Change window size
			game.relayout();
		}
	} //end actionPerformed() **************************************************
	
	/**
	 * Returns the menu to idle by disabling button 0 and enabling buttons 1 to 7, 9 and 10. Button
	 * 8 is never changed by this or by the lock-out branches.
	 */
	public final void enableMenuButtons() {
		buttons[0].setEnabled(false);
		buttons[1].setEnabled(true);
		buttons[2].setEnabled(true);
		buttons[3].setEnabled(true);
		buttons[4].setEnabled(true);
		buttons[5].setEnabled(true);
		buttons[6].setEnabled(true);
		buttons[7].setEnabled(true);
		buttons[9].setEnabled(true);
		buttons[10].setEnabled(true);
	}
	
	@Override
	public final void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2D = (Graphics2D)g;
		g2D.setRenderingHints(game.renderHints);
		g.setColor(Color.black);
	} //end paint() *****************************************************
	
	private void refreshList() {
		// List row i shows column 0 of languageOptions row i, so the same index also picks flag
		// image i.
		this.listModel.clear();
		for(int i=0; i<Resources.languageOptions.length; i++)
			this.listModel.addElement(Resources.languageOptions[i][0]);
	}
	
	/**
	 * Lays out the HTML at the given width and returns its preferred size, rounded up. The text
	 * must be markup the label renders as HTML; otherwise no View is stored under
	 * BasicHTML.propertyKey and v is null.
	 */
	public static Dimension measureHtml(String html, boolean wrap, int width) {
	    measureLabel.setText(html);
	    View v = (View) measureLabel.getClientProperty(BasicHTML.propertyKey);
	    v.setSize(width, 0.0F);
	    float fx, fy;
	    fx = v.getPreferredSpan(View.X_AXIS);
	    fy = v.getPreferredSpan(View.Y_AXIS);
	   return new Dimension((int)Math.ceil(fx),(int)Math.ceil(fy));
	} //end measureHtml *******************************************************
}
