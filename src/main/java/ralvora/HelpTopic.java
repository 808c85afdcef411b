package ralvora;

/**
 *	An Enum that defines the available types of help topics.
 */
public enum HelpTopic {
    MENU,
    OVERVIEW,
    BUILD,
    TUTORIAL,
    /**
     * HelpText has no case for NODOORS, so this topic gets empty text.
     */
    NODOORS,
    ROOM,
    TUTORIALDEMO,
    DEMOEND;
}
