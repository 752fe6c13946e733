/*
 * Manages four indexed slots, each with one NsTtt window and one NsLll window, and creates,
 * reactivates, feeds and disposes them on request.
 */
import java.awt.Frame;

class NsWinAccessToTtt extends NsWinAccessToTask {
    private NsTtt[] ttt=new NsTtt[4];
    private NsLll[] lll=new NsLll[4];
    public void initTtt() {
	for(int i=0;i<4;i++){
	    ttt[i]=null;
	}
    }
    public void activateTtt(int i) {
	if(ttt[i]!=null) {
	    ttt[i].show();
	    ttt[i].setState(Frame.NORMAL);
	    ttt[i].setTitle("WAIT");
	}
	else {
	    // Each new window is shifted 20 pixels per slot, so slot 2 opens at 190,140 with a size of
	    // 720 by 530.
	    ttt[i]=new NsTtt(i,this,150+20*i,100+20*i,720,530);
	    ttt[i].show();
	}
    }
    public int setProtocolToTtt(int i,byte[] protocol) {
	return ttt[i].setProtocol(protocol);
    }
    public void setExitToTtt(int i) {
	if(ttt[i]!=null) ttt[i].setExit();
    }
    public void disposeTtt(int i) {
	if(ttt[i]!=null) ttt[i].dispose();
	// The slot is cleared even when it was already empty, so a later activateTtt builds a fresh
	// window.
	ttt[i]=null;
    }
    public void activateLll(int i) {
	// Any window already in the slot is disposed before it is replaced, so each slot holds at most
	// one.
	if(lll[i]!=null) lll[i].dispose();
	lll[i]=new NsLll(200,200);
	// title of this window is name of the current main window.
	lll[i].setTitle("LLL of \"" + getTitle() + "\"");
	lll[i].show();
    }
    public void setMessageToLll(int i,String message) {
	if(lll[i]!=null) lll[i].setMessage(message);
    }
    public void disposeLll(int i) {
	if(lll[i]!=null) lll[i].dispose();
	lll[i]=null;
    }
}
