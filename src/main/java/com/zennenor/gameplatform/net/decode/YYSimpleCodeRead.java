package com.zennenor.gameplatform.net.decode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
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
		// Returns null if reading fails. The stream is closed either way, and the bytes are decoded
		// together, with the platform default charset, once all are read.
		try (InputStream input = stream) {
			ByteArrayOutputStream result = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int length;
			while ((length = input.read(buffer)) != -1) {
				result.write(buffer, 0, length);
			}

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
