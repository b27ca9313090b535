/*
 * Stand-in for pjsua2 (native SIP library, not served): an audio port of the conference bridge; transmitting
 * connects it to a sink port.
 */
package org.pjsip.pjsua2;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AudioMedia extends Media {
    final Set<AudioMedia> sinks = new CopyOnWriteArraySet<>();

    protected AudioMedia(long cPtr, boolean cMemoryOwn) {
        super(cMemoryOwn);
    }

    AudioMedia() {
        super(true);
    }

    public void startTransmit(AudioMedia sink) {
        sinks.add(sink);
    }

    public void stopTransmit(AudioMedia sink) {
        sinks.remove(sink);
    }
}
