package ralvora;

// Case numbers for switches over GameMode, indexed by ordinal.
final class GameModeSwitchMap {

   static final int[] gameModeOrdinals = new int[GameMode.values().length];

   static {
      gameModeOrdinals[GameMode.TUTORIAL1.ordinal()] = 1;
      gameModeOrdinals[GameMode.TUTORIAL2.ordinal()] = 2;
      gameModeOrdinals[GameMode.SINGLE.ordinal()] = 3;
      gameModeOrdinals[GameMode.CUSTOM.ordinal()] = 4;
      gameModeOrdinals[GameMode.ROOMCHALLENGE.ordinal()] = 5;
      gameModeOrdinals[GameMode.TUTORIAL3.ordinal()] = 6;
   }
}
