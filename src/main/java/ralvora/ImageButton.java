package ralvora;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
Displays a button with supplied {@link javax.swing.ImageIcon}.
*/
public final class ImageButton extends JButton {
  private Insets margin = new Insets(0, 0, 0, 0);
  // Calculated from the default button font
  private int textWidth;
  /**
   * Field defaults leave this false until a constructor sets it; paint defers to JButton while it
   * is false.
   */
  private boolean initialized = false;
  public Color color = Color.black;
  private RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  
  /**
    Creates a text button with the given bounds, using the button font.
  */
  public ImageButton(Main game, String label, int x, int y, int width, int height, Font font) {
  	setBounds(x,y,width,height);
  	setFont(Resources.buttonFont);
  	setMargin(margin);
    setRolloverEnabled(true);
    setHorizontalTextPosition(SwingConstants.CENTER);
    
    setText(label);
    // Measured once here; a later setText keeps the old centring in paint.
    textWidth = measureTextWidth(getFont(), label);
    setFocusable(false);
    initialized=true;
    setOpaque(false);
  }

  /**
    Creates a button using the supplied icons.
    @param iconNormal       The default appearance. May be null.
    @param iconPress        Not used.
    @param iconRollover     The appearance when hovering over the button. May
                            be null, which disables rollover.
  */
  public ImageButton(Main game, String label, ImageIcon iconNormal, ImageIcon iconPress, ImageIcon iconRollover) {
	initialized=true;
    if (iconNormal != null)
      setIcon(iconNormal);
    if (iconRollover != null)
      setRolloverIcon(iconRollover);
    else
      setRolloverEnabled(false);
    setText(label);
    textWidth = measureTextWidth(getFont(), label);
    setFocusable(false);
    setOpaque(false);
  }
  
  /** Constructs a button without text or icons. */
  public ImageButton() {
	initialized=true;
    setFocusable(false);
    setOpaque(false);
  }
  
  private static int measureTextWidth(Font font, String label) {
    PlainFontMetrics fontMetrics = new PlainFontMetrics(font);
    return (int)fontMetrics.getStringBounds(label, null).getWidth();
  }

  /**
    Sets the icons to use on this button. Will scale the supplied images
    to the dimension of the button.
    @param iconNormal       The default appearance. May be null.
    @param iconHighlight    The selected and pressed appearance. May be null.
    @param iconRollover     The appearance when hovering over the button. May
                            be null.
    @param iconDisabled     The disabled appearance. May be null, in which
                            case the selected icon is used.
  */
  public final void setScaledIcons(ImageIcon iconNormal, ImageIcon iconHighlight, ImageIcon iconRollover, ImageIcon iconDisabled) {
    // Requires a nonzero button size: getScaledInstance rejects a zero width or height, so set the
    // bounds first.
    if (iconNormal != null)
      setIcon(new ImageIcon(
        iconNormal.getImage().getScaledInstance(getWidth(), getHeight(), 
        Image.SCALE_SMOOTH)));
    if (iconRollover != null) {
      setRolloverIcon(new ImageIcon(
        iconRollover.getImage().getScaledInstance(getWidth(), getHeight(),
        Image.SCALE_SMOOTH)));
      setRolloverEnabled(true);
    }
    if (iconHighlight != null) {
      setSelectedIcon(new ImageIcon(
        iconHighlight.getImage().getScaledInstance(getWidth(), getHeight(),
        Image.SCALE_SMOOTH)));
      // Pressed shares the selected image.
      setPressedIcon(getSelectedIcon());
    }
    if (iconDisabled != null)
      setDisabledIcon(new ImageIcon(
        iconDisabled.getImage().getScaledInstance(getWidth(), getHeight(),
        Image.SCALE_SMOOTH)));
    else
      setDisabledIcon(getSelectedIcon());
  }
  
  /** Paints the icon matching the button state,
  	then the centred text */
  @Override
  public final void paint(Graphics graphics)
  {
	Graphics2D g2d = (Graphics2D)graphics;
    g2d.setRenderingHints(renderingHints);
    if (!initialized) {
	  super.paint(graphics);
  	  graphics.setColor(Color.black);
  	  return;
  	}
    // If disabled, draw the disabled icon
    graphics.setColor(color);
    // Precedence: disabled icon, then rollover when unselected and the pointer is inside, then
    // normal when unselected, then selected. super.paint is not called, so no border or default
    // look is drawn.
    if (!isEnabled() && getDisabledIcon() != null)
      getDisabledIcon().paintIcon(this, graphics, 0, 0);
    else
      // If not selected and the mouse is over
      // the button, then draw the rollover icon.
      if (!isSelected() && getMousePosition() != null && getRolloverIcon() != null) {
      	getRolloverIcon().paintIcon(this, graphics, 0, 0);
      	// Rollover text is drawn dark gray instead of color.
      	graphics.setColor(Color.darkGray);
      }  else if (!isSelected() && getIcon() != null)
        // Draw the normal icon.
        getIcon().paintIcon(this, graphics, 0, 0);
      else if (getSelectedIcon() != null)
        // Draw the selected icon.
        getSelectedIcon().paintIcon(this, graphics, 0, 0);
    // Finally, draw the center justified text.
    graphics.drawString(getText(), getWidth() / 2 - textWidth / 2, getHeight() / 2 + 3);
  }
}
