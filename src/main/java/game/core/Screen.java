package game.core;

/**
 * The current screen to be displayed
 */
public enum Screen {
	MAIN,
	FACTORY,
	THIEF,
	HOUSE,
	MENU,
	IQ,
	OVERVIEW;
}
