/*
 * Draws a stream of drawing commands, received as byte arrays, onto a fixed 1024 by 768 logical
 * canvas scaled to fit the panel, and sends pointer, menu and text input back through
 * win.setDataToTask. setProtocol is the entry point: it walks the bytes with a mode state machine
 * whose state persists between calls. It draws vectors and strings at once through DrawVector and
 * DrawString and records them in fixed-size buffers, which paintComponent, print and the
 * PostScript export replay later. Other control codes build menus, combo boxes and a text field in
 * the side panel, or arm a one-shot cursor request that a mouse click, menu item or drag box
 * answers through setCursorvalue. The crosshair and drag box are drawn in XOR mode straight onto
 * the screen, so drawing one again erases it, and a repaint wipes it.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Acts as its own mouse-motion listener, menu action listener and printable page, so every input
 * path and both print paths share the same recorded buffers and scale factor.
 */
class NsTttCanvas extends JPanel implements MouseMotionListener, ActionListener, Printable {
    /**
     * Logical canvas size. Protocol coordinates and recorded buffers are in these units, and dimin
     * converts them to pixels.
     */
    static final int	CANVASX = 1024;
    static final int	CANVASY = 768;
    /**
     * Capacity of the segment buffers. Each of the six int arrays below takes 2,000,000 * 4 =
     * 8,000,000 bytes, so about 48 MB are allocated for every instance.
     */
    static final int	MAXVEC = 2000000;
    /**
     * Capacity of the text buffers. It also sizes the escape buffer used by the PostScript export.
     */
    static final int	MAXTEXT = 256;

    private NsTtt	ttt;
    private NsWinAccessToTtt	win;
    private int		id;
    /**
     * 1 while a cursor answer is pending. Control code 26 sets it, setCursorvalue clears it after
     * sending, and an empty protocol cancels it.
     */
    private int		curson = 0;
    /**
     * 1 once the crosshair has been drawn since the pointer last entered. mouseExited and
     * paintComponent reset it.
     */
    private int		cursin = 0;
    /**
     * 1 while the XOR crosshair is on screen at (cx, cy). Drawing the same lines again removes it,
     * so this flag must match the screen exactly.
     */
    private int		cursdraw = 0;
    /**
     * Set to 1 once the side panel holds a combo box or text field, so a later cursor request can
     * grow the frame again if the panel has collapsed.
     */
    private int		panelon = 0;
    /**
     * Last pointer position in panel pixels, used to erase the crosshair and to anchor a drag box.
     */
    private int		cx = 0;
    private int		cy = 0;
    /**
     * Pixels per canvas unit, the smaller of width/1024 and height/768. paintComponent and
     * setProtocol recompute it, and the mouse handlers divide by it to get back to canvas units.
     */
    private double	dimin;
    /**
     * Colour scheme: 1 gives a black background with green as the default colour, 0 gives a white
     * background with black. The Change color item toggles it.
     */
    private int		coltype = 1;
    /**
     * Drag box state: 0 none, 1 shown after a release, 2 and 3 are the steps at which successive
     * cursor requests report its corners.
     */
    private int		boxon = 0;
    private int		dragging = 0;
    /**
     * Drag box corners in pixels. The drag logic keeps blcx <= trcx and trcy <= blcy, so "bl" is
     * the lower-left corner on screen.
     */
    private int		blcx;
    private int		blcy;
    private int		trcx;
    private int		trcy;
    /**
     * Pointer position from the previous drag event, used to tell which edge of the box is
     * following the pointer.
     */
    private int		cxp = 0;
    private int		cyp = 0;

    // Draw vector
    private int		mode;
    /**
     * Number of characters collected in chbuf for the current string or fixed-width field.
     */
    private int		chp;
    /**
     * Points decoded since the last vector-start byte. At 0 the next point only moves the pen, and
     * later points draw a segment from the previous one.
     */
    private int		nvec;
    /**
     * Number of recorded segments, capped at MAXVEC. Segments beyond that are drawn but not
     * recorded, so a repaint loses them.
     */
    private int		bknvec;
    /**
     * Recorded segment endpoints are stored as CANVASY + 1 minus the screen-oriented canvas y, so
     * y grows upward as PostScript expects.
     */
    private int		bkvecx1[] = new int[MAXVEC];
    private int		bkvecx2[] = new int[MAXVEC];
    private int		bkvecy1[] = new int[MAXVEC];
    private int		bkvecy2[] = new int[MAXVEC];
    /**
     * Line type 1 to 6 for each recorded segment, used as stroke[type - 1] and mapped to a dash
     * pattern in the PostScript export.
     */
    private int		bkvect[] = new int[MAXVEC];
    /**
     * Internal colour code for each recorded segment: 0 to 7, or 99 for XOR.
     */
    private int		bkvecc[] = new int[MAXVEC];
    /**
     * Number of recorded strings. A string sent at an existing anchor overwrites that slot instead
     * of adding one.
     */
    private int		bkntext;
    private int		bktextx[] = new int[MAXTEXT];
    private int		bktexty[] = new int[MAXTEXT];
    private int		bktextd[] = new int[MAXTEXT];
    private int		bktextc[] = new int[MAXTEXT];
    private int		bktexts[] = new int[MAXTEXT];
    private String	bktext[] = new String[MAXTEXT];
    /**
     * Internal colour code. The colour byte maps protocol 2 to 7 and protocol 7 to 2, so 7 is the
     * scheme's foreground colour and 2 is white or green.
     */
    private int		color;
    /**
     * Previous point in canvas units, with y measured down from the top. It starts the next
     * segment and anchors the next string.
     */
    private int		vecx;
    private int		vecy;
    /**
     * The same previous point in pixels, so the next segment can be drawn without scaling it
     * again.
     */
    private int		vecxt;
    private int		vecyt;
    /**
     * Index 0 to 3 of the next byte in vecbuf. A point is complete after four bytes.
     */
    private int		vecp;
    private int		vecbuf[] = new int[4];
    /**
     * Current line type 1 to 6. Control bytes 0x60 to 0x65 select it.
     */
    private int		vectype;
    /**
     * Collects string bytes and the fixed 16, 8 and 12 character menu and choice fields.
     */
    private char	chbuf[] = new char[130];
    /**
     * Text direction: 1 horizontal, 3 rotated to read upward. Values 2 and 4 are accepted from the
     * protocol, but neither drawing path draws anything for them.
     */
    private int		chdir;
    /**
     * Index into font: 0 to 3 for 6, 8, 14 and 18 point text at full scale.
     */
    private int		chsize;
    private Font	font[] = new Font[4];
    /**
     * stroke[0] is assigned only in Clear, from the default stroke of the graphics, and solid
     * lines and every XOR overlay use it. Entries 1 to 5 hold the dash patterns.
     */
    private Stroke	stroke[] = new Stroke[6];

   // Menu/Dialog
    private JMenuBar	menu;
    /**
     * Protocol menus. Slots 0 to 7 come from the menu command, and slot 8 is the fixed Exit menu.
     */
    private JMenu	menul[] = new JMenu[9];
    /**
     * Items of each protocol menu. A selection is reported as menu index plus one and item index
     * plus one.
     */
    private JMenuItem	menuc[][] = new JMenuItem[9][6];
    private JMenuItem	ps;
    private JMenuItem	ct;
    private JMenuItem	print;
    private JMenuItem	psetup;
    /**
     * Strip under the canvas for the combo boxes and text field. It is shown by making the frame
     * 32 pixels taller and hidden by shrinking it back.
     */
    private JPanel	panel;
    /**
     * Copies of the item labels of the two combo box slots.
     */
    private String	chst[][] = new String[2][6];
    private JLabel	chlabel[] = new JLabel[2];
    private int		nch[] = new int[2];
    private JComboBox	chcombo[] = new JComboBox[2];
    /**
     * Prompt for the text dialog. A type-2 string sets it with its label, and a type-3 string sets
     * it alone.
     */
    private String	tlabels;
    private JLabel	tlabel;
    private JTextField	tfield;
    private int		ttype;
    /**
     * 1-based default selection of each combo slot. Only two entries exist, so commands that set
     * it need slot 1 or 2.
     */
    private int		setdf[] = new int[2];
    /**
     * 1-based slot number read from the protocol. Every array access subtracts one.
     */
    private int		setbtc;
    /**
     * Number of item names read so far for the current slot.
     */
    private int		setimen;
    /**
     * Item count of each menu slot. A count of 0 makes an Okay/Cancel menu, and -1 hides the menu.
     */
    private int		setnmen[] = new int[9];
    private String	setlbl[] = new String[9];
    private String	setst[][] = new String[9][6];

    // Print
    private PageFormat	pageformat;

    /**
     * Reads the colour scheme, builds the fixed Image&Print menu, sets the drawing defaults and
     * dash strokes, and installs the mouse handlers.
     */
    NsTttCanvas(int id, NsWinAccessToTtt win, NsTtt ttt, JPanel jpanel) {
        BufferedReader	buf;

        try {
            String		line;
            String		sep;

            // Looks for the file .ttt in an env folder beside the working directory, built with
            // the platform separator.
            sep = System.getProperty("file.separator");
            buf = new BufferedReader(new FileReader(".." + sep + "env" + sep + ".ttt"));
            // An empty file makes readLine return null, and the resulting NullPointerException is
            // caught like a missing file, leaving coltype at 1.
            line = buf.readLine().trim();
            buf.close();
            // Only the exact word black after trimming selects scheme 0, which gives a white
            // background and black as the default colour.
            if (line.compareTo("black") == 0) coltype = 0;
            else coltype = 1;
        } catch (Exception e) {
            coltype = 1;
        }

        this.id = id;
        this.win = win;
        this.ttt = ttt;
        this.panel = jpanel;

        // This menu is never stored in menul, so it survives the menu rebuilds in setMenuItem and
        // setProtocol.
        menu = new JMenuBar();
        JMenu imgmenu = new JMenu("Image&Print",true);
        print = new JMenuItem("Print...");
        imgmenu.add(print);
        print.addActionListener(this);
        psetup = new JMenuItem("Page setup...");
        imgmenu.add(psetup);
        psetup.addActionListener(this);
        imgmenu.addSeparator();
        ps = new JMenuItem("Save PS file...");
        imgmenu.add(ps);
        menu.add(imgmenu);
        ps.addActionListener(this);
        ct = new JMenuItem("Change color");
        imgmenu.add(ct);
        ct.addActionListener(this);
        ttt.setJMenuBar(menu);
 
        // Null references make setChoiceItem and setTextItem create their components on first use
        // and reuse them afterwards.
        for (int i = 0; i < 9; i++) menul[i] = null;
        for (int i = 0; i < 2; i++) {
            chlabel[i] = null;
            chcombo[i] = null;
        }
        tlabel = null;
        tfield = null;

        // Default values
        bknvec = 0;
        bkntext = 0;
        mode = 0;
        // Horizontal text, medium 14 point size, the scheme's foreground colour and solid lines
        // until the protocol says otherwise.
        chdir = 1;
        chsize = 2;
        color = 7;
        vectype = 1;

        // Dash patterns for line types 2 to 6, given as on/off lengths in pixels, with the same
        // patterns as the setdash lines in the PostScript export.
        stroke[1] = new BasicStroke(1, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER, 3.0f, new float[] { 6.0f, 3.0f }, 0.0f);
        stroke[2] = new BasicStroke(1, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER, 3.0f, new float[] { 12.0f, 3.0f, 3.0f, 3.0f }, 0.0f);
        stroke[3] = new BasicStroke(1, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER, 3.0f, new float[] { 3.0f, 3.0f }, 0.0f);
        stroke[4] = new BasicStroke(1, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER, 3.0f, new float[] { 12.0f, 3.0f }, 0.0f);
        // Same pattern as stroke[2], so line types 3 and 6 look alike. The export also maps both
        // to the same dash.
        stroke[5] = new BasicStroke(1, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER, 3.0f, new float[] { 12.0f, 3.0f, 3.0f, 3.0f }, 0.0f);

        this.addMouseListener(new MouseAdapter() {
            // A click erases any drag box and the crosshair. If a cursor answer is pending, it
            // reports the clicked point in canvas units.
            public void mousePressed(MouseEvent e) {
                Graphics2D		g;
                int			x, y;

                // Draws straight onto the screen outside painting, so whatever is drawn here is
                // gone after the next repaint.
                g = (Graphics2D) getGraphics();

                // XOR off red box
                if (boxon > 0) {
                    g.setXORMode(getBackground() );
                    g.setColor(Color.red);
                    g.setStroke(stroke[0]);
                    g.drawLine(blcx, blcy, trcx, blcy);
                    g.drawLine(trcx, trcy, trcx, blcy);
                    g.drawLine(blcx, trcy, trcx, trcy);
                    g.drawLine(blcx, trcy, blcx, blcy);
                    boxon = 0;
                }

                // Get panel size
                Dimension dim0 = getSize();
                int pw = dim0.width;
                int ph = dim0.height;

                // XOR off cross hair
                cx = e.getX();
                cy = e.getY();
                if (cursdraw == 1) {
                    g.setXORMode(getBackground() );
                    if (coltype == 1) g.setColor(Color.green);
                    else g.setColor(Color.black);
                    g.setStroke(stroke[0]);
                    g.drawLine(cx, 0, cx, ph);
                    g.drawLine( 0, cy, pw, cy);
                    cursdraw = 0;
                }

                // Curson
                if (curson == 1) {
                    // Calculate diminish factor
                    dimin = pw / (double) CANVASX;
                    // Uses the smaller ratio so the whole canvas fits. An 800 by 768 panel gives
                    // 800/1024 = 0.78125 against 768/768 = 1, so dimin is 0.78125.
                    if (ph / (double) CANVASY < dimin) dimin = ph / (double) CANVASY;

                    // The 0.1 absorbs rounding error before truncation. With dimin 0.78125, cx =
                    // 400 gives 512.1, so x = 512, and x is clamped to 1023.
                    x = (int) (cx / dimin + 0.1);
                    if (x >= CANVASX) x = CANVASX - 1;

                    y = (int) (cy / dimin + 0.1);
                    if (y >= CANVASY) y = CANVASY - 1;

                    // Flips y so that row 0 becomes 767 and canvas y grows upward. The value 10
                    // with item 0 is sent as the code byte 100.
                    setCursorvalue(1, 10, 0, x, CANVASY - y - 1);
                }
                g.dispose();
            }

            public void mouseEntered(MouseEvent e) {
            }

            // Removes the crosshair when the pointer leaves so no stale lines stay on screen, and
            // marks the pointer as outside.
            public void mouseExited(MouseEvent e) {
                if (cursdraw == 1) {
                    Graphics2D          g;

                    g = (Graphics2D) getGraphics();

                    // Get panel size
                    Dimension dim0 = getSize();
                    int pw = dim0.width;
                    int ph = dim0.height;

                    g.setXORMode(getBackground() );
                    if (coltype == 1) g.setColor(Color.green);
                    else g.setColor(Color.black);
                    g.setStroke(stroke[0]);
                    g.drawLine(cx, 0, cx, ph);
                    g.drawLine( 0, cy, pw, cy);
                    g.dispose();
                    cursdraw = 0;
                }
                cursin = 0;
            }

            // Ends a drag. The box stays visible (boxon 1), and its top-right corner is reported
            // using the dimin from the last paint or protocol call.
            public void mouseReleased(MouseEvent e) {
                int			x, y;

                //  Red box
                if (dragging > 0) {
                    cx = trcx;
                    cy = trcy;

                    boxon = 1;
                    dragging = 0;

                    x = (int) (cx / dimin + 0.1);
                    if (x >= CANVASX) x = CANVASX - 1;
                    y = (int) (cy / dimin + 0.1);
                    if (y >= CANVASY) y = CANVASY - 1;

                    setCursorvalue(1, 10, 0, x, CANVASY - y - 1);
                }
            }
        } );

        addMouseMotionListener(this);

        if (coltype == 1) setBackground(Color.black);
        else setBackground(Color.white);
    }

    /**
     * While a cursor answer is pending, erases the previous crosshair if it is showing and draws a
     * full-width and full-height crosshair at the pointer.
     */
    public void mouseMoved(MouseEvent e) {
        Graphics2D		g;

        if (curson == 1) {
            g = (Graphics2D) getGraphics();

            // Get panel size
            Dimension dim0 = getSize();
            int pw = dim0.width;
            int ph = dim0.height;

            g.setXORMode(getBackground() );
            if (coltype == 1) g.setColor(Color.green);
            else g.setColor(Color.black);
            g.setStroke(stroke[0]);
            if (cursdraw == 1) {
                g.drawLine(cx, 0, cx, ph);
                g.drawLine( 0, cy, pw, cy);
            }
            cursin = 1;
            cx = e.getX();
            cy = e.getY();
            g.drawLine(cx, 0, cx, ph);
            g.drawLine( 0, cy, pw, cy);
            g.dispose();
            cursdraw = 1;
        }
    }

    /**
     * Acts only while a cursor answer is pending. The first event anchors a zero-size box at the
     * last pointer position and removes the crosshair. Later events XOR off the old box, move its
     * edges and draw it again.
     */
    public void mouseDragged(MouseEvent e) {
        Graphics2D		g;
        int			x, y;

        g = (Graphics2D) getGraphics();
        if (dragging == 0 && curson == 1) {
            // Get panel size
            Dimension dim0 = getSize();
            int pw = dim0.width;
            int ph = dim0.height;

            if (cursdraw == 1) {
                // XOR off cross hair
                g.setXORMode(getBackground() );
                if (coltype == 1) g.setColor(Color.green);
                else g.setColor(Color.black);
                g.setStroke(stroke[0]);
                g.drawLine(cx, 0, cx, ph);
                g.drawLine( 0, cy, pw, cy);
                cursdraw = 0;
            }
            
            // The anchor is the last move or press position (cx, cy), not the position of this
            // drag event.
            blcx = cx;
            blcy = cy;
            trcx = blcx;
            trcy = blcy;
            cxp = cx;
            cyp = cy;
            dragging = 1;
        } else if (curson == 1) {
            x = e.getX();
            if (x < 0) x = 0;
            y = e.getY();
            if (y < 0) y = 0;

            g.setXORMode(getBackground() );
            g.setColor(Color.red);
            g.setStroke(stroke[0]);
            g.drawLine(blcx, blcy, trcx, blcy);
            g.drawLine(trcx, trcy, trcx, blcy);
            g.drawLine(blcx, trcy, trcx, trcy);
            g.drawLine(blcx, trcy, blcx, blcy);
            // The edge at cxp is the one that followed the pointer last. When the pointer crosses
            // the fixed edge, the two swap so that blcx <= trcx still holds. Example: anchor 100
            // and drag to 150 give blcx 100, trcx 150; dragging on to 80 gives trcx 100, blcx 80.
            if (x >= cxp) {
                if (cxp != blcx) trcx = x;
                else {
                    if (x < trcx) blcx = x;
                    else {
                        blcx = trcx;
                        trcx = x;
                    }
                }
            } else {
                if (cxp == blcx) blcx = x;
                else {
                    if (x > blcx) trcx = x;
                    else {
                        trcx = blcx;
                        blcx = x;
                    }
                }
            }

            // Same logic for y, with trcy as the top edge. Dragging down from 200 to 250 gives
            // trcy 200 and blcy 250.
            if (y >= cyp) {
                if (cyp != trcy) blcy = y;
                else {
                    if (y < blcy) trcy = y;
                    else {
                        trcy = blcy;
                        blcy = y;
                    }
                }
            } else {
                if (cyp == trcy) trcy = y;
                else {
                    if (y > trcy) blcy = y;
                    else {
                        blcy = trcy;
                        trcy = y;
                    }
                }
            }

            // Remember this position so the next event knows which edge is moving.
            cxp = x;
            cyp = y;
            g.drawLine(blcx, blcy, trcx, blcy);
            g.drawLine(trcx, trcy, trcx, blcy);
            g.drawLine(blcx, trcy, trcx, trcy);
            g.drawLine(blcx, trcy, blcx, blcy);
        }
        g.dispose();
    }

    /**
     * Replays every recorded segment and string at the current panel size, so output survives
     * resizing and exposure. Overlays are not recorded, so they are not redrawn.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        int		x1, x2, y1, y2;
        int		xx1, xx2, yy1, yy2;

        // Get panel size
        Dimension dim = this.getSize();
        int pw = dim.width;
        int ph = dim.height;

        // Calculate diminish factor
        dimin = pw / (double) CANVASX;
        // dimin is stored here and later used by the mouse handlers, DrawVector and print, so
        // resizing takes effect on the next paint.
        if (ph / (double) CANVASY < dimin) dimin = ph / (double) CANVASY;
        Graphics2D g2 = (Graphics2D)g;
        for (int i = 0; i < bknvec; i++) {
            // Drawing vector
            x1 = (int) (bkvecx1[i] * dimin + 0.1);
            // Undoes the stored flip. A point at screen canvas y 100 is stored as 669 and drawn at
            // (769 - 669) * dimin = 100 * dimin.
            y1 = (int) ((CANVASY + 1 - bkvecy1[i]) * dimin + 0.1);
            x2 = (int) (bkvecx2[i] * dimin + 0.1);
            y2 = (int) ((CANVASY + 1 - bkvecy2[i]) * dimin + 0.1);

            // Set color
            g2.setPaintMode();
            // Colour codes 0, 2 and 7 depend on the scheme, and 99 switches to XOR so that the
            // same line drawn twice disappears, as it did live.
            if (bkvecc[i] == 0) {
                if (coltype == 1) g2.setColor(Color.black);
                else g2.setColor(Color.white);
            } else if (bkvecc[i] == 1) {
                g2.setColor(Color.red);
            } else if (bkvecc[i] == 2) {
                if (coltype == 1) g2.setColor(Color.white);
                else g2.setColor(Color.green);
            } else if (bkvecc[i] == 3) {
                g2.setColor(Color.yellow);
            } else if (bkvecc[i] == 4) {
                g2.setColor(Color.blue);
            } else if (bkvecc[i] == 5) {
                g2.setColor(Color.magenta);
            } else if (bkvecc[i] == 6) {
                g2.setColor(Color.cyan);
            } else if (bkvecc[i] == 7) {
                if (coltype == 1) g2.setColor(Color.green);
                else g2.setColor(Color.black);
            } else if (bkvecc[i] == 99) {
                g2.setXORMode(getBackground() );
                if (coltype == 1) g2.setColor(Color.green);
                else g2.setColor(Color.black);
            }

            // Set type of line
            g2.setStroke(stroke[bkvect[i] - 1]);

            // Draw line
            xx1 = x1;
            xx2 = x2;
            yy1 = y1;
            yy2 = y2;

            // Horizontal and vertical segments are drawn from the lower coordinate, as in
            // DrawVector, so dashes line up the same way whichever direction the line was sent.
            if (x1 > x2 && y1 == y2) {
                xx1 = x2;
                xx2 = x1;
            }
            
            if (y1 > y2 && x1 == x2) {
                yy1 = y2;
                yy2 = y1;
            }
            g2.drawLine(xx1, yy1, xx2, yy2);
        }
        
        // Changing character size in diminishing screen
        font[0] = new Font("Monospaced", Font.PLAIN, (int) (6  * dimin));
        font[1] = new Font("Monospaced", Font.PLAIN, (int) (8  * dimin));
        font[2] = new Font("Monospaced", Font.PLAIN, (int) (14 * dimin));
        font[3] = new Font("Monospaced", Font.PLAIN, (int) (18 * dimin));

        // Drawing Strings
        for (int i = 0; i < bkntext; i++) {
            // Set color
            g2.setPaintMode();
            if (bktextc[i] == 0) {
                if (coltype == 1) g2.setColor(Color.black);
                else g2.setColor(Color.white);
            } else if (bktextc[i] == 1) {
                g2.setColor(Color.red);
            } else if (bktextc[i] == 2) {
                if (coltype == 1) g2.setColor(Color.white);
                else g2.setColor(Color.green);
            } else if (bktextc[i] == 3) {
                g2.setColor(Color.yellow);
            } else if (bktextc[i] == 4) {
                g2.setColor(Color.blue);
            } else if (bktextc[i] == 5) {
                g2.setColor(Color.magenta);
            } else if (bktextc[i] == 6) {
                g2.setColor(Color.cyan);
            } else if (bktextc[i] == 7) {
                if (coltype == 1) g2.setColor(Color.green);
                else g2.setColor(Color.black);
            } else if (bktextc[i] == 99) {
                g2.setXORMode(getBackground() );
                if (coltype == 1) g2.setColor(Color.green);
                else g2.setColor(Color.black);
            }

            // Set size of character
            g2.setFont(font[bktexts[i]]);
            // Text is drawn 4 pixels above its anchor point, in the same way as DrawString.
            x1 = (int) (bktextx[i] * dimin + 0.1);
            y1 = (int) ((CANVASY + 1 - bktexty[i]) * dimin + 0.1);

            // Draw string
            if (bktextd[i] == 1) g2.drawString(bktext[i],
                x1, y1 - 4);
            else if (bktextd[i] == 3) {
                // Rotating by -1.57 radians (about -90 degrees) makes a point (-(y1 - 4), x1) land
                // on screen at (x1, y1 - 4), with text reading upward. The rotation is undone
                // afterwards so later drawing is unaffected.
                g2.rotate(-1.57);
                g2.drawString(bktext[i],
                    -(y1 - 4), x1);
                g2.rotate(+1.57);
            }
        }
        // The repaint has wiped any XOR crosshair, so the flags are cleared so that the next move
        // does not erase lines that are no longer there.
        cursin = 0;
        cursdraw = 0;
    }

    /**
     * Prints a single page. The scale maps the canvas onto about 180 mm of page height, and
     * dividing by dimin cancels the screen scaling used in paintComponent. The colours are then
     * repainted as black on white, and the previous colours are restored afterwards.
     */
    public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
        // The drawing always fits on one page, so only page index 0 exists.
        if (pageIndex >= 1) {
            return NO_SUCH_PAGE;
        }
        {
            Graphics2D g2 = (Graphics2D) g;
            g2.translate(pf.getImageableX() + 0.0, pf.getImageableY() + 0.0);
            // 180 mm in points per canvas height
            g2.scale(0.6643700787401575 / dimin, 0.6643700787401575 / dimin);

            // Changing color
            Color bg = getBackground();
            // The scheme is switched before paintComponent so that the foreground codes 0, 2 and 7
            // come out dark on white paper.
            int ct0 = coltype;
            setBackground(Color.white);
            coltype = 0;
            paintComponent(g2);
            setBackground(bg);
            coltype = ct0;
        }
        return PAGE_EXISTS;
    }

    /**
     * Handles control code 12. It paints the background, takes the current stroke as the solid
     * stroke, empties both buffers and drops any pending cursor or drag box.
     */
    void Clear(Graphics g) {
        Graphics2D		g2 = (Graphics2D) g;

        super.paintComponent(g);
        stroke[0] = g2.getStroke();
        bknvec = 0;
        bkntext = 0;
        curson = 0;
        cursin = 0;
        cursdraw = 0;
        boxon = 0;
    }

    /**
     * Decodes one point from the four bytes in vecbuf, draws a segment from the previous point if
     * this is not the first point, records it and makes it the new previous point.
     */
    void DrawVector(Graphics g) {
        Graphics2D		g2 = (Graphics2D) g;
        int			x, y;
        int			px, py;
        int			y1, y2, x1, x2;

        // Calculating coordinate value
        y1 = vecbuf[0] / 32;
        y2 = vecbuf[0] - y1 * 32;
        x1 = vecbuf[1] / 32;
        x2 = vecbuf[1] - x1 * 32;
        y = CANVASY - (y2 * 32 + x2) - 1;
        // Clamped to the canvas range. Negative bytes produce negative remainders, which clamp to
        // 0.
        if (y > CANVASY) y = CANVASY;
        if (y < 0) y = 0;
        y1 = vecbuf[2] / 32;
        y2 = vecbuf[2] - y1 * 32;
        x1 = vecbuf[3] / 32;
        x2 = vecbuf[3] - x1 * 32;
        // x uses the same base-32 pair from bytes 2 and 3, without a flip, so it can reach 1023.
        x = y2 * 32 + x2;
        if (x > CANVASX) x = CANVASX;
        if (x < 0) x = 0;

        // Diminish the screen
        px = (int) (x * dimin + 0.1);
        py = (int) (y * dimin + 0.1);

        // Draw vector
        if (nvec > 0) {
            // Keep data to buffer
            if (bknvec < MAXVEC) {
                bkvecx1[bknvec] = vecx;
                // Stored with y flipped back as CANVASY + 1 - y, the form that paintComponent and
                // the PostScript export read.
                bkvecy1[bknvec] = CANVASY + 1 - vecy;
                bkvecx2[bknvec] = x;
                bkvecy2[bknvec] = CANVASY + 1 - y;
                bkvect[bknvec] = vectype;
                bkvecc[bknvec] = color;
                bknvec++;
            }
            if (bknvec == MAXVEC - 1) {
                win.setMessage("\"Image buffer\" of TTT is full.\n");
            }

            // Set color
            g2.setPaintMode();
            if (color == 0) {
                if (coltype == 1) g2.setColor(Color.black);
                else g2.setColor(Color.white);
            } else if (color == 1) {
                g2.setColor(Color.red);
            } else if (color == 2) {
                if (coltype == 1) g2.setColor(Color.white);
                else g2.setColor(Color.green);
            } else if (color == 3) {
                g2.setColor(Color.yellow);
            } else if (color == 4) {
                g2.setColor(Color.blue);
            } else if (color == 5) {
                g2.setColor(Color.magenta);
            } else if (color == 6) {
                g2.setColor(Color.cyan);
            } else if (color == 7) {
                if (coltype == 1) g2.setColor(Color.green);
                else g2.setColor(Color.black);
            } else if (color == 99) {
                g2.setXORMode(getBackground() );
                if (coltype == 1) g2.setColor(Color.green);
                else g2.setColor(Color.black);
            }

            // Set type of line
            g2.setStroke(stroke[vectype - 1]);

            // Draw line
            x1 = px;
            x2 = vecxt;
            y1 = py;
            y2 = vecyt;
            if (px > vecxt && py == vecyt) {
                x1 = vecxt;
                x2 = px;
            }
            if (py > vecyt && px == vecxt) {
                y1 = vecyt;
                y2 = py;
            }
            g2.drawLine(x1, y1, x2, y2);
        }
        // Saved after every point, including the first of a polyline, so the next segment and any
        // following string start here.
        vecx = x;
        vecy = y;
        vecxt = px;
        vecyt = py;
    }
    /**
     * Handles a finished string. Its first character selects what it is: 1 sets the window title,
     * 2 sets the panel label and text, 3 sets the dialog prompt, and anything else is drawn text.
     */
    void DrawString(Graphics g) {
        Graphics2D		g2 = (Graphics2D) g;
        int			x;
        String			title;
        String			ch1, ch2, chs2;

        if (chbuf[0] == 1) {
            // FrameTitle of TTT
            title = new String(chbuf, 1, chp - 1);
            ttt.setTitle(title);
        } else if (chbuf[0] == 2) {
            // Change label
            chs2 = new String(chbuf, 1, chp - 1);
            // The label runs up to the first colon after the first character, and the text is what
            // follows. "Name:abc" gives Name and abc, and with no colon the text becomes a single
            // space.
            ch1 = chs2.substring(0, 1);
            x = 1;
            while (x < chs2.length() && chs2.charAt(x) != ':') {
                ch1 += chs2.substring(x, x+1);
                x++;
            }
            if (x < chs2.length()) ch2 = chs2.substring(x + 1);
            else ch2 = " ";
            setTextItem(ch1, ch2);
        } else if (chbuf[0] == 3) {
            // Change text title
            tlabels = new String(chbuf, 1, chp - 1);
        } else {
            // Strings
            title = new String(chbuf, 0, chp);

            // Remember position of string
            if (bkntext < MAXTEXT) {
                // A string whose anchor matches a recorded one replaces that slot. The old text
                // stays on screen until the next repaint.
                for (x = 0; x < bkntext; x++) if (vecx == bktextx[x] && (CANVASY + 1 - vecy) == bktexty[x]) break;
                bktextx[x] = vecx;
                bktexty[x] = CANVASY + 1 - vecy;
                bktexts[x] = chsize;
                bktextd[x] = chdir;
                bktextc[x] = color;
                bktext[x] = title;
                if (x == bkntext) bkntext++;
            }
            // Warns once the text buffer has one slot left. Strings sent after it is full are
            // drawn but not recorded.
            if (bkntext == MAXTEXT - 1) {
                win.setMessage("\"Image buffer\" of TTT is full.\n");
            }

            // Set color
            g2.setPaintMode();
            if (color == 0) {
                if (coltype == 1) g2.setColor(Color.black);
                else g2.setColor(Color.white);
            } else if (color == 1) {
                g2.setColor(Color.red);
            } else if (color == 2) {
                if (coltype == 1) g2.setColor(Color.white);
                else g2.setColor(Color.green);
            } else if (color == 3) {
                g2.setColor(Color.yellow);
            } else if (color == 4) {
                g2.setColor(Color.blue);
            } else if (color == 5) {
                g2.setColor(Color.magenta);
            } else if (color == 6) {
                g2.setColor(Color.cyan);
            } else if (color == 7) {
                if (coltype == 1) g2.setColor(Color.green);
                else g2.setColor(Color.black);
            } else if (color == 99) {
                g2.setXORMode(getBackground() );
                if (coltype == 1) g2.setColor(Color.green);
                else g2.setColor(Color.black);
            }

            // Set size of character
            g2.setFont(font[chsize]);

            // Draw string
            if (chdir == 1) g2.drawString(title, vecxt, vecyt - 4);
            else if (chdir == 3) {
                g2.rotate(-1.57);
                g2.drawString(title,
                    -(vecyt - 4), vecxt);
                g2.rotate(+1.57);
            }
        }
    }

    /**
     * Decodes one chunk of the drawing protocol. It returns 5 when a cursor answer is awaited, -5
     * when a box corner was sent, -50 after text was sent and -8 after combo choices were sent, or
     * 0 otherwise. The last code in the chunk decides the value.
     */
    public int setProtocol(byte pro[]) {
        int			ret = 0;
        int			len;
        int			x, y;
        String			title;
        Graphics		g;
        Graphics2D		g2;

        // Reset for every call, so when a chunk continues a polyline, its first point only moves
        // the pen.
        nvec = 0;
        if (pro == null) len = 0;
        else len = pro.length;

        g = getGraphics();
        g2 = (Graphics2D) g;

        // Set Menu
        if (len <= 0) {
            if (curson == 1) curson = 0;

            // Remove menu
            for (int n = 0; n < 9; n++) {
                if (menul[n] != null) menu.remove(menul[n]);
                menul[n] = null;
                for (int nn = 0; nn < 6; nn++) menuc[n][nn] = null;
            }

            Dimension panelsize;

            panelsize = panel.getSize();
            if (panelsize.height > 0) {
                Dimension tttsize = ttt.getSize();
                Point tttlocation = ttt.getLocation();
                // Shrinks the frame by the panel's current height so the canvas keeps its size.
                // Hiding and showing the frame forces the new layout to be applied.
                panel.setPreferredSize(new Dimension(tttsize.width, 0));
                ttt.setBounds(tttlocation.x, tttlocation.y,
                                tttsize.width, tttsize.height - panelsize.height);
                ttt.hide();
                ttt.show();
                ttt.setState(JFrame.NORMAL);
                panelon = 0;
            }
            // Hiding and showing the menu bar refreshes it after menus were removed.
            if (ttt.isShowing()) {
            	menu.hide();
            	menu.show();
            }
            if (g != null) g.dispose();
            return 0;
        }

        // Calculate diminish factor
        Dimension dim0 = this.getSize();
        int pw = dim0.width;
        int ph = dim0.height;
        // Recomputed here so that drawing done during decoding matches the current panel size even
        // before a paint.
        dimin = pw / (double) CANVASX;
        if (ph / (double) CANVASY < dimin) dimin = ph / (double) CANVASY;

        // Changing character size in diminishing screen
        font[0] = new Font("Monospaced", Font.PLAIN, (int) (6  * dimin));
        font[1] = new Font("Monospaced", Font.PLAIN, (int) (8  * dimin));
        font[2] = new Font("Monospaced", Font.PLAIN, (int) (14 * dimin));
        font[3] = new Font("Monospaced", Font.PLAIN, (int) (18 * dimin));

        // Decoding protocol
        for (int i = 0; i < len; i++) {
            // ESC ends any pending string by drawing it. It also ends a choice item list by
            // building its combo box, because that list has no count-based end of its own.
            if (pro[i] == 27) {
                if (mode == 31) {
                    // Drawing string
                    DrawString(g);
                    chp = 0;
                }
                if (mode == 723) {
                    // Create combo box
                    setChoiceItem();
                }
                // ESC: Begin control code
                mode = 27;
            } else if (pro[i] == 29) {
                // A vector-start byte ends any pending string and starts a new polyline whose
                // first point only moves the pen.
                if (mode == 31) {
                    // Drawing string
                    DrawString(g);
                    chp = 0;
                }
                // Begin vector
                nvec = 0;
                vecp = 0;
                mode = 29;
            } else if (pro[i] == 31) {
                // Finish string
                if (mode == 31) {
                    // Drawing string
                    DrawString(g);
                }
                // Cleared even when no string was pending, so a new string always starts at
                // chbuf[0].
                chp = 0;
                // Begin string
                mode = 31;
            } else if (mode == 29) {
                if (mode == 31) {
                    // Drawing string
                    DrawString(g);
                    chp = 0;
                }

                // Reading vector value
                vecbuf[vecp] = pro[i];
                if (vecp == 3) {
                    // Drawing vector
                    DrawVector(g);
                    vecp = 0;
                    nvec++;
                } else vecp++;
            } else if (mode == 31) {
                // Reading character
                chbuf[chp] = (char)pro[i];
                // Characters are stored one per byte until the next ESC, vector-start or
                // string-start byte ends the string.
                chp++;
            } else if (mode == 27) {
                // Receive control code
                if (pro[i] == 0x60) {
                    // Line: Solid
                    vectype = 1;
                } else if (pro[i] == 0x61) {
                    // Line: Long Dotted
                    vectype = 2;
                } else if (pro[i] == 0x62) {
                    // Line: Long Short
                    vectype = 3;
                } else if (pro[i] == 0x63) {
                    // Line: Dotted
                    vectype = 4;
                } else if (pro[i] == 0x64) {
                    // Line: One dash
                    vectype = 5;
                } else if (pro[i] == 0x65) {
                    // Line: Two dash
                    vectype = 6;
                } else if (pro[i] == 0x37) {
                    // Character size: Large
                    chsize = 3;
                } else if (pro[i] == 0x38) {
                    // Character size: Medium
                    chsize = 2;
                } else if (pro[i] == 0x3a) {
                    // Character size: Small
                    chsize = 1;
                } else if (pro[i] == 0x3b) {
                    // Character size: Extra small
                    chsize = 0;
                } else if (pro[i] == 12) {
                    // Clear all screen
                    Clear(g);
                } else if (pro[i] == 26) {
                    // Cursol
                    if (panelon > 0 && panel.getSize().height <= 0) {
                        // On a cursor request, a panel that had content but has since collapsed
                        // gets its 32 pixels back.
                        Dimension tttsize = ttt.getSize();
                        Point tttlocation = ttt.getLocation();
                        panel.setPreferredSize(new Dimension(tttsize.width, 32));
                        ttt.setBounds(tttlocation.x, tttlocation.y,
                                        tttsize.width, tttsize.height + 32);
                        ttt.hide();
                        ttt.show();
                        ttt.setState(JFrame.NORMAL);
                    }
                    // Prepares XOR drawing on this chunk's graphics only while the pointer is
                    // inside the panel.
                    if (cursin == 1 && g2 != null) {
                        g2.setXORMode(getBackground() );
                        if (coltype == 1) g2.setColor(Color.green);
                        else g2.setColor(Color.black);
                        g2.setStroke(stroke[0]);
                    }
                    // Arms one cursor answer: the next click, box corner or menu item is sent
                    // back, and the crosshair follows the pointer until then.
                    curson = 1;
                    ret = 5;
                    // Once a box has been released, the first request only advances the state. The
                    // second reports the bottom-left corner and the third reports the top-right
                    // corner and erases the box, both sent with fp 0 and returning -5.
                    if (boxon == 1) boxon++;
                    else if (boxon == 2) {
                        // Pixels to canvas units. With dimin 0.5, blcx 200 gives 400.
                        x = (int) (blcx / dimin + 0.1);
                        if (x >= CANVASX) x = CANVASX - 1;
                        y = (int) (blcy / dimin + 0.1);
                        if (y >= CANVASY) y = CANVASY - 1;
                        setCursorvalue(0, 10, 0, x, CANVASY - y - 1);
                        boxon++;
                        ret = -5;
                    } else if (boxon == 3) {
                        x = (int) (trcx / dimin + 0.1);
                        if (x >= CANVASX) x = CANVASX - 1;
                        y = (int) (trcy / dimin + 0.1);
                        if (y >= CANVASY) y = CANVASY - 1;
                        setCursorvalue(0, 10, 0, x, CANVASY - y - 1);
                        // Redrawing the edges in XOR removes the box, since this third request is
                        // the last to report a corner.
                        g2.setXORMode(getBackground() );
                        g2.setColor(Color.red);
                        g2.setStroke(stroke[0]);
                        g2.drawLine(blcx, blcy, trcx, blcy);
                        g2.drawLine(trcx, trcy, trcx, blcy);
                        g2.drawLine(blcx, trcy, trcx, trcy);
                        g2.drawLine(blcx, trcy, blcx, blcy);
                        boxon = 0;
                        ret = -5;
                    }
                } else if (pro[i] == 1) {
                    // Read TextString
                    showTextDialog();
                    // Shows a modal input dialog and sends its text back. -50 tells the caller a
                    // text reply was sent.
                    ret = -50;
                } else if (pro[i] == 2) {
                    // Read TextString
                    setText();
                    // Sends the current text of the panel field without a dialog. It needs a field
                    // created earlier by a type-2 string.
                    ret = -50;
                } else if (pro[i] == 63) {
                    // Character direction
                    mode = 63;
                } else if (pro[i]  == 0x43) {
                    // Line color
                    mode = 67;
                } else if (pro[i]  == 0x47) {
                    // Menu for time-series image data (before,next,...)
                    mode = 71;
                } else if (pro[i]  == 0x48) {
                    // Menu for weight analysis (before,next...)
                    mode = 72;
                } else if (pro[i]  == 0x49) {
                    // Sends the current combo box selections at once.
                    setChoiceValue();
                    ret = -8;
                } else if (pro[i]  == 0x4a) {
                    // Menu On/Off
                    mode = 74;
                }
            } else if (mode == 67) {
                // Color;
                if (pro[i] == 0) {
                    // for Black line
                    color = 0;
                } else if (pro[i] == 1) {
                    // for Red line
                    color = 1;
                } else if (pro[i] == 2) {
                    // for White line
                    color = 7;
                } else if (pro[i] == 3) {
                    // for Yellow line
                    color = 3;
                } else if (pro[i] == 4) {
                    // for Blue line
                    color = 4;
                } else if (pro[i] == 5) {
                    // for Violet line
                    color = 5;
                } else if (pro[i] == 6) {
                    // for Light blue line
                    color = 6;
                } else if (pro[i] == 7) {
                    // for Green line
                    color = 2;
                } else if (pro[i] == 9) {
                    // for Xor line
                    color = 99;
                }
            } else if (mode == 63) {
                // Character direction
                if (pro[i] == 64) {
                    // Horizontal
                    chdir = 1;
                } else if (pro[i] == 65) {
                    // Vertical
                    chdir = 2;
                } else if (pro[i] == 66) {
                    // Rotated by 90 degrees
                    chdir = 3;
                } else if (pro[i] == 67) {
                    // Vertical opposite
                    chdir = 4;
                }
            } else if (mode == 71) {
                // Menu for time-series image data
                setbtc = pro[i];
                // Menu command: a 1-based slot number comes first, then a count, a 16-character
                // label and count item names of 16 characters each.
                mode = 710;
            } else if (mode == 710) {
                // A count of 15 is stored as -1, which setMenuItem treats as a hidden menu.
                setnmen[setbtc - 1] = pro[i];
                if (setnmen[setbtc - 1] == 15) setnmen[setbtc - 1] = -1;
                mode = 711;
                chp = 0;
            } else if (mode == 711) {
                chbuf[chp] = (char)pro[i];
                // After 16 label characters the label is trimmed and reformatted: spaces are
                // dropped, letters after a space are upper-cased and the rest lower-cased. "next
                // page" becomes NextPage.
                if (chp == 15) {
                    title = new String(chbuf, 0, chp+1).trim();
                    setlbl[setbtc - 1] = title.substring(0, 1).toUpperCase();
                    for (int i1 = 1; i1 < title.length(); i1++) {
                        String ttitle;

                        if (title.charAt(i1) != ' ') {
                            if (title.charAt(i1 - 1) == ' ') {
                                ttitle = title.substring(i1,i1+1).toUpperCase();
                            } else {
                                ttitle = title.substring(i1,i1+1).toLowerCase();
                            }
                            setlbl[setbtc - 1] = setlbl[setbtc - 1] + ttitle;
                        }
                    }
                    mode = 712;
                    chp = 0;
                    setimen = 0;
                    // A count below 1 means no item names follow. The menu bar is rebuilt only
                    // when slot 8 is complete, so slots must be sent with 8 last.
                    if (setnmen[setbtc - 1] < 1) {
                        mode = 0;
                        if (setbtc == 8) setMenuItem();
                    }
                } else chp ++;
            } else if (mode == 712) {
                chbuf[chp] = (char)pro[i];
                // Each item name is a fixed 16-character field. When slot 8 has all its items, the
                // menus are built. The mode stays 712 until the next ESC, vector-start or
                // string-start byte.
                if (chp == 15) {
                    title = new String(chbuf, 0, chp+1).trim();
                    setst[setbtc - 1][setimen] = title;
                    setimen ++;
                    chp = 0;
                    if (setimen == setnmen[setbtc - 1] && setbtc == 8) setMenuItem();
                } else chp ++;
            } else if (mode == 72) {
                // for Weight Analysis
                setbtc = pro[i];
                // Choice command: slot, item count, 1-based default, an 8-character label, then
                // 12-character items until ESC.
                mode = 720;
            }  else if (mode == 720) {
                setnmen[setbtc - 1] = pro[i];
                mode = 721;
            } else if (mode == 721) {
                // setdf holds two entries, so this command needs slot 1 or 2.
                setdf[setbtc - 1] = pro[i];
                mode = 722;
                chp = 0;
            } else if (mode == 722) {
                // for Weight Analysis
                chbuf[chp] = (char)pro[i];
                // The label is only trimmed here, unlike menu labels, whose case is also changed.
                if (chp == 7) {
                    title = new String(chbuf, 0, chp+1).trim();
                    setlbl[setbtc - 1] = title;
                    mode = 723;
                    chp = 0;
                    setimen = 0;
                } else chp ++;
            } else if (mode == 723) {
                // for Weight Analysis
                chbuf[chp] = (char)pro[i];
                // Items are counted in setimen. setChoiceItem adds the first setnmen of them when
                // the ESC arrives.
                if (chp == 11) {
                    title = new String(chbuf, 0, chp+1).trim();
                    setst[setbtc - 1][setimen] = title;
                    setimen ++;
                    chp = 0;
                } else chp ++;
            } else if (mode == 74) {
                // On/off command: slot, count and a 1-based default value, read into the same
                // arrays as the other commands before MenuOnOff is called.
                setbtc = pro[i];
                mode = 740;
            } else if (mode == 740) {
                setnmen[setbtc - 1] = pro[i];
                mode = 741;
            } else if (mode == 741) {
                setdf[setbtc - 1] = pro[i];
                mode = 0;
                MenuOnOff();
            }
        }
        // Graphics from getGraphics must be released on every path, and the empty-chunk path
        // disposes its own before it returns.
        if (g != null) g.dispose();
        return ret;
    }

    /**
     * Rebuilds the protocol menus from setnmen, setlbl and setst. It removes only the menus
     * tracked in menul, so the Image&Print menu stays in place.
     */
    void setMenuItem() {
        // Remove old menu
        for (int n = 0; n < 9; n++) {
            if (menul[n] != null) {
                menu.remove(menul[n]);
            }
            menul[n] = null;
            for (int nn = 0; nn < 6; nn++) menuc[n][nn] = null;
        }

        // Menu List
        menul[8] = new JMenu("Exit", true);
        menuc[8][0] = new JMenuItem("Finish Procedure");
        menuc[8][0].addActionListener(this);
        menul[8].add(menuc[8][0]);
        menuc[8][1] = new JMenuItem("Cancel");
        menuc[8][1].addActionListener(this);
        menul[8].add(menuc[8][1]);
        menu.add(menul[8]);

        for (int n = 0; n < 8; n++) {
            // A slot with a count of -1 is not shown.
            if (setnmen[n] >= 0) {
                menul[n] = new JMenu(setlbl[n],true);
                // A slot with no items becomes a single action, "Okay <label>", with Ctrl+B for a
                // menu labelled Before and Ctrl+N for one labelled Next.
                if (setnmen[n] == 0) {
                    // Simple button
                    menuc[n][0] = new JMenuItem("Okay <" + setlbl[n] + ">");
                    menuc[n][0].addActionListener(this);
                    menul[n].add(menuc[n][0]);
                    menuc[n][1] = new JMenuItem("Cancel");
                    // This Cancel item has no listener, so choosing it sends nothing.
                    menul[n].add(menuc[n][1]);
                    if (setlbl[n].toUpperCase().compareTo("BEFORE") == 0) {
                        menuc[n][0].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK));
                    }
                    if (setlbl[n].toUpperCase().compareTo("NEXT") == 0) {
                        menuc[n][0].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
                    }
                }

                // Menu items
                for (int nn = 0; nn < setnmen[n]; nn++) {
                    menuc[n][nn] = new JMenuItem(setst[n][nn]);
                    menuc[n][nn].addActionListener(this);
                    menul[n].add(menuc[n][nn]);
                    if (setst[n][nn].toUpperCase().compareTo("BEFORE") == 0) {
                        menuc[n][nn].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK));
                    }
                    if (setst[n][nn].length() >= 4 && setst[n][nn].toUpperCase().substring(0,4).compareTo("NEXT") == 0) {
                        menuc[n][nn].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
                    }
                }

                // Add menu
                menu.add(menul[n]);
            }
        }
        // Setting the bar again makes the window show the rebuilt menus.
        ttt.setJMenuBar(menu);
    }

    void MenuOnOff() {
    }

    /**
     * Builds or refills the combo box for the current slot from the items just read, selects the
     * default and makes sure the side panel is visible.
     */
    void setChoiceItem() {
        nch[setbtc - 1] = setnmen[setbtc - 1];
        // An empty item list leaves the panel and any existing combo box unchanged.
        if (nch[setbtc - 1] <= 0) return;
    
        // Each slot gets its label and combo box once, and later calls only update their contents.
        if (chlabel[setbtc - 1] == null) {
            chlabel[setbtc - 1] = new JLabel(setlbl[setbtc - 1]);
            panel.add(chlabel[setbtc - 1]);
        } else chlabel[setbtc - 1].setText(setlbl[setbtc - 1]);
        if (chcombo[setbtc - 1] == null) {
            chcombo[setbtc - 1] = new JComboBox();
            chcombo[setbtc - 1].setEditable(false);
            panel.add(chcombo[setbtc - 1]);
        } else chcombo[setbtc - 1].removeAllItems();
        for (int n = 0; n < setnmen[setbtc - 1]; n++) {
            chcombo[setbtc - 1].addItem(setst[setbtc - 1][n]);
            chst[setbtc - 1][n] = setst[setbtc - 1][n];
        }
        // The default arrives 1-based, so 1 selects the first item. A default of 0 gives index -1,
        // which leaves no item selected.
        chcombo[setbtc - 1].setSelectedIndex(setdf[setbtc - 1] - 1);

        panelon = 1;
        // The frame grows by 32 pixels only while the panel is collapsed, so repeated calls do not
        // keep making it taller.
        if (panel.getSize().height <= 0) {
            Dimension tttsize = ttt.getSize();
            Point tttlocation = ttt.getLocation();
            panel.setPreferredSize(new Dimension(tttsize.width, 32));
            ttt.setBounds(tttlocation.x, tttlocation.y,
                            tttsize.width, tttsize.height + 32);
            ttt.hide();
            ttt.show();
            ttt.setState(JFrame.NORMAL);
        }
    }

    /**
     * Sets the dialog prompt and shows a label and 24-column text field in the side panel,
     * creating them once and reusing them afterwards.
     */
    void setTextItem(String label, String text) {
        tlabels = label;
        
        // Create label / TextField
        if (tlabel == null) {
            tlabel = new JLabel(label);
            panel.add(tlabel);
        } else tlabel.setText(label);
        if (tfield == null) {
            tfield = new JTextField(text, 24);
            panel.add(tfield);
        } else tfield.setText(text);

        panelon = 1;
        if (panel.getSize().height <= 0) {
            Dimension tttsize = ttt.getSize();
            Point tttlocation = ttt.getLocation();
            panel.setPreferredSize(new Dimension(tttsize.width, 32));
            ttt.setBounds(tttlocation.x, tttlocation.y,
                            tttsize.width, tttsize.height + 32);
            ttt.hide();
            ttt.show();
            ttt.setState(JFrame.NORMAL);
        }
    }

    /**
     * Sends the state of both combo slots as 8 bytes. Byte 3 carries slot 1 and byte 7 slot 2, as
     * the 1-based selection, or 0 when there is no box or no selection. If slot 1 shows its third
     * item and slot 2 has no box, bytes 3 and 7 are 3 and 0.
     */
    void setChoiceValue() {
        byte buf[];
        int value;

        buf = new byte[8];
        for (value = 0; value < 8; value++) buf[value] = 0;
        for (value = 0; value < 2; value++) {
            if (chcombo[value] == null) buf[value * 4 + 3] = 0;
            else buf[value * 4 + 3] = (byte) (chcombo[value].getSelectedIndex() + 1);
        }

        // Send back to ttt process
        win.setDataToTask(id, 0, buf);
    }

    void showTextDialog() {
        String	str;
        byte	buf[];

        // The reply is always 50 bytes padded with spaces. Longer input is cut to 50 characters,
        // and each character keeps only its low byte.
        buf = new byte[50];
        if (tlabels == null) tlabels = "Enter value";
        str = JOptionPane.showInputDialog(ttt, tlabels, "Ttt Dialog", JOptionPane.PLAIN_MESSAGE);
        for (int n = 0; n < buf.length; n++) buf[n] = ' ';
        // Cancelling the dialog returns null, which sends 50 spaces.
        if (str != null) {
            for (int n = 0; n < str.length() && n < buf.length; n++) buf[n] = (byte) str.charAt(n);
        }
        win.setDataToTask(id, 0, buf);
    }

    /**
     * Same 50-byte space-padded reply as showTextDialog, taken from the panel text field.
     */
    void setText() {
        String	str;
        byte	buf[];

        buf = new byte[50];
        str = tfield.getText();
        for (int n = 0; n < buf.length; n++) buf[n] = ' ';
        for (int n = 0; n < str.length() && n < buf.length; n++) buf[n]  = (byte) str.charAt(n);
        win.setDataToTask(id, 0, buf);
    }

    /**
     * Handles the Image&Print items and every protocol menu item, told apart by the event source.
     */
    public void actionPerformed(ActionEvent e) {
        // Room for escaped string text, where each parenthesis takes two characters.
        char		buf[] = new char[MAXTEXT+1];

        Object obj = e.getSource();
        if (obj == ps) {
            // PS FILE
            JFileChooser fch = new JFileChooser();
            if (fch.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                try {
                    // w = 500 / 768, about 0.651, so the canvas height spans 500 points. wl turns
                    // 0.3 mm into points (about 0.850) and divides by w, about 1.306, so lines are
                    // 0.3 mm thick after scaling.
                    float 		w = (float) 500.0 / (float) CANVASY;
                    float 		width = (float) 0.3;
                    float		wl = width / 25.4f * 72.0f / w;
                    String		filename;

                    filename = fch.getSelectedFile().getPath();
                    FileOutputStream ps = new FileOutputStream(filename);

                    // Comment
                    String writeline = "%!\n";
                    ps.write(writeline.getBytes(), 0, writeline.length());

                    // Set function for text
                    writeline = "/st  {/Courier-Bold findfont exch scalefont setfont} def\n";
                    ps.write(writeline.getBytes(), 0, writeline.length());

                    // Set function for horizontal text
                    writeline = "/ch  {moveto show} def\n";
                    ps.write(writeline.getBytes(), 0, writeline.length());

                    // Set function for vertical text
                    writeline = "/chv {90 rotate moveto show -90 rotate} def\n";
                    ps.write(writeline.getBytes(), 0, writeline.length());

                    // Set function for drawing vector
                    writeline = "/vec {moveto lineto} def\n";
                    ps.write(writeline.getBytes(), 0, writeline.length());

                    // Set funciton for translating X-Y axis
                    writeline = w + " " + w + " scale 860 72 translate 90 rotate\n";
                    // The translation comes after the scale, so 860 and 72 are in scaled units.
                    // The 90-degree rotation then turns the drawing to landscape.
                    ps.write(writeline.getBytes(), 0, writeline.length());

                    // Start path
                    writeline = "newpath\n";
                    ps.write(writeline.getBytes(), 0, writeline.length());

                    // lx and ly hold the start of the current subpath, so the path can be closed
                    // when it ends where it began.
                    int lx = bkvecx1[0];
                    int ly = bkvecy1[0];
                    // The first segment sets the dash and gray level outright, since no earlier
                    // segment exists to compare with. vec moves to the first point and draws to
                    // the second.
                    if (bknvec > 0) {
                        // Set type of vector
                        if (bkvect[0] == 1) writeline = "[] 0 setdash\n";
                        else if (bkvect[0] == 2)
                            writeline = "[6 3] 0 setdash\n";
                        else if (bkvect[0] == 3) writeline = "[12 3 3 3] 0 setdash\n";
                        else if (bkvect[0] == 4) writeline = "[3 3] 0 setdash\n";
                        else if (bkvect[0] == 5) writeline = "[12 3] 0 setdash\n";
                        else if (bkvect[0] == 6) writeline = "[12 3 3 3] 0 setdash\n";
                        ps.write(writeline.getBytes(), 0, writeline.length());

                        // Set type of color line
                        if (bkvecc[0] != 7) {
                            writeline = "0.5 setgray\n";
                            ps.write(writeline.getBytes(), 0, writeline.length());
                        }

                        // Draw vector
                        writeline = bkvecx2[0] + " " + bkvecy2[0] + " "
                                    + bkvecx1[0] + " " + bkvecy1[0] + " vec\n";
                        ps.write(writeline.getBytes(), 0, writeline.length());
                    }
                    for (int i2 = 1; i2 < bknvec; i2++) {
                        // Draw vector
                        if (bkvecc[i2] != 0) {
                            // A segment that starts where the previous one ended, with the same
                            // type and colour, extends the open path with lineto, so corners are
                            // joined.
                            if (bkvecx1[i2] == bkvecx2[i2 - 1] && bkvecy1[i2] == bkvecy2[i2 - 1] && bkvect[i2] == bkvect[i2 - 1] && bkvecc[i2] == bkvecc[i2 - 1]) {
                                writeline = bkvecx2[i2] + " " + bkvecy2[i2] + " lineto\n";
                                ps.write(writeline.getBytes(), 0, writeline.length());
                            } else {
                                // Closes the subpath when it returned to its start, e.g. a square
                                // whose fourth edge ends at its first corner, then strokes it and
                                // starts a new one.
                                if (lx == bkvecx2[i2 - 1] && ly == bkvecy2[i2 - 1]) {
                                    writeline = "closepath\n";
                                    ps.write(writeline.getBytes(), 0, writeline.length());
                                }
                                writeline = wl + " setlinewidth stroke\n";
                                ps.write(writeline.getBytes(), 0, writeline.length());
                                writeline = "newpath\n";
                                ps.write(writeline.getBytes(), 0, writeline.length());

                                // Set type of vector
                                if (bkvect[i2] != bkvect[i2 - 1]) {
                                    if (bkvect[i2] == 1) writeline = "[] 0 setdash\n";
                                    else if (bkvect[i2] == 2)
                                        writeline = "[6 3] 0 setdash\n";
                                    else if (bkvect[i2] == 3) {
                                        writeline = "[12 3 3 3] 0 setdash\n";
                                    } else if (bkvect[i2] == 4) {
                                        writeline = "[3 3] 0 setdash\n";
                                    } else if (bkvect[i2] == 5) writeline = "[12 3] 0 setdash\n";
                                    else if (bkvect[i2] == 6) {
                                        writeline = "[12 3 3 3] 0 setdash\n";
                                    }
                                    ps.write(writeline.getBytes(), 0, writeline.length());
                                }

                                // Set type of color line
                                if (bkvecc[i2] != bkvecc[i2 - 1]) {
                                    // Foreground (7) and XOR (99) lines print black, and every
                                    // other colour prints 50% gray.
                                    if (bkvecc[i2] == 7 || bkvecc[i2] == 99) writeline = "0 setgray\n";
                                    else writeline = "0.5 setgray\n";
                                    ps.write(writeline.getBytes(), 0, writeline.length());
                                }

                                // Draw vector
                                if (bkvecc[i2] == 99) {
                                    // XOR segments drawn an even number of times cancelled out on
                                    // screen, so they are skipped. An odd count is written once,
                                    // at its last copy. Three identical XOR segments print one
                                    // line, and two print none.
                                    int		jj = 0;
                                    int		kk = 0;

                                    for (int i = 0; i < bknvec; i++) {
                                        if (bkvecc[i2] == 99 && bkvecx1[i2] == bkvecx1[i] && bkvecx2[i2] == bkvecx2[i] && bkvecy1[i2] == bkvecy1[i] && bkvecy2[i2] == bkvecy2[i]) {
                                            jj = i;
                                            kk++;
                                        }
                                    }
                                    if (jj > i2 || kk % 2 == 0) continue;
                                }
                                writeline = bkvecx2[i2] + " " + bkvecy2[i2] + " "
                                        + bkvecx1[i2] + " " + bkvecy1[i2] + " vec\n";
                                ps.write(writeline.getBytes(), 0, writeline.length());
                                lx = bkvecx1[i2];
                                ly = bkvecy1[i2];
                            }
                        }
                    }
                    // Closes the last subpath when it ends where it started, before the final
                    // stroke.
                    if (bknvec > 0 && lx == bkvecx2[bknvec - 1] && ly == bkvecy2[bknvec - 1]) {
                        writeline = "closepath\n";
                    }
                    ps.write(writeline.getBytes(), 0, writeline.length());
                    writeline = wl + " setlinewidth stroke\n";
                    ps.write(writeline.getBytes(), 0, writeline.length());
                    writeline = "0 setgray\n";
                    ps.write(writeline.getBytes(), 0, writeline.length());

                    // Create string
                    for (int i = 0; i < bkntext; i++) {
                        // Set color
                        if (bktextc[i] != 7) {
                            // Text in any colour but the foreground prints in 50% gray and is set
                            // back to black after each string.
                            writeline = "0.5 setgray\n";
                            ps.write(writeline.getBytes(), 0, writeline.length());
                        }
                        int ll = bktext[i].length();
                        int kk = 0;
                        // Parentheses delimit PostScript strings, so each one is escaped with a
                        // backslash.
                        for (int jj = 0; jj < ll; jj++) {
                            if (bktext[i].charAt(jj) == '(' || bktext[i].charAt(jj) == ')') {
                                buf[kk] = '\\';
                                kk++;
                            }
                            buf[kk] = bktext[i].charAt(jj);
                            kk++;
                        }

                        // Set size of character
                        int chs;

                        // Point sizes match the screen fonts at a scale of 1.
                        if (bktexts[i] == 3) chs = 18;
                        else if (bktexts[i] == 2) chs = 14;
                        else if (bktexts[i] == 1) chs = 8;
                        else chs = 6;

                        // Write string
                        if (bktextd[i] == 1) {
                            // Stored text y already grows upward, so horizontal text goes at (x,
                            // y) with no flip.
                            writeline = "" + chs + " st (" + new String(buf, 0, kk) + ") "
                                        + bktextx[i] + " " + bktexty[i] + " ch\n";
                        } else if (bktextd[i] == 3) {
                            // chv rotates by 90 degrees before moveto, so (y, -x) in the rotated
                            // frame is the point (x, y). Directions other than 1 and 3 write
                            // nothing.
                            writeline = "" + chs + " st (" + new String(buf, 0, kk) + ") "
                                        + bktexty[i] + " " + (-bktextx[i]) + " chv\n";
                        } else writeline = "";
                        ps.write(writeline.getBytes(), 0, writeline.length());
                        if (bktextc[i] != 7) {
                            writeline = "0 setgray\n";
                            ps.write(writeline.getBytes(), 0, writeline.length());
                        }
                    }
                    writeline = "showpage\n";
                    ps.write(writeline.getBytes(), 0, writeline.length());
                    ps.close();
                } catch (IOException ee) {
                    // A write failure is only printed to the error stream, and no dialog is shown.
                    ee.printStackTrace();
                }
            }
        } else if (obj == ct) {
            Graphics		g;
            // Change color
            coltype = 1 - coltype;
            g = getGraphics();
            if (coltype == 1) setBackground(Color.black);
            else setBackground(Color.white);
            paintComponent(g);
            return;
        } else if (obj == psetup) {
            // The first time, the default page is A4 landscape with 1.5 cm and 2 cm margins and an
            // 18 by 26 cm printable area. The result is kept, and if the dialog is cancelled the
            // previous format stays.
            PrinterJob job = PrinterJob.getPrinterJob();

            // Set margin
            if (pageformat == null) {
                // Points per centimetre
                double cm2pt  = 28.346456692913385;
                Paper pp = new Paper();

                pp.setSize(21  * cm2pt, 29.7 * cm2pt);
                pp.setImageableArea(1.5 * cm2pt, 2 * cm2pt, 18 * cm2pt, 26 * cm2pt);
                pageformat = new PageFormat();
                pageformat.setPaper(pp);
                pageformat.setOrientation(PageFormat.LANDSCAPE);
            }
            pageformat = job.pageDialog(pageformat);
        } else if (obj == print) {
            // Uses the format from Page setup when one exists, otherwise the same A4 landscape
            // default.
            PrinterJob job = PrinterJob.getPrinterJob();

            // Set margin
            if (pageformat == null) {
                // Points per centimetre
                double cm2pt  = 28.346456692913385;
                Paper pp = new Paper();

                pp.setSize(21  * cm2pt, 29.7 * cm2pt);
                pp.setImageableArea(1.5 * cm2pt, 2 * cm2pt, 18 * cm2pt, 26 * cm2pt);
                pageformat = new PageFormat();
                pageformat.setPaper(pp);
                pageformat.setOrientation(PageFormat.LANDSCAPE);
            }

            job.setPrintable(this, pageformat);
            // Printing starts only if the user confirms the dialog, and a printer error is shown
            // in a message box.
            if (job.printDialog() ) {
                try {
                    job.print();
                } catch (PrinterException pe) {
                    JOptionPane.showMessageDialog(this, pe);
                }
            }
        } else {
            int			n, nn;

            n = -1;
            nn = -1;
            // Finds the menu and item of the source. The labelled break leaves n and nn at the
            // match.
            search: for (n = 0; n < 9; n++) {
                for (nn = 0; nn < 6; nn++) {
                    if (obj == menuc[n][nn]) {
                        break search;
                    }
                }
            }

            // Reported as menu n + 1 and item nn + 1, with x 0 and y 999, outside the 0 to 767
            // range that clicks produce. Item 2 of the first menu sends code byte 12, and nothing
            // is sent unless a cursor answer is pending.
            setCursorvalue(1, n + 1, nn + 1, 0, 999);
            return;
        }
    }

    /**
     * Sends a 5-byte cursor answer only while one is pending, then disarms it so each request gets
     * at most one reply. fp is 1 for clicks and menu items, and 0 for box corners.
     */
    public void setCursorvalue(int fp, int v, int c, int x, int y) {
        if (curson > 0) {
            byte	buf[];

            // Set value
            buf = new byte[5];
            // Code byte v * 10 + c. A click sends 10 and 0, giving 100, and menu 9 item 2 gives
            // 92.
            buf[0] = (byte) (v * 10 + c);
            // Coordinates are split into base-32 digits, the inverse of DrawVector's decoding. x =
            // 400 gives 12 and 16, and y = 667 gives 20 and 27.
            buf[1] = (byte) (x / 32);
            buf[2] = (byte) (x - buf[1] * 32);
            buf[3] = (byte) (y / 32);
            buf[4] = (byte) (y - buf[3] * 32);

            // Turn off cursol
            curson = 0;

            // Send back to ttt process
            win.setDataToTask(id, fp, buf);
        }
   }
}
