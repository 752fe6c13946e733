/*
 * Builds a window that holds one NsWinOptionPanel, tied to the given NsWinParameters, inside a
 * scroll pane.
 */
import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

class NsWinOptionFrame extends JFrame {
	public NsWinOptionPanel optionpanel;
    private JScrollBar scbar;
    public NsWinOptionFrame(NsWinParameters mother) {
	Container contentPane=getContentPane();
	optionpanel=new NsWinOptionPanel(mother,this);
	// With no layout manager, the panel's children must be given explicit bounds, as the panel
	// does for its button.
	optionpanel.setLayout(null);
	contentPane.add(new JScrollPane(optionpanel), BorderLayout.CENTER);
    }
}
