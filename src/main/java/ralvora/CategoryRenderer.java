/*
 * Renders each entry of the menu's language list as its name plus a flag icon. The entry's index
 * is found by comparing the value by reference against the list model, and that index selects both
 * the text and the flag image.
 */
package ralvora;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class CategoryRenderer extends JLabel implements ListCellRenderer {
	private MenuDialog menu;
	
	public CategoryRenderer(MenuDialog menu) {
		super();
		this.menu = menu;
		setOpaque(true);
		setHorizontalAlignment(CENTER);
		setVerticalAlignment(CENTER);
	}
	
	public final Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus)
	{
		// The loop scans every language option and keeps the last identical model entry. With no
		// match, language stays 0 and the first option is shown.
		int language = 0;
		for (int j = 0; j < Resources.languageOptions.length; j++) {
			if (value == menu.listModel.get(j)) {
				language = j;
			}
		}
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		
		if (language > -1) {
			setText("" + Resources.languageOptions[language][0]);
			setIcon(new ImageIcon(menu.game.flagImages[language]));
			setHorizontalAlignment(LEFT);
		}
		
		return this;
	}
}
