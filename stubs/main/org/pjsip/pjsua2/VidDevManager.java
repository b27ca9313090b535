/*
 * Stand-in for pjsua2 (native SIP library, not served): the video devices: capture orientation.
 */
package org.pjsip.pjsua2;

import java.util.HashMap;
import java.util.Map;

public class VidDevManager {
    final Map<Integer, Integer> orientations = new HashMap<>();

    public void setCaptureOrient(int devId, int orient, boolean keep) {
        orientations.put(devId, orient);
    }
}
