/*
 * Drives the setup dialog through the GUI to start a custom game with two human players. It builds
 * houses on two map areas so each player leads one. It then advances turns and checks that the
 * second human's briefing greets him. After a full round, it checks the briefing lists his rent
 * from both areas.
 */
package ralvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

import org.junit.jupiter.api.Test;

/** The custom game: set up with two humans (menu button 3), each later human's turn starts with its income */
class CustomGameTest {

	@Test
	void twoHumansSetUpACustomGameAndEachLaterHumanTurnStartsWithItsIncome() throws Exception {
		Main game = Gui.startWithProfile(0);
		Gui.click(game.menu.buttons[3]);
		GameSetupDialog setup = Gui.showing(GameSetupDialog.class);
		// the second player, a computer, becomes none, then a human
		ImageButton second = (ImageButton) Gui.find(setup, c -> c instanceof ImageButton && ((ImageButton) c).getIcon() instanceof ImageIcon && ((ImageIcon) ((ImageButton) c).getIcon()).getImage() == game.playerTypeImages[2]);
		SwingUtilities.invokeAndWait(second::doClick);
		SwingUtilities.invokeAndWait(second::doClick);
		Gui.click(Gui.find(setup, ImageButton.class, Resources.localize("BUTTON_START")));
		Gui.waitFor(() -> game.state == GameState.OVERVIEW);
		assertEquals(GameMode.CUSTOM, game.gameMode);
		assertEquals(2, game.players.length);
		PlayerLabel anna = game.players[0], bo = game.players[1];
		assertEquals("Tester", anna.m_name);
		assertEquals(PlayerType.HUMAN, bo.type);
		// Bo builds once on own and once on shared, and Anna twice on shared, so Bo leads own and
		// Anna leads shared.
		HouseMapPanel own = game.board.cells[0][0], shared = game.board.cells[2][2];
		for (PlayerLabel p : new PlayerLabel[] { anna, bo }) {
			p.rooms.addAll(FactoryPanel.createRoomBatch(game, p, 6));
		}
		game.currentPlayer = bo;
		Tile.buildHouse(bo, own, game);
		Tile.buildHouse(bo, shared, game);
		own.computeScore();
		game.currentPlayer = anna;
		Tile.buildHouse(anna, shared, game);
		Tile.buildHouse(anna, shared, game);
		shared.computeScore();
		assertEquals(bo, own.leader);
		assertEquals(anna, shared.leader);

		// Bo's turn starts with his briefing; after a new turn it shows his rent
		game.currentPlayer = anna;
		for (int round = 0; round < 2; round++) {
			// invokeLater lets the test thread go on to find and click the briefing instead of
			// waiting for advancePlayer to return.
			SwingUtilities.invokeLater(game::advancePlayer);
			BriefingDialog briefing = Gui.showing(BriefingDialog.class);
			String text = texts(briefing);
			assertTrue(text.contains(Resources.localize("STR_GETREADY") + " " + bo.m_name + "."), text);
			if (round == 1) {
				int mine = (int) (((Browser) own.houses.get(0)).value * own.scoreScale);
				// Bo's share on the area Anna leads is half his house value there, truncated, then
				// scaled and truncated again.
				int theirs = (int) ((int) (houseValueOf(shared, bo) * 0.5f) * shared.scoreScale);
				assertTrue(mine > 0 && text.contains(" " + mine + "$") && text.contains(" " + theirs + "$"), text);
			}
			Gui.click(briefing.actionButton);
			Gui.waitFor(() -> !briefing.isShowing());
			// The second advance brings the turn back to Anna, ready for the next round.
			SwingUtilities.invokeAndWait(game::advancePlayer);
			assertEquals(anna, game.currentPlayer);
		}
	}

	/**
	 * Adds up the rent of every house in the area that belongs to owner; it is zero when owner has
	 * none there.
	 */
	private static int houseValueOf(HouseMapPanel area, PlayerLabel owner) {
		int value = 0;
		for (Object h : area.houses) {
			if (((Browser) h).owner == owner) value += ((Browser) h).value;
		}
		return value;
	}

	/** The texts the labels show */
	private static String texts(java.awt.Container c) throws Exception {
		StringBuilder all = new StringBuilder();
		for (java.awt.Component child : c.getComponents()) {
			View html = child instanceof JLabel ? (View) ((JLabel) child).getClientProperty(BasicHTML.propertyKey) : null;
			if (html != null) all.append(html.getDocument().getText(0, html.getDocument().getLength()));
			if (child instanceof java.awt.Container) all.append(texts((java.awt.Container) child));
		}
		return all.toString();
	}
}
