package game.core;

import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Plays a sound effect
 */
public final class SoundEffect {
	private byte volume;
	private Clip clip;
	private boolean loop;

	/**
	 * Loads the sound effect
	 * @param fileName the file name of the effect
	 * @param loop if true, the effect loops
	 */
	public SoundEffect(String fileName, boolean loop) {
		// If getClip fails, clip stays null, which is why stop, close and isPlaying check for
		// null.
		try {
			URL url = getClass().getClassLoader().getResource(fileName);
			clip = AudioSystem.getClip();
			AudioInputStream inputStream = null;
			// A missing resource leaves the clip unopened without raising an exception here.
			if (url != null) {
				inputStream = AudioSystem.getAudioInputStream(url);
				clip.open(inputStream);
			}
			// start does nothing while volume is zero or below.
			volume = 100;
			this.loop = loop;
			clip.stop();
			// Clip.open reads the audio into memory, so the stream can be closed now.
			if (inputStream != null)
				inputStream.close();
		} catch (UnsupportedAudioFileException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (LineUnavailableException e) {
			e.printStackTrace();
		}
	}

	/** Start the sound effect */
	public final void start() {
		if (volume > 0) {
			// Stopping and rewinding makes a repeated start replay from the beginning.
			if (clip.isActive())
				clip.stop();
			clip.setFramePosition(0);
			if (!loop) {
				clip.start();
			} else {
				clip.loop(Clip.LOOP_CONTINUOUSLY);
			}
		}
	}

	/** Returns true if the effect is running */
	public final boolean isPlaying() {
		if (clip != null && clip.isActive()) {
			return true;
		}
		return false;
	}

	/** Make the clip stop */
	public final void stop() {
		if (clip != null)
			clip.stop();
	}

	/** Close the clip and release the resources */
	public final void close() {
		if (clip != null) {
			clip.stop();
			clip.close();
		}
	}
}
