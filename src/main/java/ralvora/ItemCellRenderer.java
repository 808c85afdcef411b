package ralvora;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Custom list renderer that draws an upgrade image along with
 * the upgrade's name and description.
 *
 */
final class ItemCellRenderer
extends JLabel
implements ListCellRenderer
{

    private Board source;

    public ItemCellRenderer(Board l)
    {
        super();
        source = l;
        setOpaque(true);
        setHorizontalAlignment(CENTER);
        setVerticalAlignment(CENTER);
    }

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        int player = -1;
        player = source.items.indexOf(value);
        if (isSelected)
        {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        setIcon(null);
        setText("");
        if (player > -1)
        {
            UpgradeLabel p = (UpgradeLabel) source.items.get(player);
            ImageIcon thumb = p.icon;
            String label = "<HTML>" + p.name + "<BR>";
            label = label + p.description;
            setIcon(thumb);
            setHorizontalAlignment(LEFT);
            if (thumb != null)
            {
                setText(label);
                setFont(list.getFont());
            }
        }
        return this;
    }
}
