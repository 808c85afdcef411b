/*
 * Drives one bulldozer run across a demonstrator marker's house grid. The constructor picks a
 * random direction and starting cell, builds a looping sprite, plays a sound and posts a message,
 * and destroy then acts as a per-call tick. Each call counts down a delay. When the delay runs
 * out, any house in the current cell is demolished with explosions, the cell advances, and
 * remaining drops by one. On every call the sprite slides along by a growing length, with splash
 * and periodic steam effects, and getRemaining exposes the count of steps left.
 */
package ralvora;

import java.awt.Image;
import java.awt.Point;

public final class BulldozerAction {
	public BulldozerAction(Main game, DemonstratorMarker marker) {
		main = game;
		area = marker.area;
		this.marker = marker;
		
		// Trick for random true/false
		if ((int)(Math.random() * 2) == 1) {
			vertical = true;
		}
		
		// Vertical runs start in column 0 at a random row 0 to 2 and step along x, while
		// horizontal ones start in row 0 and step along y. With tileSize 72 and row 2, the
		// vertical offset is (-144/6 - 24, 144/3) = (-48, 48).
		if (vertical) {
			position.x = 0;
			position.y = (int)(Math.random() * 3);
			offset = new Point((-(position.y * tileSize) / 6) - tileSize / 3, (position.y * tileSize) / 3);
		} else {
			position.y = 0;
			position.x = (int)(Math.random() * 3);
			offset = new Point((position.x * tileSize) / 3, ((position.x * tileSize) / 6) - tileSize / 3 - tileSize / 3);
		}
		
		// The first nine bulldozer images serve vertical runs and those from index 9 on serve
		// horizontal runs, filling the nine-slot frames array.
		for (int i = 0; i < game.bulldozerImages.length / 2; i++) {
			if (vertical) {
				frames[i] = game.bulldozerImages[i];
			} else {
				frames[i] = game.bulldozerImages[i + 9];
			}
		}
		
		animation = new Sprite(area.game, frames[0], frames, (byte)2, PlayMode.LOOP,
							   marker.getX() + position.x * tileSize - (marker.getY() + (position.y * tileSize) / 2) + tileSize,
							   marker.getY() + position.y * tileSize + (marker.getX() + (position.x * tileSize) / 2), 0, 1.0f);
		
		Main.playSound(game.sounds[10]);
		
		main.messages.addMessage(main.currentPlayer.m_name + " " + Resources.localize("STR_BULLDOZE_AREA")
				+ " " + (marker.area.offsetX + 1) + ", " + (marker.area.offsetY + 1) + "!");
	}
	
	public final void	destroy() {

		// The delay starts at 80 and only acts at 0, so the first step happens on the 81st call,
		// and each later step follows after another 81 calls.
		if (delay < 1) {
			if (remaining > 0) {
				Browser house;
				// The cell is nulled and the house dropped from the house list before resetBoard
				// and updateLeader run.
				if ((house = area.houseGrid[position.x][position.y]) != null) {
					area.houseGrid[position.x][position.y] = null;
					house.demolish();

					area.houses.remove(house);
					area.resetBoard();
					area.updateLeader();
					
					// The explosion point follows the isometric layout: a third of a tile in x per
					// column, minus the same per row, and a sixth of a tile in y per step. Cell
					// (1,0) gives marker x + 24 + 72 and marker y + 12.
					int x = marker.position.x + ((position.x * tileSize) / 3) - ((position.y * tileSize) / 3) + 72;
					int y = marker.position.y + (position.y * tileSize) / 6 + (position.x * tileSize) / 6;
					for (int t = 0; t < 8; t++) {
						area.game.effects.spawnExplosion(x, y, 5);
					}
					Main.playSound(area.game.sounds[19]);
					
					main.currentPlayer.housesBulldozed++;
					// The award fires only for a human player, exactly at the tenth bulldozed
					// house, and only while bonus flag 23 is still unset.
					if (main.currentPlayer.type == PlayerType.HUMAN && main.currentPlayer.housesBulldozed == 10 && main.currentPlayer.getBonusFlags()[23] == 0) {
						main.awards.unlockAward(23);
					}
				}
				if (vertical) {
					position.x++;
				} else {
					position.y++;
				}
			}
			// remaining is decremented on every step, even after it reaches zero, so it goes
			// negative if calls continue.
			remaining--;
			delay = baseDelay;
		} else {
			delay--;
		}

		// Because of integer division, the sprite moves one pixel sideways every three calls and
		// one pixel down every six, and the vertical case flips the sideways direction.
		int xOffset = (-length / 3) + offset.x - offset.y;
		int yOffset = (length / 6) + (offset.x + offset.y) / 2;
		if (vertical) {
			xOffset = (length / 3) + offset.x - offset.y;
			yOffset = (length / 6) + (offset.x + offset.y) / 2;
		}
		animation.setPosition(marker.position.x + xOffset + tileSize / 2, marker.position.y + yOffset - tileSize / 2);
		if (vertical) {
			area.game.effects.spawnSplash(marker.position.x + xOffset + tileSize / 2 + 4, marker.position.y + yOffset - tileSize / 2 - 2);
		} else {
			area.game.effects.spawnSplash(marker.position.x + xOffset + tileSize / 2 + 44, marker.position.y + yOffset - tileSize / 2 - 2);
		}
		length++;
		
		// puffCounter cycles from 0 to 4, so steam fires on every fifth call: one fixed puff plus
		// one offset by a random spread of 0 to 23 pixels.
		if (puffCounter == 4) { // Rate of steam effect expression
			if (vertical) {
				area.game.effects.spawnSteam(marker.position.x + xOffset + tileSize / 2 + 40, marker.position.y + yOffset - tileSize / 2 + 43, true);
				int spread = (int)(Math.random() * 24);
				area.game.effects.spawnSteam(marker.position.x + xOffset + tileSize / 2 + 40 + spread, marker.position.y + yOffset - tileSize / 2 + 43 + spread / 2, true);
			} else {
				area.game.effects.spawnSteam(marker.position.x + xOffset + tileSize / 2 + 34, marker.position.y + yOffset - tileSize / 2 + 43, false);
				int spread = (int)(Math.random() * 24);
				area.game.effects.spawnSteam(marker.position.x + xOffset + tileSize / 2 + 34 - spread, marker.position.y + yOffset - tileSize / 2 + 43 + spread / 2, false);
			}
			
			puffCounter = 0;
		} else {
			puffCounter = puffCounter + 1;
		}
	}
	
	// Getter
	public final int 	getRemaining() { return remaining; }
	
	Sprite 				animation;
	
	private boolean		vertical = false;
	private int			delay = 80;
	private int			baseDelay = 80;
	private int			length = 0;
	private int			remaining = 3;
	private int			puffCounter = 0;
	private int			tileSize = 72;
	private Point		position = new Point();
	private Point		offset;
	
	private Main		main;
	private Image[] 	frames = new Image[9];
	private HouseMapPanel		area;
	private DemonstratorMarker marker;
}
