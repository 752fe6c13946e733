/*
 * Builds a panel with a DONE button that hides the option frame it belongs to, without disposing
 * it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

class NsWinOptionPanel extends JPanel {
	NsWinParameters mother;
	NsWinOptionFrame frame;
	public NsWinOptionPanel(NsWinParameters mother,NsWinOptionFrame frame) {
		super();
		this.mother=mother;
		this.frame=frame;
		JButton button=new JButton("DONE");
		add(button);
		// The button sits one column in and half a row down, and is six columns wide and one row
		// tall, using the mother's pixel sizes.
		button.setBounds(mother.pixcol,mother.pixrow/2,6*mother.pixcol,mother.pixrow);
		button.addActionListener(new NsWinOptionDone());
	}
	class NsWinOptionDone implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			// Hiding keeps the frame and its panel, so they can be shown again.
			frame.setVisible(false);
		}
	}
}
