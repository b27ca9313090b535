/*
 * Stand-in for pjsua2 (native SIP library, not served): the native methods of the app's AudioMemPlayer. A
 * player started on a call is asked for a frame every 40 ms (its ontest director call) and
 * sends what it is given to the other leg, until it is stopped.
 */
package org.pjsip.pjsua2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class pjsua2JNI {
    private static final class Player {
        AudioMemPlayer self;
        int callId = pjsua2.INVALID_ID;
        volatile boolean stopped;
        ScheduledFuture<?> clock;
        long buffer;
        long listenConf;
    }

    private static final Map<Long, Player> players = new ConcurrentHashMap<>();
    private static final AtomicLong handles = new AtomicLong(1);
    private static volatile int isstop;

    public static long new_AudioMemPlayer() {
        long handle = handles.getAndIncrement();
        players.put(handle, new Player());
        return handle;
    }

    public static long AudioMemPlayer_SWIGUpcast(long cPtr) {
        return cPtr;
    }

    public static void AudioMemPlayer_director_connect(AudioMemPlayer self, long cPtr, boolean memOwn, boolean weakGlobal) {
        players.get(cPtr).self = self;
    }

    public static void AudioMemPlayer_change_ownership(AudioMemPlayer self, long cPtr, boolean takeOrRelease) {
    }

    public static void delete_AudioMemPlayer(long cPtr) {
        Player player = players.remove(cPtr);
        if (player != null) {
            stop(player);
        }
    }

    public static void AudioMemPlayer_buffer_set(long cPtr, AudioMemPlayer self, long buffer) {
        players.get(cPtr).buffer = buffer;
    }

    public static long AudioMemPlayer_buffer_get(long cPtr, AudioMemPlayer self) {
        return players.get(cPtr).buffer;
    }

    public static void AudioMemPlayer_isstop_set(int value) {
        isstop = value;
    }

    public static int AudioMemPlayer_isstop_get() {
        return isstop;
    }

    public static void AudioMemPlayer_g_listenConf_set(long cPtr, AudioMemPlayer self, long conf) {
        players.get(cPtr).listenConf = conf;
    }

    public static long AudioMemPlayer_g_listenConf_get(long cPtr, AudioMemPlayer self) {
        return players.get(cPtr).listenConf;
    }

    /** The base class has no frames of its own to give. */
    public static void AudioMemPlayer_ontest(long cPtr, AudioMemPlayer self) {
    }

    public static void AudioMemPlayer_ontestSwigExplicitAudioMemPlayer(long cPtr, AudioMemPlayer self) {
    }

    public static void SwigDirector_AudioMemPlayer_ontest(AudioMemPlayer self) {
        self.ontest();
    }

    /** Starts sending into the call: the player is asked for a frame every 40 ms. */
    public static void AudioMemPlayer_memPlayer(long cPtr, AudioMemPlayer self, int callId) {
        Player player = players.get(cPtr);
        stop(player);
        player.callId = callId;
        player.stopped = false;
        player.clock = SipServer.worker.scheduleAtFixedRate(() -> {
            if (!player.stopped) {
                SwigDirector_AudioMemPlayer_ontest(player.self);
            }
        }, 40, 40, TimeUnit.MILLISECONDS);
    }

    public static void AudioMemPlayer_memSetBuf(long cPtr, AudioMemPlayer self, byte[] data) {
        Player player = players.get(cPtr);
        Call call = player == null ? null : SipServer.calls.get(player.callId);
        if (call != null && !player.stopped) {
            call.send(data);
        }
    }

    public static void AudioMemPlayer_stopStemoSound(long cPtr, AudioMemPlayer self, int port) {
        stop(players.get(cPtr));
    }

    /** The phone's microphone into the call: a device this stand-in does not have. */
    public static void AudioMemPlayer_startPhoneSound(long cPtr, AudioMemPlayer self, int port) {
    }

    public static void AudioMemPlayer_setisstop(long cPtr, AudioMemPlayer self, boolean stop) {
        players.get(cPtr).stopped = stop;
    }

    public static int AudioMemPlayer_dump_endFileData(long port, long buffer) {
        return 0;
    }

    private static void stop(Player player) {
        if (player.clock != null) {
            player.clock.cancel(false);
            player.clock = null;
        }
    }
}
