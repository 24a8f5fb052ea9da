/*
 * Loads a DCSDiagram from an encrypted file. It builds the seed from the password the same way
 * KNSSecurity does, decrypts into a sibling ".temp2" file, reads the diagram from that file, and
 * then deletes it. Any exception is printed and null is returned.
 */
package security;

import awt.DCSDiagram;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;


public class SecurityInterface {
	public static DCSDiagram read(String fileName,String password){
		
		String Seed = new BASE64Encoder().encodeBuffer(password.getBytes());
		try {
			
			DCSDiagram temp = new DCSDiagram();
		
				// decrypt into a temporary file, read the diagram from it, then remove it
				EncryptorForGB.encryptfile(new FileInputStream(fileName), new FileOutputStream(fileName+".temp2"), Seed, Cipher.DECRYPT_MODE);
				DataInputStream in = new DataInputStream(new  FileInputStream(fileName+".temp2"));
				try {
					temp.read(in);	
				} finally {
					try {
						in.close();
					} finally {
						// The delete sits in a nested finally, so the decrypted copy is removed
						// even when reading or closing fails.
						File tempFile = new File(fileName+".temp2");
						tempFile.delete();
					}
				}
				return temp;
			
		} catch (Exception e) {
		 e.printStackTrace();
		}
		return null;

		
		
	}

}
