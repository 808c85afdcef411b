package ralvora;

/**
 * Possible player types
 */
public enum PlayerType {
	/** A player created from one of the saved profiles */
	PROFILE,
	/** The primary human player */
	HUMAN,
	/** An AI player */
	CPU;
}
