/*
 * Renders each upgrade row of a list. The value is looked up in the Board's items list, and a
 * match is shown as its icon beside an HTML label with the name over the description. The same
 * label component is returned for every row.
 */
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

    public ItemCellRenderer(Board dialog)
    {
        super();
        source = dialog;
        setOpaque(true);
        setHorizontalAlignment(CENTER);
        setVerticalAlignment(CENTER);
    }

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // indexOf matches by equals and gives -1 when the value is not among the Board's items,
        // which leaves the row blank.
        int item = source.items.indexOf(value);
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
        // Cleared first because the same label is reused for every row and would otherwise still
        // show the previous row's content.
        setIcon(null);
        setText("");
        if (item > -1)
        {
            UpgradeLabel upgrade = (UpgradeLabel) source.items.get(item);
            ImageIcon thumb = upgrade.icon;
            String label = "<HTML>" + upgrade.name + "<BR>";
            label = label + upgrade.description;
            setIcon(thumb);
            setHorizontalAlignment(LEFT);
            // Text is set only when an icon exists, so an upgrade with a null icon draws as an
            // empty row.
            if (thumb != null)
            {
                setText(label);
                setFont(list.getFont());
            }
        }
        return this;
    }
}
