/*
 * Enumerates task states, each holding a label localized once when the enum initializes.
 */
package ralvora;

public enum AiTask {
	
	/**
	 * INACTIVE skips localization and keeps an empty label.
	 */
	INACTIVE(""),
	
	BUILD_HOUSE(Resources.localize("STR_AI_BUILD_HOUSE")),
	
	BUILD_ROOM(Resources.localize("STR_AI_BUILD_ROOM")),
	
	BULLDOZING(Resources.localize("STR_AI_BULLDOZING"));
	
	public final String label;
	private AiTask(String label) { this.label = label; };
}
