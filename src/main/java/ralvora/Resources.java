package ralvora;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
Holds the game's shared constants, fonts, colors and settings,
and looks up localized text.
 */
public final class Resources {
    /**
     * Static fields initialize in text order; this comes first so the localize calls below already
     * see the configured language.
     */
    static String language = TextFiles.readLines(Main.configDir+"game.cfg", 1, 2, false)[0];
    static String[][] languageOptions = new String[][]{{"English","en"},{"Franc\u00e1is","fr"},{"Svenska","se"}};
	public static final Point houseMapOrigin = new Point(11,-13);
	
	public static final int[] baseWorths = new int[]{1,10,20};
	
	/** The factor each chosen challenge multiplies a game's worth by. */
	public static final int[] challengeFactors = new int[]{1,4,5,3,6,8};
	/** Specifies experience needed for each level */
	public static final int experienceLevels[] = new int[]{0,10,20,40,80,120,160,200,260,320,380,440,520,600,680,780,880,1000,1110,1220,1330,1440,1550,1660,1770,1880,2000,2110,2220,2330,2440,2550};
	public static final int[] sessionTimes = new int[]{3659,2759,1859,1859};
	public static final int[] roomCounts = new int[]{4,4,3,2};
    // Starting values
    public static final byte[] startingValues = new byte[]{7,0,0};
	/**
	 * itemRooms holds indices into this order; reordering here means updating itemRooms.
	 */
	public static TileType[] roomTypes    = new TileType[]{TileType.LIVING,TileType.KITCHEN,TileType.BATHROOM,TileType.BEDROOM};
	/** The room index of each room improvement, in their order: living, bed, kitchen, bath */
	public static final int[] itemRooms = new int[]{0,3,1,2};
    /**
     * Localized once at class initialization; a later language change does not update these names.
     */
    public static String[] roomTypeNames  = new String[]{localize("ROOMTYPE0"),localize("ROOMTYPE1"),localize("ROOMTYPE2"),localize("ROOMTYPE3")};
    public static Color[] playerColors	  = new Color[]{Color.blue,Color.red,Color.green,Color.yellow};
	public static int stockRoomPrice      = 4000;
	/** Share of a house's rent an area's controller gets from others' houses, and others lose */
	public static float houseFactor     = 0.5f;
	public static float leaderHouseFactor = 1.0f;
	public static int stockRoomCount		= 3;
	public static float speedFactor	= 1.0f;
	public static float volumeFactor	= 0.5f;
	public static int[] upgradeMaxLevels = new int[] {3,2,2,2,2,1,1,1,1,1,1,1,1,1,1,1,1,1};
    public static int maxLevel = 25;
	public static int minPlayers = 3;
	public static int maxRounds = 80;
	public static final Point boardOrigin = new Point(353,121);
	public static Font defaultFont = new Font("Arial",Font.BOLD,18);
	public static Font headingFont = new Font("Arial",Font.BOLD,16);
	public static Font buttonFont = new Font("Arial",Font.BOLD,14);
	public static Font smallFont = new Font("Arial",Font.BOLD,10);
	public static final Point factoryGridOrigin = new Point(10,-4);
	public static final Point factoryGridSize = new Point(24,24);
     public static int turnDelay = 1;
     public static int turnLimit = 2;

	public static int playerIndex=1;
	public static int selectedMode=1;

	/** Returns the localized text for the key, or the key itself when it is missing. */
	public static String localize(String key) {
	    if (language==null) language="en";
	    // A missing bundle throws here, outside the try; only a missing key is caught, logged and
	    // answered with the key itself.
	    ResourceBundle bundle = ResourceBundle.getBundle("Localization.Localization",new Locale(language));
	    String text = null;
		try {
			text = bundle.getString(key);
		} catch (MissingResourceException e) {
			System.out.println(e+" "+key);
		}
		if (text != null) return text;
		return key;
	}
}
