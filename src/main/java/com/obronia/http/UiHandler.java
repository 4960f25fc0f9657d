/*
 * Delivers messages to an AsyncResponseHandler on the main thread; it is bound to the main looper
 * and forwards each message to that handler.
 */
package com.obronia.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class UiHandler extends Handler {
 
  final AsyncResponseHandler responseHandler;

  UiHandler(AsyncResponseHandler handler) {
    super(Looper.getMainLooper());
    responseHandler = handler;
  }

  public final void handleMessage(Message message) {
    responseHandler.handleMessage(message);
  }
}
