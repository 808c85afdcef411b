/*
 * Runs the factory screen: a grid of isometric tiles with room pipes, a conveyor belt and
 * machinery, plus the per-frame game loop that spawns shapes, orders and parts. The constructor
 * lays out the tiles, sets the per-mode chances and the pie timer, and then `update()` is called
 * once per frame. Each frame counts down the session, serves customers, drops new `RoomGrid`s on
 * the belt, fills side-panel slots and shifts the grids along. `placeRoom` handles clicks on
 * moving grids, using `isClosed` to find a finished region and lift it into `heldRoom`.
 * `pickRoomSlot` then drops `heldRoom` on a pipe slot, and `paint` draws everything from the
 * shared fields.
 */
package ralvora;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Arc2D;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import game.core.Screen;
import game.core.ScreenChanger;

public final class FactoryPanel extends JLabel implements ActionListener 
{
	private Main game;

	/**
	 * Grid dimensions and origin come from shared `Resources` values; `tiles` is indexed `[x][y]`
	 * within `gridSize`, while tile world coordinates add `gridOrigin`.
	 */
	private Point gridSize = Resources.factoryGridSize;
	private Point gridOrigin = Resources.factoryGridOrigin;
	private Tile[][] tiles = new Tile[gridSize.x][gridSize.y];
	/**
	 * Frames between grid spawns; the actual wait grows with grid size (see the reset after a
	 * spawn), and the constructor zeroes `spawnCooldown` so the first grid arrives once the ready
	 * delay ends.
	 */
	private int spawnInterval = 350;
	private int spawnCooldown = spawnInterval;
	/**
	 * `partCooldown` starts at 0, so the first side-panel slot is filled on the first live frame,
	 * then every 101 frames (counts 100 down to 0, then fires).
	 */
	private int partInterval = 100;
	private int partCooldown = 0;
	/**
	 * The belt moves on every third live frame: the cooldown goes 2, 1, 0 and fires when below 1.
	 */
	private int conveyorInterval = 2;
	private int conveyorCooldown = conveyorInterval;
	/**
	 * Frames of "get ready" before `update()` does anything else; 239 decrements bring it to 0,
	 * and the next call starts play.
	 */
	private int readyDelay = 239;
	private int readyTimer = readyDelay;
	/**
	 * Session time in frames; arc extents treat each 60 frames as one unit.
	 */
	private int baseTime;
	private int timeLeft;
	/**
	 * `ROOMCHALLENGE` only: frames before another customer is forced in, on top of the rule that
	 * at least one is present.
	 */
	private int customerInterval = 1800;
	private int customerCooldown = customerInterval;
	/**
	 * Conveyor height and length in tiles, from player upgrades; both also set where the machinery
	 * tiles and spark positions are.
	 */
	private int machineRows;
	private int machineCols;
	/**
	 * Toggled on each belt move, so grids shift `(-1,1)` and `(-1,0)` alternately.
	 */
	private boolean conveyorStepDown = false;
	/**
	 * Per-type counts drawn beside each slot, seeded from the player's owned rooms and raised by
	 * `pickRoomSlot`.
	 */
	private int[] roomCounts;
	private PlayerLabel player;
	private int tileSize = 32;
	public Block heldRoom;
	private Polygon[] roomSlots;
	/**
	 * Frames left for the spark effect after a grid leaves the belt.
	 */
	private int coinEffectTimer = 0;
	private Animation conveyorAnimation;
	private int soldCount = 0; 
	private int initialCompleted = 0;
	/**
	 * `-1` hides the completed-orders line in `paint`; `ROOMCHALLENGE` sets it to 0 so the line
	 * shows.
	 */
	private int completedOrders = -1;
	/**
	 * Both chances are out of 10 and are tested as `(int)(random*10) < chance`, so 5 means 50% per
	 * cell.
	 */
	private int spawnLossChance;
	private int jamChance;
	private int spawnLevel = 1;
	private int customerTypeCount;
	private int orderCount = 0;
	/**
	 * Pie timer: `arcStep` is 0.1 degrees per frame, so a full 360-degree circle holds 3600
	 * frames, and `extraTimerArc` shows time beyond that.
	 */
	private Arc2D.Double timerArc;
	private Arc2D.Double extraTimerArc;
	private float arcStep;
	/**
	 * In non-challenge modes, at most one customer is present at a time.
	 */
	private TimerPanel currentTimer; // single customer
	private int placedCount;
	private boolean tutorialShown;
	private ImageButton buyButton;
	/**
	 * -1 means no tool, -2 is set by the buy button, and values of 0 and above index `wallImages`
	 * at 64 plus the tool.
	 */
	public int selectedTool = -1;
	public PathTile heldItem;
	
	private ArrayList unusedList = new ArrayList();
	private ArrayList activeRooms = new ArrayList();
	private Animation[] slotEffects;
	private ArrayList customers = new ArrayList();
	
	/**
	 * The order matters: tiles must exist before pipes and machinery overwrite them, and
	 * `roomCounts` must be allocated before `countOwnedRooms` fills it.
	 */
	public FactoryPanel(Main game)
	{
		this.game = game;
		this.player = game.currentPlayer;
		// Two conveyor frames, looping; `paint` pulls one frame per repaint for all belt tiles.
		this.conveyorAnimation = new Animation(new Image[] {this.game.tileImages[29], this.game.tileImages[30]}, 1, PlayMode.LOOP);
		this.baseTime = Resources.sessionTimes[this.game.difficulty];
		this.roomCounts = new int[this.player.counts.length];
		this.roomSlots = new Polygon[this.player.counts.length];
		this.slotEffects = new Animation[this.player.counts.length];
		// Overrides the field default so a grid spawns on the first frame after the ready delay.
		this.spawnCooldown = 0;
		this.readyTimer = readyDelay;
		
		for (int i = 0; i < gridSize.x; i++)
		{
			for (int j = 0; j < gridSize.y; j++)
			{
				tiles[i][j] = new Tile(this.game, i + gridOrigin.x, j + gridOrigin.y, TileType.FLOOR);
			}
		}
		
		for (int i = 0; i < roomCounts.length; i++)
		{
			int j = 3;
			// One pipe per room type, four rows apart in column 3.
			int k = i * 4 + 3; // (3,3), (3,7), (3,11), etc.
			
			tiles[j][k] = new Tile(this.game, j + gridOrigin.x, k + gridOrigin.y, TileType.PIPE);
			
			// Players with the extra-room upgrade for this type get the pipe image four entries
			// further on.
			if (player.getExtraRooms(i) == 1)
				tiles[j][k].image = this.game.pipeImages[i + 4];
			else
				tiles[j][k].image = this.game.pipeImages[i];
			
			// clickable slot area, two tiles up-left of the pipe
			int px = j - 2 + gridOrigin.x;
			int py = k - 2 + gridOrigin.y;
			// Isometric projection of tile `(px,py)` to screen space minus the view offset; the
			// polygon below is a rectangle two tiles wide and two tiles tall, starting one tile
			// right of `left`.
			int left = px * tileSize - py * tileSize - game.viewOffsetX - py / 2 - tileSize - tileSize / 4;
			int top = py * tileSize / 2 + py + px * tileSize / 2 - game.viewOffsetY - py + tileSize / 2 - tileSize / 4;
			roomSlots[i] = new Polygon(
					new int[] { left + tileSize, left + tileSize * 3, left + tileSize * 3, left + tileSize },
					new int[] { top, top, top + (tileSize << 1), top + (tileSize << 1) },
					4); 
		} 

		// Example with both upgrades at 0: belt rows 8–9 and columns 1–16, machinery at column 18,
		// and end caps at rows 7 and 10.
		machineRows = 2 + player.getConveyorWidth();
		machineCols = 16 + player.getConveyorLength();
		(tiles[7][0]).image = (this.game.factoryImages[2]);
		(tiles[7][0]).type = (TileType.MACHINERY);
		(tiles[7][machineCols + 2]).topImage = (this.game.factoryImages[0]);
		(tiles[7][machineCols + 2]).type = (TileType.MACHINERY);
		for (int i = 8; i < machineRows + 8; i++) {
			(tiles[i][0]).topImage = (this.game.factoryImages[6]);
			(tiles[i][0]).type = (TileType.CONVEYOR);
			(tiles[i][machineCols + 2]).topImage = (this.game.factoryImages[4]);
			(tiles[i][machineCols + 2]).type = (TileType.MACHINERY);
			(tiles[i][machineCols + 3]).topImage = (this.game.tileImages[28]);
			// Belt tiles get no fixed image; `paint` assigns the current animation frame each
			// repaint.
			for (int j = 1; j < machineCols + 1; j++)
				(tiles[i][j]).type = (TileType.CONVEYOR);
		}
		(tiles[machineRows + 8][0]).topImage = (this.game.factoryImages[3]);
		(tiles[machineRows + 8][0]).type = (TileType.MACHINERY);
		(tiles[machineRows + 8][machineCols + 2]).topImage = (this.game.factoryImages[1]);
		(tiles[machineRows + 8][machineCols + 2]).type = (TileType.MACHINERY);
		
		countOwnedRooms();
		// Runs after the layout, so only tiles still typed `FLOOR` receive the floor image.
		applyFloorImages();
		new ScreenChanger(this.game, Screen.FACTORY);
		
		switch (game.gameMode) 
		{
		case TUTORIAL1: case TUTORIAL2: case SINGLE: case CUSTOM:
			// Difficulty 0, 1 and 2 give 3, 5 and 7 out of 10.
			this.spawnLossChance = (3 + (game.difficulty << 1));
			this.jamChance = (3 + (game.difficulty << 1));
			this.buyButton = new ImageButton(game, 
					Resources.localize("STR_MONEY_SIGN") + "500", 
					599, 550, 98, 51,
					null);
			this.buyButton.setScaledIcons(new ImageIcon(this.game.sawImages[0]), null, new ImageIcon(this.game.sawImages[1]), null);
			this.buyButton.addActionListener(this);
			this.add (this.buyButton);
			// Upgrade `roomTime` adds 60 frames per point.
			this.timeLeft = (baseTime + player.getRoomTime() * 60);
			this.arcStep = 0.1F;
			// Negative extent draws clockwise from 12 o'clock; `timeLeft/60` is integer division,
			// so 3000 frames gives -300 degrees, and `update` adds `arcStep` each frame to shrink
			// it toward 0.
			this.timerArc = 
					new PieSlice3(this, this.game.gamePane.getWidth() - 360.0, game.gamePane.getHeight() - 160.0, 	
							144.0, 144.0, 90.0, -arcStep * 60 * (timeLeft / 60), Arc2D.PIE);
			
			// Above 3600 frames, one circle can't hold the time, so a second arc takes the excess:
			// 4200 frames gives 70 - 60 = 10 units, or -60 degrees.
			if (timeLeft > 3600)
			{
				this.extraTimerArc = 
						new ArcShape(this, this.game.gamePane.getWidth() - 360.0, game.gamePane.getHeight() - 160.0, 
								144.0, 144.0, 90.0, -arcStep * 60 * (timeLeft / 60 - 60), Arc2D.PIE);
			}
			// Help flags are per player; each tutorial page shows only while its flag is 0.
			if (game.currentPlayer.getFlags()[2] == 0 && game.gameMode == GameMode.TUTORIAL2)
			{
				game.helpText = new HelpText(game, HelpTopic.TUTORIAL, 2);
				game.currentPlayer.missionText = Resources.localize("TUTORIALMISSION03");
			} 
			break;
		case ROOMCHALLENGE: 
			spawnLossChance = 3;
			jamChance = 3;
			customerTypeCount = 1;
			initialCompleted = 0; 
			completedOrders = 0;
			game.currentPlayer.challengeScore = 0;
			// With `roomTime` 0 this is 5400 frames, so the extra arc is created.
			timeLeft = (90 + player.getRoomTime()) * 60;
			arcStep = .1F;
			timerArc = 
					new PieSlice2(this, this.game.gamePane.getWidth() - 360.0, game.gamePane.getHeight() - 160.0, 
					144.0, 144.0, 90.0, -arcStep * 60 * (timeLeft / 60), Arc2D.PIE);
			if (timeLeft > 3600)
			{
				this.extraTimerArc = 
						new PieSlice1(this, this.game.gamePane.getWidth() - 360.0, game.gamePane.getHeight() - 160.0, 
								144.0, 144.0, 90.0, -arcStep * 60 * (timeLeft / 60 - 60), Arc2D.PIE);
			}
			if (game.currentPlayer.getFlags()[20] == 0)
			{
				game.helpText = new HelpText(game, HelpTopic.TUTORIAL, 20);
			}
			break;
		}
		Main.playSound(game.sounds[26]);
		placedCount = 0;
	}
	
	/**
	 * Only tiles typed `FLOOR` are touched, which leaves pipes, belt and machinery images intact.
	 */
	private void applyFloorImages()
	{
		for (int i = 0; i < gridSize.x; i++)
		{
			for (int j = 0; j < gridSize.y; j++)
			{
				if (tiles[i][j].type != null && tiles[i][j].type == TileType.FLOOR)
					tiles[i][j].image = game.tileImages[28]; // floor image
			}
		}
	}
	
	/**
	 * Counts rooms by comparing each room's terrain with `game.roomTypes[i]` by reference, once
	 * per type.
	 */
	private void countOwnedRooms()
	{
		ArrayList boards = this.player.rooms;
		for (int i = 0; i < roomCounts.length; i++)
		{
			for (int k = 0; k < boards.size(); k++)
			{
				Block room = (Block)boards.get(k);
				if (room.terrain == game.roomTypes[i])
					roomCounts[i]++;
			}
		}
	}
	
	/**
	 * Called once per frame; until `readyTimer` reaches 0, each call only counts it down.
	 */
	public final void update()
	{
		if (this.readyTimer < 1)
		{
			switch (game.gameMode)
			{
			case SINGLE: case CUSTOM: // by single customer
				// The session ends with under 60 frames left, and this return skips all spawning
				// for the frame.
				if (timeLeft < 60)
				{
					game.endRoomDesign();
					return; // the session is over: no more orders or parts
				} else
				{
					timeLeft--;
					// While over 3600 frames remain, both arcs step toward 0; below that, only the
					// main arc is drawn.
					if (timeLeft > 3600)
					{
						this.extraTimerArc.extent += arcStep;
					}
					this.timerArc.extent = (timerArc.extent + arcStep);
				}

				// When no customer is present, one arrives with a 1-in-1500 chance per frame;
				// `customerTypeCount` is 0 here, so the type term gives 2.
				if (this.currentTimer == null && (int)(Math.random() * 1500.0D) < 1)
				{
					this.currentTimer = new TimerPanel(this.game, (int)(Math.random() * this.customerTypeCount) + 2, this.customers.size(), this.jamChance, this.spawnLevel, 1800);
					add(this.currentTimer);
					if (this.game.currentPlayer.getFlags()[23] == 0)
					{
						this.game.helpText = new HelpText(this.game, HelpTopic.TUTORIAL, 23);
					}
				} else if (this.currentTimer != null)
				{
					this.currentTimer.update();
					// Setting -1 after marking exit makes this branch fire once per customer.
					if (this.currentTimer.timeLeft == 0)
					{	
						this.currentTimer.exiting = true;
						this.currentTimer.timeLeft = -1;
					}
					// The customer is dropped only after it has slid below the game pane.
					if (this.currentTimer.getY() > this.game.gamePane.getHeight())
					{
						remove(this.currentTimer);
						this.currentTimer = null;
					}
				}				
				break;
			case ROOMCHALLENGE: // by many
				for (int i = 0; i < this.customers.size(); i++)
				{
					TimerPanel timer = (TimerPanel)this.customers.get(i);
					timer.update();
					if (timer.timeLeft == 0)
					{
						timer.exiting = true;
						// A missed order costs 600 frames, and the arcs are rebuilt from the new
						// total rather than stepped: 4000 falls to 3400, giving a main extent of
						// -6 × 56 = -336 degrees.
						this.timeLeft -= 600;
						if (this.timeLeft > 3600)
						{
							this.timerArc.extent = (-this.arcStep * 60.0F * (this.timeLeft / 60));
							this.extraTimerArc.extent = (-this.arcStep * 60.0F * (this.timeLeft / 60 - 60));
						} else
						{
							this.timerArc.extent = (-this.arcStep * 60.0F * (this.timeLeft / 60));
						}
						timer.timeLeft = -1;
					}
					
					if (timer.getY() > this.game.gamePane.getHeight())
					{
						this.customers.remove(timer);
						remove(timer);
						// Later customers move up one display slot to close the gap, and `i--`
						// revisits the index now holding the next customer.
						for (int j = i; j < this.customers.size(); j++)
						{
							TimerPanel later = (TimerPanel)this.customers.get(j);
							later.slot -= 1; 
						}
						i--;
					}
				}

				// Forcing a customer whenever the list is empty keeps it non-empty; the spawn code
				// further down in this same frame picks a random customer from it.
				if (this.customerCooldown < 1 || this.customers.size() < 1)
				{
					TimerPanel customer = new TimerPanel(this.game, 
							(int)(Math.random() * this.customerTypeCount) + 2, 
							this.customers.size(), 
							this.jamChance, 
							this.spawnLevel, 
							1800);
					this.customers.add(customer);
					add(customer);
					this.customerCooldown = this.customerInterval;
				} else
				{
					this.customerCooldown--;
				}
				
				if (this.timeLeft < 60)
				{
					Main.stopSound(this.game.sounds[26]);
					Main.stopSound(this.game.sounds[30]);
					Main.playSound(this.game.sounds[8]);
					// Game over is flagged here, but the rest of this frame still runs.
					game.rewardAmount = completedOrders;
					game.state = GameState.GAMEOVER;
					game.popup = new BriefingDialog(game, PopupType.ROOMCHALLENGESUMMARY);
				} else
				{
					this.timeLeft--;
					if (this.timeLeft > 3600)
					{
						this.extraTimerArc.extent = (this.extraTimerArc.extent + this.arcStep);
					}
					this.timerArc.extent = (this.timerArc.extent + this.arcStep);
				}
				
				// The shown count climbs by one per frame toward `completedOrders`.
				if (this.game.rewardAmount < this.completedOrders)
					this.game.rewardAmount++; // animate a bit
				
				break;
			}
			
			if (spawnCooldown < 1)
			{
				// Example with `machineRows` 3: the value lies in [-1,2), the int cast truncates
				// toward zero to 0 or 1, so `r` is 2 or 3.
				int r = (int)(Math.random() * machineRows - 1.0) + 2;
				RoomGrid room = null;
				boolean skipped = false;

				// swap board size by game mode
				switch (game.gameMode)
				{
				case TUTORIAL1: case TUTORIAL2: case SINGLE: case CUSTOM: case TUTORIAL3:
						// An `r`×`r` grid whose start position shifts with `r` so it sits on the
						// belt.
						room = new RoomGrid(game, 
								(gridOrigin.x + 14) * tileSize - tileSize / 4 + 
								r * tileSize / 2, 
						(6 * tileSize - tileSize / 2 - r * tileSize / 4), 
						r, r, (machineCols + 1) * tileSize + 80);
						break;
				case ROOMCHALLENGE:
					byte cells[][] = null;
					// Uses a random customer's board shape; a board taller than the belt sets
					// `skipped`, leaving `spawnCooldown` at 0 so the spawn is retried next frame.
					if ((cells = ((TimerPanel)customers.get((int)(Math.random() * this.customers.size()))).board.cells).length > this.machineRows) 
					{
						skipped = true;
					} else
					{
						room = new RoomGrid(game, 
							(gridOrigin.x + 14) * tileSize - tileSize / 2, 
							(6 * tileSize - tileSize / 2),
							cells, 
							(machineCols + 1) * tileSize);
					}
					break;
				default:
					break;
				}
				if (!skipped)
				{
					// variable chance for each junction
					int removed = 0;
					// Each filled cell is cleared with chance `spawnLossChance/10`; in other modes
					// a surviving cell may instead get a jam door on a side its code lacks.
					for (int col = 0; col < room.cols; col++)
					{
						for (int row = 0; row < room.rows; row++)
						{
							if (room.cells[col][row] > -1 // remove junction
									&& (int)(Math.random() * 10.0D) < spawnLossChance)
							{
								room.cells[col][row] = -1;
								removed++;	
								if (game.gameMode == GameMode.ROOMCHALLENGE)
								{
									// In challenge mode, doors on a cleared cell are dropped with
									// it.
									for (int p = 0; p < room.doors.size(); p++)
									{
										PathTile tile = (PathTile)room.doors.get(p);
										if (tile.col == col && tile.row == row)
										{
											room.doors.remove(tile);
										}
									}
								}
							} else if (		 game.gameMode != GameMode.ROOMCHALLENGE
									&& room.cells[col][row] > -1 // not empty cell
									&& (int)(Math.random() * 10.0D) < jamChance)
							{
								ArrayList list = missingBits(room.cells[col][row]); // jam
								if (list.size() > 0)
								{
									int dir = ((Integer)list.get((int)(Math.random() * list.size()))).intValue();
									room.doors.add(new PathTile(game, null, col, row, (byte)dir));
								}
							}
						}
					}
					// Keeps picking random cells until one filled cell is cleared, so every
					// spawned grid has a gap for the player to repair.
					while (removed == 0) // ensure loss
					{
								int col = (int)(Math.random() * room.cols);
								int row = (int)(Math.random() * room.rows);
								if (room.cells[col][row] > -1) // remove junction
								{
									room.cells[col][row] = -1; 
									removed++;
									for (int j = 0; j < room.doors.size(); j++)
									{
										PathTile tile = (PathTile)room.doors.get(j);
										if (tile.col == col && tile.row == row)
										{
											room.doors.remove(tile);
										}
									}
								}
					}
					if (room != null)
					{
						activeRooms.add(room); 
						// Bigger grids wait longer: r=4 gives 350 + 150 = 500 frames.
						spawnCooldown = (spawnInterval + 75 * (r - 2));
					}
				}
			} else
			{
				spawnCooldown--;
			}
			
			if (partCooldown < 1)
			{
				SidePanel panel = game.sidePanel;
				// find empty slot
				for (int s = 0; s < panel.slots.length; s++)
				{
					// Only the first enabled slot with no part (`slot < 0`) is filled; the
					// cooldown resets even if none was free.
					if 	(
							panel.slots[s].isEnabled() && 
							panel.slots[s].slot < 0 // no slot reserved yet, exists
						)
					{
						Main.playSound(panel.game.sounds[27]);
						int [] types = new int[] {1,2,3,4,5,6,8,9,12};
						int type;
						// With base belt width (width upgrade 0), parts come from a fixed subset
						// of codes; otherwise any code from 1 to 15.
						if 	(panel.game.currentPlayer.getConveyorWidth() + 2 == 2 
							)
						{
							type = types[(int)(Math.random() * types.length)];							
						} else
						{
							type = (int)(Math.random() * 15.0D) + 1;
						}
						panel.slots[s].slot = (type); 
						// jam in a slot
						if ((int)(Math.random() * 4.0D) < 2 && type < 15)					
						{
							ArrayList list = missingBits(type); // jam
							int jamType = ((Integer)list.get((int)(Math.random() * list.size()))).intValue();
							panel.slots[s].overlay = new PathTile(panel.game, null, 0, 0, (byte)jamType);
						}
						
						panel.slots[s].setAnimation(panel.game.wallImages[64 + type]);

						break;
					}
				}
				partCooldown = partInterval;			
			} else
			{
				partCooldown--;
			}
			
			// The side panel advances on every live frame, after any new part is placed.
			game.sidePanel.tick();
			
			if (conveyorCooldown < 1) // movement
			{
				for (int i = 0; i < activeRooms.size(); i++)
				{
					RoomGrid room = (RoomGrid)activeRooms.get(i);
					if (conveyorStepDown)
						room.shift(-1, 1);
					else
						room.shift(-1, 0);
					// A grid is removed when its remaining moves run out, triggering 20 frames of
					// sparks and a sound.
					if (room.moveCount < 1)
					{
						activeRooms.remove(room);
						i--;
						coinEffectTimer = 20; // frames
						Main.playSound(game.sounds[21]);
					}
				}
				conveyorCooldown = conveyorInterval;
				if (conveyorStepDown)
					conveyorStepDown = false;
				else
					conveyorStepDown = true;
			} else
			{
				conveyorCooldown--;
			}
			
			if (coinEffectTimer > 0)
			{
				// visual effect - money animation
				for (int i = 6; i < machineRows + 5; i++)
				{
					// Isometric screen position of the tiles in column `machineCols+1`, belt rows
					// 8 through `machineRows+6`.
					int efx = tiles[i + 2][machineCols + 1].col * tileSize - 
					tiles[i + 2][machineCols + 1].row * tileSize;  
					int efy = tiles[i + 2][machineCols + 1].row * tileSize / 2 + 
					tiles[i + 2][machineCols + 1].col * tileSize / 2;
					game.effects.spawnSparks(efx, efy);
				}
				coinEffectTimer--;
			}
			
			// An equality test, so the sound plays on the one frame that `timeLeft` is exactly
			// 300.
			if (this.timeLeft == 300)
			{
				Main.playSound(game.sounds[30]);
			}
		} else
		{
			readyTimer--;
		}

	}
	
	/**
	 * Builds a list of room blocks for the player and raises `player.counts` as it goes, so each
	 * batch's type choice sees the earlier batches.
	 */
	public static ArrayList createRoomBatch(Main game, PlayerLabel player, int extra)
	{
		ArrayList queue = new ArrayList();
		
		// Example: random term 1.4, extra 0, roomTime 0, length 5 gives 3 + 1.4 + 1 = 5.4,
		// truncated to 5 batches.
		int basicCount = (int)((float)(Math.random() * 2.0D) + 3.0F + extra + 
				0.1F * player.getRoomTime()
				+ 0.2F * player.getConveyorLength());

		for (int i = 0; i < basicCount; i++)
		{
			// Picks the type with the lowest count to even out holdings.
			int roomType = ShapeUtils.indexOfMin(player.counts);
			if (game.difficulty == 2)
			{
				// On difficulty 2, type 3 is chosen whenever half its count is below the lowest
				// count; for example, counts[3]=6 and min 4 gives 3 < 4, so type 3.
				int halfBedrooms = player.counts[3] / 2;
				if (halfBedrooms < player.counts[roomType])
				{
					roomType = 3;
				}
			}
			// Three to five blocks per batch, plus the player's extra rooms for that type.
			int bulkCount = (int)(Math.random() * 3.0D) + 3 + player.getExtraRooms(roomType);
			
			player.counts[roomType] += bulkCount;
			for (int g = 0; g < bulkCount; g++)
			{
				// Pattern size is `(byte)(random*width + 2)`; with width 1 this gives 2 or 3;
				// position -1,-1 means not yet placed.
				queue.add(new Block(game, game.roomTypes[roomType],
					PatternTable.randomPattern(
							game.difficulty,
							game.roomTypes[roomType],
							
					(byte)(int)(Math.random() * player.getConveyorWidth() + 2.0F)),
					-1, -1, player.getUnitCost(roomType)));
			}
		}
		
		Main.playSound(game.sounds[16]);
		return queue;
	}
	
	/**
	 * Only the first grid that accepts the click is handled; any click that lands clears the tool
	 * and held item.
	 */
	public final void placeRoom(Point clickPoint)
	{
		for (int i = 0; i < activeRooms.size(); i++)
		{
			RoomGrid room = (RoomGrid)activeRooms.get(i);
			if (room.handleClick(clickPoint, selectedTool, heldItem))
			{
				selectedTool = -1;
				heldItem = null;
				if (buyButton != null && buyButton.isSelected())
				{
					buyButton.setSelected(false);
				}

				for (int j = 0; j < room.cols; j++) {
					for (int k = 0; k < room.rows; k++) {
						// For each filled, unselected cell whose connected region is closed,
						// `isClosed` has just left `room.remaining` as a mask of that region (0
						// inside, -1 outside), which the door connections and `removeMatchedPairs`
						// then work on.
						if (room.cells[j][k] > -1 && !room.selected.contains(new Point(j, k)) 
								&& isClosed(room, j, k))
						{
							for (int d = 0; d < room.doors.size(); d++)
							{
								room.remaining = ((PathTile)room.doors.get(d)).connect(room.remaining);
								
							}
							room.removeMatchedPairs();
							Block partial = new Block(game, TileType.ROOM, room.remaining, 1, 1, 0);
							if (partial.parts.size() > 0)
							{
								// The trimmed region becomes the dragged `heldRoom`, and its grid
								// leaves the belt; at most one region is lifted per click.
								heldRoom = (new Block(game, TileType.ROOM, ShapeUtils.trimGrid(room.remaining, room.cols, room.rows), 1, 1, 0));
								heldRoom.dragging = true;
								activeRooms.remove(room);
								selectedTool = -1;
								if (tutorialShown == false && game.gameMode == GameMode.TUTORIAL2)
								{
									game.helpText = (new HelpText(game, HelpTopic.TUTORIAL, 3));
									tutorialShown = true;
									
									game.currentPlayer.completeMission();
									game.currentPlayer.missionText = (Resources.localize("TUTORIALMISSION04"));
								}

								return;
							}
						}
					}
				}
				return;
			}
		}
		
	}
	
	/**
	 * Breadth-first walk from `(col,row)`; `next` doubles as queue and visited set, matched by
	 * `Point.equals`. It returns false as soon as any open side points off the grid, and sides
	 * whose neighbour doesn't connect back are simply not followed.
	 */
	private static boolean isClosed(RoomGrid board, int col, int row)
	{
		for (int k = 0; k < board.cols; k++)
		{
			for (int kk = 0; kk < board.rows; kk++)
			{
				board.remaining[k][kk] = -1;
			}
		}
		ArrayList next = new ArrayList();
		next.add(new Point(col, row));
		board.remaining[col][row] = 0;
		for (int i = 0; i < next.size(); i++)
		{
			Point current = (Point)next.get(i);
			int remainingCode = board.cells[current.x][current.y];
			// Greedy bit test from 8 down: code 10 takes 8 (leaving 2), skips 4, takes 2, skips 1,
			// so only two sides are checked.
			for (int d = 8; d > 0; d /= 2)
			{
				if (remainingCode >= 0 && d <= remainingCode)
				{
					Point neighbor = null;
					if ((neighbor = board.neighbor(d, current.x, current.y)) != null
							&& !next.contains(neighbor))
					{
						if (board.hasConnection(d, neighbor.x, neighbor.y))
						{
							next.add(neighbor);
							board.remaining[neighbor.x][neighbor.y] = 0;
						}						
					} else
					{
						if (neighbor == null) // dead end
							return false; // doesn't count as closed
					}
					remainingCode -= d;
				}
			}
		}
		return true;
	}

	/**
	 * Returns the direction bits absent from `code`, largest first: 9 (8+1) gives [4, 2], 0 gives
	 * all four, and 15 gives an empty list.
	 */
	public static ArrayList missingBits(int code)
	{
		ArrayList list = new ArrayList();
		int unused = code;
		for (int j = 8; j > 0; j /= 2)
		{
			if (j <= unused)
			{
				unused -= j;
			} else
			{
				list.add(Integer.valueOf(j));
			}
		}
		return list;
	}
	
	/**
	 * Expects `heldRoom` to be set whenever a slot is hit, since it is dereferenced without a
	 * check, and clears it after the drop.
	 */
	public final void pickRoomSlot(Point clickPoint)
	{
		for (int i = 0; i < roomSlots.length; i++)
		{
			if (roomSlots[i].contains(clickPoint))
			{
				heldRoom.terrain = (game.roomTypes[i]);
				heldRoom.unitCost = (player.getUnitCost(i));
				switch (game.gameMode)
				{
				case TUTORIAL1: case TUTORIAL2: case SINGLE: case CUSTOM: case TUTORIAL3:
					// A match with the waiting customer earns 3000 and sends the customer away
					// instead of stocking the room.
					if (currentTimer != null && currentTimer.matchesRotated(heldRoom))
					{
						currentTimer.exiting = true; // tip
						player.money += 3000;
						game.effects.spawnMoneyText(game.mouseWorldX, game.mouseWorldY, 3000);
						Main.playSound(game.sounds[23]);
					} else
					{
						// Each drop stocks at least four copies, so the more-than-19 award is
						// reached after five drops.
						for (int m = 0; m < 4 + player.getExtraRooms(i); m++)
						{
							player.rooms.add(new Block(heldRoom));
							player.counts[i] += 1;
							player.history.add(new Block(heldRoom));
							roomCounts[i] = (roomCounts[i] + 1);
							placedCount++;
						}
						if (game.gameMode == GameMode.SINGLE && player == game.players[0]		
								&& game.state ==GameState.ROOMDESIGN) 	// achievements update
						{
							if (placedCount > 49 && player.getBonusFlags()[9] == 0)
							{
								game.awards.unlockAward(9);
							} else
							if (placedCount > 19 && player.getBonusFlags()[8] == 0)
							{
								game.awards.unlockAward(8);
							}
						}
						Main.playSound(game.sounds[28]);
					}
					break;
				case ROOMCHALLENGE:
					for (int j = 0; j < this.customers.size(); j++)
					{
						TimerPanel timer = (TimerPanel)this.customers.get(j);
						// Only the first matching customer is served; its remaining frames are
						// added to the session.
						if (timer.matchesRotated(heldRoom))
						{
							this.completedOrders++;
							timer.exiting = true;
							this.orderCount++;
							this.soldCount += 1;
							Main.playSound(game.sounds[23]);
							
							this.timeLeft += timer.timeLeft;
							if (this.timeLeft > 3600)
							{
								// Example: 3000 + 900 = 3900 frames gives a main extent of -390
								// and an extra extent of -6 × 5 = -30.
								this.timerArc.extent = (-this.arcStep * 60.0F * (this.timeLeft / 60));
								this.extraTimerArc.extent = (-this.arcStep * 60.0F * (this.timeLeft / 60 - 60));
							} else
							{
								this.timerArc.extent = (-this.arcStep * 60.0F * (this.timeLeft / 60));
							}							
							if (completedOrders > 9 && player.getBonusFlags()[17] == 0)
							{
								game.awards.unlockAward(17);								
							}
							
							if (this.game.demoMode)
							{
							}
							break;
						}
					}
					break;
				}
				// A 10-frame shrink animation plays at the slot, and `paint` clears it after its
				// last frame.
				slotEffects[i] = new Animation(ImageUtil.createShrinkFrames(heldRoom.preview, 10), 1, PlayMode.ONCE);
				heldRoom = null;
			}
		}
		if (game.gameMode == GameMode.TUTORIAL2) 
		{
			// The step is met once the type with the lowest count has at least one room, meaning
			// every type has one.
			int fewest = ShapeUtils.indexOfMin(player.counts);
			if (player.counts[fewest] > 0 && game.currentPlayer.getFlags()[5] == 0) 
			{
				game.helpText = new HelpText(game, HelpTopic.TUTORIAL, 5);
				player.completeMission();
				game.sidePanel.endButton.setEnabled(true);
			}
		}
	}
	
	/**
	 * Empties the frame-loop lists; Swing children added with `add` are not touched here.
	 */
	public final void clearObjects()
	{
		this.unusedList.clear();
		this.activeRooms.clear();
		this.customers.clear();
	}
	
	public final void actionPerformed(ActionEvent ae)
	{
		// Below 500 money, the click does nothing; otherwise it charges up front and arms tool -2.
		if (ae.getSource() == buyButton && player.money >= 500)
		{
			selectedTool = -2;
			heldItem = null;
			buyButton.setSelected(true);
			player.money -= 500;
		}
		ImageButton volumeButton = null;
		if (ae.getSource() == volumeButton)
			if (game.sounds[26].isPlaying())
			{
				Main.stopSound(game.sounds[26]);
				volumeButton.setIcon(game.menuIcons[4]);
			} else
			{
				Main.playSound(game.sounds[26]);
				volumeButton.setIcon(game.menuIcons[3]);
			}
	}
	
  	/**
  	 * Draw order sets the layering: floor and walls, then moving grids, then front wall pieces and
  	 * machinery overlays over the grids, then the cursor item, slot labels, timer and Swing
  	 * children, with effects last.
  	 */
  	@Override
  	public final void paint(Graphics g)
  	{
		Graphics2D g2D = (Graphics2D)g;
		g2D.setRenderingHints(game.renderHints);
		// Fetched once per repaint, so all belt tiles show the same frame and the animation speed
		// follows the repaint rate.
		Image conveyor = conveyorAnimation.nextFrame();
		for (int i = 0; i < game.viewColumns; i++)
		{
			if (i >= 0 && i <= gridSize.x - 1)
			{
				for (int j = 0; j < game.viewRows; j++)
				{
					if (j >= 0 && j <= gridSize.y - 1)
					{
						if (tiles[i][j].type == TileType.CONVEYOR)
						{
							tiles[i][j].image = conveyor;
						}
						tiles[i][j].paint(g);
						// Back-wall pieces go along column 0 on every fourth row counting from the
						// last row.
						if (i == 0 && 
								(j == gridSize.y - 1 
								|| j == gridSize.y - 5 
								|| j == gridSize.y - 9
								|| j == gridSize.y - 13
								|| j == gridSize.y - 17
								|| j == gridSize.y - 21)
								)
						{							
							int efx = tiles[i][j].col * tileSize - 
							tiles[i][j].row * tileSize + 1;
							int efy = tiles[i][j].row * tileSize / 2 + 
							tiles[i][j].col * tileSize / 2 - (7 * tileSize);
							g.drawImage(game.factoryWallImages[0], efx - 8, efy - 28, null);
						} else
							if (j == 0 && (i == 0 || i == 4))
							{
								int efx = tiles[i][j].col * tileSize - 
								tiles[i][j].row * tileSize + 1 * tileSize;
								int efy = tiles[i][j].row * tileSize / 2 + 
								tiles[i][j].col * tileSize / 2 - (6 * tileSize) + 1 * tileSize / 2;
								g.drawImage(game.factoryWallImages[1], efx - 8, efy - 28, null);
							}
					}
				}
			}
		}
	    int offsetX = game.viewOffsetX;
	    int offsetY = game.viewOffsetY;
	    RoomGrid room;
	    for (int i = 0; i < activeRooms.size(); i++)
	    {
	    	room = ((RoomGrid)activeRooms.get(i));
	    	room.draw(g, offsetX, offsetY);
	    }
	    // These wall pieces are redrawn after the grids so they cover grids passing behind them,
	    // but only while the view sits at row 0.
	    for (int i = 8; i < game.viewColumns; i += 4)
	    {
	    	if (i >= 0 && i <= gridSize.x - 1)
	    	{
	    		int j = game.viewOffsetY / tileSize;
	    		if (j >= 0 && j <= gridSize.y - 1)
	    		{
		    		if 		(j == 0
		    				&& (i == 8 || i == 12 || i == 16 || i == 20)
					)
							{				
					    		int efx = tiles[i][j].col * tileSize - 
	    						tiles[i][j].row * tileSize + 1 * tileSize;
	    						int efy = tiles[i][j].row * tileSize / 2 + 
	    						tiles[i][j].col * tileSize / 2 - (6 * tileSize) + 1 * tileSize / 2;
	    						g.drawImage(game.factoryWallImages[1], efx - 8, efy - 28, null);
							}
	    		}

	    	}		    	
	    }	
	    
	    // Overlays at both belt ends are drawn above the grids, so grids appear to enter and leave
	    // the machines.
	    tiles[7][machineCols + 2].paintOverlay(g);
	    for (int i = 8; i < machineRows + 8; i++)
	    {
	    	tiles[i][0].paintOverlay(g);
	    	tiles[i][machineCols + 2].paintOverlay(g);
	    }
	    tiles[machineRows + 8][0].paintOverlay(g);
	    tiles[machineRows + 8][machineCols + 2].paintOverlay(g);
		
		// Cursor priority: a dragged room, then a path tool with its optional door, then the tool
		// set by the buy button.
		if (heldRoom != null)
		{
			heldRoom.paint(g);
		} else if (selectedTool > -1)
		{
			g.drawImage(game.wallImages[64 + selectedTool], 
					game.mouseWorldX - tileSize - offsetX - tileSize / 2, 
					game.mouseWorldY - tileSize - offsetY - tileSize / 2, 
					null);
			
			if (heldItem != null)
			{
				// The door image uses the opposite of the held item's rotation.
				g.drawImage(game.doorImages[PathTile.opposite(heldItem.rotation)], 
						game.mouseWorldX - offsetX + heldItem.getOffset().x - tileSize - tileSize / 4,
						game.mouseWorldY - offsetY + heldItem.getOffset().y - tileSize - tileSize / 4, 
						null);
			}
		} else if (selectedTool == -2)
		{
			g.drawImage(game.sawImages[2], game.mouseWorldX - offsetX - tileSize / 2, game.mouseWorldY - offsetY - tileSize / 2, null);
		} 
		g.setColor(Color.WHITE);
		for (int i = 0; i < roomSlots.length; i++)
		{
			if (game.gameMode != GameMode.ROOMCHALLENGE)
			{
				g.drawString(roomCounts[i] + "", roomSlots[i].xpoints[0] + tileSize, roomSlots[i].ypoints[0] + tileSize);
				if 	(roomSlots[i].contains(game.mouseScreenX, game.mouseScreenY)
				)
					g.drawString(Resources.localize("ROOMTYPE" + i), roomSlots[i].xpoints[0] - tileSize, 
					roomSlots[i].ypoints[0] + tileSize);		
			}

		}
		for (int i = 0; i < slotEffects.length; i++)
		{
			if (slotEffects[i] != null)
			{
				Image image = slotEffects[i].nextFrame();
				// The shrinking preview drifts down 4 pixels per frame.
				int moveAmount = (slotEffects[i].frameIndex << 2);
				int fitLeft = image.getWidth(null) / 2;
				g.drawImage(image, roomSlots[i].xpoints[0] - fitLeft + tileSize, roomSlots[i].ypoints[0] - tileSize / 4 + moveAmount, null);
				if (slotEffects[i].frameIndex == slotEffects[i].m_length - 1)
				{
					slotEffects[i] = null;
				}
			}
		}
		
		// Under 3600 frames only the main arc shows; otherwise the darker extra arc is drawn over
		// it.
		if (this.timerArc != null && timeLeft < 3600)
		{
			g2D.setPaint(Color.blue);
			g2D.fill(this.timerArc);
	     	g2D.setColor(Color.black);
	    	g2D.draw(this.timerArc);
	    	g2D.drawOval((int)this.timerArc.x, (int)this.timerArc.y, (int)this.timerArc.width, (int)this.timerArc.height);
		} else if (this.extraTimerArc != null)
		{
			g2D.setPaint(Color.blue);
			g2D.fill(this.timerArc);
			g2D.setPaint(Color.blue.darker().darker());
			g2D.fill(this.extraTimerArc);
	     	g2D.setColor(Color.black);
	    	g2D.draw(this.extraTimerArc);
	    	g2D.drawOval((int)this.timerArc.x, (int)this.timerArc.y, (int)this.timerArc.width, (int)this.timerArc.height);
		}

     	g.setFont(Resources.defaultFont);
     	if (this.completedOrders > -1)
     	{
			g.drawString(Resources.localize("STR_COMPLETEDORDERS") + "   " + game.rewardAmount, 
					game.gamePane.getWidth() - 260, 64);
     	}
     	
		// Drawn after the custom scene so buttons and customer panels sit on top of it.
		super.paint(g); // paint buttons 
		g.setFont(Resources.defaultFont);
		if (this.readyTimer > 0)
		{
			g.drawString(Resources.localize("STR_GETREADY"), getWidth() / 2, getHeight() / 2);
		}
		
		// effects on top - no buttons there
		game.effects.paint(g);
        
  	}
}
