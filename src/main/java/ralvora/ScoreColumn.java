package ralvora;

/**
 *	Defines possible score column types
 */
public enum ScoreColumn {
    /**
     * Declaration order fixes ordinal(): ENDGAMEROW is 0 and ENDGAMEMONEY is 1.
     */
    ENDGAMEROW,
    ENDGAMEMONEY;
}
