// Replacement for the native encryption library libpp_encrypt.so that PPKeyboard unpacks and
// loads, which can't be had. The encryption is done for real with javax.crypto under a random AES
// key made for each keyboard; no native file is needed, so extractLibrary answers 0 and
// loadLibrary has nothing to load.
package cn.pp.pwdkeyboard;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class InitKeyboard {
	private final SecureRandom random = new SecureRandom();
	private final SecretKey key;
	private final byte[] counterIv = new byte[16];

	public InitKeyboard() {
		try {
			KeyGenerator generator = KeyGenerator.getInstance("AES");
			generator.init(128);
			key = generator.generateKey();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		random.nextBytes(counterIv);
	}

	public int extractLibrary(String filePath, Context context) {
		return 0;
	}

	public static void loadLibrary(Context context, String filePath) {
	}

	/**
	 * Encrypts the last count digits typed into the buffer (its last non-zero bytes; what follows
	 * them is zero), one byte a digit: each is XORed with the AES-CTR key stream at its position.
	 */
	public byte[] encryptDigit(byte[] buffer, int count) {
		int end = buffer.length;
		while (end > 0 && buffer[end - 1] == 0) {
			end--;
		}
		int start = Math.max(0, end - count);
		try {
			Cipher ctr = Cipher.getInstance("AES/CTR/NoPadding");
			ctr.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(counterIv));
			byte[] stream = ctr.update(new byte[end]);
			byte[] out = new byte[end - start];
			for (int i = start; i < end; i++) {
				out[i - start] = (byte) (buffer[i] ^ stream[i]);
			}
			return out;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The encrypted digits encrypted again as a whole: hex of a fresh IV and the AES-CBC text. */
	public String encryptPassword(byte[] encryptedDigits) {
		return encrypt(encryptedDigits);
	}

	/** The card text encrypted: hex of a fresh IV and the AES-CBC text. */
	public String encryptCreditInfo(byte[] cardInfo) {
		return encrypt(cardInfo);
	}

	private String encrypt(byte[] plain) {
		try {
			byte[] iv = new byte[16];
			random.nextBytes(iv);
			Cipher cbc = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cbc.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] sealed = cbc.doFinal(plain);
			StringBuilder hex = new StringBuilder();
			for (byte b : iv) {
				hex.append(String.format("%02x", b));
			}
			for (byte b : sealed) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
