package ralvora;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Scrambles the lines of a profile file, one line in, one line out */
final class Crypter {
	private static final byte[] KEY = "RoomBoom".getBytes(StandardCharsets.US_ASCII);

	static String encrypt(String text) {
		return Base64.getEncoder().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8)));
	}

	static String decrypt(String text) {
		return new String(xor(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	private static byte[] xor(byte[] data) {
		for (int i = 0; i < data.length; i++) {
			data[i] ^= KEY[i % KEY.length];
		}
		return data;
	}
}
