/*
 * Two lookup tables, filled once when the class loads, turn a GameState or GameMode constant's
 * ordinal into a fixed case number, so switches can branch on ints that don't depend on
 * declaration order.
 */
package ralvora;

// Case numbers for switches over GameMode and GameState, indexed by ordinal.
final class EnumOrdinalMaps {

   /**
    * Sized and filled in the static block, after the state table.
    */
   static final int[] gameModeCases;
   /**
    * Any slot not set below stays 0, which no case uses, since numbering starts at 1.
    */
   static final int[] gameStateCases = new int[GameState.values().length];

   static {
      try {
         // Each entry has its own try, so a constant missing at runtime leaves only that slot 0
         // while the later ones are still set.
         gameStateCases[GameState.MENU.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         gameStateCases[GameState.OVERVIEW.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         gameStateCases[GameState.BULLDOZE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         gameStateCases[GameState.BUILD.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         gameStateCases[GameState.ROOMDESIGN.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         gameStateCases[GameState.IQ.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         gameStateCases[GameState.GAMEOVER.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
      gameModeCases = new int[GameMode.values().length];
      try {
         gameModeCases[GameMode.TUTORIAL1.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         gameModeCases[GameMode.SINGLE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         gameModeCases[GameMode.CUSTOM.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         gameModeCases[GameMode.ROOMCHALLENGE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         // Whatever IQMODE's ordinal is, that slot holds 5.
         gameModeCases[GameMode.IQMODE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         gameModeCases[GameMode.TUTORIAL2.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         gameModeCases[GameMode.TUTORIAL3.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
   }

}
