package ralvora;

/** How an {@link Animation} continues after its last frame */
public enum PlayMode {
	ONCE, LOOP, PINGPONG
}
