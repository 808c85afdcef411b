/*
 * Builds and shows one modal, undecorated popup whose text, controls, sound and button behaviour
 * are all chosen by the PopupType given to the constructor. The constructor assembles an HTML
 * message from localized strings and game state, and adds the controls for that kind: a checkbox,
 * name field, profile list or thumbnail grid. It then measures the HTML, lays everything out with
 * absolute bounds, puts a dimmed capture of the screen behind it and blocks in setVisible until
 * the dialog is disposed. Some kinds change game state while the dialog is being built, such as
 * adding treasure money or emptying the player's room history. actionPerformed reads the same
 * kind, the checkbox and the list selection to close the dialog and start the next game step,
 * sometimes by opening another BriefingDialog. game.dialogOpen is set while the dialog is up and
 * cleared by the button handlers.
 */
package ralvora;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.text.View;

/**
 * Acts as its own ActionListener for the action, cancel and new-profile buttons; actionPerformed
 * tells them apart by comparing the event source with the stored button fields.
 */
public final class BriefingDialog extends JDialog implements ActionListener
{
    /**
     * Drives both the constructor's switch and actionPerformed's switch, so the same kind decides
     * what is shown and what the main button does.
     */
    private PopupType kind;

    /**
     * Each case of the constructor's switch creates this button; its icons, listener and place in
     * the button strip are applied once after the switch, so a case only has to construct it with
     * its label.
     */
    ImageButton       actionButton;

    /**
     * Only created by kinds that offer backing out; otherwise it stays null, and the source
     * comparison in actionPerformed can never match it.
     */
    private ImageButton cancelButton;

    /**
     * Only the CHANGEPROFILE kind creates this; it replaces the list dialog with a PROFILECREATION
     * dialog.
     */
    private ImageButton newProfileButton;

    private JLabel     messageLabel = new JLabel();

    /**
     * A JLabel used as a plain container: it has no layout manager, so the buttons keep the
     * absolute bounds they are given, relative to this strip rather than the dialog.
     */
    private JLabel     buttonPanel  = new JLabel();

    /**
     * Starts as an empty, zero-sized label and is only replaced by the HIDDENFEATURE kind; the
     * message placement after the switch is measured from its bounds.
     */
    private JLabel     imagePanel   = new JLabel();

    /**
     * Holds the block thumbnails for ROOMSUMMARY and WAREHOUSE; it stays null for every other
     * kind.
     */
    private JLabel     gridPanel;

    /**
     * Title strip for the two thumbnail-grid kinds; it stays null elsewhere.
     */
    private JLabel     headerLabel;

    private JTextField         nameField;
    private JList                  profileList;
    /**
     * Filled by loadProfiles in the order of profileNames, so a row index in profileList is also
     * an index into profileNames.
     */
    public DefaultListModel<PlayerLabel> profileModel;
    private JScrollPane        listScroll = new JScrollPane();
    /**
     * Where a kind uses the checkbox, it is created even when the dialog does not add it, so
     * actionPerformed can call isSelected without a null check; a box that is not shown keeps the
     * value the constructor gave it.
     */
    private JCheckBox          autoCheckBox;

    /**
     * Profile file names for CHANGEPROFILE, in the order loadProfiles turns them into list rows.
     */
    String[]                 profileNames;

    private Main               game;

    /**
     * Shared off-screen label used only to measure the wrapped size of the message; when its text
     * starts with an HTML tag, Swing stores the rendered View under BasicHTML.propertyKey.
     */
    private static final JLabel htmlMeasureLabel = new JLabel();

    /**
     * Chosen at random by the HIDDENFEATURE kind; the sound switch and actionPerformed both branch
     * on it later.
     */
    private CollectibleType hiddenEvent;

    /**
     * Runs the whole life of the dialog: it builds the layout for kind, plays a sound, shows the
     * dialog modally and does not return until the dialog is disposed. It needs game.currentPlayer
     * and game.menuIcons, and several kinds also read game.selectedArea, game.board or
     * game.humanPlayer.
     */
    public BriefingDialog(Main game, PopupType kind)
    {

        super(game);
        this.game = game;
        this.kind = kind;
        setUndecorated(true);
        setSize(320, 256);
        // Centred using the starting 320x256 size; kinds that call setSize later keep this
        // top-left corner.
        setLocationRelativeTo(game.gamePane);
        // With no layout manager, every child below needs explicit bounds or it is not visible.
        setLayout(null);

        // Collected as HTML fragments joined with <BR>; the <HTML> prefix is added only once,
        // after the switch.
        String body = "";

        switch (kind)
        {

            case ROOMBRIEFING:
                body =
                    Resources.localize("STR_ROOMBRIEFING") +
                        "<BR>";
                // One line per room type; counts is indexed by the same i, so it needs at least
                // game.roomTypes.length entries.
                int[] counts = game.currentPlayer.counts;
                for (int i = 0; i < game.roomTypes.length; i++)
                {
                    body =
                        body + Resources.localize("ROOMTYPE" + i) + ": " +
                            counts[i] + "<BR>";
                }
                // The true passed here is overridden by setSelected(false) below, so the box
                // starts unchecked. In TUTORIAL2 it is never added, so actionPerformed always
                // takes the manual room-design path.
                autoCheckBox =
                    new JCheckBox(
                        Resources.localize("STR_AUTOMATEROOMS"),
                        true);
                // Placed 60 pixels above the bottom edge, at y = 256 - 60 = 196 for the default
                // height.
                autoCheckBox.setBounds(20,
                    getHeight() - 60,
                    200,
                    25);
                if (game.gameMode != GameMode.TUTORIAL2)
                {
                    add(autoCheckBox);
                }
                autoCheckBox.setSelected(false);

                // Centred for a 100-wide button at x = 320 / 2 - 50 = 110; y = 10 is inside
                // buttonPanel, not the dialog.
                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_START"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);
                // Placed 10 pixels right of the action button, at 110 + 100 + 10 = 220, so it ends
                // at 300 in a 320-wide dialog.
                cancelButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_CANCEL"),
                        actionButton.getX() + actionButton.getWidth() + 10,
                        actionButton.getY(),
                        80,
                        20,
                        null);
                // The cancel button needs its own icon setup here, because the shared setup after
                // the switch only covers actionButton.
                cancelButton.setScaledIcons(
                    game.menuIcons[0],
                    game.menuIcons[1],
                    game.menuIcons[2],
                    null);
                cancelButton.addActionListener(this);
                // The cancel button joins the strip now; the action button is added after the
                // switch.
                buttonPanel.add(cancelButton);
                break;

            case AREABRIEFING:
                // One slot per player. The current player's own slot stays 0, so the maximum is
                // taken over rivals and can never be below 0.
                int[] rivalHouses = new int[game.players.length];
                for (int i = 0; i < rivalHouses.length; i++)
                {
                    if (i != game.currentPlayer.m_index)
                    {
                        rivalHouses[i] = game.selectedArea.countHousesOf(game.players[i]);
                    }
                }
                // The hidden-feature intro comes first, so any price and house lines follow it.
                if (game.selectedArea.hiddenFeature)
                {
                    body =
                        Resources.localize("STR_HIDDEN_INTRO") +
                            "<BR>";
                }
                // An area the player does not hold yet shows its price; actionPerformed charges
                // the same price and marks the area occupied when the player confirms.
                if (!game.currentPlayer.occupied[game.selectedArea.offsetX][game.selectedArea.offsetY])
                {
                    body =
                        body +
                            Resources.localize("STR_AREACOST") +
                            Resources.localize("STR_MONEY_SIGN") +
                            game.selectedArea.price +
                            "<BR>";
                }
                // best is the highest rival count. If it is at least the player's own count, the
                // player needs best - own + 1 houses to take the lead: rivals at 3 and own 1 gives
                // 3 - 1 + 1 = 3. If every rival trails, for example own 4 and best 2, then 2 - 4 =
                // -2 fails the test and the whole body is replaced, which drops the intro and
                // price lines.
                int best;
                if ((best =
                    rivalHouses[ShapeUtils.indexOfMax(rivalHouses)]) -
                    game.selectedArea.countHousesOf(game.currentPlayer) > -1)
                {
                    body =
                        body +
                            Resources.localize("STR_BRIEFING") +
                            (best -
                                game.selectedArea.countHousesOf(game.currentPlayer) +
                                1) +
                            " " +
                            Resources.localize("STR_HOUSES");
                }
                else
                {
                    body =
                        "" +
                            Resources.localize("STR_ALREADYCONTROLAREA");
                }
                autoCheckBox =
                    new JCheckBox(
                        Resources.localize("STR_AUTOMATEHOUSES"),
                        true);
                autoCheckBox.setBounds(20,
                    getHeight() - 60,
                    200,
                    25);
                // The checkbox is offered only outside TUTORIAL1 and only on areas without a
                // hidden feature. On a hidden-feature area, confirming leads to the HIDDENFEATURE
                // dialog, which adds its own checkbox.
                if (game.gameMode != GameMode.TUTORIAL1 &&
                    !game.selectedArea.hiddenFeature)
                {
                    add(autoCheckBox);
                }
                autoCheckBox.setSelected(false);

                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_START"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);
                cancelButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_CANCEL"),
                        actionButton.getX() + actionButton.getWidth() + 10,
                        actionButton.getY(),
                        80,
                        20,
                        null);
                cancelButton.setScaledIcons(
                    game.menuIcons[0],
                    game.menuIcons[1],
                    game.menuIcons[2],
                    null);
                cancelButton.addActionListener(this);
                buttonPanel.add(cancelButton);
                break;

            case BUILDSUMMARY:
                // Resized before any bounds are computed, so the button and message below use
                // 256x192.
                setSize(256, 192);
                int houseValue = game.selectedArea.computeScore();
                int houseCount = game.selectedArea.houses.size();
                String result;

                // The area's leader decides the verdict: the current player means a win, another
                // player means a loss, and no leader means a draw. Only a win plays an extra sound
                // here, on top of the common sound after the switch.
                if (game.selectedArea.leader == game.currentPlayer)
                {
                    result = Resources.localize("STR_BUILDRESULT_WIN");
                    Main.playSound(game.sounds[6]);
                }
                else
                    if (game.selectedArea.leader != null)
                    {
                        result = Resources.localize("STR_BUILDRESULT_LOSS");
                    }
                    else
                    {
                        result = Resources.localize("STR_BUILDRESULT_DRAW");
                    }

                body =
                    Resources.localize("STR_HOUSESBUILT") +
                        houseCount +
                        Resources.localize("STR_HOUSES") +
                        Resources.localize("STR_HOUSEVALUES") +
                        " " +
                        Resources.localize("STR_MONEY_SIGN") +
                        houseValue +
                        "<BR>" +
                        result;

                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_ENDTURN"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);

                break;

            // Shows the current room batch as thumbnails and sets no body text, so the message
            // area holds only the HTML prefix.
            case ROOMSUMMARY:
                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_ENDTURN"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);

                headerLabel =
                    new JLabel(
                        Resources.localize("STR_ROOMBRIEFING"));
                // The header sits across the full width at y 0 to 25, with its text padded 10
                // pixels from the top and sides.
                headerLabel.setBounds(0, 0, getWidth(), 25);
                headerLabel.setBorder(BorderFactory.createEmptyBorder(10,
                    10,
                    0,
                    10));
                
                gridPanel = new JLabel();
                // The grid starts just under the header and leaves 16 pixels on each side, so it
                // is 320 - 32 = 288 wide.
                gridPanel.setBounds(
                    16,
                    headerLabel.getHeight(),
                    getWidth() - 32,
                    200);
                gridPanel.setBorder(BorderFactory.createEmptyBorder(8,
                    8,
                    8,
                    8));

                // The grid gets two more rows than the number of full rows of eight: 10 blocks
                // give 10 / 8 + 2 = 3 rows of 8 columns.
                gridPanel.setLayout(new GridLayout(
                    game.currentPlayer.history.size() / 8 + 2,
                    8,
                    1,
                    1));

                for (int i = 0; i < game.currentPlayer.history.size(); i++)
                {
                    // Each history entry is cast to Block, so anything else in the list fails with
                    // a ClassCastException.
                    Block block = (Block) game.currentPlayer.history.get(i);
                    gridPanel.add(new ScaledImageLabel(this, block));
                }
                // Pads the grid to rows * 8 cells with empty labels (<< 3 multiplies by eight), so
                // GridLayout keeps every row filled and each cell the same size: 10 blocks give 24
                // cells, 14 of them empty.
                for (int i = game.currentPlayer.history.size(); i < ((game.currentPlayer.history.size() /
                    8 +
                    2) << 3); i++)
                {
                    gridPanel.add(new JLabel());
                }

                // The labels are built from the blocks before the list is emptied. This consumes
                // the batch that actionPerformed's ROOMBRIEFING branch placed in history, so the
                // next batch starts from an empty list.
                game.currentPlayer.history.clear();

                add(headerLabel);
                add(gridPanel);
                break;

            case ROUNDBRIEFING:
                // Walks the board and splits the current player's score entry by whether that
                // player leads each cell: cells the player leads add to mine, and every other cell
                // adds to theirs.
                int mine = 0, theirs = 0;
                for (int x = 0; x < game.board.rows; x++)
                {
                    for (int y = 0; y < game.board.rows; y++)
                    {
                        if (game.board.cells[x][y].leader == game.currentPlayer)
                        {
                            mine += game.board.cells[x][y].scores[game.currentPlayer.m_index];
                        }
                        else
                        {
                            theirs += game.board.cells[x][y].scores[game.currentPlayer.m_index];
                        }
                    }
                }
                body =
                    Resources.localize("STR_GETREADY") +
                        " " +
                        game.currentPlayer.m_name +
                        ".<BR>" +
                        Resources.localize("STR_BRIEFING1") +
                        " " +
                        mine +
                        "$ " +
                        Resources.localize("STR_BRIEFING2") +
                        theirs +
                        "$ " +
                        Resources.localize("STR_BRIEFING3") +
                        "<BR>" +
                        Resources.localize("STR_GOODLUCK");

                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_START"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);

                break;

            case PROFILECREATION:
                body =
                    Resources.localize("STR_CREATEPROFILE");
                // The field is pre-filled with a localized default name that can be edited.
                nameField =
                    new JTextField(Resources.localize("STR_DEFAULTNAME"), 18);
                nameField.setBounds(20, 50, 150, 25);
                add(nameField);
                nameField.requestFocus();
                autoCheckBox =
                    new JCheckBox(
                        Resources.localize("STR_MAKEDEFAULT"),
                        true);
                autoCheckBox.setBounds(20, 140, 150, 25);
                // Starts checked. When no profile exists yet the box is not added, so it stays
                // checked and creating the first profile also saves the config.
                autoCheckBox.setSelected(true);

                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_START"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);

                cancelButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_CANCEL"),
                        actionButton.getX() + actionButton.getWidth() + 10,
                        actionButton.getY(),
                        80,
                        20,
                        null);
                cancelButton.setScaledIcons(
                    game.menuIcons[0],
                    game.menuIcons[1],
                    game.menuIcons[2],
                    null);
                cancelButton.addActionListener(this);
                // With no human profile loaded, neither cancel nor the checkbox is shown, which
                // leaves the action button as the only button in the strip.
                if (game.humanPlayer != null)
                {
                    add(autoCheckBox);
                    buttonPanel.add(cancelButton);
                }
                break;

            case CHANGEPROFILE:

                // The profile list needs more height, so the dialog grows to 320x400 before
                // anything is placed.
                setSize(320, 400);

                profileModel =
                    new DefaultListModel<PlayerLabel>();
                // These names feed loadProfiles now and the selected-row lookup in actionPerformed
                // later.
                profileNames =
                    TextFiles.listConfigNames(Main.profileDir);
                loadProfiles();

                profileList =
                    new JList<PlayerLabel>(profileModel);

                listScroll.setBorder(BorderFactory.createEmptyBorder(2,
                    2,
                    2,
                    2));

                // The list is 260 wide, centred at x = 320 / 2 - 130 = 30, and 256 tall starting
                // at y = 40.
                listScroll.setBounds(getWidth() / 2 - 130, 40, 260, 256);

                profileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                // The selection listener and the cell renderer both get this dialog, so they can
                // reach its fields.
                profileList.addListSelectionListener(new ProfileSelectionListener(this));
                profileList.setBounds(0, 32, 260, 256);
                profileList.setFixedCellHeight(68);
                // listScroll already has its bounds, so each row is 260 - 4 = 256 wide, matching
                // the 2-pixel empty border on each side, and 68 high.
                profileList.setFixedCellWidth(listScroll.getWidth() - 4);

                profileList.setCellRenderer(new ProfileCellRenderer(this));
                profileList.setFont(Resources.smallFont);
                listScroll.add(profileList);
                // setViewportView is what places the list in the scroll pane's viewport, so the
                // vertical scrollbar appears once the rows no longer fit in 256 pixels.
                listScroll.setViewportView(profileList);
                listScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                listScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                add(listScroll);
                listScroll.setVisible(true);

                autoCheckBox =
                    new JCheckBox(
                        Resources.localize("STR_MAKEDEFAULT"),
                        true);
                // The checkbox sits 5 pixels under the scroll pane, at y = 40 + 256 + 5 = 301.
                autoCheckBox.setBounds(listScroll.getX(),
                    listScroll.getY() + listScroll.getHeight() + 5,
                    150,
                    25);
                add(autoCheckBox);
                autoCheckBox.setSelected(false);

                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_CLOSE"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);

                // Placed to the left of the action button, at x = 110 - 80 = 30, so its 80-pixel
                // width ends exactly where the action button begins.
                newProfileButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_NEWPROFILE"),
                        actionButton.getX() - 80,
                        actionButton.getY(),
                        80,
                        20,
                        null);
                newProfileButton.addActionListener(this);
                newProfileButton.setScaledIcons(
                    game.menuIcons[0],
                    game.menuIcons[1],
                    game.menuIcons[2],
                    null);

                cancelButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_CANCEL"),
                        actionButton.getX() + actionButton.getWidth() + 10,
                        actionButton.getY(),
                        80,
                        20,
                        null);
                cancelButton.setScaledIcons(
                    game.menuIcons[0],
                    game.menuIcons[1],
                    game.menuIcons[2],
                    null);
                cancelButton.addActionListener(this);
                buttonPanel.add(newProfileButton);
                buttonPanel.add(cancelButton);
                break;

            // Uses the same thumbnail grid as ROOMSUMMARY, but built from all of the player's
            // rooms, and the list is left unchanged.
            case WAREHOUSE:
                setSize(320, 240);
                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_CLOSE"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);

                headerLabel =
                    new JLabel(
                        Resources.localize("STR_ROOMBRIEFING"));
                headerLabel.setBounds(0, 0, getWidth(), 25);
                headerLabel.setBorder(BorderFactory.createEmptyBorder(10,
                    10,
                    0,
                    10));
                gridPanel = new JLabel();

                gridPanel.setBounds(
                    16,
                    headerLabel.getHeight(),
                    getWidth() - 32,
                    200);
                gridPanel.setBorder(BorderFactory.createEmptyBorder(4,
                    4,
                    4,
                    4));

                // Rows are sized the same way as for ROOMSUMMARY: rooms.size() / 8 + 2, with 8
                // columns.
                gridPanel.setLayout(new GridLayout(
                    game.currentPlayer.rooms.size() / 8 + 2,
                    8,
                    1,
                    1));

                for (int i = 0; i < game.currentPlayer.rooms.size(); i++)
                {
                    Block block = (Block) game.currentPlayer.rooms.get(i);
                    gridPanel.add(new ScaledImageLabel(this, block));
                }
                // Pads to rows * 8 cells, as in the ROOMSUMMARY grid, so every grid row stays
                // full.
                for (int i = game.currentPlayer.rooms.size(); i < ((game.currentPlayer.rooms.size() /
                    8 +
                    2) << 3); i++)
                {
                    gridPanel.add(new JLabel());
                    gridPanel.setOpaque(false);
                }

                add(headerLabel);
                add(gridPanel);
                break;

            case HIDDENFEATURE:
                setSize(320, 384);

                // Picks uniformly over every CollectibleType. The same index also picks the
                // picture from game.findImages, so that array is read in enum order and needs at
                // least as many entries.
                int rand =
                    (int) (Math.random() *
                        CollectibleType.values().length);
                hiddenEvent = CollectibleType.values()[rand];

                // Replacing the placeholder imagePanel moves the message below the picture in the
                // layout after the switch; x = 320 / 2 - 128 = 32.
                imagePanel =
                    new ImageLabel(
                        this,
                        game.findImages[rand],
                        getWidth() /
                            2 -
                            128,
                        32);
                add(imagePanel);

                // The find takes effect here, while the dialog is being built, not when its button
                // is pressed.
                switch (hiddenEvent)
                {

                    case BONES:
                        body =
                            Resources.localize("STR_HIDDEN_BONES");
                        // Bones start a demonstration on the area's marker, and their ENDTURN
                        // button then only passes the turn in actionPerformed.
                        game.selectedArea.marker.startDemonstration(null);
                        actionButton =
                            new ImageButton(
                                game,
                                Resources.localize("BUTTON_ENDTURN"),
                                getWidth() / 2 - 50,
                                10,
                                100,
                                20,
                                null);

                        break;

                    case TREASURE:
                        // A whole number from 0 to 19 times 100, plus 1000, gives 1000 to 2900 in
                        // steps of 100; it is added to the player's money at once.
                        int treasure =
                            ((int) (Math.random() * 20) * 100) + 1000;
                        body =
                            Resources.localize("STR_HIDDEN_TREASURE") +
                                Resources.localize("STR_MONEY_SIGN") +
                                treasure;
                        game.currentPlayer.money += treasure;
                        break;

                    case HOUSE:
                        body =
                            Resources.localize("STR_HIDDEN_HOUSE");
                        // The house is built with its cost charged, and then the area's board is
                        // reset.
                        Tile.buildHouseWithCost(
                            game.currentPlayer,
                            game.selectedArea,
                            game);
                        game.selectedArea.resetBoard();
                        break;
                }
                // TREASURE and HOUSE share a START button and an unchecked house-automation
                // checkbox; actionPerformed sends both to prepareTurn.
                if (hiddenEvent != CollectibleType.BONES)
                {
                    actionButton =
                        new ImageButton(
                            game,
                            Resources.localize("BUTTON_START"),
                            getWidth() / 2 - 50,
                            10,
                            100,
                            20,
                            null);
                    autoCheckBox =
                        new JCheckBox(
                            Resources.localize("STR_AUTOMATEHOUSES"),
                            true);
                    autoCheckBox.setBounds(20,
                        getHeight() - 60,
                        200,
                        25);
                    autoCheckBox.setSelected(false);
                    add(autoCheckBox);
                }
                break;

            case LACKPLOT:
                body =
                    Resources.localize("STR_LACKPLOT");

                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_CLOSE"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);
                break;

            case LACKROOMS:
                body =
                    Resources.localize("STR_LACKROOMS");

                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_CLOSE"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);
                break;

            case LACKMONEY:
                body =
                    Resources.localize("STR_LACKMONEY");
                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_CLOSE"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);
                break;

            // The marker's demonstration turn count is divided by the player count with integer
            // division: 8 turns with 4 players shows 2, and 7 turns with 4 players shows 1.
            case DEMONSTRATORS:
                body =
                    Resources.localize("STR_DEMONSTRATORS") +
                        "<BR>" +
                        Resources.localize("STR_DEMONSTRATORS_DURATION") +
                        " " +
                        game.selectedArea.marker.getDemonstrationTurns() / game.players.length +
                        " " +
                        Resources.localize("STR_TURNS");

                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_CLOSE"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);
                break;

            case STEALROOMS:
                // The 3000 shown here is the same fixed amount that actionPerformed subtracts when
                // the theft is confirmed.
                body =
                    Resources.localize("STR_STEALROOMS") + 3000;
                autoCheckBox =
                    new JCheckBox(
                        Resources.localize("STR_AUTOMATETHEFT"),
                        true);
                autoCheckBox.setBounds(20,
                    getHeight() - 60,
                    200,
                    25);
                add(autoCheckBox);
                autoCheckBox.setSelected(false);

                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_START"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);
                cancelButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_CANCEL"),
                        actionButton.getX() + actionButton.getWidth() + 10,
                        actionButton.getY(),
                        80,
                        20,
                        null);
                cancelButton.setScaledIcons(
                    game.menuIcons[0],
                    game.menuIcons[1],
                    game.menuIcons[2],
                    null);
                cancelButton.addActionListener(this);
                buttonPanel.add(cancelButton);
                break;

            case IQSUMMARY:
                setSize(256, 192);
                // Points are half the reward, using integer division: a rewardAmount of 7 gives 3.
                body =
                    Resources.localize("STR_MATCHES") +
                        game.rewardAmount +
                        "<BR>" +
                        Resources.localize("STR_YOU_RECEIVED") +
                        game.rewardAmount /
                            2 +
                        " " +
                        Resources.localize("STR_POINTS") +
                        "<BR>";
                // The reward is compared with the human player's stored best; the sound switch
                // below makes the same comparison to pick its sound. The upgrade count, by
                // contrast, is read from players[0].
                if (game.rewardAmount > game.humanPlayer.bestMatches)
                {
                    body += Resources.localize("STR_RECORDPERSONAL") + "<BR>";
                }
                if (game.players[0].getTokens() > 0)
                {
                    body =
                        body + "<BR>" +
                            Resources.localize("STR_UPGRADESLEFT") +
                            " " +
                            game.players[0].getTokens();
                }

                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_CLOSE"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);
                break;
            case ROOMCHALLENGESUMMARY:
                setSize(256, 192);
                // Points are the reward doubled by << 1: a rewardAmount of 5 gives 10.
                body =
                    Resources.localize("STR_COMPLETEDORDERS") +
                        game.rewardAmount +
                        "<BR>" +
                        Resources.localize("STR_YOU_RECEIVED") +
                        (game.rewardAmount << 1) +
                        " " +
                        Resources.localize("STR_POINTS") +
                        "<BR>";
                if (game.rewardAmount > game.humanPlayer.bestOrders)
                {
                    body += Resources.localize("STR_RECORDPERSONAL") + "<BR>";
                }
                if (game.players[0].getTokens() > 0)
                {
                    body =
                        body + "<BR>" +
                            Resources.localize("STR_UPGRADESLEFT") +
                            " " +
                            game.players[0].getTokens();
                }

                actionButton =
                    new ImageButton(
                        game,
                        Resources.localize("BUTTON_CLOSE"),
                        getWidth() / 2 - 50,
                        10,
                        100,
                        20,
                        null);
                break;
        }

        if (imagePanel != null)
        {
            // The message starts 8 pixels below imagePanel's bottom edge and always ends at
            // getHeight() - 40, leaving exactly the 40-pixel button strip. For the zero-sized
            // placeholder label in a 320x256 dialog this gives y = 8 and height 256 - 48 = 208.
            messageLabel.setBounds(
                0,
                imagePanel.getY() + imagePanel.getHeight() + 8,
                getWidth(),
                getHeight() -
                    imagePanel.getY() -
                    imagePanel.getHeight() -
                    48);
        }
        else
        {
            if (headerLabel != null)
            {
                messageLabel.setBounds(0, 32, getWidth(), getHeight() - 48);
            }
            else
            {
                messageLabel.setBounds(0, 16, getWidth(), getHeight() - 48);
            }
        }

        messageLabel.setBorder(BorderFactory.createEmptyBorder(20,
            20,
            20,
            20));
        // The <HTML> prefix makes Swing render the <BR> tags in body as line breaks.
        messageLabel.setText("<HTML>" + body);
        View htmlView;
        float width;
        float height;
        width = 200;
        htmlMeasureLabel.setText(messageLabel.getText());

        // Use the View that was stored in the clientProperty of the measure label
        htmlView =
            (View) htmlMeasureLabel.getClientProperty(javax.swing.plaf.basic.BasicHTML.propertyKey);
        // The measuring view is laid out 200 pixels wide with no height limit, so the preferred
        // spans read next are the width and height the text needs when wrapped at 200.
        htmlView.setSize(width, 0);
        // Retrieve the calculated values
        width = htmlView.getPreferredSpan(View.X_AXIS);
        height = htmlView.getPreferredSpan(View.Y_AXIS);

        // Both spans are rounded up, so fractional sizes are not cut off: a span of 120.3 becomes
        // 121.
        messageLabel.setPreferredSize(new Dimension(
            (int) Math.ceil(width),
            (int) Math.ceil(height)));

        messageLabel.setVerticalTextPosition(SwingConstants.TOP);

        add(messageLabel);
        // The frame is inset 16 pixels on each side of the message bounds, 320 - 32 = 288 wide at
        // the default size. It is added after the message, so it is lower in Swing's z-order and
        // the text paints over it.
        add(new FrameLabel(
            game,
            1,
            messageLabel.getX() + 16,
            messageLabel.getY() + 16,
            messageLabel.getWidth() - 32,
            messageLabel.getHeight() - 32,
            null));

        if (autoCheckBox != null)
        {
            // The box is left transparent so the frame and backdrop behind it show through, and it
            // is kept out of keyboard focus.
            autoCheckBox.setFocusable(false);
            autoCheckBox.setOpaque(false);
        }

        // The strip starts where the message ends and is 40 high; with the default layout that is
        // y = 216 to 256.
        buttonPanel.setBounds(
            0,
            messageLabel.getY() + messageLabel.getHeight(),
            getWidth(),
            40);
        // Icons and the listener for actionButton are set up here once, for every kind.
        actionButton.setScaledIcons(
            game.menuIcons[0],
            game.menuIcons[1],
            game.menuIcons[2],
            null);
        actionButton.addActionListener(this);
        buttonPanel.add(actionButton);
        add(buttonPanel);

        // The dialog must be modal before setVisible(true) at the end, which then blocks this
        // constructor until the dialog is disposed.
        setModal(true);
        // actionPerformed clears this flag when the action button or the cancel button is handled.
        game.dialogOpen = true;
        // Each kind plays its sound before the dialog appears.
        switch (kind)
        {
            case LACKROOMS:
            case LACKPLOT:
            case ROOMBRIEFING:
            case ROUNDBRIEFING:
            case AREABRIEFING:
            case BUILDSUMMARY:
            case PROFILECREATION:
            case CHANGEPROFILE:
            case LACKMONEY:
            case STEALROOMS:
                Main.playSound(game.sounds[2]);
                break;

            case DEMONSTRATORS:
                Main.playSound(game.sounds[11]);
                break;

            case ROOMSUMMARY:
                Main.playSound(game.sounds[8]);
                break;

            case WAREHOUSE:
                Main.playSound(game.sounds[27]);
                break;

            case HIDDENFEATURE:
                // The sound follows the find that was already chosen and applied above.
                switch (hiddenEvent)
                {

                    case BONES:
                        Main.playSound(game.sounds[24]);
                        break;

                    case TREASURE:
                        Main.playSound(game.sounds[6]);
                        break;

                    case HOUSE:
                        Main.playSound(game.sounds[6]);

                        break;
                }
                break;

            case IQSUMMARY:
                // This is the same record comparison as in the body, and no record is updated in
                // between, so the sound always agrees with the message.
                if (game.rewardAmount > game.humanPlayer.bestMatches)
                {
                    Main.playSound(game.sounds[4]);
                }
                else
                {
                    Main.playSound(game.sounds[6]);
                }
                break;

            case ROOMCHALLENGESUMMARY:
                if (game.rewardAmount > game.humanPlayer.bestOrders)
                {
                    Main.playSound(game.sounds[4]);
                }
                else
                {
                    Main.playSound(game.sounds[6]);
                }
                break;
        }

        BufferedImage backdrop = null;

        // Dimmed snapshot of the screen area behind the dialog, used as its background
        requestFocus();
        // The screen is captured only when the game window or this dialog holds focus; otherwise
        // the background frame is drawn without an image.
        if (game.isFocusOwner() || this.isFocusOwner())
        {
            backdrop =
                ImageUtil.applyAlpha(game.captureRegion(
                    getX(),
                    getY(),
                    getWidth(),
                    getHeight()),
                    0.2f);
        }

        if (backdrop != null)
        {
            // Added last, so it is the lowest in the z-order and paints behind the message, frame,
            // checkbox and buttons.
            add(new FrameLabel(
                game,
                2,
                0,
                0,
                getWidth(),
                getHeight(),
                backdrop));
        }
        else
        {
            add(new FrameLabel(
                game,
                2,
                0,
                0,
                getWidth(),
                getHeight(),
                null));
        }

        // Help is shown only when the first profile is being created. It is created before
        // setVisible, because that call blocks until the dialog closes.
        if (kind == PopupType.PROFILECREATION && game.humanPlayer == null)
        {
            new HelpText(game, HelpTopic.TUTORIAL, 0);
        }

        setVisible(true);
    }

    /**
     * The click sound plays first for any button. For the action button, what happens next depends
     * on kind; several branches open another modal BriefingDialog, which blocks inside this
     * handler until that dialog closes.
     */
    public final void actionPerformed(ActionEvent event)
    {

        Main.playSound(game.sounds[0]);
        if (event.getSource() == actionButton)
        {

            // Every kind except PROFILECREATION closes before its follow-up runs, so the next
            // dialog or screen appears with this one gone. Profile creation stays open until a
            // free name is accepted.
            if (kind != PopupType.PROFILECREATION)
            {
                removeAll();
                dispose();
            }

            switch (kind)
            {

                case PROFILECREATION:
                    // matches("") is true only for an empty string, so an empty name just plays
                    // the sound below and leaves the dialog open.
                    if (nameField != null &&
                        !nameField.getText().matches(""))
                    {
                        // The name is compared, exactly and case-sensitively, with the current
                        // profile file names. A match replaces the message with the taken notice
                        // and keeps the dialog open.
                        String[] names =
                            TextFiles.listConfigNames(Main.profileDir);
                        boolean taken = false;
                        for (int i = 0; i < names.length; i++)
                        {
                            if (names[i].equals(nameField.getText()))
                            {
                                taken = true;
                                messageLabel.setText(
                                    Resources.localize("STR_NAMETAKEN"));
                                break;
                            }
                        }
                        if (!taken)
                        {
                            // loadedProfile, humanPlayer and profileName are all set from the same
                            // name before saveProfile runs.
                            game.loadedProfile = nameField.getText();
                            game.humanPlayer =
                                new PlayerLabel(
                                    game,
                                    PlayerType.HUMAN,
                                    nameField.getText(),
                                    0);
                            game.profileName = nameField.getText();
                            game.saveProfile(
                                game.humanPlayer,
                                true);
                            // infoPanel and awards can still be null when the first profile is
                            // created, hence the checks. The display uses the current and the next
                            // entries of experienceLevels, so levelForScore + 1 must stay inside
                            // that array.
                            if (game.infoPanel != null)
                            {
                                game.infoPanel.showProfile(
                                    Resources.experienceLevels[Main.levelForScore(game.humanPlayer.points)],
                                    game.humanPlayer.points,
                                    Resources.experienceLevels[Main.levelForScore(game.humanPlayer.points) +
                                        1]);
                            }
                            if (game.awards != null)
                            {
                                game.awards.loadAwards();
                            }
                            // For the first profile the box is hidden but still checked, so this
                            // branch saves the config.
                            if (autoCheckBox.isSelected())
                            {
                                game.saveConfig(null);
                            }
                            dispose();
                        }
                    }
                    // This sound plays on every press, including when the name is rejected.
                    Main.playSound(game.sounds[20]);
                    break;

                case CHANGEPROFILE:
                    // The profile being left is saved while profileName still names it, before the
                    // switch below.
                    game.saveProfile(
                        game.humanPlayer,
                        false);
                    // With no row selected, profileName stays the same and loadProfile reloads it.
                    // The list model shares the order of profileNames, so the row index picks the
                    // file name.
                    if (profileList.getSelectedIndex() > -1)
                    {
                        game.profileName =
                            profileNames[profileList.getSelectedIndex()];
                    }
                    game.loadProfile();
                    game.infoPanel.showProfile(
                        Resources.experienceLevels[Main.levelForScore(game.humanPlayer.points)],
                        game.humanPlayer.points,
                        Resources.experienceLevels[Main.levelForScore(game.humanPlayer.points) +
                            1]);
                    if (autoCheckBox.isSelected())
                    {
                        game.saveConfig(null);
                    }
                    // Unlike profile creation, this path calls infoPanel and awards without null
                    // checks, so both must exist.
                    game.awards.loadAwards();
                    Main.playSound(game.sounds[27]);
                    break;

                case ROOMBRIEFING:
                    // When the box is ticked, the design screen is skipped. History is replaced by
                    // a batch made with 2 - game.difficulty as its argument (2 at difficulty 0),
                    // the batch is copied into the player's rooms, and a ROOMSUMMARY dialog shows
                    // it and empties history again. game.popup is assigned only after that modal
                    // dialog closes.
                    if (autoCheckBox.isSelected())
                    {
                        game.currentPlayer.history.clear();
                        game.currentPlayer.history.addAll(FactoryPanel.createRoomBatch(
                            game,
                            game.currentPlayer,
                            2 -
                                game.difficulty));
                        game.currentPlayer.rooms.addAll(game.currentPlayer.history);
                        game.popup =
                            new BriefingDialog(
                                game,
                                PopupType.ROOMSUMMARY);
                    }
                    else
                    {
                        game.enterRoomDesign();
                    }
                    break;

                case STEALROOMS:
                    // Charges the fixed price shown in the body. When unticked, the heist panel
                    // replaces the game pane's content so the player plays it; when ticked, the
                    // panel is built with false and is not added anywhere.
                    game.currentPlayer.money -= 3000;
                    if (!autoCheckBox.isSelected())
                    {
                        game.heist =
                            new HeistPanel(
                                game,
                                game.board.thiefTarget,
                                true);
                        game.gamePane.removeAll();
                        game.gamePane.add(game.heist);
                        game.gamePane.validate();
                    }
                    else
                    {
                        new HeistPanel(
                            game,
                            game.board.thiefTarget,
                            false);
                    }
                    // The thief button and target are reset only after the HeistPanel has been
                    // built from that target.
                    game.board.thiefButton.setSelected(false);
                    game.board.thiefTarget = null;
                    break;

                case AREABRIEFING:
                    // A newly entered area is paid for and marked occupied, which matches the
                    // price line the constructor showed.
                    if (!game.currentPlayer.occupied[game.selectedArea.offsetX][game.selectedArea.offsetY])
                    {
                        game.currentPlayer.money -= game.selectedArea.price;
                        game.currentPlayer.occupied[game.selectedArea.offsetX][game.selectedArea.offsetY] =
                            true;
                    }
                    if (!game.selectedArea.hiddenFeature)
                    {
                        // prepareTurn receives the inverse of the checkbox: an unticked box passes
                        // true.
                        if (autoCheckBox.isSelected())
                        {
                            game.prepareTurn(false);
                        }
                        else
                        {
                            game.prepareTurn(true);
                        }
                    }
                    else
                    {
                        // On a hidden-feature area, that dialog applies the find while it is
                        // built, and its own button later calls prepareTurn or advancePlayer.
                        new BriefingDialog(
                            game,
                            PopupType.HIDDENFEATURE);
                    }
                    break;

                case BUILDSUMMARY:
                case ROOMSUMMARY:
                    // The overview is skipped once the game is over or back in the menu, but the
                    // turn still passes to the next player.
                    if (game.state != GameState.GAMEOVER &&
                        game.state != GameState.MENU)
                    {
                        game.enterOverview();
                    }
                    game.advancePlayer();
                    break;

                case IQSUMMARY:
                case ROOMCHALLENGESUMMARY:
                    // Both challenge summaries end the challenge by resetting the game.
                    game.resetGame();
                    break;

                case HIDDENFEATURE:
                    // Cleared before the follow-up, so later AREABRIEFING dialogs for this area no
                    // longer lead to HIDDENFEATURE.
                    game.selectedArea.hiddenFeature = false;
                    switch (hiddenEvent)
                    {

                        case BONES:
                            game.advancePlayer();
                            break;

                        case TREASURE:
                        case HOUSE:
                            // As in AREABRIEFING, an unticked box passes true to prepareTurn.
                            if (autoCheckBox.isSelected())
                            {
                                game.prepareTurn(false);
                            }
                            else
                            {
                                game.prepareTurn(true);
                            }
                            break;

                    }
                    break;
            }
            // Any follow-up dialog opened above has already set and cleared the flag itself before
            // control returns here.
            game.dialogOpen = false;
        }

        if (event.getSource() == cancelButton)
        {
            // Cancel only closes the dialog; no game state is changed.
            dispose();
            game.dialogOpen = false;
        }
        if (event.getSource() == newProfileButton)
        {
            // Closes the list and opens the creation dialog. game.popup is assigned only after
            // that modal dialog has closed.
            dispose();
            game.popup =
                new BriefingDialog(
                    game,
                    PopupType.PROFILECREATION);
        }
    }

    /**
     * Rebuilds profileModel from profileNames, creating one PlayerLabel per file in the same order
     * and using the file's position as the label's index. Each file is read from Main.profileDir +
     * name + ".cfg". Entry 0 is the name, entry 1 the points, entry 7 bestMatches and entry 8
     * bestOrders. A non-numeric value in any of these entries makes Integer.parseInt throw
     * NumberFormatException, which stops the loop.
     */
    private void loadProfiles()
    {
        // The model is cleared first, so a second call does not add duplicate rows.
        profileModel.clear();
        for (int i = 0; i < profileNames.length; i++)
        {
            String[] savedData =
                TextFiles.readLines(Main.profileDir +
                    profileNames[i] +
                    ".cfg", 0, 8, true);
            PlayerLabel profile =
                new PlayerLabel(
                    game,
                    PlayerType.PROFILE,
                    savedData[0],
                    i);

            profile.points = Integer.parseInt(savedData[1]);

            profile.bestOrders = Integer.parseInt(savedData[8]);

            profile.bestMatches = Integer.parseInt(savedData[7]);

            profileModel.addElement(profile);
        }
    }

}
