/**
 * Keeps up to five task slots by index and passes incoming data to the task in a given slot.
 */
class NsWinAccessToTask extends NsWinMessage {
    private NsTaskBase[] task={null,null,null,null,null};
    public void initAccessToTask(int ttt,NsTaskBase taskbase) {
	task[ttt]=taskbase;
    }
    public int setDataToTask(int ttt,int size,byte[] data) {
	return task[ttt].setData(size,data);
    }
}
