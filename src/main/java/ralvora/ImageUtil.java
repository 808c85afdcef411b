/*
 * Static Java2D image helpers: most allocate a new BufferedImage, draw into it through a
 * Graphics2D they dispose, and return it without changing their inputs. They build on one another:
 * the frame generators call applyAlpha for fading and scale for shrinking, renderTile uses scale,
 * and renderBoard lays a block's cell and part images out in an isometric projection.
 */
package ralvora;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

/**
* Static helpers for loading, slicing, fading, scaling and composing images.
*/
public final class ImageUtil {
    /**
     * Shared antialiasing hint, applied by the arrow and text helpers.
     */
    private static RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    
    public static BufferedImage loadImage(URL imageURL) {
    	BufferedImage image = null;
    	// Any read failure is printed and yields null, so callers must check the result.
    	try {
    		image = ImageIO.read(imageURL);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return image;
    }
    
    public static BufferedImage[] splitImage(BufferedImage base, int cols, int rows, float size, boolean alpha) {
    	// Integer division drops leftover pixels: a 100×50 sheet split 4×2 gives 25×25 cells, and
    	// frame 5 (row 1, column 1) copies source (25,25)–(50,50). Frames run row by row.
    	int w = base.getWidth() / cols;
    	int h = base.getHeight() / rows;
    	BufferedImage[] returnFrames = new BufferedImage[cols*rows];
    	int index = 0;
    	for (int r=0; r<rows; r++) {
    		for (int c=0; c<cols; c++) {
    			if (alpha) {
    				returnFrames[index] = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
    			} else {
    				returnFrames[index] = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
    			}
    			Graphics2D g=returnFrames[index].createGraphics();
    			g.drawImage(base,0,0,w,h,w*c,h*r,w*c+w,h*r+h,null);
    			g.dispose();
    			index++;
    		}
    	}
    	
    	return returnFrames;
    }
    
    public static BufferedImage createArrowIcon(int height, Color hotfill, boolean hot) {
		// A diamond in the top half: with height 16 the points are (8,0), (16,4), (8,8), (0,4) in
		// a 16×9 image, the extra row keeping the outline's bottom pixel inside.
		int[] xpoints = new int[]{height/2,height,height/2,0};
		int[] ypoints = new int[]{0,height/4,height/2,height/4};
		BufferedImage icon = new BufferedImage(height,height/2+1,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = icon.createGraphics();
		g.setColor(hotfill);
		g.setRenderingHints(renderingHints);
		g.fillPolygon(xpoints,ypoints,4);
		// Outline
		g.setColor(hotfill.darker().darker());
		g.drawPolygon(xpoints,ypoints,4);
		g.dispose();
		return icon;
	}
	
	public static Image[] createTextFrames(String text, Font font, Color textColor, int frames) {
		// The canvas is 25 pixels wide per character and 25 high, with the text baseline at
		// (8,16).
		BufferedImage textImage = new BufferedImage(25*text.length(),25,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = textImage.createGraphics();
		g.setRenderingHints(renderingHints);
		g.setColor(textColor);
		if (font == null) {
		    font = Resources.defaultFont;
		}
		g.setFont(font);
		g.drawString(text,8,16);
		g.dispose();
		// With frames = 14: slots 0–3 fade in at alpha 0, 0.25, 0.5, 0.75; slots 4–7 hold the
		// opaque image (frames − 10 = 4 of them); slots 8–13 fade out from 1 down to 1/6, so the
		// three loops cover each slot once.
		Image[] animation = new Image[frames];
		// The image fades in over 4 frames
		for (int frame = 0; frame < 4; frame++) {
		    animation[frame] = ImageUtil.applyAlpha(textImage, 0.25f * frame);
		}
		// The middle frames have it shown completely
		for (int frame=0; frame<frames-10; frame++) {
			animation[frame+4]=textImage;
		}
		// The last 6 frames fade it away
		for (int frame = 0; frame < 6; frame++) {
		    animation[frame + frames - 6] = ImageUtil.applyAlpha(textImage, 1.0f - frame / (float)6);
		}
		return animation;
	}
	
	public static Image[] createFadeInFrames(Image image, int frames) {
		BufferedImage staticImage = new BufferedImage(image.getWidth(null),image.getHeight(null),BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = staticImage.createGraphics();
		g.drawImage(image,0,0,null);
		// The image fades in over all frames
		Image[] images = new Image[frames];
		for (int frame = 0; frame < images.length; frame++) {
		    // Alpha steps from 0 at the first frame to 1 at the last; with 5 frames it is 0, 0.25,
		    // 0.5, 0.75, 1.
		    images[frame] = ImageUtil.applyAlpha(staticImage, 1.0f / (frames - 1) * frame);
		}
		g.dispose();
		return images;
	}
	
	public static Image[] createFadeOutFrames(Image image, int frames) {
		BufferedImage staticImage = new BufferedImage(image.getWidth(null),image.getHeight(null),BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = staticImage.createGraphics();
		g.drawImage(image,0,0,null);
		// The image fades out over 8 frames
		Image[] images = new Image[8];
		// The array length is fixed at eight whatever frames is; alpha goes 1, 7/8, and so on down
		// to 1/8, never reaching 0.
		for (int frame = 0; frame < images.length; frame++) {
		    images[frame] = ImageUtil.applyAlpha(staticImage, 1.0f - (float) frame /8);
		}
		g.dispose();
		return images;
	}
	
	public static Image[] createShrinkFrames(Image image, int frames) {
		BufferedImage staticImage = new BufferedImage(image.getWidth(null),image.getHeight(null),BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = staticImage.createGraphics();
		g.drawImage(image,0,0,null);
		Image[] images = new Image[frames];
		for (int frame = 0; frame < images.length; frame++) {
		    // Each frame rescales the previous one, so sizes compound and truncate: a 100-pixel
		    // width becomes 90, 81, 73 and so on, while alpha drops by 1/frames per step.
		    staticImage = ImageUtil.scale(staticImage, (int) (staticImage.getWidth() / 1.1), (int) (staticImage.getHeight() / 1.1), true);
		    images[frame] = ImageUtil.applyAlpha(staticImage, 1.0f - (float) frame / frames);
		}
		g.dispose();
		return images;
	}
	
	public static Image renderTile(Image baseImage, PathTile tile) {
		BufferedImage returnImage = new BufferedImage(baseImage.getWidth(null),baseImage.getHeight(null),BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = returnImage.createGraphics();
		g.drawImage(baseImage,0,0,null);
		if(tile!=null) {
			// Rotations 0 and 2 draw at the offset plus (8,8), rotations 1 and 3 at the offset
			// plus (6,8), and other values draw no tile; the image drawn is the one for the
			// opposite rotation.
			if (tile.rotation == 0 || tile.rotation == 2) {
				g.drawImage(tile.images[PathTile.opposite(tile.rotation)],tile.getOffset().x+8,tile.getOffset().y+8, null);
			} else if (tile.rotation == 1 || tile.rotation == 3) {
				g.drawImage(tile.images[PathTile.opposite(tile.rotation)],tile.getOffset().x+6,tile.getOffset().y+8, null);
			}
		}
		// The composite is shrunk by 8 pixels in width and 4 in height.
		returnImage = ImageUtil.scale(returnImage, returnImage.getWidth()-8, returnImage.getHeight()-4, true);
		g.dispose();
		return returnImage;
	}
	
	public static Image[] concatenate(Image[] array, Image[] array2) {
		Image[] result = new Image[array.length+array2.length];
		for (int i=0; i<array.length; i++) {
			result[i]=array[i];
		}
		for (int i=0; i<array2.length; i++) {
			result[i+array.length]=array2[i];
		}
		return result;
	}

	/**
    * Applies an alpha constant value to an image.
    *
    * @param src
    *            Image to apply alpha value to.
    * @param alphaVal
    *            Defines the alpha value mask.
    */
    public static BufferedImage applyAlpha(BufferedImage src, float alphaVal) {
		BufferedImage copy = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2d = copy.createGraphics();
		// SRC_OVER with an extra alpha multiplies each source pixel's alpha by alphaVal as it
		// lands on the empty premultiplied copy; 0.2 keeps a fifth of the opacity.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alphaVal));
		g2d.drawImage(src,null,0,0);
		g2d.dispose();
		return copy;
    }
    
    public static BufferedImage applyAlphaToImage(Image src, float alphaVal) {
		BufferedImage copy = new BufferedImage(src.getWidth(null), src.getHeight(null), BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2d = copy.createGraphics();
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alphaVal));
		g2d.drawImage(src,0,0,null);
		g2d.dispose();
		return copy;
    }
    
    public static BufferedImage tile(BufferedImage baseImage, int x, int y, boolean opaque) {
		// The result is TYPE_INT_RGB, so transparent pixels in the base lose their alpha; the base
		// repeats x times across and y times down.
		BufferedImage tiledImage = new BufferedImage(baseImage.getWidth()*x,baseImage.getHeight()*y,BufferedImage.TYPE_INT_RGB);
		Graphics2D g=tiledImage.createGraphics();
		for (int cx = 0; cx < x; cx++) {
			for (int cy = 0; cy < y; cy++) {
				g.drawImage(baseImage, null, cx * baseImage.getWidth(), cy * baseImage.getHeight());
			}
		}
		g.dispose();
		return tiledImage;
    }
    
    public static BufferedImage scale(BufferedImage currentImage, int width, int height, boolean alpha) {
		int oldWidth = currentImage.getWidth();
		int oldHeight = currentImage.getHeight();
		BufferedImage newImage = null;
		if (alpha) {
			newImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		} else {
			newImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		}
		Graphics2D g = newImage.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		// The source is stretched to exactly width × height with bilinear filtering; the aspect
		// ratio is not kept.
		g.drawImage(currentImage, 0, 0, width, height, 0, 0, oldWidth, oldHeight, null);
		g.dispose();
		return newImage;
    }

    /**
    * Flips an image horizontally.
    */
    public static BufferedImage flipHorizontally(BufferedImage src) {
		int w = src.getWidth();
		int h = src.getHeight();
		BufferedImage returnMe = new BufferedImage(w,h,src.getType());
		Graphics2D g = returnMe.createGraphics();
		// Swapping the source x bounds (w to 0) mirrors the image while the destination stays
		// (0,0)–(w,h).
		g.drawImage(src, 0, 0, w, h, w, 0, 0, h, null);
		g.dispose();
		return returnMe;
    }
    
    public static BufferedImage renderBoard(Block block) {
    	int maxlength = Math.max(block.rows,block.cols);
    	// Each side is 3·cellSize·max(rows, cols) − cellSize/2; cellSize 32 on a 4×4 block gives
    	// 368 pixels.
    	BufferedImage returnImage = new BufferedImage((block.cellSize*maxlength<<1)+maxlength*block.cellSize-(block.cellSize/2),(block.cellSize*maxlength<<1)+maxlength*block.cellSize-(block.cellSize/2),BufferedImage.TYPE_INT_ARGB);
    	Graphics2D g2 = returnImage.createGraphics();
    	int horizontalOffset = 0;
    	if (block.rows < block.cols) {
    		horizontalOffset = (block.cols-block.rows)*16;
    	}
    	// Draw the block
    	for(int cy=0; cy<block.cols; cy++) {
			for(int cx=0; cx<block.rows; cx++) {
				// Isometric projection: each step in cx moves right and half a cell down, each
				// step in cy moves left and half a cell down. For cellSize 32 on a 4×4 block, cell
				// (0,0) gets base (112,32) and is drawn at (144,48).
				int baseX = cx*block.cellSize-cy*block.cellSize+block.cellSize*(block.cols-1)/2+(block.rows-2)*block.cellSize+horizontalOffset;
				int baseY = (cy*block.cellSize/2)+(cx*block.cellSize/2)+(block.cols-2)*block.cellSize/2;
				g2.drawImage(block.images[cx][cy],baseX+block.cellSize,baseY+(block.cellSize/2),null);
			}
		}
		// Draw the parts placed on the block
		for (int h=0; h<block.parts.size(); h++) {
			PathTile tile = (PathTile) block.parts.get(h);
			// Parts use the same projection, with their row and column taken relative to the
			// block's y and x, plus the tile's own offset and a quarter-cell nudge right and up;
			// they are drawn a full cell right and down.
			int baseX = (tile.col-block.x)*block.cellSize-(tile.row-block.y)*block.cellSize+tile.getOffset().x+block.cellSize/4+block.cellSize*(block.cols-1)/2+(block.rows-2)*block.cellSize + horizontalOffset;
			int baseY = (tile.row-block.y)*block.cellSize/2+(tile.col-block.x)*block.cellSize/2+tile.getOffset().y-block.cellSize/4+(block.cols-2)*block.cellSize/2;
			g2.drawImage(block.tileImages[tile.rotation],baseX+block.cellSize,baseY+block.cellSize,null);
		}
		g2.dispose();
    	return returnImage;
    }
    
    
    public static BufferedImage tintWithColor(BufferedImage baseImage, Color baseColor) {
		BufferedImage tintedImage = new BufferedImage(baseImage.getWidth(),baseImage.getHeight(),BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = tintedImage.createGraphics();
		g.setColor(baseColor);
		// The colour fills only a band inset 16 pixels left and right and ending 32 above the
		// bottom; the base drawn over it lets the colour show only where the base is transparent
		// or translucent.
		g.fillRect(16,0,baseImage.getWidth()-32,baseImage.getHeight()-32);
		g.drawImage(baseImage,0,0,null);
		g.dispose();
		return tintedImage;
    }
}
