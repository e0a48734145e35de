package com.zennenor.gameplatform.net.decode;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Pass-through reader: strings come back unchanged and both Bitmap methods return null.
 */
public class YYSimpleCodeRead implements YYCodeRead {

	@Override
	public String readByteForString(byte[] bytes) {
		// Decodes with the platform default charset.
		String result = new String(bytes);
		return this.readStringForString(result);
	}

	@Override
	public String readInputStreamForString(InputStream stream) {
		// Returns null if reading fails. The stream is closed only after a full read.
		try {
			StringBuilder result = new StringBuilder("");

			byte[] buffer = new byte[1024];
			int length;
			while ((length = stream.read(buffer)) != -1) {
				result.append(new String(buffer, 0, length));
			}
			stream.close();

			return this.readStringForString(result.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public Bitmap readByteForBitmap(byte[] bytes) {
		return null;
	}

	@Override
	public Bitmap readInputStreamForBitmap(InputStream stream) {
		return null;
	}

	@Override
	public String readStringForString(String result) {
		return result;
	}

}
