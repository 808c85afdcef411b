/*
 * Runs a timed matching mode. Each update either advances the live round or, when there is none,
 * creates a new TimerPanel round and fills every slot button with a candidate Block: one slot gets
 * a rotated copy of the round's board, and the rest get altered shapes. A click in actionPerformed
 * checks the chosen slot with matchesRotated and adjusts the shared timeLeft, score and streak.
 * Every fifth correct match raises the level, which may grow size, slotCount, doorChance or
 * difficulty and rebuild the slots. paint draws the pie timer from timerArc, whose extent tracks
 * timeLeft, and the match ends once timeLeft is 60 ticks or less.
 */
package ralvora;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Arc2D;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

import game.core.Screen;
import game.core.ScreenChanger;

/** The Class GamePanel represents the Ralvora IQ playing mode and keeps track of all data pertaining to a match
 * and the interactions of the player. */
public final class GamePanel extends JLabel implements ActionListener {
	private Main game;
	
	/** The current round panel. */
	private TimerPanel round;
	
	/** The current round level (the higher it gets, the wider the playing board gets and the more patterns need to be matched). */
	private int level = 0;
	
	/** The playing board size (rows/cols). */
	private int size = 2;
	
	/** Handed to each round; grows with the level. */
	private int doorChance = 3;
	
	/**
	 * Number of slot buttons that rebuildSlots creates; raised or lowered at some level-ups.
	 */
	private int slotCount = 3;
	
	/** The time limit handed to each round. */
	private int timeLimitSeconds = 15;
	
	/** Current time left in update ticks. */
	private int timeLeft = 60*60;
	
	/**
	 * Passed to each new TimerPanel; raised at several level-ups.
	 */
	private int difficulty = 1;
	
	/**
	 * Holds the slot buttons and the overlay frame; rebuildSlots resizes and recentres it.
	 */
	private JPanel boardPanel;
	
	/** The match streak of rounds (resets every 5 matches). */
	private int streak = 0;
	
	/**
	 * Entry i's target holds the candidate Block shown on that button; rebuildSlots replaces the
	 * whole array.
	 */
	private AnimatedButton[] slots = new AnimatedButton[slotCount];
	
	/** The arc of the timer. */
	private java.awt.geom.Arc2D.Double timerArc;

	/** The time step of the arc. */
	private float timeStep;
	
	/**
	 * Count of correct matches, copied into game.rewardAmount when the match ends.
	 */
	private int score;
	
	private FrameLabel overlay;
	
	/** Prepares the playing mode assets and data.
	 * @param game the running game */
	public GamePanel(Main game) {
		this.game = game;
		
		// Loaded into index 2, the image paint draws along the bottom edge.
		this.game.silhouetteImages[2] = ImageUtil.loadImage(this.getClass().getClassLoader().getResource("gfx/silhouette2.png"));
		new ScreenChanger(this.game, Screen.IQ);
		setSize(this.game.gamePane.getWidth(), this.game.gamePane.getHeight());
		setLayout(null);

		boardPanel = new JPanel();
		boardPanel.setLayout(null);
		boardPanel.setOpaque(false);
		// With size 2 this is (2*2+2)*64+64 = 448 by 128, but rebuildSlots right after sets it to
		// 384 by 128 and recentres it.
		boardPanel.setSize((size*2+2)*64+64, size*64);
		boardPanel.setLocation(getWidth()/2-boardPanel.getWidth()/2, getHeight()/2-boardPanel.getHeight()/2);
		
		rebuildSlots();
		
		add(boardPanel);
		
		overlay = new FrameLabel(game, 1, 0, 0, boardPanel.getWidth(), boardPanel.getHeight(), null);
		boardPanel.add(overlay);
		
		//UI ELEMENTS
		add(new FrameLabel(game, 5, 0, 0, getWidth(), getHeight(), null));
		// Starts at 90 degrees with extent -360, a full 144-pixel circle drawn clockwise from the
		// top.
		timerArc = new ArcSegment(this, game.gamePane.getWidth()-360, game.gamePane.getHeight()-160, (24*6), (24*6), 90, -360, Arc2D.PIE);
		// Keeps extent equal to -timeStep*timeLeft: with the full 3600 ticks that is -0.1*3600 =
		// -360, a whole circle.
		timeStep = 0.1f;

		setVisible(true);

		// Shows the tutorial only while player flag 24 is still zero.
		if (game.currentPlayer.getFlags()[24] == 0)
			game.helpText = new HelpText(game, HelpTopic.TUTORIAL, 24);
		
		game.state = GameState.IQ;
	}
	
	/** Resets the playing board blocks and plays the next round if needed. */
	public final void update() {
		
		if (round != null) {
			round.update();
			
			// A round that runs out of time counts as a miss and costs 300 ticks; setting exiting
			// first stops the penalty from repeating on later updates.
			if (!round.exiting && round.timeLeft < 1) {
				round.exiting = true;
				timeLeft -= 300;
				
				timerArc.extent = -timeStep*timeLeft;
			}
			
		} else {
			// The limit is given in ticks, 15*60 = 900 for the default 15 seconds.
			round = new TimerPanel(game, size, 0, doorChance, difficulty, timeLimitSeconds*60);
			
			// Picks the one slot, from 0 to slots.length-1, that will hold the correct answer.
			int mainTileId = (int) Math.floor(Math.random()*slots.length);
			
			for (int i = 0; i < slots.length; i++) {
				
				if (i == mainTileId) {
					//generate only one rotated board for the primary tile
					slots[i].target = new Block(round.board);
					// Always 1 to 3 quarter turns, so the answer never shows the board's own
					// orientation.
					int mainRotationCount = (int) Math.floor(Math.random()*3) + 1;
					
					for (int r = 0; r < mainRotationCount; r++)
						slots[i].target.rotate();
					
				} else {
					int attempts = 0;
					
					do {
						slots[i].target = null;
						byte confusionLevel = 0;
						
						//generate other blocks based on the current level
						if (((int) Math.floor(Math.random()*3) < 1 && level > 2) || ((int) Math.floor(Math.random()*3) < 2 && level > 4)) {
							// mutateGrid may return null, which leaves target null and makes the
							// next step mandatory.
							byte [][] alteredState = mutateGrid(round.board.cells);
							
							if (alteredState != null) {
								slots[i].target = new Block(game, round.board.terrain, alteredState, 0, 0, 0);
								confusionLevel += 1;
							}
						}
						
						// confusionLevel ends as 1, 2 or 3; this step runs always when nothing was
						// mutated and otherwise with a 2-in-3 chance.
						if (confusionLevel < 1 || (int) Math.floor(Math.random()*3) < 2) {
							byte [][] targetGrid =  slots[i].target == null ? round.board.cells : slots[i].target.cells, alteredState;
							
							//create bogus rotated or mirrored shapes
							if (!ShapeUtils.sameMatrix(ShapeUtils.rotate(targetGrid), targetGrid) && !ShapeUtils.sameMatrix(ShapeUtils.mirror(targetGrid), targetGrid)) {
								
								if ((int) Math.floor(Math.random()*2) == 1)
									slots[i].target = new Block(game, round.board.terrain, ShapeUtils.rotate(targetGrid), 0, 0, 0);
								else
									slots[i].target = new Block(game, round.board.terrain, ShapeUtils.mirror(targetGrid), 0, 0, 0);
								
							} else if ((alteredState = mutateGrid(targetGrid)) != null)
								slots[i].target = new Block(game, round.board.terrain, alteredState, 0, 0, 0);
							
							else {
								//if shape cannot be mutated randomly, rotate it and swap one cell for a decomposed variant
								alteredState = ShapeUtils.rotate(targetGrid);
								// Fallback: the first cell whose missingBits list yields a
								// different value takes a random entry from that list, and the
								// loops stop after that one change.
								boolean mutate = false;
								
								for (int y = 0; y < alteredState.length; y++) {
									for (int x = 0; x < alteredState[0].length; x++) {
										if (alteredState[y][x] > -1) {
											
											ArrayList bits = ShapeUtils.missingBits(alteredState[y][x]);
											
											if (bits.size() > 0) {
												int newShape, rndSlot = (byte) Math.floor(Math.random()*bits.size());
												newShape = (int) bits.get(rndSlot);
												
												if (newShape != alteredState[y][x]) {
													alteredState[y][x] = (byte) newShape;
													mutate = true;
													break;
												}
											}
										}
									}
									if (mutate) break;
								}
								
								slots[i].target = new Block(game, round.board.terrain, alteredState, 0, 0, 0);
							}
							
							confusionLevel += 2;
						}
						
						// Unless both alterations were applied (level 3), the decoy is always
						// turned 1 to 3 times; otherwise it is turned with a 2-in-3 chance.
						if (confusionLevel < 3 || (int) Math.floor(Math.random()*3) < 2) {
							int rotationCount = (int) Math.floor(Math.random()*3) + 1;
							
							for (int r = 0; r < rotationCount; r++)
								slots[i].target.rotate();
						}
						
						boolean duplicate = false;
						
						// Tries all four orientations, so a decoy that equals the board in any
						// rotation is caught.
						for (int d = 0; d < 4; d++) {
							
							if (ShapeUtils.sameGrid(slots[i].target, round.board))
								duplicate = true;
							
							else
								slots[i].target.rotate();
						}
						
						// Also rejects a decoy equal to any slot already filled this round.
						for (int d = 0; d < slots.length; d++) {
							if (i != d && slots[d].target != null && ShapeUtils.sameGrid(slots[i].target, slots[d].target))
								duplicate = true;
						}
						
						attempts++;
						
						// Retries until the decoy is unique; after 26 attempts the last one is
						// kept even if it is a duplicate.
						if (!duplicate || attempts >= 26)
							break;
						
					} while (true);
				}
				
				slots[i].target.preview = ImageUtil.renderBoard(slots[i].target);
				
				// Scales previews wider than the button so that 4 pixels stay free on each side.
				if (slots[i].target.preview.getWidth() > slots[i].getWidth()-8)
					slots[i].target.preview = ImageUtil.scale(slots[i].target.preview, slots[i].getWidth()-8, slots[i].getHeight()-8, true);

				slots[i].setAnimation(slots[i].target.preview);
			}
			
			// Index 1 sets the round's place in this label's stacking order.
			add(round, 1);
			validate();
		}
		
		// Once the round panel's y passes the pane height, it is dropped, and the next update
		// builds a new round.
		if (round.getY() > game.gamePane.getHeight()) {
			remove(round);
			round = null;
		}
		
		// Each update spends one tick and moves extent back toward zero by one timeStep.
		if (timeLeft > 60) {
			
			timerArc.extent += timeStep;
			timeLeft--;
			
		} else {
			Main.stopSound(game.sounds[30]);
			game.rewardAmount = score;
			game.state = GameState.GAMEOVER;
			game.popup = new BriefingDialog(game, PopupType.IQSUMMARY);
		}
		
		// Starts the warning sound exactly at 300 ticks left; the game-over branch stops it.
		if (timeLeft == 300)
			Main.playSound(game.sounds[30]);
	}
	
	/** Returns a copy of the grid with one random cell replaced by a neighbour-based variant, or null if no cell changed. */
	private static byte [][] mutateGrid(byte [][] grid) {
		// Works on a copy so the caller's grid is left unchanged.
		byte [][] copy = new byte[grid.length][grid[0].length];
		
		for (int y = 0; y < grid.length; y++)
			for (int x = 0; x < grid[0].length; x++)
				copy[y][x] = grid[y][x];
		
		for (int y = 0; y < copy.length; y++) {
			for (int x = 0; x < copy[0].length; x++) {
				// Only positive cells qualify, each with a 1-in-2 chance, so null is returned when
				// no cell is chosen or none yields a new value.
				if (copy[y][x] > 0 && (int) Math.floor(Math.random()*2) > 0) {
					byte oldTile = copy[y][x], newTile;
					
					if ((newTile = ShapeUtils.neighborMask(copy, y, x)) != oldTile) {
						
						ArrayList variations = ShapeUtils.missingBits(newTile);
						
						for (int v = 0; v < variations.size(); v++) {
							int newvalue = (int) variations.get(v);
							
							if (newvalue != oldTile) {
								copy[y][x] = (byte) newvalue;
								// Returns at the first change, so the copy differs from the input
								// in at most one cell.
								return copy;
							}
						}
					}
				}
			}
		} return null;
	}
	
	/** Reset playing board slots. */
	private void rebuildSlots() {
		slots = new AnimatedButton[slotCount];
		// Removes the old buttons and overlay together; the overlay is recreated at the end.
		boardPanel.removeAll();
		
		// Up to four slots fit in one row; five or more use a second row at double height, e.g.
		// size 3 with 5 slots gives 576 by 384.
		if (slots.length < 5)
			boardPanel.setSize((size*2+2)*64+64*(size-2), size*64);
		else
			boardPanel.setSize((size*2+2)*64+64*(size-2), (size*64)*2);
		
		boardPanel.setLocation(getWidth()/2-boardPanel.getWidth()/2, getHeight()/2-boardPanel.getHeight()/2);
		
		for (int i = 0; i < slots.length; i++) {
			// The first four slots fill the top row; any later slots go in a second row at y =
			// size*64+16.
			if (i < 4) {
				if (slots.length < 4)
					slots[i] = new AnimatedButton(game, (size*2+2), i*boardPanel.getWidth()/slots.length+((size*2)+32)/2, 16, true);
				else
					slots[i] = new AnimatedButton(game, (size*2+2), i*boardPanel.getWidth()/4+((size*2)+32)/2-8, 16, true);
			} else
				slots[i] = new AnimatedButton(game, (size*2+2), (i-4)*boardPanel.getWidth()/4+((size*2)+32)/2-8, (size*64)+16, true);
			slots[i].setEnabled(true);
			slots[i].addActionListener(this);
			boardPanel.add(slots[i]);
		} overlay = new FrameLabel(game, 1, 0, 0, boardPanel.getWidth(), boardPanel.getHeight(), null);
		// Index -1 appends the overlay last, so Swing paints it beneath the buttons.
		boardPanel.add(overlay, -1);
		boardPanel.validate();
	}
	
	/** Evaluate button click inputs against selected board. */
	public void actionPerformed(ActionEvent e) {
		
		for (int i = 0; i < slots.length; i++) {
			// Clicks are ignored when no round exists or the slot has no target.
			if (e.getSource() == slots[i] && slots[i].target != null && round != null) {
				
				if (round.matchesRotated(slots[i].target)) {
					streak++;
					
					timeLeft += 300;
					
					// Caps the time bonus: 3500+300 = 3800 is cut back to 3600, a full arc.
					if (timeLeft > 60*60)
						timeLeft = 60*60;
					
					timerArc.extent = -timeStep*timeLeft;
					
					score++;
					
					// Streak resets only here, so the level rises on every fifth correct match;
					// levels past 15 change nothing below.
					if (streak == 5) {
						streak = 0;
						level++;

						if (level == 1) {
							doorChance++;
							difficulty++;
						}
						
						else if (level == 2) {
							size++;
							// Slot sizes and positions depend on size and slotCount, so each
							// change to either rebuilds the buttons.
							rebuildSlots();
						}
						
						else if (level == 3) {
							slotCount++;
							rebuildSlots();
							difficulty++;
						}
						
						else if (level == 4) {
							doorChance++;
						}

						else if (level == 5) {
							doorChance++;
							difficulty++;
						}
						
						else if (level == 6)
							doorChance++;
						
						else if (level == 7) {
							slotCount++;
							difficulty++;
							rebuildSlots();
						}
						
						else if (level == 8)
							doorChance++;
						
						else if (level == 9) {
							doorChance++;
							difficulty++;
						}
						
						else if (level == 10) {
							size++;
							// Keeps the grid manageable as the board grows: slotCount goes 3, 4 at
							// level 3, 5 at level 7, 4 at level 10, 5 at level 11, 6 at level 15.
							slotCount--;
							rebuildSlots();
						}
						
						else if (level == 11) {
							difficulty++;
							slotCount++;
							rebuildSlots();
						}

						else if (level == 12)
							doorChance++;
						
						else if (level == 13) {
							difficulty++;
						}

						else if (level == 14)
							doorChance++;
						
						else if (level == 15) {
							slotCount++;
							rebuildSlots();
						}
						
						Main.playSound(game.sounds[6]);
						validate();
						
						// In demo mode the match ends on reaching level 4.
						if (game.demoMode && this.level == 4) {
							Main.stopSound(game.sounds[30]);
							game.rewardAmount = score;
							game.state = GameState.GAMEOVER;
							game.helpText = new HelpText(game, HelpTopic.DEMOEND, -1);
							game.popup = new BriefingDialog(game, PopupType.IQSUMMARY);
						}
					}
					
					Main.playSound(game.sounds[23]);

				} else {
					// A wrong pick costs 300 ticks with no floor; update ends the match once
					// timeLeft is 60 or less.
					timeLeft -= 300;
					timerArc.extent = -timeStep*timeLeft;
					Main.playSound(game.sounds[24]);
				}
				
				// Marking the round exiting also keeps update from charging a timeout for the same
				// round.
				round.exiting = true;
				
				for (int s = 0; s < slots.length; s++)
					slots[s].beginFinish();
			}
		}
	}
	
	public void paint(Graphics g) {
		final Graphics2D g2d = (Graphics2D) g;
		// Hints are set before super.paint so children and the extra drawing below use them.
		g2d.setRenderingHints(game.renderHints);
		super.paint(g);
		
		g.drawImage(game.silhouetteImages[2], 0, this.getHeight() - 111, null);
		
		g2d.setPaint(Color.blue);
        g2d.fill(timerArc);
        
		g2d.setPaint(Color.black);
		g2d.draw(timerArc);

	    // Outlines the full circle at the arc's bounds so the shrinking pie keeps a visible rim.
	    g2d.drawOval((int) timerArc.x, (int) timerArc.y, (int) timerArc.width, (int) timerArc.height);
		
		g.setFont(Resources.defaultFont);
		
		String matches = Resources.localize("STR_MATCHES") + " " + score;
		if (score > -1) // right-aligned: with a wider font than Arial the score is not cut off by the SidePanel
			g.drawString(matches, game.gamePane.getWidth() - 16 - g.getFontMetrics().stringWidth(matches), 64);
		
		// Drawn last so effects appear over everything else.
		game.effects.paint(g);
	}
	
}
