/*
 * Builds the strip of player panels, 80 pixels tall, along the bottom of the game pane. It holds
 * one etched-border PlayerPanel for each non-null player, coloured by that player's index. slots
 * keeps each panel at its player's index, and empty player positions stay null.
 */
package ralvora;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public final class SlotPanel extends JPanel 
{
    public PlayerPanel[] slots;
    
    public SlotPanel(Main parent)
    {
        // In fullscreen the strip sits flush with the pane's bottom edge; otherwise it is raised
        // 16 more pixels.
        if(parent.fullscreen) setBounds(0,parent.gamePane.getHeight()-80,parent.gamePane.getWidth(),80);
        else setBounds(0,parent.gamePane.getHeight()-96,parent.gamePane.getWidth(),80);
        setMaximumSize(new Dimension(parent.gamePane.getWidth(),80));
        // With one fixed row, GridLayout ignores the column count and splits the width evenly
        // among the added panels.
        setLayout(new GridLayout(1,4,8,2));
        setOpaque(true);
        setBackground(new Color(188,214,248));
        slots = new PlayerPanel[parent.players.length];
        for(int x = 0; x < parent.players.length; x++)
        {
            if(parent.players[x] != null)
            {
                slots[x] = new PlayerPanel(this, parent, this, parent.players[x]);

                slots[x].setBorder(BorderFactory.createEtchedBorder(Resources.playerColors[x],Resources.playerColors[x].darker()));
                add(slots[x]);
            }
        }
    }
}
