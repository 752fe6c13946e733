import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

// TTT server program.

public class NsTttSv {
    private ServerSocket serverSocket;
    private Socket ac=null;
    private int ok=0;
    private DataInputStream in;
    private DataOutputStream out;
    private int ntask;
    private String account,project,passwd;

    public int check(int ntask,String account,String project,String passwd) {
        this.ntask=ntask;
        this.account=account;
        this.project=project;
        this.passwd=passwd;

	ok=1;

	if(ok==1) {
	    try {
		// Port is 48557 plus the task number, so task 2 listens on 48559; accept() blocks until a
		// client connects.
		serverSocket= new ServerSocket(48557+this.ntask);
		ac=serverSocket.accept();
                in=new DataInputStream(ac.getInputStream());
                out=new DataOutputStream(ac.getOutputStream());
            } catch  (Exception e) {
		System.out.println(e);
		// On any socket failure ok stays 1 but 0 is returned, so callers must test this result
		// rather than the field.
		return 0;
	    }
	}
	return ok;
    }

    public byte[] getProtocol(byte[] protomsg,int size) {
	int sizeproto=20480;
	byte[] protocol=new byte[sizeproto]; 
	byte[] protoout;
	int sizemsg;

	// Refuses to exchange messages before check() has run.
	if(ok<1) return null;

	// We assume that is set correctly the byte array "protomsg",
	// and the total length of the message is "size".
	
	try {
	    // A size of zero skips the send and only waits for the next reply.
	    if(size>0) {
		out.write(protomsg,0,size);
	    }
	    // Read the reply message.
	    sizemsg=in.read(protocol,0,sizeproto);
	}
	catch(Exception e) {
	    // If the connection is closed from the other side,
	    // an exception will be occur.
	    sizemsg=0;
	}

	// End of stream or an error closes both sockets, so this instance cannot be reused afterwards.
	if(sizemsg<=0) {
	    try {
		ac.close();
		serverSocket.close();
	    }
	    catch(Exception e) {}
	    return null;
	}
   
	// We assume that the current byte array "protocol" will
	// be modified in the calling side.  But once this byte
	// array was modified, we can not recover it.  In order
	// to keep byte array "protocol" as the original one, we
	// should save it into another variable "protoout".

	protoout=new byte[sizemsg];
	// Copies exactly the bytes read, so the returned array length equals the reply size.
	for(int i=0;i<sizemsg;i++) {
	    protoout[i]=protocol[i];
	}
	return protoout;
    }
}
