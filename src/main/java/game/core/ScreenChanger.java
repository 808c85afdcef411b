package game.core;

import ralvora.Main;

/**
 * Loads the sounds and music of the given screen
 */
public final class ScreenChanger implements Runnable {
	private Main game;
	private Screen screen;

	/**
	 * @param game the game to change screen on
	 * @param screen the screen to load the sounds for
	 */
	public ScreenChanger(Main game, Screen screen) {
		this.game = game;
		this.screen = screen;
		// Runs on the caller's thread, so all loading finishes before the constructor returns.
		run();
	}

	/**
	 * Stops the current soundtrack and loads the sounds and music of the screen
	 */
	public final void run() {
		// Stop the current track first so two tracks never play over each other.
		if (game.music != null)
			game.music.close();

		switch (screen) {
			case MAIN: {
				for (int i = 0 ; i < game.soundNames.length ; i++) {
					// Only these two indices loop; every other effect plays once.
					if (i == 26 || i == 30)
						game.sounds[i] = new SoundEffect("sfx/"+ game.soundNames[i] +".au", true);
					else
						game.sounds[i] = new SoundEffect("sfx/"+ game.soundNames[i] +".au", false);
				}
				break;
			}
			case HOUSE: {
				// Fills effects[0..4] from ambience01 to ambience05; the single digit after "0"
				// only holds up to i = 8.
				for (int i = 0 ; i < 5 ; i++)
					game.selectedArea.effects[i] = new SoundEffect("sfx/ambience0"+ (i + 1) +".au", false);
				if (game.musicEnabled)
					game.music = new MusicPlayer("music/musicHouse.au", true);
				break;
			}
			case FACTORY:
			case THIEF: {
				if (game.musicEnabled)
					game.music = new MusicPlayer("music/musicRoom.au", true);
				break;
			}
			case IQ:
			case OVERVIEW: {
				if (game.musicEnabled)
					game.music = new MusicPlayer("music/musicHouse.au", true);
				break;
			}
			// The title track plays once and does not loop.
			case MENU: {
				if (game.musicEnabled)
					game.music = new MusicPlayer("music/musicTitle.au", false);
				break;
			}
			default:
				break;
		}
	}
}
