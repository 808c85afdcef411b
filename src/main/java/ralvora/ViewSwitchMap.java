package ralvora;

// Case numbers for switches over GameState, indexed by ordinal.
final class ViewSwitchMap {

   static final int[] viewIndex = new int[GameState.values().length];

   static {
      viewIndex[GameState.ROOMDESIGN.ordinal()] = 1;
      viewIndex[GameState.BUILD.ordinal()] = 2;
      viewIndex[GameState.OVERVIEW.ordinal()] = 3;
      viewIndex[GameState.MENU.ordinal()] = 4;
      viewIndex[GameState.IQ.ordinal()] = 5;
   }
}
