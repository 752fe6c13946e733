import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

//
// This class is used to build a window to display task messages.
//

class NsWinMessage extends JFrame
{
    public  JTextArea msg;
    public  JScrollPane scmsg;
    private JScrollBar scbar;
    /**
     * Must run before setMessage or getMessage, which use msg and scbar.
     */
    public void makeMessageWindow() {
	// construct the "Message" window.
	Container contentPane=getContentPane();
	msg=new JTextArea();
	msg.setLineWrap(true);
	scmsg=new JScrollPane(msg);
	scbar=scmsg.getVerticalScrollBar();
	contentPane.add(scmsg,BorderLayout.NORTH);
    }
    public void setMessage(String s) {
	msg.append(s);
	// A value above the maximum is clamped by the scroll bar, which keeps the view at the newest
	// text.
	scbar.setValue(999999);
    }
    public String getMessage() {
	return msg.getText();
    }
}
