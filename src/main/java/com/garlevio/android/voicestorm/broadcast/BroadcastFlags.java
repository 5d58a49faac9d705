package com.garlevio.android.voicestorm.broadcast;

import com.garlevio.dsapi.v1.type.DsApiBroadcastDetails;

import java.util.Arrays;

public class BroadcastFlags {
	/**
	 * Returns 1 to 3 codes in a fixed order; for example, read confirmation requested and a
	 * non-sharable first post give [1, 2, 3].
	 */
	public static int[] buildBroadcastFlags(DsApiBroadcastDetails broadcastDetails) {
		// 1 is always present, 2 when read confirmation was requested,
		// then 4 or 3 depending on whether the first post is sharable
		int[] broadcastFlags = new int[3];
		int count = 0;
		broadcastFlags[count++] = 1;
		if (broadcastDetails.readConfirmationRequested) {
			broadcastFlags[count++] = 2;
		}
		if (broadcastDetails.posts != null && !broadcastDetails.posts.isEmpty()) {
			if (broadcastDetails.posts.get(0).sharable)
				broadcastFlags[count++] = 4;
			else
				broadcastFlags[count++] = 3;
		}
		// Trims the unused slots so the length equals the number of flags set.
		return Arrays.copyOf(broadcastFlags, count);
	}
}
