package ralvora;

import java.awt.Image;
import java.awt.Point;

public final class BulldozerAction {
	public BulldozerAction(Main game, DemonstratorMarker marker) {
		main = game;
		board = marker.area;
		plot = marker;
		
		// Trick for random true/false
		if ((int)(Math.random() * 2) == 1) {
			vertical = true;
		}
		
		if (vertical) {
			position.x = 0;
			position.y = (int)(Math.random() * 3);
			offset = new Point((-(position.y * tileSize) / 6) - tileSize / 3, (position.y * tileSize) / 3);
		} else {
			position.y = 0;
			position.x = (int)(Math.random() * 3);
			offset = new Point((position.x * tileSize) / 3, ((position.x * tileSize) / 6) - tileSize / 3 - tileSize / 3);
		}
		
		for (int i = 0; i < game.bulldozerImages.length / 2; i++) {
			if (vertical) {
				frames[i] = game.bulldozerImages[i];
			} else {
				frames[i] = game.bulldozerImages[i + 9];
			}
		}
		
		animation = new Sprite(board.game, frames[0], frames, (byte)2, PlayMode.LOOP,
							   marker.getX() + position.x * tileSize - (marker.getY() + (position.y * tileSize) / 2) + tileSize,
							   marker.getY() + position.y * tileSize + (marker.getX() + (position.x * tileSize) / 2), 0, 1.0f);
		
		Main.playSound(game.sounds[10]);
		
		main.messages.addMessage(main.currentPlayer.m_name + " " + Resources.localize("STR_BULLDOZE_AREA")
				+ " " + (plot.area.offsetX + 1) + ", " + (plot.area.offsetY + 1) + "!");
	}
	
	public final void	destroy() {

		if (delay < 1) {
			if (remaining > 0) {
				Browser house;
				if ((house = board.houseGrid[position.x][position.y]) != null) {
					board.houseGrid[position.x][position.y] = null;
					house.demolish();

					board.houses.remove(house);
					board.resetBoard();
					board.updateLeader();
					
					int x = plot.position.x + ((position.x * tileSize) / 3) - ((position.y * tileSize) / 3) + 72;
					int y = plot.position.y + (position.y * tileSize) / 6 + (position.x * tileSize) / 6;
					for (int t = 0; t < 8; t++) {
						board.game.effects.spawnExplosion(x, y, 5);
					}
					Main.playSound(board.game.sounds[19]);
					
					main.currentPlayer.turnCount++;
					if (main.currentPlayer.type == PlayerType.HUMAN && main.currentPlayer.turnCount == 10 && main.currentPlayer.getBonusFlags()[23] == 0) {
						main.awards.unlockAward(23);
					}
				}
				if (vertical) {
					position.x++;
				} else {
					position.y++;
				}
			}
			remaining--;
			delay = baseDelay;
		} else {
			delay--;
		}

		int xOffset = (-length / 3) + offset.x - offset.y;
		int yOffset = (length / 6) + (offset.x + offset.y) / 2;
		if (vertical) {
			xOffset = (length / 3) + offset.x - offset.y;
			yOffset = (length / 6) + (offset.x + offset.y) / 2;
		}
		animation.setPosition(plot.position.x + xOffset + tileSize / 2, plot.position.y + yOffset - tileSize / 2);
		if (vertical) {
			board.game.effects.spawnSplash(plot.position.x + xOffset + tileSize / 2 + 4, plot.position.y + yOffset - tileSize / 2 - 2);
		} else {
			board.game.effects.spawnSplash(plot.position.x + xOffset + tileSize / 2 + 44, plot.position.y + yOffset - tileSize / 2 - 2);
		}
		length++;
		
		if (puffCounter == 4) { // Rate of steam effect expression
			if (vertical) {
				board.game.effects.spawnSteam(plot.position.x + xOffset + tileSize / 2 + 40, plot.position.y + yOffset - tileSize / 2 + 43, true);
				int offset = (int)(Math.random() * 24);
				board.game.effects.spawnSteam(plot.position.x + xOffset + tileSize / 2 + 40 + offset, plot.position.y + yOffset - tileSize / 2 + 43 + offset / 2, true);
			} else {
				board.game.effects.spawnSteam(plot.position.x + xOffset + tileSize / 2 + 34, plot.position.y + yOffset - tileSize / 2 + 43, false);
				int offset = (int)(Math.random() * 24);
				board.game.effects.spawnSteam(plot.position.x + xOffset + tileSize / 2 + 34 - offset, plot.position.y + yOffset - tileSize / 2 + 43 + offset / 2, false);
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
	private HouseMapPanel		board;
	private DemonstratorMarker plot;
}
