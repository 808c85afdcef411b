package ralvora;

/**
 * Available tile types
 */
public enum TileType {
	// Basic terrain types
	EMPTY((byte)0), MUD((byte)2), ROCK((byte)3), ROAD((byte)4),
	// Room types
	ROOM((byte)1), BEDROOM((byte)1), LIVING((byte)1),
	KITCHEN((byte)1), BATHROOM((byte)1), HALL((byte)1),
	// Other tile types
	HOUSE((byte)1), CONNECT((byte)-1), CONVEYOR((byte)3), FLOOR((byte)3),
	MACHINERY((byte)3), PIPE((byte)3), TREE((byte)2);
	
	TileType(byte type){}
}
