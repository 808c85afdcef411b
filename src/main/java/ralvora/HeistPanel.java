package ralvora;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import game.core.Screen;
import game.core.ScreenChanger;

/**
 * Lets a player steal rooms from another player, either through
 * a card matching game over the target's rooms, or through an
 * immediate random attempt.
 */

public final class HeistPanel extends JLabel implements ActionListener {
	public Main game;
	// How many turns are left?
	private int turnsLeft;
	private JPanel gridPanel;
	PlayerLabel owner;
	private PlayerLabel target;
	// The cards (they are actually buttons)
	private AnimatedButton cards[][];
	// True when the next pick is the first card of a pair
	private boolean firstPick;
	// Identify room to compare
	private Block firstRoom;
	// Identify the first selected cell
	private Point firstPoint;
	// Number of cards, twice the target's room count, at most 48
	private int pairCount;
	// The stolen rooms
	ArrayList stolenRooms= new ArrayList();
	private ImageButton[] slotIcons;
	private int gridSize;

	/** Create a new Heist panel, with the owner owning the
	 * targets stolen rooms
	 * @param game A reference to the main game object
	 * @param target The player being stolen from
	 * @param setup If true, display game grid for players to select and
	 * steal rooms, if false, the deed is done immediately
	 */
	public HeistPanel(Main game, PlayerLabel target,
	boolean setup) {
		this.game = game;
			owner = game.currentPlayer;
		// Determine base number of moves, plus two per thief improvement
		this.turnsLeft = 7 + (owner.getThiefLevel() << 1);
		this.target = target;
		if(setup) {
			setSize(game.gamePane.getWidth(), game.gamePane.getHeight());
			setLayout(null);
			// Set pairs to min(rooms,24)*2
			pairCount = target.rooms.size() << 1;
			if(pairCount > 48) pairCount = 48;
			// Shuffle so we get random rooms
			ArrayList copy = (ArrayList)target.rooms.clone();
			Collections.shuffle(copy);
			if(copy.size() > 24) {
				ShapeUtils.pruneList(copy, 24);
			}
			// Every room now appears twice, and both cards of a pair hold the same Block.
			copy.addAll((ArrayList)copy.clone());
			Collections.shuffle(copy);
			// Side length of the card grid
			gridSize = (int)Math.sqrt(copy.size())+1;
			gridPanel = new JPanel();
			// 96 px per cell minus 32. For example, a side of 7 gives 640 px.
			gridPanel.setSize(gridSize*96-32, gridSize*96-32);
			// Center on the panel
			gridPanel.setLocation(this.getWidth()/2-gridPanel.getWidth()/2,
				this.getHeight()/2-gridPanel.getHeight()/2);
			gridPanel.setLayout(null);
			gridPanel.setOpaque(false);
			add(gridPanel);
			// Create the card buttons, two per room, and place them on the grid panel
			int pairIndex = 0;
			cards = new AnimatedButton[gridSize][gridSize];
			for(int i=0; i<gridSize; i++) {
		        for(int j=0; j<gridSize; j++) {
		        	// Cells past the last card stay null and are never added. actionPerformed only
		        	// compares them by reference.
		        	if(pairIndex != copy.size()) {
		        		cards[i][j] = new AnimatedButton(game, 5, (i*80)
			        		+ 8, (j*80) + 8, false);
		        		cards[i][j].target = (Block)copy.get(pairIndex);
		        		cards[i][j].setEnabled(true);
			        	cards[i][j].addActionListener(this);
			        	cards[i][j].setIcons(game.roomSlotIcons[3],
			        		game.roomSlotIcons[5],game.roomSlotIcons[4]);
			        	gridPanel.add(cards[i][j]);
			        	pairIndex++;
		        	}
		        }
			}
			// One icon per remaining turn
			slotIcons = new ImageButton[turnsLeft];
			for(int i = 0; i<slotIcons.length; i++) {
				slotIcons[i] = new ImageButton(game, "" + i, gridPanel.getX()
					+ (i << 5), gridPanel.getY()-48, 64, 64, null);
				slotIcons[i].setScaledIcons(new ImageIcon(game.tileImages[32]),
											null, null, null);
				add(slotIcons[i]);
			}
			add(new FrameLabel(game, 1, gridPanel.getX()-16,
				gridPanel.getY()-16, gridPanel.getWidth()+16,
				gridPanel.getHeight()+32, null));
			firstPick = true;
			add(new FrameLabel(game, 5, 0, 0, this.getWidth(),
				this.getHeight(), null));
			this.setVisible(true);
			// Show the heist tutorial while the owner's flag 22 is still zero.
			if(owner.getFlags()[22]==0)
				this.game.helpText = new HelpText(this.game,HelpTopic.TUTORIAL,22);
			new ScreenChanger(this.game, Screen.THIEF);
		} else {
			// Pick and pray (50% chance)
			if(((int)(Math.random()*2))<1) {
				// Steal anywhere from 1 to 4 rooms
				attemptSteal(true);
			} else {
				// Fail
				attemptSteal(false);
			}
		}
	} //end HeistPanel() *******************************************************
	
	/**
	 * Matches by layout, not identity: terrain, size and every cell must be equal. Distinct rooms
	 * with identical layouts therefore count as the same room.
	 */
	private static boolean sameRoom(Block a, Block b) {
		if(a.terrain != b.terrain) return false;
		if(a.rows != b.rows) return false;
		if(a.cols != b.cols) return false;
		for(int i = 0; i < a.rows; i++) {
			for(int j = 0; j < a.cols; j++) {
				if(a.cells[i][j] != b.cells[i][j]) return false;
			}
		}
		return true;
	}
	
	/**
	 * On success, moves 1 to 4 random rooms from target to owner, capped at the target's room
	 * count. A target with no rooms gives a success message for 0 rooms.
	 */
	private void attemptSteal(boolean success) {
		if(success) {
		    // Pick a number of rooms to steal
		    int picks = (int)(Math.random()*4)+1;
		    if(picks > target.rooms.size()) {
				picks = target.rooms.size();
			}
			// Collect randomly selected rooms
			ArrayList rooms = new ArrayList();
			for(int i=0;i<picks;i++) {
				// Removing inside the loop shrinks the list, so each index stays in range and no
				// room is picked twice.
				rooms.add(target.rooms.remove((int)(Math.random()
					*target.rooms.size())));
			}
			stolenRooms = rooms;
			for(int i=0; i<stolenRooms.size(); i++) {
				Block room = (Block)stolenRooms.get(i);
				// counts is indexed by room type. A room of none of the four types still moves but
				// changes no count.
				if(room.terrain == Resources.roomTypes[0]) {
					owner.counts[0]++;
					target.counts[0]--;
				} else {
					if(room.terrain == Resources.roomTypes[1]) {
						owner.counts[1]++;
						target.counts[1]--;
					} else {
						if(room.terrain == Resources.roomTypes[2]) {
							owner.counts[2]++;
							target.counts[2]--;
						} else {
							if(room.terrain == Resources.roomTypes[3]) {
								owner.counts[3]++;
								target.counts[3]--;
							}
						}
					}
				}
			}
			owner.rooms.addAll(stolenRooms);
			target.rooms.removeAll(stolenRooms);
			
			if(owner.type == PlayerType.HUMAN) {
				new MessageDialog(this, game,
					Resources.localize("STR_STOLEYOU") + " " +
					stolenRooms.size() + " " +
					Resources.localize("STR_ROOMS"));
			}
			game.messages.addMessage(owner.m_name + " " +
				Resources.localize("STR_STOLEN") + " " +
				stolenRooms.size() + " " +
				Resources.localize("STR_STOLEN2") + " " +
				target.m_name);
		} else {
			if(owner.type == PlayerType.HUMAN) {
				new MessageDialog(this, game,
					Resources.localize("STR_STOLEYOUFAILED"));
			}
			game.messages.addMessage(owner.m_name + " " +
				Resources.localize("STR_STOLENOROOMS") +
				" " + target.m_name);
		}
		// Cleared only after the messages have read its size.
		stolenRooms.clear();
	}

	/** When a heist card is revealed, we have to check to make
	 * sure the pair has been found (or not), add or remove rooms
	 * to the inventory if there is a match, and in either case,
	 * use up the available moves.
	 */
	public final void actionPerformed(ActionEvent e)
	{
		// Find the clicked card by scanning the grid.
		for(int i=0; i<gridSize; i++) {
	        for(int j=0; j<gridSize; j++) {
	        	if(e.getSource()==cards[i][j])
	        	{
	        		// The first pick of a pair only records the card. A second click on that same
	        		// card is ignored and costs no turn.
	        		if(firstPick) {
	        			// Expose first icon
	        			firstRoom = cards[i][j].target;
	        			cards[i][j].setAnimation(cards[i][j].target.preview);
		   				cards[i][j].setSelected(true);
		   				firstPoint = new Point(i,j);
		   				firstPick = false;
	        		} else {
	        			// Check to make sure we aren't picking the same item
	        			if((i != firstPoint.x) ||
	        			   (j != firstPoint.y)) {
	        				// Show second icon
		        			cards[i][j].setAnimation(cards[i][j].target.preview);
			   				cards[i][j].setSelected(true);
			   				// Compare room layouts
			   				if(sameRoom(firstRoom, cards[i][j].target)) {
			   					// We got a match, add a room of this layout not yet stolen
			   					for(int k=0; k<target.rooms.size(); k++) {
			   						Block room = (Block)target.rooms.get(k);
			   						if(sameRoom(firstRoom, room) && !stolenRooms.contains(room)) {
			   							this.stolenRooms.add(room);
			   							break;
			   						}
			   					}
			   					// Disable the matched pair
				   				cards[i][j].setEnabled(false);
				   				cards[firstPoint.x][firstPoint.y].setEnabled(false);
				   				cards[i][j].beginFinish();
				   				cards[firstPoint.x][firstPoint.y].beginFinish();
				   				Main.playSound(game.sounds[23]);
			   				} else {
				   				cards[i][j].beginFinish();
				   				cards[firstPoint.x][firstPoint.y].beginFinish();
				   				Main.playSound(game.sounds[22]);
			   				}
			   				// A turn is spent on every second pick, matched or not. Decrementing
			   				// first makes turnsLeft index the last remaining icon.
			   				turnsLeft--;
			   				remove(slotIcons[turnsLeft]);
			   				// The heist ends when turns run out or every target room is taken.
			   				// Rooms and counts are transferred only here.
			   				if((turnsLeft <= 0) ||
			   					(stolenRooms.size()>=target.rooms.size())) {
			   					if(stolenRooms.size() > 0) {
			   						for(int k=0; k<stolenRooms.size(); k++) {
			   							Block room = (Block)stolenRooms.get(k);
			   							if(room.terrain == Resources.roomTypes[0]) {
			   								owner.counts[0]++;
			   								target.counts[0]--;
			   							}
			   							else{ if(room.terrain == Resources.roomTypes[1]) {
			   								owner.counts[1]++;
			   								target.counts[1]--;
			   							}
			   							else{ if(room.terrain == Resources.roomTypes[2]) {
				   								owner.counts[2]++;
				   								target.counts[2]--;
				   							}
			   							else{ if(room.terrain == Resources.roomTypes[3]) {
			   								owner.counts[3]++;
			   								target.counts[3]--;
			   							}
			   							}
			   							}
			   							}
			   						}
			   						owner.rooms.addAll(stolenRooms);
			   						target.rooms.removeAll(stolenRooms);
			   						game.messages.addMessage(owner.m_name + " " + Resources.localize("STR_STOLEN") + " " + stolenRooms.size() + " " + Resources.localize("STR_STOLEN2") + " " + target.m_name);
			   						Main.playSound(game.sounds[6]);
			   						new MessageDialog(this, game, Resources.localize("STR_STOLEYOU") + " " + stolenRooms.size() + " " + Resources.localize("STR_ROOMS"));
			   					} else {
			   						// nothing stolen
			   						game.messages.addMessage(owner.m_name + " " + Resources.localize("STR_STOLENOROOMS") + " " + target.m_name);
			   						new MessageDialog(this, game, Resources.localize("STR_STOLEYOUFAILED"));
			   					}
			   				} else {
			   					// Only pick when moves are still left
			   					firstPick=true;
			   				}
			   				firstPoint=null;
		        			}
	        			}
	        		}
	        	}
	        }
	}
	
	@Override
	public final void paint(Graphics g) {
		super.paint(g);
		// The silhouette is drawn only when the board view is wider than 1024 px.
		if(this.game.viewColumns*this.game.tileSize>1024) {
			g.drawImage(game.silhouetteImages[3], this.getWidth()-602, this.getHeight()-52, null);
		}
	} //end paint() ************************************************************
}
