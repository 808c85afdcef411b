/*
 * Owns the game's short-lived particles. The constructor slices two sprite sheets into a base
 * frame set and seven coloured sets, then starts a background thread. That thread updates every
 * Projectile about every 16 ms unless a dialog is open, trims the list to 400 and drops expired
 * ones, while paint draws them on the caller's thread. The spawn methods only append configured
 * Projectiles to the shared synchronized list.
 */
package ralvora;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParticleSystem implements Runnable
{
	public ParticleSystem(Main mainFrame) {
		game = mainFrame;
		
		
		// The coloured sheet is read as 7 rows of 8 frames, so index (j << 3) + i is row j, frame
		// i; set 3, frame 2 is entry 26.
		BufferedImage[] baseSet = ImageUtil.splitImage(
				ImageUtil.loadImage(this.getClass().getClassLoader().getResource("gfx/particles.png")), 4, 4, 1, true);
		Image[] colorSet = ImageUtil.splitImage(
				ImageUtil.loadImage(this.getClass().getClassLoader().getResource("gfx/colorParticles.png")), 8, 8, 1, true);
		
		for (int j = 0; j < 7; j++) {
			for (int i = 0; i < 8; i++) {
				colorFrames[j][i] = colorSet[(j << 3) + i];
			}
		}
		for (int y = 0; y < 8; y++) {
			frames[y] = baseSet[y];
		}
		
		thread = new Thread(this);
		thread.start();
	}
	
	public final void run() {
		
		while (true) {
			
			// The priority is re-set on every pass, so particle updates keep running at minimum
			// priority.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			long start = System.currentTimeMillis();
			// An interrupt, or an index error when another thread clears or trims the list between
			// a size check and get, only ends the current pass, and the loop carries on.
			try {
			// While a dialog is open, particles freeze but the loop keeps sleeping and ticking.
			if (!game.dialogOpen) {
			
				// The oldest particles sit at the front, so trimming removes from index 0; with
				// 430 particles, the first 30 go.
				if (particles.size() > maxParticles) {
					for (int i = particles.size() - maxParticles; i > 0; i--) {
						particles.remove(0);
					}
				}
				// After an expired particle is removed, i steps back so the element that slid into
				// its slot is not skipped.
				for (int i = 0; i < particles.size(); i++) {
					Projectile p = (Projectile)particles.get(i);

					p.update();
					if (p.lifetime < 1) {
						particles.remove(p);
						i--;
					}
				}
			}
				// The thread sleeps only for the rest of the 16 ms frame: an update taking 5 ms
				// sleeps 11 ms, and an overrun is clamped to 0.
				Thread.sleep(Math.max(0, start + delay - System.currentTimeMillis()));
			} catch (InterruptedException ie) {
			} catch (IndexOutOfBoundsException ioobe) {
			}
		}
	}
	
	public final void clearParticles() {
		particles.clear();
	}
	
	public final void spawnSparks(int x, int y) {
		// Three base-set sparks are scattered up to 16 px around the point in random directions,
		// each living 16 to 31 ticks.
		for (int t = 0; t < 3; t++) {
			int duration = (int)(Math.random() * 16) + 16;
			int dx = (int)(Math.random() * 32) - 16;
			int dy = (int)(Math.random() * 32) - 16;
			int angle = (int)(Math.random() * 360);
			float speed = (float)(Math.random() * 0.7f);
			
			particles.add(new Projectile(game, x + dx - particleSize / 2, (y + dy) - particleSize / 4, angle,
										 -1, speed, duration, 1.0f + (float)Math.random(), frames));
		}
	}
	
	public final void spawnBurst(int x, int y) {
		// Eight particles from coloured set 5, offset by 0 to 7 px, fall from height 0 and live 16
		// to 75 ticks.
		for (int t = 0; t < 8; t++) {
			int duration = (int)(Math.random() * 60) + 16;
			int dx = (int)(Math.random() * 8);
			int dy = (int)(Math.random() * 8);
			
			Projectile p = new Projectile(game, x + dx - (particleSize / 2), (y + dy) - (particleSize / 4),  360.0f,
										  -1, 3.5f, duration, 1.0f + (float)Math.random(), colorFrames[5]);
			p.falling = true;
			p.fallSpeed = 0.2f;
			p.height = 0;
			particles.add(p);
		}
	}
	
	public final void spawnPuff(int x, int y) {
		Projectile p;
		// The first puff uses the base set at half scale and the second uses coloured set 5, both
		// aimed at angles from 160 to 199.
		for (int t = 0; t < 2; t++) {
			int duration = (int)(Math.random() * 60) + 40;
			int dx = (int)(Math.random() * 16) - 16;
			int dy = (int)(Math.random() * 48) - 16;
			
			int angle = 180 + (int)(Math.random() * 40) - 20;
			if (t == 0) {
				p = new Projectile(game, x + dx - (particleSize / 2), (y + dy) - (particleSize / 4),  angle,
								   -1, 2.5f, duration, 0.5f, frames);
			} else {
				p = new Projectile(game, x + dx - (particleSize / 2), (y + dy) - (particleSize / 4),  angle,
								   -1, 3.5f, duration, 1.0f + (float)(Math.random() * 0.3f), colorFrames[5]);
			}
			p.falling = true;
			p.fallSpeed = 0.4f;
			p.height = 0;
			particles.add(p);
		}
	}
	
	public final void spawnFlash(int x, int y) {
		// A single motionless base-set particle is added at double scale, lasting 32 ticks.
		particles.add(new Projectile(game, x, y, 0.0f, 0, 0.0f, 32, 2.0f, frames));
	}
	
	public final void spawnSplash(int x, int y) {
		// The splash angle spans 350 to 369, and the particle lasts 64 ticks using coloured set 6,
		// starting at height 1.
		float angle = 350 + (int)(Math.random() * 20);
		int xPos = x - (int)(Math.random() * 8);
		float speed = (0.5f + (float)(Math.random() * 0.4f));
		Projectile p = new Projectile(game, xPos, y, angle,
				   -1, speed, 64, 1.0f + (float)(Math.random() * 0.6f), colorFrames[6]);
		p.falling = true;
		p.height = 1;
		p.fallSpeed = 0.2f + (float)(Math.random() * 0.3f);
		particles.add(p);
	}
	
	public final void spawnSteam(int x, int y, boolean left) {
		float angle;
		int xPos, yPos;
		// When left is set, the angle falls in 270 to 309 and the puff starts 33 to 36 px to the
		// left; otherwise the angle is 0 to 39 and the puff starts 19 to 22 px to the right.
		if (left) {
			angle = 270 + (int)(Math.random() * 40);
			xPos = x - (36 - (int)(Math.random() * 4));
			yPos = y - (4 - (int)(Math.random() * 4));
		} else {
			angle = 0 + (int)(Math.random() * 40);
			xPos = x + (22 - (int)(Math.random() * 4));
			yPos = y - (4 - (int)(Math.random() * 4));
		}
		float speed = (0.2f + (float)(Math.random() * 0.4f));
		Projectile p = new Projectile(game, xPos, yPos, angle,
				   -1, speed, 64, 1.0f + (float)(Math.random() * 0.4f), colorFrames[5]);
		p.falling = true;
		p.height = 0.5f;
		p.fallSpeed = 0.1f + (float)(Math.random() * 0.3f);
		particles.add(p);
	}
	
	public final void spawnExplosion(int x, int y, int index) {
		// index selects the coloured set, so it must be 0 to 6. Each call adds three particles:
		// two at scale 0.4 and one between 0.5 and 0.8.
		for (int i = 0; i < 2; i++) {
			float angle = (int)(Math.random() * 360);
			Projectile p = new Projectile(game, x, y, angle, -1,
					0.5f + (float)(Math.random() * 1.4f), 50 + (int)(Math.random() * 20), 0.4f, colorFrames[index]);
			p.falling = true;
			p.height = 1;
			p.fallSpeed = 0.2f + (float)(Math.random() * 0.3f);
			particles.add(p);
		}

		float angle = (int)(Math.random() * 360);
		Projectile p = new Projectile(game, x, y, angle, -1,
				0.5f + (float)(Math.random() * 1.4f), 50 + (int)(Math.random() * 20), 0.5f + (float)(Math.random() * 0.3f), colorFrames[index]);
		p.falling = true;
		p.height = 1;
		p.fallSpeed = 0.2f + (float)(Math.random() * 0.2f);
		particles.add(p);
	}
	
	public final void spawnMoneyText(int x, int y, int dollars) {
		Color color;
		if (dollars < 0) {
			color = Color.red;
		} else {
			color = Color.green;
		}
		// The text frames are rendered fresh on each call, in red for negative amounts and in
		// green otherwise, including zero.
		Image[] images = ImageUtil.createTextFrames(Resources.localize("STR_MONEY_SIGN") + dollars, font, color, 16);
		Projectile p = new Projectile(game, x, y, 0.0f, 0, 0.75f, 140, 1.0f, images);
		p.planar = true;
		particles.add(p);
	}
	
	public final void spawnImages(int x, int y, Image[] images) {
		// Lifetime is four ticks per image, so a six-frame sequence lasts 24 ticks.
		particles.add(new Projectile(game, x, y, 0.0f, 0, 0.0f, images.length << 2, 1.0f, images));
	}
	
	public final void paint(Graphics g) { 	// Do actual drawing of stuff
		for (int i = 0; i < particles.size(); i++) {
			// The list may shrink while iterating, so re-check the size.
			if (i > particles.size() - 1) {
				break;
			}
			Projectile p = (Projectile)particles.get(i);
			p.paint(g);
		}
	}
	
	/**
	 * The no-argument constructor is private, so every instance needs a Main and starts its own
	 * thread.
	 */
	private ParticleSystem() {}
	
	private Main game;
	private Thread thread;
	/**
	 * Each list call locks the list on its own, but neither the update loop nor paint holds the
	 * lock across a whole loop.
	 */
	private List particles = Collections.synchronizedList(new ArrayList());
	
	private Image[][] colorFrames = new Image[7][8];
	private Image[] frames = new Image[8];
	
	private static int maxParticles = 400;
	private static byte particleSize = 32;
	private int delay = 16; 
	private Font font = Resources.defaultFont;
}
