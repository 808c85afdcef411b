package ralvora;

/**
 *	Defines the modes that the game can be played in.
 */
public enum GameMode {
	TUTORIAL1, 
	TUTORIAL2,
	TUTORIAL3,
	SINGLE,
	CUSTOM,
	ROOMCHALLENGE,
	IQMODE;
}
