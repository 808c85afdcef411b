package ralvora;

/** The direction an {@link Animation} runs through its frames */
public enum Direction {
	/**
	 * FORWARD plays the frames first to last, BACKWARD last to first.
	 */
	FORWARD, BACKWARD
}
