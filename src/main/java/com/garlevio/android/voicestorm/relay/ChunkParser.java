package com.garlevio.android.voicestorm.relay;

/** Collects relay text until the curly braces seen so far are balanced. */
class ChunkParser {
  /**
   * -1 means no brace seen yet; the first "{" sets 1, so text before any brace never counts as
   * complete.
   */
  private int depth = -1;
  private StringBuilder buffer = new StringBuilder();
  private StringBuilder pending = new StringBuilder();

  void feed(String chunk) {
    for (int i = 0; i < chunk.length(); i++) {
      if (depth == 0) {
        pending.append(chunk, i, chunk.length());
        return;
      }
      buffer.append(chunk.charAt(i));
      if (chunk.charAt(i) == '{') {
        if (depth == -1) {
          depth = 1;
        } else {
          depth++;
        }
      } else if (chunk.charAt(i) == '}') {
        // A "}" before any "{" takes depth to -2 and the buffer can then never complete.
        depth--;
      }
    }
  }

  String takeMessage() {
    String result = buffer.toString();
    // Taking the message resets the parser for the next one and feeds it any text held back after
    // the completed object.
    depth = -1;
    buffer.setLength(0);
    String rest = pending.toString();
    pending.setLength(0);
    feed(rest);
    return result;
  }

  boolean isComplete() {
    return depth == 0;
  }
}
