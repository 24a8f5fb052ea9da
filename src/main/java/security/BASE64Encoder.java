package security;

import java.util.Arrays;
import java.util.Base64;

/**
 * Takes the place of sun.misc.BASE64Encoder, which JDK 17 no longer has. encodeBuffer gives the
 * same text: lines of at most 57 input bytes (76 characters), each ended by the line separator,
 * so the seeds made from a password stay the same.
 */
public class BASE64Encoder {

	public String encodeBuffer(byte[] buf) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < buf.length; i += 57) {
			sb.append(Base64.getEncoder().encodeToString(Arrays.copyOfRange(buf, i, Math.min(buf.length, i + 57))));
			sb.append(System.lineSeparator());
		}
		return sb.toString();
	}
}
