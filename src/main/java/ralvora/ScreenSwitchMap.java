package ralvora;

// Case numbers for switches over HelpTopic, indexed by ordinal.
final class ScreenSwitchMap {

   static final int[] screenIndex = new int[HelpTopic.values().length];

   static {
      screenIndex[HelpTopic.MENU.ordinal()] = 1;
      screenIndex[HelpTopic.OVERVIEW.ordinal()] = 2;
      screenIndex[HelpTopic.BUILD.ordinal()] = 3;
      screenIndex[HelpTopic.ROOM.ordinal()] = 4;
      screenIndex[HelpTopic.TUTORIAL.ordinal()] = 5;
      screenIndex[HelpTopic.TUTORIALDEMO.ordinal()] = 6;
      screenIndex[HelpTopic.DEMOEND.ordinal()] = 7;
   }
}
