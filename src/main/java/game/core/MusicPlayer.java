/*
 * Streams an audio resource from the classpath to a sound output line on its own thread and can
 * start it over when it reaches the end. The constructor finds the resource, opens the stream and
 * the line, works out how many bytes one pass holds, and starts the thread. run then copies chunks
 * from the stream to the line until it is stopped, the stream ends, or that byte count is reached.
 * close and isPlaying are called from other threads and share the volatile stopped and line fields
 * with run.
 */
package game.core;

import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Enables the playing of music
 */
public final class MusicPlayer implements Runnable {
	/**
	 * Volatile so that a close call on another thread is seen by the run loop at its next check.
	 */
	private volatile boolean loop,stopped;
    private long totalBytes, bytesWritten;
    private int bufferSize = 200000;
    /**
     * Each read fills only the first bufferSize bytes of this array.
     */
    private byte[] buffer = new byte[1000000];
    private volatile SourceDataLine line;
    private AudioInputStream stream;
    private Thread thread;
    private URL url;

    /**
     * Play a music clip in it's own thread
     * @param fileName the file to play
     * @param loop if true, the clip loops
     */
	public MusicPlayer(String fileName, boolean loop) {

        this.loop = loop;

        try {
        	url = getClass().getClassLoader().getResource(fileName);
        	loadStream(url);

            line = AudioSystem.getSourceDataLine(AudioSystem.getAudioFileFormat(url).getFormat());
            line.open();
            line.start();
            // Bytes in one full pass, for example 100000 frames of 4 bytes each give 400000.
            totalBytes = stream.getFrameLength() * stream.getFormat().getFrameSize();

            thread = new Thread(this);
            thread.start();
        } catch (UnsupportedAudioFileException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (LineUnavailableException e) {
            e.printStackTrace();
        }
	}

    /**
     * If opening fails, the trace is printed and stream keeps its previous value.
     */
    private void loadStream(URL url) {
    	try {
			stream = AudioSystem.getAudioInputStream(url);
		} catch (UnsupportedAudioFileException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    public final void run() {
        stopped = false;
        int read = 0;
        try {

            // stopped is checked before each read, so a close takes effect only after the current
            // write returns.
            while ((!stopped) && ((read = stream.read(buffer, 0, bufferSize)) != -1)) {
                bytesWritten += read;
                line.write(buffer, 0, read);
                // When looping, the count is reset and a new stream is opened from url, so play
                // starts again from the start.
                if (bytesWritten >= totalBytes) {
                    if (loop) {
                        bytesWritten = 0;
                        stream.close();
                        loadStream(url);
                    } else {
                        break;
                    }
                }
            }

            if (line != null) {
                // drain waits until the queued audio has been played before the line is stopped
                // and closed.
                line.drain();
                line.stop();
                line.close();
            }
            line = null;
            stream.close();

        } catch (IOException e) {
            e.printStackTrace();
            if (line != null)
                line.close();
        }
    }

    /**
     * Returns true if music is playing
     */
    public final boolean isPlaying() {
        // Turns false once run has cleared line after playback ends.
        if (line == null || !line.isOpen())
            return false;
        else
            return true;
    }

    /**
     * Close the music clip and free the resources
     */
    public final void close() {
        // Halts output at once, and the run loop exits on its next check of stopped.
        if (line != null)
           line.stop();
        this.stopped = true;
    }
}
