package security;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts diagram files with a key made from the seed (the Base64 form of the
 * diagram password). An encrypted file is a 16-byte salt, a 16-byte IV and the AES/CBC
 * ciphertext; the key comes from the seed and the salt through PBKDF2.
 */
public class EncryptorForGB
{
	private static final int SALT_LENGTH = 16;
	private static final int ITERATIONS = 10000;

	/**
	 * Reads in whole, writes the result to out and closes both.
	 * @param mode Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
	 * @throws Exception when the seed is missing or, decrypting, the data does not match it
	 */
	public static void encryptfile(InputStream in, OutputStream out, String seed, int mode) throws Exception
	{
		try {
			if (seed == null)
				throw new IllegalArgumentException("no password");
			byte[] salt = new byte[SALT_LENGTH];
			byte[] iv = new byte[16];
			if (mode == Cipher.ENCRYPT_MODE) {
				SecureRandom random = new SecureRandom();
				random.nextBytes(salt);
				random.nextBytes(iv);
				out.write(salt);
				out.write(iv);
			} else {
				DataInputStream din = new DataInputStream(in);
				din.readFully(salt);
				din.readFully(iv);
			}
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
			byte[] key = factory.generateSecret(new PBEKeySpec(seed.toCharArray(), salt, ITERATIONS, 128)).getEncoded();
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			byte[] data = in.readAllBytes();
			out.write(cipher.doFinal(data));
		} finally {
			in.close();
			out.close();
		}
	}
}
