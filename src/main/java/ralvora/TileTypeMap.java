/*
 * Maps each TileType ordinal to a fixed number, from ROOM as 1 through BATHROOM as 5.
 */
package ralvora;

 final class TileTypeMap {
	   static final int[] tileTypeIndex;

	   static {
	      // Sized to every constant, so any constant not listed below keeps the value 0.
	      tileTypeIndex = new int[TileType.values().length];
	      // A constant missing at runtime is skipped instead of failing the whole setup.
	      try { tileTypeIndex[TileType.ROOM.ordinal()]=1;} catch (NoSuchFieldError ex) { }
	      try { tileTypeIndex[TileType.BEDROOM.ordinal()]=2;} catch (NoSuchFieldError ex) { }
	      try { tileTypeIndex[TileType.KITCHEN.ordinal()]=3;} catch (NoSuchFieldError ex) { }
	      try { tileTypeIndex[TileType.LIVING.ordinal()]=4;} catch (NoSuchFieldError ex) { }
	      try { tileTypeIndex[TileType.BATHROOM.ordinal()]=5;} catch (NoSuchFieldError ex) { }
	   }
	}
