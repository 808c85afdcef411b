package ralvora;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * One label is reused for every cell, so each call resets colours, icon and text before filling
 * them in; a value not found in lots renders as an empty cell.
 */
final class BidCellRenderer extends JLabel implements ListCellRenderer {
    private AuctionPanel auction;
    
    public BidCellRenderer( AuctionPanel parent ) {
        super();
        
        this.auction = parent;
        
        setOpaque( true );
        
        setHorizontalAlignment( JLabel.CENTER );
        setVerticalAlignment( JLabel.CENTER );
    }
    
    public final Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {
        //look up the lot of this value
        int i = this.auction.lots.indexOf( value );
        
        //set cells look
        if ( isSelected ) {
            setBackground( list.getSelectionBackground() );
            setForeground( list.getSelectionForeground() );
        } else {
            setBackground( list.getBackground() );
            setForeground( list.getForeground() );
        }
        //nothing of the last cell shown
        setIcon( null );
        setText( "" );
        
        // indexOf matches by equals(), so the lot is found by equality, not by position in the
        // list.
        if ( i > -1 ) { //the value was found in the lots
            //the lot
            UpgradeLabel lot = ( ( UpgradeLabel )( this.auction.lots.get( i ) ) );
            
            //get the values to display
            ImageIcon icon = lot.icon;
            
            //format the string
            String s = "<HTML>" + lot.name + "<BR>" + lot.description + "<BR>"; //at least a name
            
            // The bid line is added only when the current player is human; CPU turns show just
            // name and description.
            if ( this.auction.main.currentPlayer.type == PlayerType.HUMAN ) { //get bid information
                
                // The bid shown is the current player's entry in lot.bids, indexed by that
                // player's m_index.
                s = s + Resources.localize( "STR_YOUR_BID" ) + lot.bids[ this.auction.main.currentPlayer.m_index ];
            }
            
            setIcon( icon );
            setHorizontalAlignment( JLabel.LEFT );
            //only show the text if the lot has an icon
            if ( ( icon ) != null ) {
                setText( s );
                setFont( list.getFont() );
            }
        }
        
        return this;
    }
}
