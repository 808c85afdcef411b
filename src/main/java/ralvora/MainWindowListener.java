package ralvora;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
The Main JFrame 'window listener' class extends the WindowAdapter class
for the sole purpose of overriding the WindowAdapter.windowClosing function.
Once overridden, the windowClosing function is handled by the
Main method exitGame.
*/
final class MainWindowListener extends WindowAdapter {

	/** Parent Game */
	private Main game;
	
	/** Constructs the required MainWindowListener object
		@param g - Parent Game */
	MainWindowListener(Main g)
	{
		super();
		game = g;
	}

	/** The windowClosing function is overridden to invoke
		the Main.exitGame method on close. */
	@Override
	public final void windowClosing(WindowEvent evt)
	{
		game.exitGame();
	}
}
