/*
 * Fetches one serialized object from a URL on a new thread and hands it to a callback on the Swing
 * event thread. The caller's runnable receives the object through setData and is then run with
 * invokeLater. The optional failure runnable runs directly on the fetching thread. Each call
 * starts its own thread and returns at once. The two-argument form passes no failure callback.
 */
package pellevel.utilsleo.connect;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.SwingUtilities;

public class URLDataServer {
	public static void setData(final String queryString,final URLDataRunnable runnable) {
		setData(queryString,runnable,null);
	}
	public static void setData(final String queryString,final URLDataRunnable runnable,final URLDataRunnable runnableEx) {
		Thread thread=new Thread(){
			public void run(){
				super.run();
				ObjectInputStream ois=null;
				boolean failed=false;
				try{
					URL url=new URL(queryString);
					URLConnection con=url.openConnection();
					con.setDoOutput(false);
					con.setDoInput(true);
					con.setUseCaches(false);
					con.connect();
					ois=new ObjectInputStream(con.getInputStream());
					// the replies are plain values: no other class is read
					ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;!*"));
					final Object data=ois.readObject();
					// The data is set before the callback is posted, so run sees it on the event
					// thread.
					runnable.setData(data);
					SwingUtilities.invokeLater(new Runnable(){
						public void run() {
							runnable.run();

						}
					});

				}catch(Exception e){
					// This flag lets the finally block run the failure callback only for failed
					// requests.
					failed=true;
					// the query part may carry a session id, so it is not logged
					int queryStart=queryString==null?-1:queryString.indexOf('?');
					String loggedUrl=queryStart<0?queryString:queryString.substring(0,queryStart);
					System.out.println("\n\n\nError URL:"+loggedUrl+"\n\n");
					e.printStackTrace();
				}finally{
					// runnableEx runs when the request fails or closing the stream fails
					try{
						if(ois!=null) ois.close();
						// The failure callback runs after the stream is closed.
						if(failed&&runnableEx!=null) runnableEx.run();
					}catch(IOException e1){
						if(runnableEx!=null) runnableEx.run();
						e1.printStackTrace();
					}
				}
			}
		};
		thread.start();
	}
}
