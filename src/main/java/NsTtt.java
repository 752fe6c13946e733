/*
 * Opens a frame titled "TTT" whose centre is an NsTttCanvas, which receives the task id, the
 * window object and a zero-height top panel. setProtocol forwards protocol bytes to the canvas and
 * returns its result.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class NsTtt extends JFrame{
    NsTttCanvas canvas;

    public NsTtt(int id, NsWinAccessToTtt win, int left, int top, int width, int height){
	setTitle("TTT");
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	setBounds(left, top, width, height);
	setVisible(true);
	Container contentPane = getContentPane();
	JPanel menubar = new JPanel();
 	contentPane.add(menubar, BorderLayout.NORTH);
	menubar.setPreferredSize(new Dimension(width,0));
	canvas = new NsTttCanvas(id, win, this, menubar);
	contentPane.add(canvas, BorderLayout.CENTER);
	show();
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	// Closing the window sends the canvas the same cursor values as setExit, so both ways of
	// leaving reach it identically.
	addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
	    canvas.setCursorvalue(1, 9,0,0,999);
    	  }
        });
    }
    public static void main(String[] args) {
	NsTtt view = new NsTtt(0, null, 200, 200, 512, 400);
	view.show();
    }
    public int setProtocol(byte[] protocol){
	return(canvas.setProtocol(protocol));
    }

    public void setExit(){ canvas.setCursorvalue(1, 9,0,0,999); }

}
