/*
 * Builds and runs a modal setup screen. The player picks a difficulty, a board side length, which
 * seats are human, CPU or empty, some rule options and a turn limit, plus one unlocked challenge
 * outside custom mode; the result goes to main.startGame. The constructor places everything with
 * absolute bounds on JLabels used as containers and applies the demo-mode limits. It ends with
 * setVisible(true), which blocks because the dialog is modal. Every button goes to
 * actionPerformed, which updates the shared fields difficulty, size and playerTypes and, outside
 * custom mode, calls updateWorth to refresh the point value in the bottom bar; start turns that
 * state into a PlayerLabel array and disposes the dialog.
 */
package ralvora;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

public final class GameSetupDialog extends JDialog implements ActionListener
{
    /**
     * Plain JLabels act as containers here; they have no layout manager, so every child is given
     * explicit bounds.
     */
    private JLabel titleLabel, difficultyPanel, playerPanel, optionsPanel, buttonPanel;
    private ImageButton[] difficultyButtons, playerButtons, sizeButtons;
    private ImageButton startButton, cancelButton;
    private ImageButton[] challengeButtons;
    /**
     * One box per seat, created in the seat loop below; in demo mode only the first two exist,
     * matching the two player buttons.
     */
    private JComboBox[] profileBoxes;
    private String[] fileNames;
    private ImageIcon[] playerIcons;
    private JCheckBox[] optionCheckBoxes;
    JCheckBox turnLimitBox;
    JSlider turnSlider;
    private JLabel worthLabel;
    private Main main;
    /**
     * Per-seat type, also used as the index into playerIcons; it always holds four seats, even
     * when demo mode shows only two buttons.
     */
    private int[] playerTypes;
    /**
     * True for custom games: no challenges, no worth calculation, and seat types and profiles can
     * be edited.
     */
    private boolean custom;
    private int difficulty;
    /**
     * Point value set by updateWorth and passed to startGame; it stays 0 in custom mode because
     * updateWorth then does nothing.
     */
    private int worth;
    /**
     * Starts at 0 and is counted only when start is pressed, from the number of non-empty seats.
     */
    private int activePlayers;
    /**
     * Board side length from 3 to 5, set as the size button index plus 3.
     */
    private int size;
    /**
     * Turn limit passed to startGame, or -1 when the limit box is unchecked; the initial 20 only
     * feeds the checkbox caption.
     */
    int turns;
    
    public GameSetupDialog(final Main main, final boolean custom)
    {
        super(main);

        titleLabel = new JLabel();
        difficultyPanel = new JLabel();
        playerPanel = new JLabel();
        optionsPanel = new JLabel();
        buttonPanel = new JLabel();
        difficultyButtons = new ImageButton[3];
        sizeButtons = new ImageButton[3];
        profileBoxes = new JComboBox[4];
        playerIcons = new ImageIcon[3];
        optionCheckBoxes = new JCheckBox[5];
        challengeButtons = new ImageButton[6];
        turns = 20;
        turnLimitBox = new JCheckBox(Resources.localize("STR_TURNOPTION") + 
            " " + turns + " " + Resources.localize("STR_TURNS"), true);
        turnSlider = new JSlider();
        //0 = none, 1 = human, 2 = CPU
        playerTypes = new int[]{1, 2, 0, 0};
        difficulty = 1;
        worth = 0;
        activePlayers = 0;
        size = 5; //the side length of the board
        this.main = main;
        this.custom = custom;
        
        // Modality must be set before the setVisible call at the end, which then blocks the caller
        // until the dialog is disposed.
        setModal(true);
        setUndecorated(true);
        setSize(512, 448);
        setLayout(null);
        // Centres over the game pane, so it must follow setSize; it also fixes the position that
        // captureRegion reads near the end.
        setLocationRelativeTo(main.gamePane);
        
        // These profile names fill every seat's combo box; a custom start later reads profileDir +
        // name + ".cfg".
        this.fileNames = TextFiles.listConfigNames(Main.profileDir);
        
        //wrap the player type images as icons
        for(int i = 0; i < playerIcons.length; i++)
        {   playerIcons[i] = new ImageIcon(main.playerTypeImages[i]);    }
        
        // Panels stack vertically: title 0-70, difficulty 70-210, players 210-310, options 310-406
        // (inset 16 px each side), and the button bar takes the last 40 px from 408.
        titleLabel.setBounds(0, 0, getWidth(), 70);
        difficultyPanel.setBounds(0, titleLabel.getHeight(), getWidth(), 140);
        playerPanel.setBounds(0, difficultyPanel.getY() + difficultyPanel.getHeight(),
            getWidth(), 100);
        optionsPanel.setBounds(16, playerPanel.getY() + playerPanel.getHeight(),
            getWidth() - 32, 96);
        worthLabel = new JLabel();
        worthLabel.setBounds(10, 0, 190, 40);
        buttonPanel.setBounds(0, getHeight() - 40, getWidth(), 40);
    
        difficultyPanel.setVerticalTextPosition(SwingConstants.BOTTOM);
        difficultyPanel.setHorizontalTextPosition(SwingConstants.CENTER);
        difficultyPanel.setBorder(BorderFactory.createEmptyBorder(2, 20, 2, 20));
    
        add(titleLabel);
    
        add(difficultyPanel);
        
        add(playerPanel);
        
        add(optionsPanel);
        
        add(buttonPanel);
        
        //difficulty buttons
        for(int i = 0; i < difficultyButtons.length; i++)
        {
            // The panel is 512 wide, so w/3 is 170 and the three columns start at x = 40, 210 and
            // 380, each 100 wide; the size buttons share these columns along the panel's bottom
            // edge.
            difficultyButtons[i] = new ImageButton(main,
                Resources.localize("BUTTON_DIFFICULTIES" + i),
                difficultyPanel.getWidth() / 3 - 130 + (difficultyPanel.getWidth() / 3) * i,
                20, 100, 25, null);
            difficultyButtons[i].setScaledIcons(
                main.menuIcons[0],
                main.menuIcons[1],
                main.menuIcons[2],
                main.menuIcons[3]);
            difficultyButtons[i].setToolTipText(
                "<HTML>" + Resources.localize("TOOLTIP_DIFFICULTIES" + i));
            difficultyPanel.add(difficultyButtons[i]);
            difficultyButtons[i].addActionListener(this);
            
            // Button i stands for an (i+3) by (i+3) board, so the captions run from 3 x 3 to 5 x
            // 5.
            sizeButtons[i] = new ImageButton(main, (i + 3) + " x " + (i + 3),
                difficultyPanel.getWidth() / 3 - 130 + (difficultyPanel.getWidth() / 3) * i,
                difficultyPanel.getHeight() - 30, 100, 25, null);
            sizeButtons[i].setScaledIcons(
                main.menuIcons[0],
                main.menuIcons[1],
                main.menuIcons[2],
                main.menuIcons[3]);
            difficultyPanel.add(sizeButtons[i]);
            sizeButtons[i].addActionListener(this);
        }
        
        // Demo mode pins difficulty 0 and a 3 x 3 board and disables the other choices; the fields
        // are set directly because no click event fires here.
        if(main.demoMode)
        {
            difficultyButtons[0].setSelected(true);
            
            for(int i = 1; i < 3; i++)
            {   difficultyButtons[i].setEnabled(false);  }
            
            for(int i = 1; i < 3; i++)
            {   sizeButtons[i].setEnabled(false);  }
            
            sizeButtons[0].setSelected(true);
            difficultyPanel.setText("<HTML>" + Resources.localize("TOOLTIP_DIFFICULTIES0"));
            this.difficulty = 0;
            this.size = 3;
        }
        else
        {
            // These selections match the field defaults set above, difficulty 1 and size 5.
            difficultyButtons[1].setSelected(true);
            sizeButtons[2].setSelected(true);
            difficultyPanel.setText("<HTML>" + Resources.localize("TOOLTIP_DIFFICULTIES1"));
        }
        
        //player types buttons
        if(!main.demoMode)
        {   playerButtons = new ImageButton[4];  }
        else
        {   playerButtons = new ImageButton[2];  }
        
        for(int i = 0; i < playerButtons.length; i++)
        {
            // Seats are 128 px apart (512 / 4): buttons start at x = 28, 156, 284 and 412, and the
            // boxes beneath them at 18, 146, 274 and 402.
            playerButtons[i] = new ImageButton(main, "", playerPanel.getWidth() / 4 -
                100 + (playerPanel.getWidth() / 4) * i, 5, 64, 64, null);
            playerButtons[i].setIcon(playerIcons[playerTypes[i]]);
            playerPanel.add(playerButtons[i]);
            playerButtons[i].addActionListener(this);
            
            profileBoxes[i] = new JComboBox(fileNames);
            profileBoxes[i].setBounds(playerPanel.getWidth() / 4 -
                110 + (playerPanel.getWidth() / 4) * i, 74, 94, 20);
            // Boxes start disabled with no selection; actionPerformed enables a box only for a
            // human seat in custom mode.
            profileBoxes[i].setEnabled(false);
            profileBoxes[i].setSelectedIndex(-1);
            playerPanel.add(profileBoxes[i]);
        }
        
        //options buttons
        for(int i = 0; i < 3; i++)
        {
            optionCheckBoxes[i] = new JCheckBox(Resources.localize("STR_OPTIONS" + i), true);
            optionCheckBoxes[i].setBounds(20, 10 + (i * 20), 200, 20);
            optionCheckBoxes[i].setFocusable(false);
            optionCheckBoxes[i].setBackground(Color.white);
            optionCheckBoxes[i].addChangeListener(new BoardChangeListener(this));
            optionsPanel.add(optionCheckBoxes[i]);
        }
        
        for(int i = 3; i < optionCheckBoxes.length; i++)
        {
            optionCheckBoxes[i] = new JCheckBox(Resources.localize("STR_OPTIONS" + i), true);
            optionCheckBoxes[i].setBounds(getWidth() / 2, 10 + ((i - 3) * 20), 200, 20);
            optionCheckBoxes[i].setFocusable(false);
            optionCheckBoxes[i].setBackground(Color.white);
            optionCheckBoxes[i].addChangeListener(new PanelChangeListener(this));
            optionsPanel.add(optionCheckBoxes[i]);
        }
    
        //turn limit option
        turnSlider.setBounds(getWidth() / 2, 70, 150, 20);
        // The slider spans 10 to 40 turns, or 10 to 15 in demo mode; TurnSliderListener receives
        // its changes.
        turnSlider.setMinimum(10);
        turnSlider.addChangeListener(new TurnSliderListener(this));
        
        if(main.demoMode)
        {
            turnSlider.setMaximum(15);
            turnSlider.setValue(15);
            // Demo mode forces options 3 and 4 off and locks them, so they add no worth.
            optionCheckBoxes[3].setSelected(false);
            optionCheckBoxes[4].setSelected(false);
            optionCheckBoxes[3].setEnabled(false);
            optionCheckBoxes[4].setEnabled(false);
        }
        else
        {
            turnSlider.setMaximum(40);
            turnSlider.setValue(20);
        }
        
        turnSlider.setBackground(Color.white);
        optionsPanel.add(turnSlider);
        
        turnLimitBox.setBounds(getWidth() / 2, 50, 200, 20);
        turnLimitBox.setFocusable(false);
        turnLimitBox.setSelected(true);
        turnLimitBox.setBackground(Color.white);
        optionsPanel.add(turnLimitBox);
        
        // Added last so it lies beneath the checkboxes and the slider: Swing paints earlier-added
        // children on top of later ones.
        optionsPanel.add(new FrameLabel(main, 1, 0, 0, optionsPanel.getWidth(),
            optionsPanel.getHeight(), null));
        
        // Challenges exist only in standard mode; in custom mode challengeButtons stays all null,
        // which the start branch handles by testing custom first.
        if(!this.custom)
        {
            //challenge buttons
            for(int i = 0; i < challengeButtons.length; i++)
            {
                // Two rows of three buttons at x = 10, 180 and 350 (512/3 - 160, then 170 per
                // column), with y = 10 for the first row and 40 for the second.
                if (i < 3)
                {   challengeButtons[i] = new ImageButton(this.main,
                        Resources.localize("BUTTON_CHALLENGE_UNLOCK") + " " + (i + 1),
                            titleLabel.getWidth() / 3 - 160 + titleLabel.getWidth() / 3 * i,
                            10, 150, 25, null);
                }
                else
                {   challengeButtons[i] = new ImageButton(this.main,
                        Resources.localize("BUTTON_CHALLENGE_UNLOCK") + " " + (i + 1),
                            titleLabel.getWidth() / 3 - 160 + titleLabel.getWidth() / 3 * (i - 3),
                            40, 150, 25, null);
                }

                challengeButtons[i].addActionListener(this);
                challengeButtons[i].setScaledIcons(
                    this.main.menuIcons[0],
                    this.main.menuIcons[1],
                    this.main.menuIcons[2],
                    this.main.menuIcons[3]);
                challengeButtons[i].setToolTipText(
                    Resources.localize("TOOLTIP_CHALLENGE_UNLOCK"));
            }

            // Challenges unlock in pairs through bonus flags 12, 13 and 14; demo mode shows the
            // first pair whatever the flags say and hides the others. Buttons left out are never
            // shown, but they still exist and are checked in actionPerformed.
            if(this.main.humanPlayer.getBonusFlags()[12] == 1 ||
                this.main.demoMode)
            {   titleLabel.add(challengeButtons[0]);
                titleLabel.add(challengeButtons[1]);  }

            if(this.main.humanPlayer.getBonusFlags()[13] == 1 &&
                !this.main.demoMode)
            {   titleLabel.add(challengeButtons[2]);
                titleLabel.add(challengeButtons[3]);  }

            if(this.main.humanPlayer.getBonusFlags()[14] == 1 &&
                !this.main.demoMode)
            {   titleLabel.add(challengeButtons[4]);
                titleLabel.add(challengeButtons[5]);  }
            
            // Fills worthLabel from the default selections now that the challenge buttons exist.
            updateWorth();
        }
        
        //initialize buttons
        startButton = new ImageButton(this.main, Resources.localize("BUTTON_START"),
                getWidth() / 2 - 60, buttonPanel.getHeight() - 30, 60, 20, null);
        startButton.setScaledIcons(
            this.main.menuIcons[0],
            this.main.menuIcons[1],
            this.main.menuIcons[2],
            null);
        startButton.addActionListener(this);

        cancelButton = new ImageButton(this.main, Resources.localize("BUTTON_CANCEL"),
                startButton.getX() + startButton.getWidth() + 10,
                buttonPanel.getHeight() - 30, 60, 20, null);
        cancelButton.setScaledIcons(
            this.main.menuIcons[0],
            this.main.menuIcons[1],
            this.main.menuIcons[2],
            null);
        cancelButton.addActionListener(this);
        buttonPanel.add(cancelButton);
        buttonPanel.add(startButton);
        buttonPanel.add(worthLabel);

        // setSelectedItem changes the selection only when the loaded profile name is among the
        // listed names; otherwise box 0 keeps index -1 and seat 0 gets a generic human player on
        // start.
        profileBoxes[0].setSelectedItem(this.main.loadedProfile);

        //set the first player's box editable if this is custom mode
        if(custom)
        {   this.profileBoxes[0].setEnabled(true);  }

        final BufferedImage image;
        
        // The backdrop is the screen area under the dialog blended at alpha 0.1; if that capture
        // yields null, the first menu background is used instead. It is added last so every
        // earlier child paints above it.
        if((image = ImageUtil.applyAlpha(this.main.captureRegion(
            getX(), getY(), getWidth(), getHeight()), 0.1f)) != null)
        {   add(new FrameLabel(main, 2, 0, 0, getWidth(), getHeight(), image));  }
        else
        {   add(new FrameLabel(main, 2, 0, 0,
                getWidth(), getHeight(), main.menuBackgrounds[0]));  }
        
        Main.playSound(this.main.sounds[2]);
        // Blocks here until the dialog is disposed, because it is modal.
        setVisible(true);
    }
    
    /**
     * Recomputes the point value from the current selections. The difficulty's base worth is
     * multiplied by the selected challenge's factor, then 2 is added per CPU seat, 1 per checked
     * option and 2 per step of board size above 3. For example, with base B, no challenge, seats
     * {human, CPU, none, none}, all five options and a 5 x 5 board, worth is B + 2 + 5 + 4.
     */
    public final void updateWorth()
    {
        if(!custom)
        {
            int worth = Resources.baseWorths[difficulty];
            
            // Null entries are skipped. actionPerformed keeps at most one challenge selected, so
            // at most one factor applies, and it scales only the base because the additions come
            // afterwards.
            for(int i = 0; i < challengeButtons.length; i++)
            {   if(challengeButtons[i] != null && challengeButtons[i].isSelected())
                {   worth *= Resources.challengeFactors[i];  }  }
            
            for(int i = 0; i < playerTypes.length; i++)
            {   if(playerTypes[i] == 2)
                {   worth += 2;  }  }
            
            for(int i = 0; i < optionCheckBoxes.length; i++)
            {   if(optionCheckBoxes[i].isSelected())
                {   worth += 1;  }  }
            
            // The shift by one doubles: size 5 gives (5 - 3) * 2 = 4.
            worth += (size - 3) << 1;
            
            this.worth = worth;
            this.worthLabel.setText(Resources.localize("STR_GAMEWORTH") + this.worth + " " +
                Resources.localize("STR_POINTS"));
        }
    }
    
    public final void actionPerformed(final ActionEvent e)
    {
        // The click sound plays for every action, before the source is identified.
        Main.playSound(main.sounds[0]);
        
        // The difficulty buttons act as a radio group: the clicked one is selected, its
        // description shown in the panel, and all others cleared.
        for(int i = 0; i < difficultyButtons.length; i++)
        {   if(e.getSource() == difficultyButtons[i])
            {
                difficultyButtons[i].setSelected(true);
                difficultyPanel.setText("<HTML>" + Resources.localize("TOOLTIP_DIFFICULTIES" + i));
                difficulty = i;
 
                for(int d = 0; d < difficultyButtons.length; d++)
                {   if(difficultyButtons[d] != difficultyButtons[i])
                    {   difficultyButtons[d].setSelected(false);  }  }
            }
        }
        
        // The size group works the same way, with index i mapping to side length i + 3.
        for(int i = 0; i < sizeButtons.length; i++)
        {   if(e.getSource() == sizeButtons[i])
            {
                sizeButtons[i].setSelected(true);
                size = i + 3;
                
                for(int c = 0; c < difficultyButtons.length; c++)
                {   if(sizeButtons[c] != sizeButtons[i])
                    {   sizeButtons[c].setSelected(false);  }  }
            }
        }
        
        // Clicking an unselected challenge selects only that one and locks the options, seats,
        // sizes and turn controls; clicking the selected one clears it and unlocks them.
        // Difficulty stays changeable. In custom mode the entries are null, but an event source is
        // never null, so none of them matches.
        for(int i = 0; i < challengeButtons.length; i++)
        {   if(e.getSource() == challengeButtons[i])
            {
                if(!challengeButtons[i].isSelected())
                {
                    challengeButtons[i].setSelected(true);
                    
                    for(int b = 0; b < challengeButtons.length; b++)
                    {   if(i != b)
                        {   challengeButtons[b].setSelected(false);  }  }
                    
                    setControlsEnabled(false);
                }
                else
                {
                    challengeButtons[i].setSelected(false);
                    setControlsEnabled(true);
                }
            }
        }
        
        // In custom mode every seat cycles none, human, CPU, none. In standard mode seat 0 stays
        // human and seat 1 stays CPU, while seats 2 and 3 toggle: type 0 becomes 2, and type 2
        // fails the first two tests and becomes 0 through i > 1.
        for(int i = 0; i < playerButtons.length; i++)
        {   if(e.getSource() == playerButtons[i])
            {
                if(playerTypes[i] < 2 && custom)
                {   playerTypes[i] += 1;  }
                else
                {   if(i > 0 &&
                    playerTypes[i] == 0)
                {   playerTypes[i] = 2;  }
                else if(i > 1 || custom)
                {   playerTypes[i] = 0;  }  }
                
                playerButtons[i].setIcon(playerIcons[playerTypes[i]]);
                
                // Only a human seat in custom mode may pick a profile.
                if(playerTypes[i] == 1 && custom)
                {   profileBoxes[i].setEnabled(true);  }
                else
                {   profileBoxes[i].setEnabled(false);  }
            } 
        }
        
        // Start: main menu button 0 is enabled and buttons 1-7 and 9 disabled, then the players,
        // turn limit and options are gathered for main.startGame.
        if(e.getSource() == startButton)
        {
            main.menu.buttons[0].setEnabled(true);
            main.menu.buttons[1].setEnabled(false);
            main.menu.buttons[2].setEnabled(false);
            main.menu.buttons[3].setEnabled(false);
            main.menu.buttons[4].setEnabled(false);
            main.menu.buttons[5].setEnabled(false);
            main.menu.buttons[6].setEnabled(false);
            main.menu.buttons[7].setEnabled(false);
            main.menu.buttons[9].setEnabled(false);
            
            // activePlayers is only ever increased here from its initial 0, so it ends up as the
            // number of non-empty seats.
            for(int i = 0; i < playerTypes.length; i++)
            {   if(playerTypes[i] > 0)
                {   activePlayers++;  }  }
            
            PlayerLabel[] players = new PlayerLabel[activePlayers];
            
            // Two cursors: index walks playerTypes while player fills the next slot in players, so
            // empty seats are skipped and the loop ends once every non-empty seat is placed. Seats
            // {human, none, CPU, none} give players[0] human and players[1] CPU, with default
            // names numbered by slot, not by seat.
            for(int player = 0, index = 0; player < activePlayers; index++)
            {
                if(playerTypes[index] == 1)
                {
                    // A human with a chosen profile in custom mode is built from the profile file,
                    // named from its first line with flags from its fifth. In standard mode the
                    // shared main.humanPlayer is reused with its money set to 20000. A human
                    // without a profile gets a generic numbered name.
                    if(profileBoxes[index].getSelectedIndex() != -1)
                    {
                        if(custom)
                        {
                            final String[] profile = TextFiles.readLines(
                                Main.profileDir + profileBoxes[index].getSelectedItem() +
                                ".cfg", 0, 8, true);
                            players[player] = new PlayerLabel(main, PlayerType.HUMAN,
                                profile[0], player);
                            players[player].loadFlags(profile[4]);
                        }
                        else
                        {
                            players[player] = main.humanPlayer;
                            players[player].money = 20000;
                        }
                    }
                    else
                    {
                        players[player] = new PlayerLabel(main, PlayerType.HUMAN,
                                Resources.localize("STR_PLAYER") + " " + (player + 1), player);
                    }

                    player++;
                }
                else if(playerTypes[index] == 2)
                {   players[player] = new PlayerLabel(main, PlayerType.CPU,
                        Resources.localize("STR_PLAYER") + " " + (player + 1), player);
                    player++;
                }
            }
            
            // -1 stands for no turn limit.
            if(turnLimitBox.isSelected())
            {   turns = turnSlider.getValue();             }
            else
            {   turns = -1;  }
            
            // Missing or unchecked boxes stay false.
            final boolean[] options = new boolean[optionCheckBoxes.length];
            
            for(int c = 0; c < optionCheckBoxes.length; c++)
            {   if(optionCheckBoxes[c] != null && optionCheckBoxes[c].isSelected())
                {   options[c] = true;  }  }
            
            // Custom is tested first, so the null challengeButtons of custom mode are never read.
            // A selected challenge discards the players built above and the chosen size. It puts
            // main.humanPlayer first with 20000 money and adds numbered CPU players up to 2, 3, 3,
            // 2, 2 and 4 players for challenges 0 to 5, on a 3 x 3 board for challenge 0 and 5 x 5
            // otherwise. The last argument is the challenge index, or -1 when no challenge
            // applies.
            if(custom)
            {   main.startGame(GameMode.CUSTOM, difficulty, players, options, turns, size,
                    worth, -1);  }
            else if(challengeButtons[0].isSelected())
            {   
                (players = new PlayerLabel[2])[0] = main.humanPlayer;
                players[0].money = 20000;
                players[1] = new PlayerLabel(main, PlayerType.CPU,
                    Resources.localize("STR_PLAYER") + " " + 2, 1);
                main.startGame(GameMode.SINGLE, difficulty, players, options,
                    turns, 3, worth, 0);
            }
            else if(challengeButtons[1].isSelected())
            {   (players = new PlayerLabel[3])[0] = main.humanPlayer;
                
                players[0].money = 20000;
                players[1] = new PlayerLabel(main, PlayerType.CPU,
                    Resources.localize("STR_PLAYER") + " " + 2, 1);
                players[2] = new PlayerLabel(main, PlayerType.CPU,
                    Resources.localize("STR_PLAYER") + " " + 3, 2);
                main.startGame(GameMode.SINGLE, difficulty, players, options,
                    turns, 5, worth, 1);
            }
            else if(challengeButtons[2].isSelected())
            {   (players = new PlayerLabel[3])[0] = main.humanPlayer;
                
                players[0].money = 20000;
                players[1] = new PlayerLabel(main, PlayerType.CPU,
                    Resources.localize("STR_PLAYER") + " " + 2, 1);
                players[2] = new PlayerLabel(main, PlayerType.CPU,
                    Resources.localize("STR_PLAYER") + " " + 3, 2);
                main.startGame(GameMode.SINGLE, difficulty, players, options,
                    turns, 5, worth, 2);
            }
            else if(challengeButtons[3].isSelected())
            {   (players = new PlayerLabel[2])[0] = main.humanPlayer;
                
                players[0].money = 20000;
                players[1] = new PlayerLabel(main, PlayerType.CPU,
                    Resources.localize("STR_PLAYER") + " " + 2, 1);
                main.startGame(GameMode.SINGLE, difficulty, players, options,
                    turns, 5, worth, 3);
            }
            else if(challengeButtons[4].isSelected())
            {   (players = new PlayerLabel[2])[0] = main.humanPlayer;
                
                players[0].money = 20000;
                players[1] = new PlayerLabel(main, PlayerType.CPU,
                    Resources.localize("STR_PLAYER") + " " + 2, 1);
                main.startGame(GameMode.SINGLE, difficulty, players, options,
                    turns, 5, worth, 4);
            }
            else if(challengeButtons[5].isSelected())
            {   (players = new PlayerLabel[4])[0] = main.humanPlayer;
                
                players[0].money = 20000;
                players[1] = new PlayerLabel(main, PlayerType.CPU,
                    Resources.localize("STR_PLAYER") + " " + 2, 1);
                players[2] = new PlayerLabel(main, PlayerType.CPU,
                    Resources.localize("STR_PLAYER") + " " + 3, 2);
                players[3] = new PlayerLabel(main, PlayerType.CPU,
                    Resources.localize("STR_PLAYER") + " " + 4, 3);
                main.startGame(GameMode.SINGLE, difficulty, players, options,
                    turns, 5, worth, 5);
            }
            else
            {   main.startGame(GameMode.SINGLE, difficulty, players, options,
                    turns, size, worth, -1);  }
            
            // Disposing lets the blocked constructor return.
            dispose();
        }
        
        if(e.getSource() == turnLimitBox && turnLimitBox.isSelected())
        {   turnSlider.setEnabled(false);  }
        else if(e.getSource() == turnLimitBox && !turnLimitBox.isSelected())
        {   turnSlider.setEnabled(true);  }
        
        // Cancel closes without starting; worth is still recomputed below, after dispose.
        if(e.getSource() == cancelButton)
        {   dispose();  }
        
        if(!custom)
        {   updateWorth();  }
    }
    
    /**
     * Switches the controls for the challenge lock: options, seat buttons, size buttons, the
     * slider and the limit box change state, while the difficulty buttons and profile boxes are
     * left alone.
     */
    private void setControlsEnabled(final boolean enabled)
    {
        for(int i = 0; i < optionCheckBoxes.length; i++)
        {   optionCheckBoxes[i].setEnabled(enabled);  }
        
        for(int i = 0; i < playerButtons.length; i++)
        {   playerButtons[i].setEnabled(enabled);  }
        
        for(int i = 0; i < sizeButtons.length; i++)
        {   sizeButtons[i].setEnabled(enabled);  }
        
        turnSlider.setEnabled(enabled);
        turnLimitBox.setEnabled(enabled);
    }
}
