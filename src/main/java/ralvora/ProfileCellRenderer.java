/*
 * Renders each profile row of the BriefingDialog's list. It finds the row by identity in
 * profileModel and shows that player's icon beside HTML lines giving the name, total points, best
 * matches and best orders. Labels come from localized strings, and the same component is returned
 * for every row.
 */
package ralvora;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Custom list renderer that draws a profile image along with
 * the profile's statistics.
 *
 */
final class ProfileCellRenderer
extends JLabel
implements ListCellRenderer
{

    private BriefingDialog owner;

    public ProfileCellRenderer(BriefingDialog owner)
    {
        super();
        this.owner = owner;
        setOpaque(true);
        setHorizontalAlignment(CENTER);
        setVerticalAlignment(CENTER);
    }

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // row starts at 0, so a value that matches no entry is drawn as the first profile. The
        // loop compares by identity and keeps the last match. It runs over profileNames.length, so
        // profileModel needs at least that many entries.
        int row = 0;
        for(int n = 0; n < owner.profileNames.length; n++)
        {
            if(value == owner.profileModel.get(n)) row = n;
        }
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
        // Reset because this one label serves every row and would otherwise keep the previous
        // row's icon and text.
        setIcon(null);
        setText("");
        if (row > -1)
        {
            PlayerLabel p = owner.profileModel.get(row);
            ImageIcon thumb = p.icon;
            String label = "<HTML>" + p.m_name + "<BR>";
            label = label + Resources.localize("STR_PROFILE_TOTAL") + " " + p.points + "<BR>";
            label = label + Resources.localize("STR_PROFILE_MATCH") + " " + p.bestMatches + "<BR>";
            label = label + Resources.localize("STR_PROFILE_ROOM") + " " + p.bestOrders;
            setIcon(thumb);
            setHorizontalAlignment(LEFT);
            // With a null icon the text is not set, so that profile draws as an empty row.
            if (thumb != null)
            {
                setText(label);
                setFont(list.getFont());
            }
        }
        return this;
    }
}
