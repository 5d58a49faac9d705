/*
 * Reads the relay HTTP stream on its own thread in 1024-byte chunks and skips bare heartbeat
 * lines. Everything else goes to a ChunkParser, which gathers text until its braces balance, and
 * each complete message is passed to RelayClient.handleChunk. Heartbeats and messages postpone the
 * HeartbeatChecker, and close cancels it. The loop ends once closed is set or after six failed
 * reads in a row.
 */
package com.garlevio.android.voicestorm.relay;

import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLConnection;

class RelayReader extends Thread {
  private final URLConnection connection;
  private final InputStream inputStream;
  private final OutputStream outputStream;
  private final HeartbeatChecker checker = HeartbeatChecker.INSTANCE;
  private RelayClient listener;
  private byte[] buffer;
  private boolean closed;
  private boolean running;

  /**
   * Both streams are opened here on the calling thread, so a failed connection throws before the
   * thread starts.
   */
  RelayReader(RelayClient listener, URLConnection connection) throws IOException {
    this.listener = listener;
    this.connection = connection;
    this.outputStream = connection.getOutputStream();
    this.inputStream = connection.getInputStream();
  }

  @WorkerThread // executed by net pool
  protected void close() {
    RelayClient.log("close()");
    // closed is set before the streams are closed, so the blocked read that then fails ends the
    // loop instead of being retried.
    closed = true;
    try {
      if (inputStream != null) {
        inputStream.close();
      }
      if (inputStream != null) {
        outputStream.close();
      }
      if (connection instanceof HttpURLConnection) {
        ((HttpURLConnection) connection).disconnect();
      }
      checker.cancelCheck();
    } catch (Exception ignored) {
      ignored.printStackTrace();
    }
  }

  boolean isRunning() {
    return running;
  }

  @Override
  public void run() {
    buffer = new byte[1024];
    ChunkParser chunkParser = new ChunkParser();
    int exceptionCount = 0;
    // stops after more than five consecutive failures or once closed
    while (exceptionCount <= 5 && !closed) {
      int read;
      running = true;
      try {
        // A read of -1 at end of stream makes the String constructor throw, so it counts as a
        // failure like any other.
        read = inputStream.read(buffer);
        // The buffer is reused between reads, so only the bytes read this time are decoded.
        String relayMessageChunkTemp = new String(buffer, 0, read);
        if (relayMessageChunkTemp.length() > read) {
          relayMessageChunkTemp = relayMessageChunkTemp.substring(0, read);
        }
        exceptionCount = 0;
        RelayClient.log(
            "run(); isRunning->" + running + "; exceptionCount->" + exceptionCount + "; relayMessageChunkTemp->"
                + relayMessageChunkTemp);
        // Only a chunk that is exactly the heartbeat line, ignoring case, is skipped; a heartbeat
        // that arrives together with message text is fed to the parser.
        if (": heartbeat\n".equalsIgnoreCase(relayMessageChunkTemp)) {
          checker.postponeCheck();
          continue;
        }
        chunkParser.feed(relayMessageChunkTemp);
        // This is a loop because one read can complete more than one message, and takeMessage
        // re-feeds the text held after the first object.
        while (chunkParser.isComplete()) {
          checker.postponeCheck();
          String chunk = chunkParser.takeMessage();
          listener.handleChunk(chunk);
        }
      } catch (SocketTimeoutException ex) {
        if (!closed) {
          ex.printStackTrace();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        exceptionCount++;
        running = false;
        RelayClient.log("Cancelled running because of " + ex.getLocalizedMessage() + "; exceptionCount->"
            + exceptionCount);
      }
    }
    running = false;
  }
}
