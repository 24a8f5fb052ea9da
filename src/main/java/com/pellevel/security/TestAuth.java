/*
 * Manual driver that exercises the native AuthorityProxy calls and the OP cipher streams, printing
 * each result to standard output. main runs a login over a socket to the given host, then a
 * license check on license.xml in the working directory, then an encrypt and decrypt round trip
 * through a file named "222".
 */
package com.pellevel.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;

public class TestAuth {

	void testLogin(String host) throws IOException {
		AuthorizedInfo info = new AuthorizedInfo();
		info.setUser("sis");
		info.setPassword("PASSWORD_PLACEHOLDER");

		int port = 8200;
		// Used for both the connect timeout and the read timeout after scaling to milliseconds, so
		// a silent server makes reads fail after 60 seconds.
		int timeout = 60; // s
		InetAddress inetaddr = InetAddress.getByName(host);
		Socket socket = new Socket();
		try {
		socket.connect(new InetSocketAddress(inetaddr, port), timeout * 1000);
		socket.setSoTimeout(timeout * 1000);
		DataInputStream in = new DataInputStream(new OPInputStream(socket.getInputStream() ));
		DataOutputStream out = new DataOutputStream(new OPOutputStream(socket.getOutputStream()));		
		// login fills info with the server and client details printed below; the socket is closed
		// in finally even if it throws.
		int rv = AuthorityProxy.login(in, out, info);

		System.out.println("login: "+rv);
		System.out.println("Server: "+info.getServerInfo());
		System.out.println("Version: "+info.getServerVersion());
		System.out.println("Client: "+info.getClientAddress());
		System.out.println("HostId: "+info.getClientHostId());
		} finally {
			socket.close();
		}
	}

	void testLicense() {
		AuthorizedInfo info = new AuthorizedInfo();
		int rv = AuthorityProxy.check("license.xml", info);
		long t = info.getAuthorizedTime();

		System.out.println();
		System.out.println("check: "+rv);
		System.out.println("Project: "+info.getProject());
		System.out.println("Product: "+info.getProduct());
		// The time is read as milliseconds since the epoch, as new Date(long) expects; zero or
		// less prints an empty time.
		if (t > 0) {
			Date d = new Date(t);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			System.out.println("Time: "+df.format(d));
		}
		else System.out.println("Time: ");
		System.out.println("Capacity: "+info.getAuthorizedCapacity());
		System.out.println("Module: "+info.getAuthorizedModule());
	}

	void testCrypt() {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream("222");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		URL url = null;
		try {

			File f=new File("license.xml");
			url=f.toURI().toURL();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		OPCipher cipher = null;
		try {
			cipher = new OPCipher(url);
			// The cipher is built from the license.xml URL and then set up for encryption.
			cipher.init(Cipher.ENCRYPT_MODE, "", "password");
		} catch (OPPrivilegeException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		OPCipherOutputStream cos = new OPCipherOutputStream(fos, cipher);
		String content = "Hello openplant server!";
		System.out.println();
		System.out.println("encrypt: "+content);
		try {
			cos.write(content.getBytes());
			// The cipher stream is closed before "222" is reopened for reading below.
			cos.close();
			System.out.println("encrypt ok");
		} catch (IOException e) {
			e.printStackTrace();
		}

		FileInputStream fis = null;
		try {
			fis = new FileInputStream("222");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			// The same cipher object is switched to decryption before it wraps the input file.
			cipher.init(Cipher.DECRYPT_MODE);
		} catch (OPPrivilegeException e1) {
			e1.printStackTrace();
		}
		OPCipherInputStream cis = new OPCipherInputStream(fis, cipher);
		try {
			byte[] b = new byte[1024];
			int len = 0, off = 0;
			// Reads up to 16 bytes at a time into the next free slot of a 1024-byte buffer; the
			// original message is 23 bytes.
			while ((len = cis.read(b, off, 16)) != -1)
				off += len;
			String s = new String(b, 0, off);
			System.out.println("decrypt: "+s);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				cis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void main(String[] args)
	throws IOException {
		String host = "127.0.0.1";
		// The host defaults to the loopback address unless it is given as the first argument.
		if (args.length > 0)
			host = args[0];
		TestAuth t = new TestAuth();
		t.testLogin(host);
		t.testLicense();
		t.testCrypt();
	}
}
