/*
 * Shows text messages, newest first, in a fixed 640 by 128 label placed at (16, 524). The messages
 * sit in a borderless scroll pane with both scroll bars turned off. Each call to addMessage puts
 * its text at index 0 of the internal list and of the list model, so the newest entry is on top.
 */
package ralvora;

import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public final class MessageLog extends JLabel {

    private ArrayList messages = new ArrayList();
    
    private JList messageList = new JList();
    
    private JScrollPane scrollPane = new JScrollPane();
    
    private DefaultListModel listModel;

    public MessageLog(Main game) {
        this.setBounds(16, 524, 640, 128);
        listModel = new DefaultListModel();
        messageList = new JList(listModel);
        messageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // The scroll pane takes the size set by setBounds above; if it ran before that call, the
        // width and height would be zero.
        scrollPane.setBounds(0, 0, getWidth(), getHeight());
        scrollPane.add(new FrameLabel(game, 1, 0, 0, this.getWidth(), this.getHeight(), null));
        scrollPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scrollPane.add(messageList);
        // This call puts the list into the scroll pane's viewport.
        scrollPane.setViewportView(messageList);
        scrollPane.setOpaque(false);
        this.add(scrollPane);
    }

    public final void addMessage(String message) {
        // Both stores insert at the front, so they stay in the same order.
        messages.add(0, message);
        listModel.add(0, message);
    }
    
    @Override
    public final void paint(Graphics g) {
        super.paint(g);
    }

}
