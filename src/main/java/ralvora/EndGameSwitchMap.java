/*
 * Maps ScoreColumn ordinals to case numbers: ENDGAMEROW to 1, ENDGAMEMONEY to 2, all others 0.
 */
package ralvora;

final class EndGameSwitchMap {

        static final int[] endGameOrdinals = new int[ScoreColumn.values().length];

        static {
            // If a constant is missing at run time, the NoSuchFieldError is swallowed and its
            // entry stays 0.
            try {
                endGameOrdinals[ScoreColumn.ENDGAMEROW.ordinal()] = 1;
            } catch (NoSuchFieldError ex) {
            }
            try {
                endGameOrdinals[ScoreColumn.ENDGAMEMONEY.ordinal()] = 2;
            } catch (NoSuchFieldError ex) {
            }
        }
    }
