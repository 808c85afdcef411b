/*
 * Checks the menu's jobs in a fresh program started before each test with a default profile
 * "Tester" of 25 points. These are switching and creating profiles, the award list, credits and
 * help, the mute button and sound loading, the Buy button, and quitting a running game. Most
 * clicks are posted with Gui.click and their results polled for. Where a result must be checked
 * right after the click, the test runs doClick inside invokeAndWait instead. Files the game
 * writes, the profile and game.cfg, are read back to confirm that choices were saved.
 */
package ralvora;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import game.core.MusicPlayer;
import velbevan.AwardButton;
import velbevan.AwardDialog;

/** The menu's jobs: profiles, awards, credits, help, music, the Buy page and quitting a game */
class MenuJobsTest {
	Main game;

	@BeforeEach
	void start() throws Exception {
		// Reassigned before every test, so each one starts from a new home folder and menu.
		game = Gui.startWithProfile(25);
	}

	/** Starts a game from the menu, then opens the menu with the side panel's Menu button */
	private void menuInAGame() {
		// Menu button 2 opens the game setup, whose Start button begins the game. The test waits
		// for the overview before it can reach the side panel.
		Gui.click(game.menu.buttons[2]);
		Gui.click(Gui.find(Gui.showing(GameSetupDialog.class), ImageButton.class, Resources.localize("BUTTON_START")));
		Gui.waitFor(() -> game.state == GameState.OVERVIEW);
		Gui.click(Gui.find(game.sidePanel, ImageButton.class, Resources.localize("BUTTON_MENU")));
		Gui.waitFor(() -> game.state == GameState.MENU && game.menu.isShowing());
	}

	@Test
	void profilesAreListedChosenAndNewOnesNeedAFreeName() throws Exception {
		PlayerLabel me = game.humanPlayer;
		Gui.click(game.menu.buttons[6]);
		BriefingDialog change = Gui.showing(BriefingDialog.class);
		// Looks up the entry by its position in profileNames, so the model and the name array must
		// share an order.
		assertEquals(25, change.profileModel.get(Arrays.asList(change.profileNames).indexOf("Tester")).points);
		Gui.click(Gui.find(change, ImageButton.class, Resources.localize("BUTTON_NEWPROFILE")));
		BriefingDialog creation = Gui.nextBriefing(change);
		JTextField name = Gui.find(creation, JTextField.class, null);
		name.setText("Tester"); // taken
		// Run and waited for on the Swing thread, so the checks below see the click's outcome; a
		// name already taken leaves the dialog open and the current player unchanged.
		SwingUtilities.invokeAndWait(creation.actionButton::doClick);
		assertTrue(creation.isShowing());
		assertSame(me, game.humanPlayer);
		name.setText("Other");
		SwingUtilities.invokeAndWait(creation.actionButton::doClick);
		assertEquals("Other", game.humanPlayer.m_name);
		assertTrue(new File(Main.profileDir + "Other.cfg").exists());
		// The new profile becomes the default and is written to the first line of game.cfg.
		assertEquals("Other", TextFiles.readLines(Main.configDir + "game.cfg", 0, 0, false)[0]);

		// both are listed; the chosen one is loaded, and kept as the default
		Gui.click(game.menu.buttons[6]);
		BriefingDialog choice = Gui.showing(BriefingDialog.class);
		assertEquals(2, choice.profileModel.size());
		// The list selection is changed on the Swing thread, as Swing components require.
		SwingUtilities.invokeAndWait(() -> Gui.find(choice, JList.class, null).setSelectedIndex(Arrays.asList(choice.profileNames).indexOf("Tester")));
		Gui.find(choice, JCheckBox.class, null).setSelected(true);
		SwingUtilities.invokeAndWait(choice.actionButton::doClick);
		assertEquals("Tester", game.humanPlayer.m_name);
		assertEquals(25, game.humanPlayer.points);
		assertEquals("Tester", TextFiles.readLines(Main.configDir + "game.cfg", 0, 0, false)[0]);
	}

	@Test
	void theAwardsShowThePlayersOwnAndDescribeThem() throws Exception {
		// Award 7 is unlocked in memory only, after the profile was loaded, so the dialog must
		// show the player's current state rather than the file's.
		game.humanPlayer.unlockBonus(7, 1); // since the profile was loaded
		Gui.click(game.menu.buttons[8]);
		AwardDialog dialog = Gui.showing(AwardDialog.class);
		// The award buttons share one parent, which holds exactly 24 children, and only the
		// seventh index is unlocked.
		Container grid = Gui.find(dialog, AwardButton.class, null).getParent();
		assertEquals(24, grid.getComponentCount());
		for (int i = 0; i < 24; i++) assertEquals(i == 7, ((AwardButton) grid.getComponent(i)).unlocked);
		AwardButton award = (AwardButton) grid.getComponent(7);
		SwingUtilities.invokeAndWait(award::doClick);
		// Clicking an award shows its description in a label, its text prefixed with "<HTML>".
		assertNotNull(Gui.find(dialog, c -> c instanceof JLabel && ("<HTML>" + award.description).equals(((JLabel) c).getText())));
		Gui.click(Gui.find(dialog, ImageButton.class, Resources.localize("BUTTON_CLOSE")));
		Gui.waitFor(() -> !dialog.isShowing());
	}

	@Test
	void creditsComeAndGoAndHelpExplainsTheMenu() throws Exception {
		MenuDialog menu = game.menu;
		// Menu button 9 toggles the credits popup: the first click shows it, the second hides it.
		Gui.click(menu.buttons[9]);
		Gui.waitFor(menu.popup::isShowing);
		assertTrue(Gui.find(menu.popup, JLabel.class, null).getText().contains(Resources.localize("CREDIT8")));
		Gui.click(menu.buttons[9]);
		Gui.waitFor(() -> !menu.popup.isShowing());

		Gui.click(Gui.find(menu, ImageButton.class, Resources.localize("BUTTON_HELP")));
		HelpText help = Gui.showing(HelpText.class);
		// The help text sits in a JLabel that is the view of the dialog's scroll pane.
		String text = ((JLabel) Gui.find(help, JScrollPane.class, null).getViewport().getView()).getText();
		assertTrue(text.contains(Resources.localize("HELP_GAME_DETAIL")));
		Gui.closeHelp();
	}

	@Test
	void theMuteButtonStopsTheMusicAndTurnsItOnAgain() throws Exception {
		menuInAGame();
		MusicPlayer music = game.music;
		assertTrue(music.isPlaying()); // the game's music loops
		// Found by its tooltip, the button having an icon and no text; its icon is menuIcons[4]
		// while muted and menuIcons[7] while playing.
		ImageButton mute = (ImageButton) Gui.find(game.menu, c -> c instanceof ImageButton && Resources.localize("TOOLTIP_MUTEMUSIC").equals(((ImageButton) c).getToolTipText()));
		Gui.click(mute);
		Gui.waitFor(() -> !music.isPlaying());
		assertFalse(game.musicEnabled);
		assertSame(game.menuIcons[4], mute.getIcon());
		Gui.click(mute);
		Gui.waitFor(() -> game.musicEnabled);
		assertSame(game.menuIcons[7], mute.getIcon());

		// a file that is no sound plays nothing, and no player thread fails on it
		List<Throwable> failed = new CopyOnWriteArrayList<>();
		// Collects only exceptions whose stack trace mentions MusicPlayer; the list is thread-safe
		// because the handler runs on whatever thread failed.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			if (Arrays.toString(e.getStackTrace()).contains("MusicPlayer")) failed.add(e);
		});
		try {
			// An image file is given as the sound, then the test waits half a second for any
			// player thread to fail.
			assertFalse(new MusicPlayer("gfx/particles.png", true).isPlaying());
			Thread.sleep(500);
			assertEquals(List.of(), failed);
		} finally {
			// Reset in finally, so the handler never outlives this test.
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}

	@Test
	void buyOpensTheBuyPageInTheBrowser() throws Exception {
		// Taken from XDG_OPEN_LOG, or else xdg-open.log in HOME. The opener used in the test
		// environment must write the opened address there for the wait to end.
		Path log = Paths.get(System.getenv().getOrDefault("XDG_OPEN_LOG", System.getenv("HOME") + "/xdg-open.log"));
		Files.deleteIfExists(log);
		Gui.click(Gui.find(game.menu, ImageButton.class, Resources.localize("BUTTON_BUY")));
		Gui.waitFor(() -> log.toFile().length() > 0);
		assertEquals("http://www.buy-page.example", Files.readString(log).trim());
	}

	@Test
	void quittingAGameAsksFirstAndGivesNothing() throws Exception {
		PlayerLabel me = game.humanPlayer;
		menuInAGame();
		me.money = 60000; // the money award, were the game ended
		AtomicBoolean answered = new AtomicBoolean();
		// answered is set only once doClick returns, which tells whether the quit question blocks
		// the click.
		SwingUtilities.invokeLater(() -> {
			game.menu.buttons[10].doClick();
			answered.set(true);
		});
		QuitDialog quit = Gui.showing(QuitDialog.class);
		// This empty task can only run if the Swing thread still handles events while the click's
		// task waits on the dialog.
		SwingUtilities.invokeAndWait(() -> {});
		assertFalse(answered.get(), "the question holds the menu until it is answered");
		Gui.click(Gui.waitFor(() -> Gui.find(quit, ImageButton.class, Resources.localize("BUTTON_CANCEL"))));
		Gui.waitFor(() -> !quit.isShowing());
		assertTrue(game.boardActive);
		// Menu button 2, which starts games, stays disabled while a game is running.
		assertFalse(game.menu.buttons[2].isEnabled());

		Gui.click(game.menu.buttons[10]);
		QuitDialog ok = Gui.showing(QuitDialog.class);
		Gui.click(Gui.waitFor(() -> Gui.find(ok, ImageButton.class, Resources.localize("BUTTON_CLOSE"))));
		Gui.waitFor(() -> !game.boardActive);
		SwingUtilities.invokeAndWait(() -> {}); // the return to the menu is done
		assertNull(game.board);
		assertTrue(game.menu.buttons[2].isEnabled());
		// After quitting, points stay at 25 and flag 18 is unset although money is 60000, so the
		// quit gave no end-of-game awards.
		assertEquals(25, me.points);
		assertEquals(0, me.getBonusFlags()[18]);
	}
}
