package com.dralenix.yatzyTJ.secure;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Obfuscator over AES. The key is the SHA-256 of salt, package name and device id, so a value
 * only reads back on the device and in the app that wrote it. Each value is stored as Base64 of a
 * random IV followed by the encrypted text, which starts with a check mark.
 */
public class AESObfuscator implements Obfuscator {

	private static final String CHECK = "yatzyTJ|";
	private final SecretKeySpec key;

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			sha.update(salt);
			sha.update((applicationId + deviceId).getBytes(StandardCharsets.UTF_8));
			key = new SecretKeySpec(sha.digest(), "AES");
		} catch (Exception e) {
			throw new RuntimeException("No AES key", e);
		}
	}

	public String obfuscate(String original) {
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] text = cipher.doFinal((CHECK + original).getBytes(StandardCharsets.UTF_8));
			byte[] all = new byte[iv.length + text.length];
			System.arraycopy(iv, 0, all, 0, iv.length);
			System.arraycopy(text, 0, all, iv.length, text.length);
			return Base64.encodeToString(all, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException("Obfuscation failed", e);
		}
	}

	public String unobfuscate(String obfuscated) throws ValidationException {
		try {
			byte[] all = Base64.decode(obfuscated, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, 16));
			String text = new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
			if (!text.startsWith(CHECK)) {
				throw new ValidationException("Wrong key or changed data");
			}
			return text.substring(CHECK.length());
		} catch (IllegalArgumentException e) {
			throw new ValidationException("Not readable: " + e.getMessage());
		} catch (GeneralSecurityException e) {
			throw new ValidationException("Invalid data: " + e.getMessage());
		}
	}
}
