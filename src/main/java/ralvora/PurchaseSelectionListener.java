/*
 * Buys a stock of rooms from the board panel's room list. Once the selection settles, and if an
 * entry is selected and the player can pay Resources.stockRoomPrice, it adds
 * Resources.stockRoomCount Blocks of that room type, raises the matching count, deducts the price
 * and shows it as negative money text at the mouse.
 */
package ralvora;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class PurchaseSelectionListener implements ListSelectionListener {
	private BoardPanel panel;
	PurchaseSelectionListener(BoardPanel panel) { this.panel = panel; }
	
	public final void valueChanged(ListSelectionEvent event) {
		
		if (!event.getValueIsAdjusting()) {
			
			if (this.panel.roomList.getSelectedIndex() > -1 && this.panel.player.money >= Resources.stockRoomPrice) {
				
				for (int c = 0; c < Resources.stockRoomCount; c++) {
					TileType type = this.panel.game.roomTypes[this.panel.roomList.getSelectedIndex()];
					this.panel.player.rooms.add(new Block(this.panel.game, type, PatternTable.randomPattern(this.panel.game.difficulty, type, (byte) 2), 0, 0, 1));
				}
				
				this.panel.player.counts[this.panel.roomList.getSelectedIndex()] += Resources.stockRoomCount;
				this.panel.player.money -= Resources.stockRoomPrice;
				this.panel.game.effects.spawnMoneyText(this.panel.game.mouseWorldX, this.panel.game.mouseWorldY, -Resources.stockRoomPrice);
				this.panel.roomListScroll.setVisible(false);
				this.panel.buyRoomButton.setSelected(false);
				// Clearing the selection fires this listener again, but with index -1 the purchase
				// check fails, so nothing is bought twice.
				this.panel.roomList.clearSelection();
				Main.playSound(this.panel.game.sounds[13]);
			}
		}
	}
}
