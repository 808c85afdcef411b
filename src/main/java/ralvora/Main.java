package ralvora;

import game.core.MusicPlayer;
import game.core.Screen;
import game.core.ScreenChanger;
import game.core.SoundEffect;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;

import velbevan.AwardManager;

/** The game's window, its game loop and its control */
public final class Main extends JFrame implements Runnable {
	/**
	 * These are static, so the static block below can make the folders before any window exists.
	 */
	public static String configDir = System.getProperty("user.home") + File.separator + ".roomboom" + File.separator;
	public static String profileDir = configDir + "profiles" + File.separator;
	public static Image[] splashImages;

	public PlayerLabel[] players;
	public PlayerLabel currentPlayer, humanPlayer, endingPlayer;
	public GameMode gameMode;
	public GameState state = GameState.MENU;
	public int difficulty, turnNumber;
	public TileType[] roomTypes;
	public JLayeredPane gamePane;
	public BoardPanel board;
	public HouseMapPanel selectedArea;
	public SidePanel sidePanel;
	public SlotPanel hud;
	public MessageLog messages;
	public MenuDialog menu;
	public InfoPanel infoPanel;
	public HeistPanel heist;
	public BriefingDialog popup;
	public HelpText helpText;
	public AwardManager awards;
	public ParticleSystem effects;
	public MusicPlayer music;
	public boolean musicEnabled = true, dialogOpen, boardActive, demoMode = true, fullscreen;
	public int topOffset, rewardAmount;
	public int[] roomsStolen;
	public Sprite dragSprite;
	public Animation awardSparkle, awardTitle;
	public int mouseWorldX, mouseWorldY, mouseScreenX, mouseScreenY, hoverColumn, hoverRow, viewOffsetX, viewOffsetY;
	public int viewColumns = 32, viewRows = 24, tileSize = 32;
	public RenderingHints renderHints;
	public SoundEffect[] sounds = new SoundEffect[31];
	public String[] soundNames = { "click", "place", "dialog", "sound03", "gameend", "sound05", "success", "award",
		"summary", "pickuptool", "bulldozer", "demonstrators", "thief", "buy", "auction", "sound15", "roomsmade",
		"housebuilt", "arealost", "demolished", "pickuproom", "roomshipped", "cannotplace", "right", "wrong",
		"sound25", "factory", "newitem", "roomtopipe", "saw", "timerunningout" };
	public String profileName;
	public String loadedProfile;

	public ImageIcon[] menuIcons, roomSlotIcons;
	public Image[] tileImages, frameImages, overviewImages, menuBackgrounds, factoryImages, factoryWallImages, sawImages,
		pipeImages, wallImages, doorImages, bulldozerImages, demonstratorImages, areaImages, overlayImages, miniImages,
		silhouetteImages, upgradeImages, findImages, flagImages;
	public BufferedImage[] playerTypeImages;
	public Animation[] bumAnimations, blinkAnimations;
	public Image hudBackground, helperImage, factoryOutlineImage, factoryUsedImage, warehouseOutlineImage;

	/** The menu screen's parts, hidden while a game runs */
	private BackgroundPanel background;
	/** Game settings: turn limit (-1 none), points for a win, options */
	private int turnLimit, gameWorth;
	private boolean[] options;
	/** When this run of the program started; the trial's DemoDialog comes after an hour of it */
	long playStart = System.currentTimeMillis();
	private boolean demoShown;
	/** The mouse is over the play area: the house map scrolls at its edges */
	private boolean mouseInside;
	/** Ticks a computer player waits before its turn, so that it can be followed */
	private int aiDelay;

	/** Starts the game: settings, window, menu and profile */
	static {
		// the settings folder and a default game.cfg, before Resources reads it
		new File(profileDir).mkdirs();
		// A new game.cfg gets three lines: no default profile, the language "en", and an empty
		// third line.
		if (!new File(configDir + "game.cfg").exists()) {
			TextFiles.writeLines(configDir + "game.cfg", new String[] { "", "en", "" }, false, false);
		}
	}

	public static void main(String[] args) {
		Main game = new Main();
		game.start();
	}

	/** Makes the window and loads the images and sounds */
	public Main() {
		super(Resources.localize("STR_GAMETITLE"));
		renderHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		renderHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		// Closing is left to MainWindowListener, not to Swing.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new MainWindowListener(this));
		setResizable(false);
		setContentPane(new BoardPanel2(this));
		getContentPane().setLayout(null);
		// The window is 1152 by 768: the 1024 by 768 play area plus 128 on its right for the side
		// panel, which relayout places at the play area's width.
		getContentPane().setPreferredSize(new Dimension(viewColumns * tileSize + 128, viewRows * tileSize));
		pack();
		setLocation(0, 0);
		loadImages();
		new ScreenChanger(this, Screen.MAIN);
		effects = new ParticleSystem(this);
		messages = new MessageLog(this);
		awards = new AwardManager(this);
		gamePane = new JLayeredPane();
		gamePane.setBounds(0, topOffset, viewColumns * tileSize, viewRows * tileSize);
		GameInput input = new GameInput();
		gamePane.addMouseListener(input);
		gamePane.addMouseMotionListener(input);
		gamePane.setFocusable(true);
		// The space bar turns the held piece. gamePane takes focus on every click in GameInput, so
		// the key reaches it.
		gamePane.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_SPACE) rotateHeld();
			}
		});
	}

	/** Shows the menu screen, loads the default profile and runs the game loop */
	final void start() {
		background = new BackgroundPanel(this);
		infoPanel = new InfoPanel(this);
		// With no layout manager, the part added first is drawn on top. The background goes last
		// so it lies behind the info panel and the play area.
		add(infoPanel);
		add(gamePane);
		add(background);
		setVisible(true);
		new ScreenChanger(this, Screen.MENU);
		menu = new MenuDialog(this);
		// From here the game loop runs on its own thread, beside the Swing event thread.
		new Thread(this).start();
		if (demoMode) helpText = new HelpText(this, HelpTopic.TUTORIALDEMO, -1);
		profileName = TextFiles.readLines(configDir + "game.cfg", 0, 0, false)[0];
		if (profileName != null && new File(profileDir + profileName + ".cfg").exists()) {
			loadProfile();
		} else {
			// When there is no default profile, or its file is gone, a new profile is made.
			popup = new BriefingDialog(this, PopupType.PROFILECREATION);
		}
	}

	/** The game loop: about 60 updates a second, also while the window is remade */
	public final void run() {
		while (true) {
			try {
				// A failing tick is printed and the loop goes on. Only an interrupt ends the loop.
				tick();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			repaint();
			try {
				// The sleep is 16 ms plus the tick's own time, so a little under 60 updates a
				// second.
				Thread.sleep(16);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** One update of the game, by state */
	final void tick() {
		if (menu != null) {
			if (state == GameState.MENU) {
				// On the menu screen the menu slides until it is 192 below the window's top. In
				// any other state it slides away.
				if (menu.isVisible() && menu.getY() < getY() + 192) menu.slide(true);
			} else if (menu.isVisible()) {
				menu.slide(false);
			}
		}
		// While a dialog is open, nothing below runs: no tools, computer turns or scrolling.
		if (dialogOpen) return;
		// 3600000 ms is one hour of this run; the dialog shows once per run.
		if (demoMode && boardActive && !demoShown && System.currentTimeMillis() - playStart > 3600000L) {
			demoShown = true;
			new DemoDialog(this);
		}
		switch (state) {
		case OVERVIEW:
			board.update();
			if (currentPlayer.type == PlayerType.HUMAN) {
				// the Bum and the first Buyer are explained once (TUTORIAL18, TUTORIAL21)
				boolean buyer = false;
				for (int r = 0; r < board.rows; r++) {
					// Any area holding at least one Buyer counts.
					for (int c = 0; c < board.columns; c++) buyer |= board.cells[r][c].buyers >= 1;
				}
				if (board.bum != null && currentPlayer.getFlags()[18] == 0) {
					helpText = new HelpText(this, HelpTopic.TUTORIAL, 18);
				} else if (buyer && currentPlayer.getFlags()[21] == 0) {
					helpText = new HelpText(this, HelpTopic.TUTORIAL, 21);
				}
			}
			// The computer waits 30 ticks, about half a second, before it moves.
			if (currentPlayer.type == PlayerType.CPU && ++aiDelay > 30) {
				aiDelay = 0;
				takeComputerTurn(currentPlayer);
			}
			break;
		case BULLDOZE:
			// The bulldozer works one step a tick. Once its remaining count is below zero it is
			// gone and the overview returns.
			board.bulldozer.destroy();
			if (board.bulldozer.getRemaining() < 0) {
				board.bulldozer = null;
				board.bulldozerButton.setSelected(false);
				state = GameState.OVERVIEW;
			}
			break;
		case BUILD:
			scrollView();
			selectedArea.update();
			break;
		case ROOMDESIGN:
			sidePanel.factory.update();
			break;
		case IQ:
			((GamePanel) gamePane.getComponent(0)).update();
			break;
		default:
			break;
		}
	}

	public static void playSound(SoundEffect sound) {
		if (sound != null) sound.start();
	}

	public static void stopSound(SoundEffect sound) {
		if (sound != null) sound.stop();
	}

	/** The level reached with the points, below the last level */
	public static int levelForScore(int score) {
		// Example with levels { 0, 100, 300, 600 }: 350 points give level 2, and so do 1000. The
		// level stops one short of the last, so level + 1 is always a valid index.
		int level = 0;
		while (level < Resources.experienceLevels.length - 2 && Resources.experienceLevels[level + 1] <= score) level++;
		return level;
	}

	// GAMES ---------------------------------------------------------------------

	/** Starts a game of the mode with the players and settings of the setup */
	public final void startGame(GameMode mode, int difficulty, PlayerLabel[] players, boolean[] options, int turns, int size, int worth, int challenge) {
		this.gameMode = mode;
		this.difficulty = difficulty;
		this.players = players;
		this.options = options;
		this.turnLimit = turns;
		this.gameWorth = worth;
		// Easy plays with the first three room types, the other levels with four.
		roomTypes = new TileType[difficulty == 0 ? 3 : 4];
		System.arraycopy(Resources.roomTypes, 0, roomTypes, 0, roomTypes.length);
		for (int i = 0; i < players.length; i++) {
			if (players[i] == null) continue;
			players[i].resetGrid(size);
			players[i].rooms.clear();
			players[i].history.clear();
			// There is one entry per seat, empty seats included.
			players[i].resources = new int[players.length];
			players[i].state = AiTask.INACTIVE;
			players[i].centerStart = false;
		}
		currentPlayer = players[0];
		endingPlayer = null;
		turnNumber = 1;
		rewardAmount = 0;
		roomsStolen = new int[players.length];
		boardActive = true;
		popup = null;
		showMenuScreen(false);
		sidePanel = new SidePanel(this);
		add(sidePanel, 0);
		if (mode == GameMode.IQMODE) {
			gamePane.removeAll();
			gamePane.add(new GamePanel(this));
		} else if (mode == GameMode.ROOMCHALLENGE) {
			enterRoomDesign();
		} else {
			messages = new MessageLog(this);
			hud = new SlotPanel(this);
			board = new BoardPanel(this, options, (byte) size, (byte) size, challenge);
			// The board fills the play area.
			board.setSize(gamePane.getWidth(), gamePane.getHeight());
			if (mode == GameMode.TUTORIAL1) giveTutorialRooms();
			enterOverview();
			messages.addMessage(Resources.localize("STR_WELCOME_MSG"));
			if (auctionsHeld()) board.auctionPanel.addRandomLot();
			if (mode == GameMode.TUTORIAL1 && currentPlayer.getFlags()[1] == 0) {
				helpText = new HelpText(this, HelpTopic.TUTORIAL, 1);
				currentPlayer.missionText = Resources.localize("TUTORIALMISSION02");
			}
		}
		validate();
	}

	/** The tutorial starts with some rooms of each type (TUTORIAL1) */
	private void giveTutorialRooms() {
		for (int i = 0; i < roomTypes.length; i++) {
			for (int k = 0; k < 3; k++) {
				// counts[i] and rooms grow together, three rooms of each type.
				currentPlayer.counts[i]++;
				currentPlayer.rooms.add(new Block(this, roomTypes[i], PatternTable.randomPattern(difficulty, roomTypes[i], (byte) 2), -1, -1, currentPlayer.getUnitCost(i)));
			}
		}
	}

	/** Shows the overview of the board */
	public final void enterOverview() {
		state = GameState.OVERVIEW;
		viewOffsetX = viewOffsetY = 0;
		gamePane.removeAll();
		board.player = currentPlayer;
		gamePane.add(board);
		board.refreshLabels();
		sidePanel.remove(sidePanel.endButton);
		new ScreenChanger(this, Screen.OVERVIEW);
		validate();
		repaint();
	}

	/** Opens the chosen area: by hand its map, else houses built at once */
	public final void prepareTurn(boolean manual) {
		int areas = 0;
		for (int r = 0; r < board.rows; r++) {
			for (int c = 0; c < board.columns; c++) {
				if (currentPlayer.occupied[r][c]) areas++;
			}
		}
		// centerStart is set when this is the player's only area and it is the middle one, (2, 2)
		// on a 5 by 5 board.
		if (areas == 1 && selectedArea.offsetX == board.rows / 2 && selectedArea.offsetY == board.columns / 2) currentPlayer.centerStart = true;
		if (manual) {
			state = GameState.BUILD;
			gamePane.removeAll();
			selectedArea.setBounds(0, 0, gamePane.getWidth(), gamePane.getHeight());
			// The map starts scrolled so its middle is in view.
			viewOffsetX = selectedArea.gridCols * tileSize - gamePane.getWidth() / 2 + tileSize;
			viewOffsetY = 0;
			gamePane.add(selectedArea);
			sidePanel.area = selectedArea;
			sidePanel.currentPlayer = currentPlayer;
			sidePanel.enableSlots(currentPlayer);
			sidePanel.add(sidePanel.endButton);
			sidePanel.endButton.setEnabled(true);
			selectedArea.startRound();
			validate();
		} else {
			buildHouses(currentPlayer, selectedArea);
			popup = new BriefingDialog(this, PopupType.BUILDSUMMARY);
		}
	}

	/** Builds houses of the player's rooms on the area while rooms and plots last */
	private void buildHouses(PlayerLabel player, HouseMapPanel area) {
		selectedArea = area;
		area.owner = player;
		while (area.countEmptyChunks() > 0 && hasRoomsForHouse(player)) {
			Tile.buildHouse(player, area, this);
		}
	}

	/** True when the player holds one room of each needed type (hard: two bedrooms) */
	private boolean hasRoomsForHouse(PlayerLabel player) {
		for (int i = 0; i < roomTypes.length; i++) {
			// On hard the fourth type needs two rooms. counts must also show at least one of each
			// type.
			int need = difficulty == 2 && i == 3 ? 2 : 1;
			int have = 0;
			for (int k = 0; k < player.rooms.size(); k++) {
				if (((Block) player.rooms.get(k)).terrain == roomTypes[i]) have++;
			}
			if (have < need || player.counts[i] < 1) return false;
		}
		return true;
	}

	/** Ends a build session once: the rooms go back, and its summary shows */
	public final void finishBuildTurn() {
		// This runs once: state leaves BUILD at once, so a second call does nothing.
		if (state != GameState.BUILD) return;
		state = GameState.LOADING;
		sidePanel.clearSlots();
		if (selectedArea.heldRoom != null) {
			// A room still held goes back to the player's stock.
			currentPlayer.rooms.add(selectedArea.heldRoom);
			selectedArea.heldRoom = null;
		}
		sidePanel.endButton.setEnabled(false);
		popup = new BriefingDialog(this, PopupType.BUILDSUMMARY);
	}

	/** Opens the room factory */
	public final void enterRoomDesign() {
		// State is LOADING during setup because the loop's ROOMDESIGN branch uses
		// sidePanel.factory, which is only set below.
		state = GameState.LOADING;
		gamePane.removeAll();
		sidePanel.currentPlayer = currentPlayer;
		sidePanel.enableSlots(currentPlayer);
		FactoryPanel factory = new FactoryPanel(this);
		factory.setBounds(0, 0, gamePane.getWidth(), gamePane.getHeight());
		sidePanel.factory = factory;
		gamePane.add(factory);
		if (gameMode != GameMode.ROOMCHALLENGE) sidePanel.add(sidePanel.endButton);
		// the tutorial lets the session end once a room of each type is made (TUTORIAL5)
		sidePanel.endButton.setEnabled(gameMode != GameMode.TUTORIAL2 || currentPlayer.getFlags()[5] != 0);
		state = GameState.ROOMDESIGN;
		validate();
	}

	/** Ends a factory session once: its summary shows */
	public final void endRoomDesign() {
		if (state != GameState.ROOMDESIGN) return;
		state = GameState.LOADING;
		// These are the "factory" and "timerunningout" sounds.
		stopSound(sounds[26]);
		stopSound(sounds[30]);
		sidePanel.factory.clearObjects();
		sidePanel.clearSlots();
		sidePanel.endButton.setEnabled(false);
		popup = new BriefingDialog(this, PopupType.ROOMSUMMARY);
	}

	/** The next player's turn; after the last player a new turn of the game */
	public final void advancePlayer() {
		popup = null;
		// A game that has ended goes no further.
		if (!boardActive || checkGameEnd()) return;
		if (gameMode == GameMode.TUTORIAL2 && currentPlayer.getFlags()[2] != 0) {
			// the factory is seen: an opponent joins, and closing TUTORIAL11 hands it the turn (HelpText)
			gameMode = GameMode.TUTORIAL3;
			players[1] = new PlayerLabel(this, PlayerType.CPU, Resources.localize("STR_PLAYER") + " " + 2, 1);
			players[1].resetGrid(board.rows);
			players[1].resources = new int[players.length];
			board.remove(hud);
			hud = new SlotPanel(this);
			board.add(hud, 0);
			board.add(board.buyRoomButton); // TUTORIAL11: stock rooms can be bought from now on
			helpText = new HelpText(this, HelpTopic.TUTORIAL, 11);
			currentPlayer.missionText = Resources.localize("TUTORIALMISSION11");
			// The turn isn't passed here.
			return;
		}
		int index = currentPlayer.m_index;
		do {
			// Empty seats are skipped. Wrapping to seat 0 starts a new turn once per round, even
			// when seat 0 is empty.
			index = (index + 1) % players.length;
			if (index == 0) newTurn();
		} while (players[index] == null);
		// This is checked again because the new turn raises turnNumber and pays rent, which can
		// end the game at the turn limit.
		if (!boardActive || checkGameEnd()) return;
		currentPlayer.state = AiTask.INACTIVE;
		currentPlayer = players[index];
		// demonstrations last a number of player turns
		for (int r = 0; r < board.rows; r++) {
			for (int c = 0; c < board.columns; c++) {
				if (board.tiles[r][c].getDemonstrationTurns() > 0) board.tiles[r][c].countDownDemonstration();
			}
		}
		board.player = currentPlayer;
		board.refreshLabels();
		hud.repaint();
		aiDelay = 0;
		if (gameMode == GameMode.TUTORIAL1 && ownsHouse(currentPlayer)) {
			// a house is built: on to the factory
			gameMode = GameMode.TUTORIAL2;
			helpText = new HelpText(this, HelpTopic.TUTORIAL, 7);
			currentPlayer.missionText = Resources.localize("TUTORIALMISSION08");
		}
		if (gameMode == GameMode.CUSTOM && currentPlayer.type == PlayerType.HUMAN && currentPlayer != players[0]) {
			popup = new BriefingDialog(this, PopupType.ROUNDBRIEFING);
			popup = null;
		}
	}

	/** Auctions are left out of the tutorial, which never speaks of them */
	private boolean auctionsHeld() {
		return gameMode != GameMode.TUTORIAL1 && gameMode != GameMode.TUTORIAL2 && gameMode != GameMode.TUTORIAL3;
	}

	private boolean ownsHouse(PlayerLabel player) {
		for (int r = 0; r < board.rows; r++) {
			for (int c = 0; c < board.columns; c++) {
				if (board.cells[r][c].countHousesOf(player) > 0) return true;
			}
		}
		return false;
	}

	/** A new turn: rent, auctions, demonstrations, Buyers and the Bum */
	private void newTurn() {
		turnNumber++;
		for (int r = 0; r < board.rows; r++) {
			for (int c = 0; c < board.columns; c++) {
				HouseMapPanel area = board.cells[r][c];
				area.resetBoard();
				for (int i = 0; i < players.length; i++) {
					// Each area pays each seat its score as rent.
					if (players[i] != null) players[i].money += area.scores[i];
				}
				DemonstratorMarker marker = board.tiles[r][c];
				// Each area has a 10% chance a turn, where Buyers are switched on and the Bum
				// isn't standing.
				if (options[3] && !area.halfScore && (int) (Math.random() * 100) < 10) {
					area.buyers++;
					marker.addFloatingSprite();
				}
			}
		}
		if (board.auctionPanel != null) {
			board.auctionPanel.resolveAuction();
			// After each auction there is a 30% chance of a new lot.
			if ((int) (Math.random() * 100) < 30 && auctionsHeld()) board.auctionPanel.addRandomLot();
		}
		if (board.bum != null) moveBum(board.bum);
	}

	/** The Bum walks on to a neighbouring area */
	private void moveBum(Walker bum) {
		// still on his way: he walks on next turn (Walker.update makes cell the target on arrival)
		if (bum.cell != bum.target) return;
		int x = bum.cell.x, y = bum.cell.y;
		int[][] steps = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
		int[] step;
		// Steps are drawn until one stays on the board; in a corner only two of the four work.
		do {
			step = steps[(int) (Math.random() * 4)];
		} while (x + step[0] < 0 || y + step[1] < 0 || x + step[0] >= board.rows || y + step[1] >= board.columns);
		// Half score moves with him, so the area he leaves returns to full.
		bum.unit.halfScore = false;
		bum.target = new Point(x + step[0], y + step[1]);
		bum.unit = board.cells[bum.target.x][bum.target.y];
		bum.unit.halfScore = true;
		int dx = board.tiles[bum.target.x][bum.target.y].getX() - board.tiles[x][y].getX();
		int dy = board.tiles[bum.target.x][bum.target.y].getY() - board.tiles[x][y].getY();
		// Direction by screen movement: 0 is right and up, 1 right and down or level, 2 left and
		// down, 3 left and up or level.
		bum.direction = dx >= 0 ? (dy < 0 ? 0 : 1) : (dy > 0 ? 2 : 3);
		// he walks with the frames of his direction
		bum.sprite.animation = bum.walkAnimations[bum.direction];
	}

	/** Ends the game when a player leads a whole row or column, or at the turn limit */
	private boolean checkGameEnd() {
		// Tutorial parts one and two never end by themselves.
		if (board == null || gameMode == GameMode.TUTORIAL1 || gameMode == GameMode.TUTORIAL2) return false;
		PlayerLabel winner = null;
		for (int a = 0; a < board.rows && winner == null; a++) {
			// Row a and column a are checked together, and a null or differing leader anywhere
			// clears them. board.rows serves for both sides, as the board is made square.
			PlayerLabel row = board.cells[a][0].leader, column = board.cells[0][a].leader;
			for (int b = 1; b < board.rows; b++) {
				if (board.cells[a][b].leader != row) row = null;
				if (board.cells[b][a].leader != column) column = null;
			}
			// A row wins over a column.
			winner = row != null ? row : column;
		}
		ScoreColumn end = ScoreColumn.ENDGAMEROW;
		if (winner == null) {
			// A turn limit of -1 means none. Otherwise the game ends once turnNumber passes the
			// limit.
			if (turnLimit < 0 || turnNumber <= turnLimit) return false;
			end = ScoreColumn.ENDGAMEMONEY;
			for (int i = 0; i < players.length; i++) {
				// The richest player wins. On a tie, the lower seat keeps the win.
				if (players[i] != null && (winner == null || players[i].money > winner.money)) winner = players[i];
			}
		}
		endingPlayer = winner;
		// Only a win by seat 0 outside custom games earns the set worth.
		if (winner == players[0] && gameMode != GameMode.CUSTOM) rewardAmount = gameWorth;
		state = GameState.GAMEOVER;
		if (gameMode == GameMode.TUTORIAL3) helpText = new HelpText(this, HelpTopic.TUTORIAL, winner == players[0] ? 13 : 14);
		new EndTurnDialog(this, end);
		// resetGame runs while state is GAMEOVER, so it scores the game as finished.
		resetGame();
		return true;
	}

	// COMPUTER PLAYERS -----------------------------------------------------------

	/** A computer player's turn: rooms when they run short, else an area and houses; then the tools */
	private void takeComputerTurn(PlayerLabel cpu) {
		// The stance cycles with the seat: seat 0 takes the first AiMode, seat 1 the second, and
		// so on.
		AiMode stance = AiMode.values()[cpu.m_index % AiMode.values().length];
		if (!hasRoomsForHouse(cpu)) {
			cpu.state = AiTask.BUILD_ROOM;
			ArrayList rooms = FactoryPanel.createRoomBatch(this, cpu, difficulty);
			cpu.rooms.addAll(rooms);
			messages.addMessage(cpu.m_name + Resources.localize("AI_BUILT_ROOMS"));
		} else {
			cpu.state = AiTask.BUILD_HOUSE;
			HouseMapPanel site = Tile.findBestSite(cpu, board.cells);
			// Areas weighing below zero are never picked. The site from findBestSite counts
			// double.
			float best = -1;
			for (int r = 0; r < board.rows; r++) {
				for (int c = 0; c < board.columns; c++) {
					HouseMapPanel area = board.cells[r][c];
					if (!canDevelop(cpu, area)) continue;
					float weight = Tile.computeWeight(area, stance, players, cpu, area.leader, area.scoreScale, area.scoreScale, Tile.isBlocked(cpu, players, area), board.rows);
					if (area == site) weight *= 2;
					if (weight > best) {
						best = weight;
						selectedArea = area;
					}
				}
			}
			if (best >= 0) {
				HouseMapPanel area = selectedArea;
				// An area the computer doesn't hold yet is paid for.
				if (!cpu.occupied[area.offsetX][area.offsetY]) {
					cpu.money -= area.price;
					cpu.occupied[area.offsetX][area.offsetY] = true;
				}
				area.hiddenFeature = false;
				buildHouses(cpu, area);
				area.computeScore();
				messages.addMessage(cpu.m_name + Resources.localize(area.leader == cpu ? "AI_TAKEN_CONTROL" : "AI_FAILED") + (area.offsetX + 1) + ", " + (area.offsetY + 1));
			}
		}
		useComputerTools(cpu);
		// The computer's turn always ends by passing the turn.
		advancePlayer();
	}

	/** True when the player may buy or build on the area now */
	private boolean canDevelop(PlayerLabel player, HouseMapPanel area) {
		return area.countEmptyChunks() > 0 && area.marker.getDemonstrationTurns() == 0
			&& (player.occupied[area.offsetX][area.offsetY] || player.money >= area.price);
	}

	/** Bulldozer, demonstrators, thief and auction bids, where enabled and affordable */
	private void useComputerTools(PlayerLabel cpu) {
		int r = (int) (Math.random() * board.rows), c = (int) (Math.random() * board.columns);
		HouseMapPanel area = board.cells[r][c];
		// Each tool has a one-in-four chance and needs money well above its price. The bulldozer
		// costs 10000 and needs over 30000, demonstrators cost 4000 and need over 20000, and the
		// thief costs 3000 and needs over 15000.
		if (board.hasBulldozer && cpu.money > 30000 && area.leader != null && area.leader != cpu && (int) (Math.random() * 4) < 1) {
			cpu.state = AiTask.BULLDOZING;
			cpu.money -= 10000;
			// A computer's bulldozer runs to its end at once, without the loop's ticks.
			board.bulldozer = new BulldozerAction(this, board.tiles[r][c]);
			while (board.bulldozer.getRemaining() >= 0) board.bulldozer.destroy();
			board.bulldozer = null;
		} else if (board.hasDemonstrator && cpu.money > 20000 && area.leader != cpu && area.marker.getDemonstrationTurns() == 0 && (int) (Math.random() * 4) < 1) {
			cpu.money -= 4000;
			board.tiles[r][c].startDemonstration(cpu);
		}
		PlayerLabel target = players[(int) (Math.random() * players.length)];
		if (board.hasThief && target != null && target != cpu && target.rooms.size() > 1 && cpu.money > 15000 && (int) (Math.random() * 4) < 1) {
			cpu.money -= 3000;
			new HeistPanel(this, target, false);
		}
		if (board.auctionPanel != null && board.auctionPanel.getLots().size() > 0 && cpu.money > 10000) {
			// The computer bids up to a tenth of its money.
			board.auctionPanel.placeBidOnRandomLot((int) (Math.random() * cpu.money / 10));
		}
	}

	// BACK TO THE MENU -----------------------------------------------------------

	/** Back to the menu: points, records and awards of a finished game, the profile saved */
	public final void resetGame() {
		// This is also called from the menu, and only a game left from another state is scored.
		boolean finished = state != GameState.MENU;
		if (finished && humanPlayer != null) {
			int before = humanPlayer.points;
			if (gameMode == GameMode.IQMODE) {
				// IQ mode counts half its reward as points; the room challenge counts double.
				humanPlayer.points += rewardAmount / 2;
				humanPlayer.bestMatches = Math.max(humanPlayer.bestMatches, rewardAmount);
			} else if (gameMode == GameMode.ROOMCHALLENGE) {
				humanPlayer.points += rewardAmount * 2;
				humanPlayer.bestOrders = Math.max(humanPlayer.bestOrders, rewardAmount);
			} else if (board != null) {
				if (endingPlayer == players[0]) humanPlayer.points += rewardAmount;
				grantEndAwards(endingPlayer == players[0]);
			}
			// The player gains one token per level crossed, so going from level 2 to level 4 gives
			// 2.
			humanPlayer.setTokens(humanPlayer.getTokens() + levelForScore(humanPlayer.points) - levelForScore(before));
		}
		boardActive = false;
		state = GameState.MENU;
		gamePane.removeAll();
		if (sidePanel != null) remove(sidePanel);
		board = null;
		showMenuScreen(true);
		menu.setVisible(true);
		menu.enableMenuButtons();
		menu.buttons[0].setEnabled(false);
		new ScreenChanger(this, Screen.MENU);
		if (humanPlayer != null) {
			saveProfile(humanPlayer, false);
			infoPanel.showProfile(Resources.experienceLevels[levelForScore(humanPlayer.points)], humanPlayer.points, Resources.experienceLevels[levelForScore(humanPlayer.points) + 1]);
		}
		repaint();
	}

	/** The awards that the end of a game gives to players[0]: some for a win, some for any end */
	private void grantEndAwards(boolean won) {
		PlayerLabel me = players[0];
		if (gameMode == GameMode.TUTORIAL3 && won) awards.unlockAward(0);
		if (gameMode != GameMode.SINGLE) return;
		int computers = 0;
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null && players[i].type == PlayerType.CPU) computers++;
		}
		int last = board.rows - 1;
		// Seat 0 must lead all four corners of a 5 by 5 board, with four seats in the game.
		if (players.length == 4 && board.rows == 5 && board.cells[0][0].leader == me && board.cells[0][last].leader == me
			&& board.cells[last][0].leader == me && board.cells[last][last].leader == me) awards.unlockAward(1);
		if (won && me.centerStart && board.rows == 5) awards.unlockAward(2);
		// Award 12, 13 or 14 by difficulty, for a win against three computers.
		if (won && computers == 3) awards.unlockAward(12 + difficulty);
		if (me.money >= 50000) awards.unlockAward(18);
		if (me.money >= 100000) awards.unlockAward(19);
	}

	/** Shows or hides the menu screen behind the menu */
	private void showMenuScreen(boolean show) {
		background.setVisible(show);
		infoPanel.setVisible(show);
		if (menu != null) menu.hintPanel.setVisible(show);
		if (!show && menu != null) remove(menu.popup);
	}

	// WINDOW ------------------------------------------------------------------------

	public final void exitGame() {
		if (humanPlayer != null) saveProfile(humanPlayer, false);
		if (music != null) music.close();
		dispose();
		System.exit(0);
	}

	/** Switches between the window and full screen */
	public final void relayout() {
		fullscreen = !fullscreen;
		// A frame must not be displayable for setUndecorated, so it is disposed first.
		dispose();
		setUndecorated(fullscreen);
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		if (fullscreen) {
			setBounds(screen);
			// Full screen centres the play area from top to bottom.
			topOffset = Math.max(0, (screen.height - gamePane.getHeight()) / 2);
		} else {
			topOffset = 0;
			pack();
			setLocation(0, 0);
		}
		gamePane.setLocation(0, topOffset);
		if (sidePanel != null) sidePanel.setLocation(gamePane.getWidth(), topOffset);
		setVisible(true);
		menu.setVisible(true);
	}

	/** A picture of that part of the screen; blank when the screen can't be read */
	public final BufferedImage captureRegion(int x, int y, int w, int h) {
		try {
			// The size is at least 1 by 1, since createScreenCapture refuses an empty rectangle.
			return new Robot().createScreenCapture(new Rectangle(x, y, Math.max(1, w), Math.max(1, h)));
		} catch (Exception e) {
			// When Robot or the capture throws, a transparent image of the size is returned.
			return new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB);
		}
	}

	// SETTINGS AND PROFILES ---------------------------------------------------------

	/** Writes game.cfg: line 0 the default profile (when language is null), line 1 the language */
	public final void saveConfig(String language) {
		String[] lines = TextFiles.readLines(configDir + "game.cfg", 0, 2, false);
		if (language == null) {
			lines[0] = profileName;
		} else {
			lines[1] = language;
		}
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] == null) lines[i] = i == 1 ? Resources.language : "";
		}
		TextFiles.writeLines(configDir + "game.cfg", lines, false, false);
	}

	/** Writes the player's profile: nine encrypted lines; the trial writes only a new one, no progress */
	public final void saveProfile(PlayerLabel player, boolean isNew) {
		// The trial only ever writes a new profile.
		if (demoMode && !isNew) return;
		new File(profileDir).mkdirs();
		StringBuilder levels = new StringBuilder();
		int[] code = player.encode();
		for (int i = 0; i < code.length; i++) levels.append(code[i]);
		String[] lines = { player.m_name, "" + player.points, levels.toString(), "" + player.getTokens(),
			digits(player.getFlags()), digits(player.getBonusFlags()), "", "" + player.bestMatches, "" + player.bestOrders };
		TextFiles.writeLines(profileDir + player.m_name + ".cfg", lines, false, true);
	}

	private static String digits(int[] values) {
		StringBuilder text = new StringBuilder();
		// Values are joined with no separator, so each takes one character only while it lies
		// between 0 and 9.
		for (int i = 0; i < values.length; i++) text.append(values[i]);
		return text.toString();
	}

	/** Reads the profile named profileName into humanPlayer */
	public final void loadProfile() {
		String[] lines = TextFiles.readLines(profileDir + profileName + ".cfg", 0, 8, true);
		humanPlayer = new PlayerLabel(this, PlayerType.HUMAN, lines[0], 0);
		// parseInt throws on a line that isn't a number.
		humanPlayer.points = Integer.parseInt(lines[1]);
		humanPlayer.loadState(lines[2]);
		humanPlayer.setTokens(Integer.parseInt(lines[3]));
		humanPlayer.loadFlags(lines[4]);
		humanPlayer.loadBonuses(lines[5]);
		humanPlayer.bestMatches = Integer.parseInt(lines[7]);
		humanPlayer.bestOrders = Integer.parseInt(lines[8]);
		loadedProfile = lines[0];
		awards.loadAwards();
		if (infoPanel != null) {
			infoPanel.showProfile(Resources.experienceLevels[levelForScore(humanPlayer.points)], humanPlayer.points, Resources.experienceLevels[levelForScore(humanPlayer.points) + 1]);
		}
	}

	// INPUT --------------------------------------------------------------------------

	/** Turns the held room or factory part */
	final void rotateHeld() {
		if (state == GameState.BUILD && selectedArea.heldRoom != null) {
			selectedArea.heldRoom.rotate();
		} else if (state == GameState.ROOMDESIGN && sidePanel.factory.selectedTool > -1) {
			FactoryPanel factory = sidePanel.factory;
			// This turns the four tool bits one place left, bit 3 wrapping to bit 0: 3 (0011)
			// becomes 6 (0110), and 8 (1000) becomes 1.
			factory.selectedTool = ((factory.selectedTool << 1) | (factory.selectedTool >> 3)) & 15;
			if (factory.heldItem != null) factory.heldItem.rotate();
		}
	}

	/** Moves the house map when the mouse is at the play area's edge */
	private void scrollView() {
		int step = 8;
		// The view can scroll to the map's right end, to 96 below its bottom, and up to one tile
		// above its top.
		int maxX = selectedArea.gridCols * tileSize * 2 + tileSize * 2 - gamePane.getWidth();
		int maxY = selectedArea.gridRows * tileSize + tileSize - gamePane.getHeight() + 96;
		int oldX = viewOffsetX, oldY = viewOffsetY;
		if (!mouseInside) return;
		// The view moves 8 pixels a tick while the mouse is within 16 pixels of an edge.
		if (mouseScreenX < 16 && viewOffsetX > 0) viewOffsetX -= step;
		if (mouseScreenX > gamePane.getWidth() - 16 && viewOffsetX < maxX) viewOffsetX += step;
		if (mouseScreenY < 16 && viewOffsetY > -tileSize) viewOffsetY -= step;
		if (mouseScreenY > gamePane.getHeight() - 16 && viewOffsetY < maxY) viewOffsetY += step;
		if (oldX != viewOffsetX || oldY != viewOffsetY) {
			// The mouse's world position follows the scroll.
			selectedArea.setClickOffset(viewOffsetX, viewOffsetY);
			updateMouse(mouseScreenX, mouseScreenY);
		}
	}

	/** The mouse position on the play area, in the world and on the house map */
	final void updateMouse(int x, int y) {
		mouseScreenX = x;
		mouseScreenY = y;
		mouseWorldX = x + viewOffsetX;
		mouseWorldY = y + viewOffsetY;
		// a map tile (c, r) is a 64x32 diamond centred at ((c - r + 25) * 32, (c + r - 1) * 16): the nearest centre
		float a = mouseWorldX / (float) tileSize - 25, b = mouseWorldY / (tileSize / 2f) + 1;
		// At a centre a = c - r and b = c + r, so c = (a + b) / 2 and r = (b - a) / 2, rounded to
		// the nearest. World (864, 48) gives a = 2 and b = 4, which is column 3, row 1.
		hoverColumn = (int) Math.floor((a + b + 1) / 2);
		hoverRow = (int) Math.floor((b - a + 1) / 2);
		if (dragSprite != null) {
			// The dragged sprite is centred on the mouse.
			dragSprite.setPosition(mouseWorldX - dragSprite.image.getWidth(null) / 2, mouseWorldY - dragSprite.image.getHeight(null) / 2);
		}
	}

	/** Mouse input on the play area, by state */
	private final class GameInput extends MouseAdapter {
		@Override
		public void mouseMoved(MouseEvent e) {
			updateMouse(e.getX(), e.getY());
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			mouseInside = true;
		}

		@Override
		public void mouseExited(MouseEvent e) {
			mouseInside = false;
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			updateMouse(e.getX(), e.getY());
		}

		@Override
		public void mousePressed(MouseEvent e) {
			updateMouse(e.getX(), e.getY());
			// Focus goes to gamePane so the space bar reaches it.
			gamePane.requestFocusInWindow();
			boolean right = e.getButton() == MouseEvent.BUTTON3;
			// The mouse position stays up to date even while a dialog is open.
			if (dialogOpen) return;
			switch (state) {
			case OVERVIEW:
				if (right) {
					dragSprite = null;
					board.bulldozerButton.setSelected(false);
					board.demonstratorButton.setSelected(false);
					board.thiefButton.setSelected(false);
				} else if (currentPlayer.type == PlayerType.HUMAN && board.getParent() == gamePane) {
					// not while the heist's cards cover the board
					board.onBoardClick(new Point(e.getX(), e.getY()));
				}
				break;
			case BUILD:
				if (right) {
					rotateHeld();
				} else if (selectedArea.heldRoom != null) {
					selectedArea.handleClick();
				}
				break;
			case ROOMDESIGN:
				if (right) {
					rotateHeld();
				} else if (sidePanel.factory.heldRoom != null) {
					sidePanel.factory.pickRoomSlot(e.getPoint());
				} else {
					sidePanel.factory.placeRoom(e.getPoint());
				}
				break;
			default:
				break;
			}
		}
	}

	// IMAGES ---------------------------------------------------------------------------

	/** Splits gfx/<name>.png into cols x rows frames */
	private BufferedImage[] loadSheet(String name, int cols, int rows) {
		return ImageUtil.splitImage(ImageUtil.loadImage(getClass().getClassLoader().getResource("gfx/" + name + ".png")), cols, rows, 1.0f, true);
	}

	/** One animation of 4 frames for each row of gfx/<name>.png */
	private Animation[] loadAnimations(String name, int rows, int delay, PlayMode mode) {
		BufferedImage[] sheet = loadSheet(name, 4, rows);
		Animation[] animations = new Animation[rows];
		for (int i = 0; i < rows; i++) {
			// Row i of the sheet gives frames i*4 to i*4+3, so splitImage must list the frames row
			// by row.
			animations[i] = new Animation(java.util.Arrays.copyOfRange(sheet, i * 4, i * 4 + 4), delay, mode);
		}
		return animations;
	}

	/** Loads the images of the game */
	private void loadImages() {
		BufferedImage[] sheet = loadSheet("menuIcons", 8, 1);
		menuIcons = new ImageIcon[sheet.length];
		for (int i = 0; i < sheet.length; i++) menuIcons[i] = new ImageIcon(sheet[i]);
		sheet = loadSheet("roomSlotIcons", 3, 2);
		roomSlotIcons = new ImageIcon[sheet.length];
		for (int i = 0; i < sheet.length; i++) roomSlotIcons[i] = new ImageIcon(sheet[i]);
		tileImages = loadSheet("grassTiles", 8, 5);
		frameImages = loadSheet("frameImages", 8, 4);
		overviewImages = loadSheet("overview", 2, 2);
		menuBackgrounds = loadSheet("menuBackgrounds", 2, 2);
		splashImages = loadSheet("splash", 2, 2);
		factoryImages = loadSheet("factory", 7, 1);
		factoryWallImages = loadSheet("factoryWalls", 2, 1);
		sawImages = loadSheet("saw", 3, 1);
		pipeImages = loadSheet("pipes", 8, 1);
		wallImages = loadSheet("walls", 16, 5);
		doorImages = loadSheet("doors", 8, 1);
		bulldozerImages = loadSheet("bulldozer", 9, 2);
		demonstratorImages = loadSheet("markers", 3, 1);
		areaImages = loadSheet("areas", 6, 1);
		overlayImages = loadSheet("overlays", 4, 1);
		miniImages = loadSheet("mini", 6, 1);
		sheet = loadSheet("silhouettes", 2, 1);
		// There are four silhouettes: the two of the first sheet, then one each from two
		// single-image sheets.
		silhouetteImages = new Image[] { sheet[0], sheet[1], loadSheet("silhouette2", 1, 1)[0], loadSheet("silhouette3", 1, 1)[0] };
		playerTypeImages = loadSheet("playerTypes", 3, 1);
		upgradeImages = loadSheet("upgrades", 11, 2);
		findImages = loadSheet("finds", 3, 1);
		flagImages = loadSheet("flags", 3, 1);
		// The Bum walking: one animation of 4 frames per direction
		bumAnimations = loadAnimations("bum", 4, 4, PlayMode.LOOP);
		// Plot edge blink: 0 along a column edge, 1 along a row edge; the last frame stays
		blinkAnimations = loadAnimations("blink", 2, 2, PlayMode.ONCE);
		hudBackground = loadSheet("hud", 1, 1)[0];
		helperImage = loadSheet("helper", 1, 1)[0];
		factoryOutlineImage = loadSheet("factoryOutline", 1, 1)[0];
		factoryUsedImage = loadSheet("factoryUsed", 1, 1)[0];
		warehouseOutlineImage = loadSheet("warehouseOutline", 1, 1)[0];
	}
}
