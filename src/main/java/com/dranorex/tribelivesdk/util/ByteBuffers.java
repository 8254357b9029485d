/*
 * Splits one buffer into consecutive views of the given lengths that share its content.
 */
package com.dranorex.tribelivesdk.util;

import java.nio.ByteBuffer;

public final class ByteBuffers {

  private ByteBuffers() {
    // utility class
  }

  public static ByteBuffer[] slice(final ByteBuffer source, final int... lengths) {
    source.clear();
    source.limit(0);
    final ByteBuffer[] slices = new ByteBuffer[lengths.length];
    for (int i = 0; i < lengths.length; ++i) {
      final int length = lengths[i];
      // Each slice starts where the previous one ended, and the limit throws if the total length
      // exceeds capacity.
      source.position(source.limit());
      source.limit(source.limit() + length);
      slices[i] = source.slice();
    }
    // Restores the full position and limit for the caller.
    source.clear();
    return slices;
  }
}
