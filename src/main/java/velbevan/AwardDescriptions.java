/*
 * The default-locale resource bundle of award texts, holding a name and a description for each
 * award index from 00 to 23. Entries are looked up by key, for example STR_AWARD07_NAME, through
 * ResourceBundle.getBundle and getString. A locale-suffixed sibling class with the same keys
 * overrides these values for its locale, and this bundle supplies any key that the sibling lacks.
 */
package velbevan;

import java.util.ListResourceBundle;

public class AwardDescriptions extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this once, on its first lookup, and builds its key map from the
	 * pairs. The static array itself is returned, so every instance shares the same rows.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is a key/value pair. Keys follow the pattern STR_AWARDnn_NAME or STR_AWARDnn_DESC,
	 * where nn is a two-digit index, so award 5 is STR_AWARD05 and not STR_AWARD5. For example,
	 * getString("STR_AWARD07_DESC") returns "Steal twenty rooms during one game." Asking for an
	 * index beyond 23 finds no key here or in a parent bundle, so getString throws
	 * MissingResourceException. Adding an award means adding both its NAME and DESC rows, and
	 * adding matching rows to the locale variant if it should be translated.
	 */
	private static String[][] contents = {
		{"STR_AWARD00_NAME", "Aspiring Contractor"},
		{"STR_AWARD00_DESC", "Complete the tutorial." },
		{"STR_AWARD01_NAME", "King of the Castle"},
		{"STR_AWARD01_DESC", "Control all four corner areas in a four player, 5x5 single player game."},
		{"STR_AWARD02_NAME", "Who dares, wins"},
		{"STR_AWARD02_DESC", "Choose the middle area as the first area you build in, and win in a 5 x 5 single player game."},
		{"STR_AWARD03_NAME", "Full House"},
		{"STR_AWARD03_DESC", "Build a house that consists of all four types of rooms."},
		{"STR_AWARD04_NAME", "Compact Living"},
		{"STR_AWARD04_DESC", "Build a house that consists of one living room, one bathroom and one kitchen, only one square in size, each."},
		{"STR_AWARD05_NAME", "Grand design"},
		{"STR_AWARD05_DESC", "Build a house that stretches over three plots."},
		{"STR_AWARD06_NAME", "Flip Flopper"},
		{"STR_AWARD06_DESC", "Immediately retake an area that an opponent has taken from you."},
		{"STR_AWARD07_NAME", "Cleptomaniac"},
		{"STR_AWARD07_DESC", "Steal twenty rooms during one game."},
		{"STR_AWARD08_NAME", "Machinist"},
		{"STR_AWARD08_DESC", "Build 20 rooms during one session in the room factory"},
		{"STR_AWARD09_NAME", "Room Boomer"},
		{"STR_AWARD09_DESC", "Build 50 rooms during one session in the room factory"},
		{"STR_AWARD10_NAME", "Three of a kind"},
		{"STR_AWARD10_DESC", "Build three houses during one house building session."},
		{"STR_AWARD11_NAME", "Serial Builder"},
		{"STR_AWARD11_DESC", "Build five houses during one house building session."},
		{"STR_AWARD12_NAME", "Win on easy"},
		{"STR_AWARD12_DESC", "Beat 3 computer opponents on easy difficulty."},
		{"STR_AWARD13_NAME", "Win on medium"},
		{"STR_AWARD13_DESC", "Beat 3 computer opponents on medium difficulty."},
		{"STR_AWARD14_NAME", "Win on hard"},
		{"STR_AWARD14_DESC", "Beat 3 computer opponents on hard difficulty."},
		{"STR_AWARD15_NAME", "Another brick..."},
		{"STR_AWARD15_DESC", "Build 100 houses in total."},
		{"STR_AWARD16_NAME", "House Farmer"},
		{"STR_AWARD16_DESC", "Build 200 houses in total."},
		{"STR_AWARD17_NAME", "Builder Challenge"},
		{"STR_AWARD17_DESC", "Complete 10 orders in the Builder Challenge."},
		{"STR_AWARD18_NAME", "Pocket Change"},
		{"STR_AWARD18_DESC", "Have $50000 at the end of a game."},
		{"STR_AWARD19_NAME", "Moneymonger"},
		{"STR_AWARD19_DESC", "Have $100000 at the end of a game."},
		{"STR_AWARD20_NAME", "House value 1"},
		{"STR_AWARD20_DESC", "Create a house worth $4000 or more."},
		{"STR_AWARD21_NAME", "House value 2"},
		{"STR_AWARD21_DESC", "Create a house worth $7000 or more."},
		{"STR_AWARD22_NAME", "House value 3"},
		{"STR_AWARD22_DESC", "Create a house worth $10000 or more."},
		{"STR_AWARD23_NAME", "Demolitions Expert"},
		{"STR_AWARD23_DESC", "Destroy ten houses with the bulldozer during a game."}
	};
}
