package ralvora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

import org.junit.jupiter.api.Test;

class CustomGameTest {

	@Test
	void eachLaterHumanTurnStartsWithItsIncome() throws Exception {
		Main game = Gui.startWithProfile(0);
		PlayerLabel anna = game.humanPlayer, bo = new PlayerLabel(game, PlayerType.HUMAN, "Bo", 1);
		SwingUtilities.invokeAndWait(() -> game.startGame(GameMode.CUSTOM, 0, new PlayerLabel[] { anna, bo }, new boolean[5], -1, 3, 0, -1));
		HouseMapPanel own = game.board.cells[0][0], shared = game.board.cells[2][2];
		for (PlayerLabel p : new PlayerLabel[] { anna, bo }) {
			p.boards.addAll(FactoryPanel.createRoomBatch(game, p, 6));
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
			SwingUtilities.invokeLater(game::advancePlayer);
			BriefingDialog briefing = Gui.showing(BriefingDialog.class);
			String text = texts(briefing);
			assertTrue(text.contains(Resources.localize("STR_GETREADY") + " Bo."), text);
			if (round == 1) {
				int mine = (int) (((Browser) own.houses.get(0)).value * own.scoreScale);
				int theirs = (int) ((int) (houseValueOf(shared, bo) * 0.5f) * shared.scoreScale);
				assertTrue(mine > 0 && text.contains(" " + mine + "$") && text.contains(" " + theirs + "$"), text);
			}
			Gui.click(briefing.actionButton);
			Gui.waitFor(() -> !briefing.isShowing());
			SwingUtilities.invokeAndWait(game::advancePlayer);
			assertEquals(anna, game.currentPlayer);
		}
	}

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
