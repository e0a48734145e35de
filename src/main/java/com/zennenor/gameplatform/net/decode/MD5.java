/*
 * Signs a request with a fresh millisecond time and a token built from the device id and that same
 * time. The private md5 helper does the hashing and turns any encoding or digest failure into an
 * unchecked exception.
 */
package com.zennenor.gameplatform.net.decode;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求签名.
 */
public class MD5 {

	/**
	 * 生成签名: time 为当前毫秒数, token 为 androidId 与 time 相连后的 MD5 (小写十六进制).
	 * @param androidId
	 * @return a new map holding time and token, to which the caller adds its own fields
	 */
	public static Map<String, String> getTokenValue(String androidId) {
		Map<String, String> data = new HashMap<String, String>();
		String time = System.currentTimeMillis() + "";
		data.put("time", time);
		data.put("token", md5(androidId + time));
		return data;
	}

	private static String md5(String text) {
		try {
			// Signum 1 keeps the digest positive, and %032x pads to 32 hex digits so leading zero
			// bytes are not dropped.
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
