/*
 * Keeps checking that the web session is still valid. When the web address, search URL and session
 * id are all set and the ping interval is positive, it sleeps that many milliseconds and sends a
 * checkSessionId request through URLDataServer, over and over. A reply other than "1" ends the
 * program, and so does the fifth failure in a row.
 */
package pellevel.utilsleo;

import pellevel.srd.common.gui.CommonContext;
import pellevel.utilsleo.connect.URLDataRunnable;
import pellevel.utilsleo.connect.URLDataServer;

public class PingThread extends Thread{
	/**
	 * This count is static, so it is shared by all instances. The success callback resets it on
	 * the event thread, and the failure callback increments it on the request thread.
	 */
	public static int ExCount = 0;
	/**
	 * Returns true for null or the empty string.
	 */
	public static final boolean isEmpty(String str){
		if((str != null) && (!"".equals(str))) return false;
		return true;
	}
	public void run(){
		if(!isEmpty(CommonContext.WebIPPort) 
				&& !isEmpty(CommonContext.FileSearchURL) 
				&& !isEmpty(CommonContext.SessionId)){
			int timePingWeb = CommonContext.TimePingWeb;
			if(timePingWeb > 0){
				// The loop never ends on its own. An interrupt only prints the trace, and pinging
				// goes on.
				while(true){
					try {
						Thread.sleep(timePingWeb);
						String queryString = CommonContext.WebIPPort + CommonContext.FileSearchURL
							+ "functionName=checkSessionId&sessionId=" + CommonContext.SessionId;
						// exit when the session is no longer valid
						URLDataRunnable runnable = new URLDataRunnable(){
							public void run(){
								String reply = (String)data;
								if(! "1".equals(reply)){
									System.exit(0);
								}
								// A valid reply resets the count, so only consecutive failures add
								// up to five.
								ExCount = 0;
							}
						};
						// exit after five consecutive failed checks
						URLDataRunnable runnableEx = new URLDataRunnable(){
							public void run(){
								ExCount++;
								if(ExCount == 5){
									System.exit(0);
								}
							}
						};
						URLDataServer.setData(queryString, runnable, runnableEx);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
