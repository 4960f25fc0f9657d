/*
 * readStream drains a stream into memory and decodes it. createDialog builds a progress dialog
 * that the user can cancel and shows it at once.
 */
package com.obronia.net;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// Payment helpers: read a reply stream, show the progress dialog while paying.
public final class PaymentHandle {

	public static String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		try {
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			// The stream is closed even when a read throws.
			is.close();
		}
		// Decoding only after all bytes are in keeps a multi-byte character split across two
		// 1024-byte reads intact.
		return new String(out.toByteArray(), "utf-8");
	}

	public static ProgressDialog createDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();
		return dialog;
	}
}
