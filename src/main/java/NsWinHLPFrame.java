/*
 * Shows a task's help text in its own window, with a Done button on top and a wrapping text area
 * in a scroll pane below.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class NsWinHLPFrame extends JFrame implements ActionListener
{
    private String taskname;
    private String hlpfile;
    private JButton done;
    private JTextArea msg;
    private int nfile;
    public NsWinHLPFrame(String taskname,String hlpfile) {
	super();
	this.taskname=taskname;
	this.hlpfile=hlpfile;

	setSize(500,360);
	setTitle("Help of "+this.taskname);
	Container contentPane=getContentPane();
	JPanel panel=new JPanel();
	
	done=new JButton("Done");
	done.addActionListener(this);
	panel.add(done);
	contentPane.add(panel, BorderLayout.NORTH);
	
	msg=new JTextArea(6, 40);
	msg.setLineWrap(true);
	contentPane.add(new JScrollPane(msg), BorderLayout.CENTER);
	
	// The text is added once at construction; nothing refreshes it later.
	msg.append(this.hlpfile);
    }
    public void actionPerformed(ActionEvent event) {
	// Done is the only source this listener is attached to, so any event here closes the window.
	dispose();
    }
}
