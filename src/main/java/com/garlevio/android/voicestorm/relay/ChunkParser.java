package com.garlevio.android.voicestorm.relay;

/** Collects relay text until the curly braces seen so far are balanced. */
class ChunkParser {
  /**
   * -1 means no brace seen yet; the first "{" sets 1, so text before any brace never counts as
   * complete.
   */
  private int depth = -1;
  private StringBuilder buffer = new StringBuilder();

  void feed(String chunk) {
    buffer.append(chunk);
    for (int i = 0; i < chunk.length(); i++) {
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
    // Taking the message resets the parser for the next one, so a chunk holding two objects comes
    // out as one message.
    depth = -1;
    buffer.setLength(0);
    return result;
  }

  boolean isComplete() {
    return depth == 0;
  }
}
