/*
 * Stand-in for the Bluetooth LE stethoscope (a device), plugged into Robolectric's Bluetooth
 * shadows. Built from its 16-character serial, it advertises a name holding the serial's last 4
 * characters, offers characteristic FFE1 with its 0x2902 descriptor, answers the handshake with
 * AES under its serial, learns the session key the phone sets, reports battery (AF BF), streams
 * notification packets of a heartbeat-like sound on start0/start1/start5 and acknowledges stop
 * (AC BC).
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.shadows.ShadowBluetoothLeScanner;

public class Stethoscope {
    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int[] STEPS = {
            7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45, 50, 55, 60, 66,
            73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307, 337, 371, 408,
            449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
            2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630,
            9493, 10442, 11487, 12635, 13899, 15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767};
    private static final int[] INDEX_ADJUST = {-1, -1, -1, -1, 2, 4, 6, 8};

    private final String serial;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable streamLoop = this::stream;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic characteristic;
    private byte[] sessionKey;
    private int battery = 700;
    private int counter;
    private int streamFlag;
    private int adpcmSample;
    private int adpcmIndex;

    public Stethoscope(String serial) {
        this.serial = serial;
    }

    public String getName() {
        return serial.substring(0, 5) + serial.substring(serial.length() - 4);
    }

    /** Battery reading N as the device reports it: the phone shows N * 6 / 1000 volts. */
    public void setBattery(int battery) {
        this.battery = battery;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** Starts advertising: a scan running now or started later finds the stethoscope. */
    public void comeIntoRange(Context context) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(getName());
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        ScanResult result = new ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** The link drops, as when the stethoscope goes out of range. */
    public void dropLink() {
        streamFlag = 0;
        handler.removeCallbacks(streamLoop);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    private void onConnect(BluetoothGatt newGatt) {
        gatt = newGatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadowOf(gatt).addDiscoverableService(service);
        phone = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] command = c.getValue().clone();
                phone.onCharacteristicWrite(g, c, status);
                handler.post(() -> onCommand(command));
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                phone.onCharacteristicChanged(g, c);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                phone.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                phone.onReadRemoteRssi(g, rssi, status);
            }
        });
        handler.post(() -> shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    private void onCommand(byte[] command) {
        if (command.length != 20) {
            return;
        }
        int head = ((command[0] & 0xFF) << 8) | (command[1] & 0xFF);
        byte[] body = Arrays.copyOfRange(command, 2, 18);
        byte[] devKey = serial.getBytes(StandardCharsets.US_ASCII);
        switch (head) {
            case 0xA2B2: // verify: root when no session key is set yet, normal after
                byte[] reply = new byte[16];
                if (sessionKey != null) {
                    reply[0] = reply[1] = reply[2] = reply[3] = 1;
                }
                notify(frame(0xAE, 0xBE, aes(Cipher.ENCRYPT_MODE, reply, devKey)));
                break;
            case 0xA3B3: // set password: the session key is "accu" + random12
                sessionKey = aes(Cipher.DECRYPT_MODE, body, devKey);
                sendBattery();
                break;
            case 0xA1B1:
                if (sessionKey != null && "batt000000000000".equals(text(body))) {
                    sendBattery();
                }
                break;
            case 0xA0B0:
                String order = sessionKey == null ? "" : text(body);
                if (order.startsWith("stop")) {
                    streamFlag = 0;
                    handler.removeCallbacks(streamLoop);
                    notify(frame(0xAC, 0xBC, new byte[16]));
                } else if (order.startsWith("start")) {
                    int kind = order.charAt(5) - '0';
                    streamFlag = kind == 0 ? 6 : kind == 1 ? 5 : 10;
                    counter = 0;
                    adpcmSample = 0;
                    adpcmIndex = 0;
                    handler.removeCallbacks(streamLoop);
                    handler.post(streamLoop);
                }
                break;
            default:
        }
    }

    private void sendBattery() {
        byte[] plain = new byte[16];
        plain[0] = (byte) (battery >> 8);
        plain[1] = (byte) battery;
        notify(frame(0xAF, 0xBF, aes(Cipher.ENCRYPT_MODE, plain, sessionKey)));
    }

    /** Sends one packet every 40 ms (20 ms for the 176-byte family) while streaming. */
    private void stream() {
        if (streamFlag == 0) {
            return;
        }
        // each packet carries 40 ms of sound (20 ms for the 176-byte family), so the sound runs on without gaps
        double t0 = counter * (streamFlag == 10 ? 0.02 : 0.04);
        ByteBuffer packet = ByteBuffer.allocate(streamFlag == 10 ? 176 : 96);
        packet.putInt(0xEEEEEEEE).putInt(counter++);
        if (streamFlag == 6) {
            packet.put(aes(Cipher.ENCRYPT_MODE, offsetBinary(t0, 40, 1000), sessionKey));
        } else if (streamFlag == 5) {
            packet.put(aes(Cipher.ENCRYPT_MODE, adpcm(t0), sessionKey));
        } else {
            packet.put(aes(Cipher.ENCRYPT_MODE, offsetBinary(t0, 80, 4000), sessionKey));
        }
        packet.putShort((short) battery).putShort((short) 0);
        while (packet.position() < packet.capacity()) {
            packet.put((byte) 0xFF);
        }
        notify(packet.array());
        handler.postDelayed(streamLoop, streamFlag == 10 ? 20 : 40);
    }

    /** A heartbeat-like sound: a low thump ("lub") and a shorter one ("dub") every 0.8 s, 75 a minute. */
    public static double heartbeat(double t) {
        double beat = t % 0.8;
        double lub = beat < 0.12 ? Math.sin(2 * Math.PI * 45 * beat) * Math.exp(-beat / 0.04) : 0;
        double d = beat - 0.35;
        double dub = d >= 0 && d < 0.08 ? Math.sin(2 * Math.PI * 70 * d) * Math.exp(-d / 0.025) : 0;
        return 0.8 * lub + 0.5 * dub;
    }

    private static byte[] offsetBinary(double t0, int count, int rate) {
        ByteBuffer out = ByteBuffer.allocate(count * 2);
        for (int i = 0; i < count; i++) {
            out.putShort((short) (Math.round(heartbeat(t0 + (double) i / rate) * 32767) + 32768));
        }
        return out.array();
    }

    /** 160 samples at 4 kHz as IMA ADPCM codes, high nibble first, state kept across packets. */
    private byte[] adpcm(double t0) {
        byte[] out = new byte[80];
        for (int i = 0; i < 160; i++) {
            int target = (int) Math.round(heartbeat(t0 + i / 4000.0) * 32767);
            int step = STEPS[adpcmIndex];
            int best = 0;
            int bestDelta = 0;
            for (int code = 0; code < 16; code++) {
                int delta = Math.round((code & 7) * step / 4.0F + step / 8.0F);
                if ((code & 8) != 0) {
                    delta = -delta;
                }
                if (code == 0 || Math.abs(adpcmSample + delta - target) < Math.abs(adpcmSample + bestDelta - target)) {
                    best = code;
                    bestDelta = delta;
                }
            }
            adpcmSample = Math.max(-32768, Math.min(32767, adpcmSample + bestDelta));
            adpcmIndex = Math.max(0, Math.min(88, adpcmIndex + INDEX_ADJUST[best & 7]));
            out[i / 2] |= (byte) (i % 2 == 0 ? best << 4 : best);
        }
        return out;
    }

    private void notify(byte[] value) {
        characteristic.setValue(value);
        phone.onCharacteristicChanged(gatt, characteristic);
    }

    private static byte[] frame(int a, int b, byte[] body) {
        byte[] out = new byte[20];
        out[0] = (byte) a;
        out[1] = (byte) b;
        System.arraycopy(body, 0, out, 2, 16);
        out[18] = (byte) 0xBC;
        out[19] = (byte) 0xDE;
        return out;
    }

    private String text(byte[] body) {
        return new String(aes(Cipher.DECRYPT_MODE, body, sessionKey), StandardCharsets.US_ASCII);
    }

    private static byte[] aes(int mode, byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
