/*
 * Reads the process points out of a serialized diagram, either directly from a stream or after
 * decrypting the stream into a temporary file. Both paths load a DCSDiagram from a DataInputStream
 * and return its process points. The encrypted path deletes the temporary file both when
 * decryption fails and after reading.
 */
package awt;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import security.EncryptorForGB;

import security.BASE64Encoder;

public class AWTService {

	public static Collection getProcessPointsForSerFile(InputStream is) throws IOException{
		 DataInputStream in = new DataInputStream(is);

        DCSDiagram diagram = new DCSDiagram();
        diagram.read(in);

        in.close();

        return diagram.getProcessPoints();
	}
	
	/**
	 * Synchronized because every call writes, reads and deletes the same temporary file name in
	 * the working directory.
	 */
	synchronized public static Collection getProcessPointsForEncryptorSerFile(InputStream is, String serPassword) throws IOException
	{
	   // The decryption seed is the Base64 text of the password's bytes in the platform default
	   // charset.
	   String seed = (new BASE64Encoder()).encodeBuffer(serPassword.getBytes());
	   String filename = "ex.ser";
	   
       try {
		// mode 2: decrypt the stream into a temporary file
		EncryptorForGB.encryptfile(is, new FileOutputStream(filename + ".temp2"), seed, 2);
       	} catch (Exception e) {
           e.printStackTrace();
           new File(filename + ".temp2").delete();
           throw new IOException("Decryption failed: " + e, e);
       	}
            
       DataInputStream in = new  DataInputStream(new FileInputStream(filename + ".temp2"));
       DCSDiagram diagram = new DCSDiagram();
       try {
           diagram.read(in);
       } finally {
           try {
               in.close();
           } finally {
               new File(filename+".temp2").delete();
           }
       }

       return diagram.getProcessPoints();
	}
	
}
