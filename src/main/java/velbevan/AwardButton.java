/*
 * A Swing button that shows one award as its icon with the name to the right, painting both itself
 * with antialiasing; an icon must be set before it is painted.
 */
package velbevan;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

public final class AwardButton extends JButton {
	public String m_name;
	public String description;
	private RenderingHints hints = 
        new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);
	public boolean unlocked;
	
	public AwardButton(String name, String icon, String desc) {
		m_name = name;
		description = desc;
		setSize(32, 32);
		setText(m_name);
		setHorizontalAlignment(LEFT);
		setAlignmentX(2.0F);
		unlocked = false;
		setFocusable(false);
		setOpaque(false);
		setRolloverEnabled(false);
	}
	
	@Override
	public final void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHints(hints);
		getIcon().paintIcon(this, g, 0, 0);
		// The text starts 8 px past the icon's right edge, and its baseline sits 3 px below
		// mid-height; for example, a 32 px wide icon on a 32 px high button puts it at (40, 19).
		g.drawString(getText(), 8 + getIcon().getIconWidth(), getHeight() / 2 + 3);
	}
}
