package ralvora;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class CategoryRenderer extends JLabel implements ListCellRenderer {
	private MenuDialog model;
	
	public CategoryRenderer(MenuDialog model) {
		super();
		this.model = model;
		setOpaque(true);
		setHorizontalAlignment(CENTER);
		setVerticalAlignment(CENTER);
	}
	
	public final Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus)
	{
		int selectedIndex = 0;
		for (int j = 0; j < Resources.languageOptions.length; j++) {
			if (value == model.listModel.get(j)) {
				selectedIndex = j;
			}
		}
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		
		if (selectedIndex > -1) {
			setText("" + Resources.languageOptions[selectedIndex][0]);
			setIcon(new ImageIcon(model.game.flagImages[selectedIndex]));
			setHorizontalAlignment(LEFT);
		}
		
		return this;
	}
}
