package ralvora;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.ListSelectionModel;

/**
 * Class used to handle auction procedures
 */
public final class AuctionPanel extends JLabel implements ActionListener
{
    Main main;
    private int[] lotCounts = new int[Resources.upgradeMaxLevels.length];
    ArrayList lots = new ArrayList();
    private JList list = new JList();
    private JScrollPane scroll = new JScrollPane();
    ImageButton bidButton;
    private DefaultListModel model;
    JSlider slider;
    int currentBid;
    private Image[] images;

    
    /**
     * Constructor for AuctionPanel
     */
    public AuctionPanel(Main parent, Image[] pics)
    {
        main = parent;
        // The panel's position depends on the board width: more than 32 view columns puts it at
        // the right edge, otherwise it sits lower and further left.
        if(main.viewColumns > 32) {setBounds(925,80,224,342);}
        else {setBounds(678,326,224,342);}
        setBackground(Color.darkGray);
        model = new DefaultListModel();
        list = new JList(model);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(new SelectionEnabler(this));
        scroll.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        // These bounds must be set before the width-based calls below, which read the scroll
        // pane's width (224) and height (256).
        scroll.setBounds(0,32,224,256);
        scroll.setOpaque(false);
        list.setLayout(null);
        list.setFixedCellHeight(72);
        // Cells are 224 - 4 = 220 pixels wide, so the vertical scroll bar never forces horizontal
        // scrolling.
        list.setFixedCellWidth(scroll.getWidth()-4);
        list.setCellRenderer(new BidCellRenderer(this));
        list.setSelectedIndex(0);
        list.setFont(Resources.smallFont);
        scroll.add(list);
        scroll.setViewportView(list);
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scroll.add(new FrameLabel(parent,1,0,0,scroll.getWidth(),scroll.getHeight(),null));
        this.add(scroll);
        scroll.setVisible(true);
        images = pics;
        slider = new JSlider();
        // The slider sits one pixel below the list, at y = 32 + 256 + 1 = 289.
        slider.setBounds(0,scroll.getY()+scroll.getHeight()+1,scroll.getWidth(),20);
        slider.setMinimum(0);
        slider.setOpaque(false);
        // The current player's money at construction caps how far the slider can go.
        slider.setMaximum(main.currentPlayer.money);
        slider.addChangeListener(new SliderValueListener(this));
        add(slider);
        // The button sits just below the 20-pixel slider, at y = 289 + 21 = 310.
        bidButton = new ImageButton(parent, Resources.localize("STR_BID"),0,slider.getY()+21,75,25, null);
	bidButton.setScaledIcons(this.main.menuIcons[0], this.main.menuIcons[1], this.main.menuIcons[2], this.main.menuIcons[3]);
        add(bidButton);
        // The button stays off until refreshList finds at least one lot.
        bidButton.setEnabled(false);
        bidButton.addActionListener(this);
    }

    
    /**
     * Drops a randomly selected upgrade onto the auction panel's list of items,
     * trying up to 30 times to find one still available.
     * Shows a HelpText tutorial page if the current player is human and has
     * not yet seen it.
     */
    public final void addRandomLot()
    {
        int index = -1;
        int start = main.roomTypes.length;
        int count = 0;
        // After 30 failed draws no lot is added, but the tutorial check and list refresh still
        // run.
        while(index < 0 && count < 30)
        {
            // Custom mode draws from start to start + lotCounts.length - 1; other modes draw from
            // 18 to 17 + start.
            if(main.gameMode == GameMode.CUSTOM) index = (int)(Math.random() * (lotCounts.length) + start);
            else index = (int)(Math.random() * (start)) + 18;
            // Only indices inside lotCounts are checked against their level cap; higher indices
            // are never rejected.
            if(index < lotCounts.length) if(lotCounts[index] >= Resources.upgradeMaxLevels[index]) index = -1;
            count++;
        }
        if(index > -1)
        {
            lots.add(new UpgradeLabel(index, new ImageIcon(images[index])));
            if(index < lotCounts.length) lotCounts[index]++;
        }
        // The tutorial page is shown only to a human player whose flag 19 is still 0.
        if(main.currentPlayer.type == PlayerType.HUMAN) if((main.currentPlayer.getFlags()[19] == 0))
            main.helpText = new HelpText(main, HelpTopic.TUTORIAL, 19);
        refreshList();
    }//public final void addRandomLot()
    
    
    /**
     * Bid resolution. Works backwards from the highest bidder, until:
     * A) a player with good credit is found; B) a winner is declared and written
     * to their list; C) all viable bids are exhausted and the lot goes unclaimed
     */
    public final void resolveAuction()
    {
        if(lots.size() > 0)
        {
            for(int s = 0; s < lots.size(); s++)
            {
                UpgradeLabel auction = (UpgradeLabel)lots.get(s);
                int[] entries = auction.getBids();
                // Each pass takes the highest remaining bid. A bidder who cannot pay is zeroed so
                // the next pass tries the next highest; the loop ends on a winner or when no
                // positive bid is left.
                while(true)
                {
                    // On equal bids the lowest player index wins, since indexOfMax keeps the first
                    // maximum.
                    int highRoller = ShapeUtils.indexOfMax(entries);
                    int highestBid = entries[highRoller];
                    if(highestBid > 0)
                    {
                        PlayerLabel bidder = main.players[highRoller];
                        if(bidder.money >= highestBid)
                        {
                            bidder.money -= highestBid;
                            auction.applyUpgrade(bidder);
                            String allBids = Resources.localize("STR_AUCTION_ALL_BIDS");
                            // Bids zeroed for lack of funds are not listed here.
                            for(int i = 0; i < entries.length; i++)
                            {
                                if(entries[i] > 0)
                                {
                                    allBids += " " + main.players[i].m_name + " - " + entries[i] + ", ";
                                }
                            }
                            main.messages.addMessage(allBids);
                            main.messages.addMessage(bidder.m_name + " " + Resources.localize("STR_AUCTION_WINNER") + " " + auction.name + ". " + Resources.localize("STR_BID_WINNER") + " " + Resources.localize("STR_MONEY_SIGN") + highestBid);
                            break;
                        } else
                        {
                            // This relies on m_index matching the bidder's position in players,
                            // which was used to find them.
                            entries[bidder.m_index] = 0;
                            main.messages.addMessage("" + bidder.m_name + Resources.localize("STR_AUCTION_LACK_FUNDS") + highestBid);
                        }
                    } else
                    {
                        break;
                    }
                }
            }

            // Every lot is discarded after resolution, whether won or not.
            lots.clear();
            refreshList();
            bidButton.setEnabled(false);
	    slider.setEnabled(false);
            Main.playSound(main.sounds[14]);
        }
    }//public final void resolveAuction()

    
    /**
     * Imports all available upgrade items from the lots array to the scrolling
     * JList browser
     */
    private void refreshList()
    {
        // The list is rebuilt from lots on every call, and the controls are enabled only while
        // lots exist.
        model.clear();
        for(int x =0; x < lots.size(); x++)
        {
            model.addElement(lots.get(x));
        }
        if(lots.size() > 0)
        {
           bidButton.setEnabled(true);
	   slider.setEnabled(true);
        }
        else
        {
           bidButton.setEnabled(false);
	   slider.setEnabled(false);
        }
    }//private void refreshList()

 
    /**
     * Returns unclaimed blind auction lots
     * @return all unclaimed upgrade items
     */
    public final ArrayList getLots()
    {
        // This returns the live list, so changes made by callers affect the auction.
        return lots;
    }

    /**
     * CPU bid placement, for one randomly selected lot
     * @param bid amount bid by the current player
     */
    public final void placeBidOnRandomLot(int bid)
    {
        // Lots must not be empty; with no lots, get(0) throws. Any earlier bid by this player on
        // the chosen lot is overwritten.
        int target = (int)(Math.random() * lots.size());
        UpgradeLabel lot = (UpgradeLabel)lots.get(target);
        lot.bids[main.currentPlayer.m_index] = bid;
    }

    
    /** Places the current player's bid on the selected lot */
    @Override
    public final void actionPerformed(ActionEvent act)
    {
        if(act.getSource() == bidButton)
            {
                // A bid needs a positive amount, at least one lot and a selected row.
                if(currentBid > 0) if(lots.size() > 0) if(list.getSelectedIndex() > -1)
                {
                    UpgradeLabel target = (UpgradeLabel)lots.get(list.getSelectedIndex());
                    // This replaces any earlier bid by the same player on this lot.
                    target.bids[main.currentPlayer.m_index] = currentBid;
                    refreshList();
                    // This comes after refreshList, which would otherwise leave the button
                    // enabled.
                    bidButton.setEnabled(false);
                    slider.setValue(0);
                    main.messages.addMessage("" + main.currentPlayer.m_name + " " + Resources.localize("STR_AUCTION_BID"));
                    Main.playSound(main.sounds[13]);
                }
            }
    }

    /**
     * Paints the panel along with its title and the current bid value
     * @param g
     */
    @Override
    public final void paint(Graphics g)
    {
        // An ArrayIndexOutOfBoundsException is printed, and the rest of the painting is skipped.
        try
        {
            super.paint(g);
            g.setColor(Color.black);
            g.setFont(Resources.defaultFont);
            g.drawString("      " + Resources.localize("STR_AUCTION_CURRENT"), 0,20);
            // The bid amount is drawn 8 pixels right of the button, with its baseline 16 pixels
            // below the button's top.
            g.drawString("" + currentBid, bidButton.getX()+bidButton.getWidth()+8,bidButton.getY()+16);
        }catch(ArrayIndexOutOfBoundsException e){System.out.println(e);}            
    }//public final void paint(...
}//public final class AuctionPanel
