/*
 * Keeps one Bluetooth LE connection to a device picked from a scan because its name contains the
 * last four characters of a stored registration entry. It then runs a handshake over the FFE1
 * characteristic. Notifications are enabled, an AES-encrypted verify frame is sent, and the
 * device's reply decides whether a password-set or a battery query follows. A battery reply stops
 * scanning and reports the link as up. Record commands make the device stream 96- or 176-byte
 * notifications, which onDataReceive decrypts into sample values for Start0RingFom or
 * Start1RingFom. All state lives in singleton and static fields, results go out as BusManager
 * events, and a disconnect resets the flags and restarts scanning.
 */
package com.ixvitor.app.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.text.TextUtils;
import android.util.Log;

import com.ixvitor.app.R;
import com.ixvitor.app.dbmanager.DeviceMsgManager;
import com.ixvitor.app.dbmanager.RegisterDataListManager;
import com.ixvitor.app.event.BlueBetteryEvent;
import com.ixvitor.app.event.BlueRssiEvent;
import com.ixvitor.app.event.BlueToothStatusEvent;
import com.ixvitor.app.event.ConnectedingEvent;
import com.ixvitor.app.event.FirstQrEvent;
import com.ixvitor.app.event.StopResultEvent;
import org.pjsip.DelayListen;
import com.ixvitor.app.model.NeedRegisterEvent;
import com.ixvitor.app.model.RegisterDataList;
import com.ixvitor.app.model.devices.DeviceMsg;
import com.ixvitor.app.util.AESUtils;
import com.ixvitor.app.util.BtUtil;
import com.ixvitor.app.util.DecompressionUtils;
import com.ixvitor.app.util.LogUtils;
import com.ixvitor.app.util.RxUtils;
import com.ixvitor.app.util.ValidatorUtil;
import com.ixvitor.app.util.catchpackage.Start0RingFom;
import com.ixvitor.app.util.catchpackage.Start1RingFom;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.pjsip.pjsua2.app.Apps;

/**
 * Process-wide singleton, because the GATT connection, the scan callback and the two polling
 * timers must not be duplicated.
 */
public class MyBluetoothManager {
    /**
     * Chunk size used by sendDataToBluetiith; every command frame built here is exactly 20 bytes,
     * so each goes out as a single chunk.
     */
    private static int MTU_PAYLOAD_SIZE_LIMIT = 20;
    /**
     * The one characteristic used both for writing command frames and for receiving notifications.
     */
    private static final UUID CHARACTERISTIC_UUID =
            UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * Standard Client Characteristic Configuration descriptor; writing the enable-notification
     * value to it asks the peripheral to start sending notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Gate for the write loop in SendData: set on service discovery and by every command method,
     * cleared by resetData when the link drops.
     */
    private static boolean isConnectDevice;
    /**
     * Compared against the decrypted payload of an AE BE reply: a match selects the password-set
     * path, while verifyResult1 selects the battery-query path.
     */
    public static byte[] verifyResult2 = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};//主序       루트
    public static byte[] verifyResult1 = {1,1,1,1,0,0,0,0,0,0,0,0,0,0,0,0};//普通      보통
    /**
     * Guard for the send loops; each loop sets it true right after its first send, so a loop sends
     * at most one frame.
     */
    private static boolean SendMACok = false;
    /**
     * Cleared whenever a stop is confirmed or assumed by startTimer.
     */
    public static List secondData = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Full scan result string of the matched registration entry; it is the AES key for the verify
     * and password frames, and its STEMO prefix picks the recording commands.
     */
    private String QC16Key;//验证码  인증번호
    /**
     * Becomes true only after an AE BE verify reply matches one of the verifyResult arrays; it
     * gates RSSI polling, periodic battery events and the start commands.
     */
    private boolean connectedState;// 是否已连接  연결여부
    private static BluetoothGatt mBluetoothGatt;
    /**
     * Found in onServicesDiscovered; until then sendDataToBluetiith sends nothing.
     */
    private BluetoothGattCharacteristic mCharacter;
    /**
     * Cleared before each write in SendData and set again by onCharacteristicWrite for the FFE1
     * characteristic.
     */
    private static volatile boolean isWriteCharacteristicOk = true;
    /**
     * Loop condition of SendData; onCharacteristicWrite clears it on GATT_SUCCESS.
     */
    private boolean writeCharacteristicError;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public volatile static MyBluetoothManager instance = null;
    /**
     * random6 goes into the verify plaintext; "accu" + random12 is the AES key for battery,
     * record, stop and sample data; both come from or are saved to DeviceMsg.
     */
    private String random6;
    private String random12;
    private List<RegisterDataList> registerDataList;
    private RegisterDataList currentRegisterData;
    /**
     * True once a stop is confirmed or assumed; it makes StopResultEvent fire once per stopRecord
     * and ends the startTimer resend cycle.
     */
    private boolean isGetStop;
    /**
     * currentNumber is the 32-bit counter read from bytes 4 to 7 of each data packet; startNumber
     * is its value when stopRecord ran.
     */
    private long currentNumber, startNumber;
    /**
     * The registration scan result chosen at connect time; it is the DeviceMsg lookup key and the
     * source of getDevideName.
     */
    private String deviceStr;
    /**
     * Last battery figure, from the raw 16-bit field scaled with ValidatorUtil.mul by 6 and div by
     * 1000; its default of 0 maps to the "0%" event.
     */
    private float chargNum;
    private static int rssi1;

    public BluetoothGatt getmBluetoothGatt() {
        return mBluetoothGatt;
    }

    public boolean isConnectedState() {
        return connectedState;
    }

    public String getQC16Key() {
        return QC16Key;
    }

    public void setRandom6(String random6) {
        this.random6 = random6;
    }

    public void setRandom12(String random12) {
        this.random12 = random12;
    }

    public static MyBluetoothManager getInstance() {

        // The outer check avoids locking on every call; the inner check stops two threads that
        // both saw null from creating two instances.
        if (instance == null) {
            synchronized (MyBluetoothManager.class) {
                if (instance == null) {
                    instance = new MyBluetoothManager();
                }
            }
        }
        return instance;
    }

    private MyBluetoothManager() {
        // The registration list loads on its own thread, so it is still null for a short time
        // after construction, while both timers start at once.
        setRegisterList();
        startBaatteryListen();
        startRssiListen();
    }

    private void startRssiListen() {
        // Fires every second for the life of the process; takeWhile always returns true, so the
        // stream never ends and its lambda works as the per-tick hook.
        Flowable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .observeOn(Schedulers.io())
                .takeWhile((tick) -> {
                    // RSSI is only requested after verification; the value comes back through
                    // onReadRemoteRssi and is posted as a BlueRssiEvent.
                    if (connectedState) {
                        if (mBluetoothGatt != null) {
                            mBluetoothGatt.readRemoteRssi();
                        }
                    }
                    return true;
                })
                .subscribe();
    }

    private void startBaatteryListen() {
        // Re-posts the last known battery level every 10 seconds while verified, so listeners stay
        // up to date between battery replies.
        Flowable.interval(10, 10, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(Schedulers.io())
                .takeWhile((tick) -> {
                    if (connectedState) {
                        sendBatteryEvent(chargNum);
                    }
                    return true;
                })
                .subscribe();
    }

    public void setRegisterList() {
        // The assignment happens off the calling thread; onScanResult reads registerDataList
        // later, from its own scheduler.
        new Thread(() -> registerDataList = RegisterDataListManager.getInstance().loadAll()).start();
    }

    public static int getRssi1() {
        return rssi1;
    }

    /**
     * enable true starts a scan only while not verified; false stops it. The same scanCallback
     * instance is passed both times, which stopScan needs in order to match the running scan.
     */
    public void scanLeDevice(final boolean enable) {
        if (BtUtil.mBluetoothAdapter == null) {
            LogUtils.e("错误1 ");
            return;
        }
        BluetoothLeScanner bluetoothLeScanner = BtUtil.mBluetoothAdapter.getBluetoothLeScanner();

        if (bluetoothLeScanner == null) {
            LogUtils.e("错误2 ");
            return;
        }
        if (enable) {
            LogUtils.e("蓝牙连接  enable= "+enable +" connectedState = " +connectedState);
            if (!connectedState) {
                // A filter with no criteria matches every advertisement, so name matching is done
                // in onScanResult instead.
                ScanFilter scanFilter = new ScanFilter.Builder()
                        .build();
                ScanSettings build = new ScanSettings.Builder()
                        .build();
                List<ScanFilter> filters = new ArrayList<>();
                filters.add(scanFilter);
                bluetoothLeScanner.startScan(filters, build, scanCallback);
            }
        } else {
            LogUtils.e("错误3 ");
            bluetoothLeScanner.stopScan(scanCallback);
        }
    }

    private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Waits one second after the link comes up before requesting RSSI and service
                // discovery; onServicesDiscovered continues the handshake.
                RxUtils.delayDo(1000, () -> {
                    gatt.readRemoteRssi();
                    gatt.discoverServices();
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The lost-link event with status 2 is posted only if the link had been verified;
                // isConnecteding is re-armed so the next matching scan result can connect again.
                LogUtils.e("收到了断开连接的消息");
                if (connectedState) {
                    BusManager.getInstance().post(new BlueToothStatusEvent(2));
                }
                isConnecteding =true;
                connectedState = false;
                resetData();
                if (gatt != null) {
                    // Closing releases this GATT client, and the new scan then finds the device
                    // again.
                    gatt.disconnect();
                    gatt.close();
                }
                scanLeDevice(true);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Scans every service for the FFE1 characteristic; each match stores it, enables its
            // notifications on the stored mBluetoothGatt and starts the verify exchange.
            if (status == BluetoothGatt.GATT_SUCCESS){
                List<BluetoothGattService> services = gatt.getServices();
                for (BluetoothGattService service : services) {
                    List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                        if (characteristic.getUuid().equals(CHARACTERISTIC_UUID)) {
                            mCharacter = characteristic;
                            enableNotification(mBluetoothGatt,mCharacter);
                            isConnectDevice = true;
                            //验证指令
                            sendVerifyOrder();
                        }
                    }
                }
            }

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            // Only FFE1 writes update the flags; statuses other than the three handled keep the
            // previous error value.
            if (CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    writeCharacteristicError = false;
                } else if (status == BluetoothGatt.GATT_FAILURE) {
                    writeCharacteristicError = true;
                } else if (status == BluetoothGatt.GATT_WRITE_NOT_PERMITTED) {
                    writeCharacteristicError = true;
                }
                isWriteCharacteristicOk = true;
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // FFE1 notifications carry both control replies and sample packets, and onDataReceive
            // tells them apart by length.
            if (CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                byte[] value = characteristic.getValue();
                onDataReceive(value);
            } else {
                Log.d("TAG", "receive other notification");
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            // The RSSI is posted whatever the status argument is.
            super.onReadRemoteRssi(gatt, rssi, status);
            BusManager.getInstance().post(new BlueRssiEvent(rssi));
        }
    };

    private static void enableNotification(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
        // Two steps are needed: the local call routes notifications to the callback, and the
        // descriptor write tells the peripheral to send them.
        bluetoothGatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        bluetoothGatt.writeDescriptor(descriptor);
    }

    private void resetData() {
        isConnectDevice = false;
    }

    /**
     * True while the app still waits for a device to connect to; the first match clears it and a
     * disconnect sets it again.
     */
    private volatile boolean isConnecteding=true;
    private ScanCallback scanCallback = new ScanCallback() {
        // Every scanned device is posted to the bus; the registration check then runs on one
        // shared single-thread scheduler.
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            LogUtils.e("搜索到的设备 = " + result.getDevice().getName());
            BusManager.getInstance().post(device);
            Observable.create((ObservableOnSubscribe<String>) emitter -> {
                if (isConnecteding) {
                    // With no registered entries, the name prefix picks the event that starts
                    // registration: NeedRegisterEvent for STEMO, or a FirstQrEvent type for STEMP
                    // or STEMR; other names are ignored.
                    if (registerDataList.size() == 0) {
                        if (!TextUtils.isEmpty(device.getName())) {
                            if (device.getName().startsWith("STEMO")) {//智能听诊器
                                BusManager.getInstance().post(new NeedRegisterEvent());
                            } else if (device.getName().startsWith("STEMP")) {
                                BusManager.getInstance().post(new FirstQrEvent(FirstQrEvent.TYPE_2));
                            } else if (device.getName().startsWith("STEMR")) {
                                BusManager.getInstance().post(new FirstQrEvent(FirstQrEvent.TYPE_PRO));
                            }
                        }
                    } else {
                        for (RegisterDataList dataList : registerDataList) {
                            String scanResult = dataList.getScanResult();
                            // Takes the last four characters of the stored scan result; for
                            // example, an entry ending in "1234" matches any device whose name
                            // contains "1234".
                            String substring = scanResult.substring(scanResult.length() - 4, scanResult.length());
                            if (!TextUtils.isEmpty(device.getName()))
                            if (device.getName().contains(substring)) {  //如果我的设备列表里有这个设备,就连接蓝牙
                                    // The loop keeps running after a match, so if several entries
                                    // match, each one emits and the fields keep the last matching
                                    // entry.
                                    isConnecteding = false;
                                    LogUtils.test("进入onnext前");
                                    currentRegisterData = dataList;
                                    QC16Key = dataList.getScanResult();
                                    emitter.onNext(scanResult);
                                }
                        }
                    }
                }
            })
                    // One thread for all scan results, so only the first match passes the flag.
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((string) -> {
                        // Runs on the main thread: it records the matched string, announces that a
                        // connection is starting and opens GATT without autoConnect; later writes
                        // use the stored mBluetoothGatt.
                        LogUtils.test("启动连接");
                        deviceStr = string;
                        BusManager.getInstance().post(new ConnectedingEvent());
                        mBluetoothGatt = device.connectGatt(Apps.getInstance(), false, mBluetoothGattCallback);
                    });
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);

        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed scan is retried after two seconds.
            super.onScanFailed(errorCode);
            RxUtils.delayDo(2000, () -> {
                scanLeDevice(true);
            });
        }
    };

    /**
     * 验证指令
     */
    private void sendVerifyOrder() {
        // Reuses the random strings stored for this deviceStr; on the first connection it creates
        // 6- and 12-character strings and saves them, so later connections use the same values.
        if (deviceStr != null) {
            DeviceMsg deviceMsg = DeviceMsgManager.getManager().getDevice(deviceStr);
            if (deviceMsg == null) {
                deviceMsg = new DeviceMsg();
                String random6 = BtUtil.getRandomString(6);
                setRandom6(random6);
                String random12 = BtUtil.getRandomString(12);
                setRandom12(random12);
                deviceMsg.setDeviceStr(deviceStr);
                deviceMsg.setRandom6(this.random6);
                deviceMsg.setRandom12(this.random12);
                DeviceMsgManager.getManager().insertOrReplace(deviceMsg);
            } else {
                setRandom6(deviceMsg.getRandom6());
                setRandom12(deviceMsg.getRandom12());
            }
        }
        // After 500 ms it builds the frame: bytes 0-1 are the A2 B2 header, bytes 2-17 are the
        // AES-ECB ciphertext, and bytes 18-19 are the AB CD trailer.
        RxUtils.delayDo(500, () -> {
            byte[] bIn = new byte[20];
            //发送指令内容
            bIn[0] = (byte) 0xA2;
            bIn[1] = (byte) 0xB2;
            bIn[18] = (byte) 0xAB;
            bIn[19] = (byte) 0xCD;
            SendMACok = false;
            int i = 0;
            //设置随机数
            while (!SendMACok && i < 3) {
                // random6 plus ten characters gives a 16-character plaintext, which fills one
                // 16-byte AES block.
                String QC16String = random6 + "aaaaaaaaaa";
                byte[] realData = BtUtil.Str2Bytes(QC16String);
                Log.d("TAG", "QC16String prepared");
                if (!TextUtils.isEmpty(QC16Key)) {
                    byte[] encode = AESUtils.AesEcbEncode(realData, BtUtil.Str2Bytes(QC16Key));
                    Log.d("TAG", "验证加密:" + BtUtil.byte2HexStr(encode));
                    System.arraycopy(encode, 0, bIn, 2, 16);
                    sendDataToBluetiith(bIn);
                    i++;
                    SendMACok = true;
                } else {
                    // With no QC16Key no verify frame is sent, so the handshake stops here.
                    break;
                }
            }
        });
    }

    /**
     * 发送任意指令
     */
    private void SendData(byte[] realData) {
        Log.d("TAG", "send data");
        // Starting with the error flag set makes the loop try at least once, as long as
        // isConnectDevice is true.
        writeCharacteristicError = true;
        // up to three writes, until onCharacteristicWrite reports one written
        for (long i = 0; writeCharacteristicError && i < 3 && isConnectDevice; i++) {
            isWriteCharacteristicOk = false;
            // Uses write-without-response; onCharacteristicWrite still updates the flags that the
            // loop checks.
            mCharacter.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            Log.d("TAG", "realData:" + realData);
            mCharacter.setValue(realData);//数据
            mBluetoothGatt.writeCharacteristic(mCharacter);
        }
    }

    /**
     * Dispatches on packet length: 20-byte control replies, 96-byte packets for flagCmd 6 or 5,
     * and 176-byte packets for flagCmd 10. Any other length is ignored.
     */
    private void onDataReceive(byte[] datain) {
        if (datain == null) {
            return;
        }
        String stringdata = BtUtil.byte2HexStr(datain);
        if (datain.length == 20) {//20个字节
            // The tests assume byte2HexStr gives space-separated pairs, so "AF BF" means byte 0 is
            // AF and byte 1 is BF, and every valid control reply ends in BC DE.
            if (stringdata.endsWith("BC DE")) {
                if (stringdata.startsWith("AF BF")) {//AFBF 在有效数据验证成功
                    byte[] databattery = new byte[16];
                    System.arraycopy(datain, 2, databattery, 0, 16);
                    // Battery reply: bytes 2-17 are decrypted with "accu" + random12. substring(0,
                    // 5) of "02 9A ..." gives "02 9A", which with spaces removed is 0x029A = 666.
                    byte[] realData = AESUtils.AesEcbDecode(databattery, BtUtil.Str2Bytes("accu" + random12));//接收电量数据返回值
                    Log.d("TAG", "电量解密:" + BtUtil.byte2HexStr(realData));
                    String strData2en = BtUtil.byte2HexStr(realData).substring(0, 5).replace(" ", "");
                    int data2en = Integer.valueOf(strData2en, 16).intValue();
                    chargNum = ValidatorUtil.div(ValidatorUtil.mul(data2en, 6f).floatValue(), 1000f);
                    sendBatteryEvent(chargNum);
                    // A battery reply is the last step of the handshake, so scanning stops and
                    // status 1 is posted.
                    scanLeDevice(false);
                    BusManager.getInstance().post(new BlueToothStatusEvent(1));
                } else if (stringdata.startsWith("AE BE")) {
                    // Verify reply, decrypted with QC16Key. A verifyResult2 match sends the
                    // password frame, a verifyResult1 match queries the battery, and any other
                    // payload leaves the state as it is.
                    byte[] data3en = new byte[16];
                    System.arraycopy(datain, 2, data3en, 0, 16);
                    byte[] realData = AESUtils.AesEcbDecode(data3en, BtUtil.Str2Bytes(QC16Key));
                    if (BtUtil.byte2HexStr(realData).equals(BtUtil.byte2HexStr(verifyResult2))) {
                        connectedState = true;
                        sendSetPswOrder();
                    } else if (BtUtil.byte2HexStr(realData).equals(BtUtil.byte2HexStr(verifyResult1))) {
                        connectedState = true;
                        sendGetBatteryOrder();
                    }
                }else if (stringdata.startsWith("AD BD")) {//验证错误
                    // Only a verifyResult1 payload leads on, to the battery query, and
                    // connectedState is left unchanged.
                    byte[] data3en = new byte[16];
                    System.arraycopy(datain, 2, data3en, 0, 16);
                    byte[] realData = AESUtils.AesEcbDecode(data3en, BtUtil.Str2Bytes(QC16Key));
                    if (BtUtil.byte2HexStr(realData).equals(BtUtil.byte2HexStr(verifyResult1))) {
                            sendGetBatteryOrder();
                        }
                } else if (stringdata.startsWith("AC BC")) {//AC BC停止录音确认
                    // Stop confirmation; the isGetStop check keeps a repeated confirmation from
                    // posting StopResultEvent twice.
                    LogUtils.e("蓝牙接收  stop  "+isGetStop);
                    if (!isGetStop) {
                        isGetStop = true;
                        BusManager.getInstance().post(new StopResultEvent());
                        secondData.clear();
                    }
                }
            }
        } else if (datain.length == 96) {
            // Hex characters 8-15 of the space-free string are bytes 4-7; for example, 00 00 01 2C
            // gives 300. The counter updates even while canReadData is false, so startTimer can
            // see whether packets keep coming.
            String s = BtUtil.byte2HexStr(datain);
            String snum = s.replace(" ", "");
            currentNumber = Long.valueOf(snum.substring(8, 16),16);
            // Samples are decoded only while reading is enabled and the packet starts with four EE
            // bytes and ends with four FF bytes.
            if (canReadData && stringdata.startsWith("EE EE EE EE") && stringdata.endsWith("FF FF FF FF")) {
                // The comma loop counts the growing string, so stepping by 5 splits every 4
                // original hex characters. A 160-character hex string takes 39 inserts and gives
                // 40 words, and each word w becomes (w - 32768) / 32768; for example, 0x8000 gives
                // 0 and 0x0000 gives -1.
                if (flagCmd == 6) {
                    byte[] encrypted = new byte[80];
                    System.arraycopy(datain, 4 + 4, encrypted, 0, 80);
                    byte[] decrypted = AESUtils.AesEcbDecode(encrypted, BtUtil.Str2Bytes("accu" + random12));
                    String decryptedHex = BtUtil.byte2HexStrWithOut(decrypted);
                    StringBuilder sb = new StringBuilder(decryptedHex);
                    for (int i = 4; i < sb.toString().length(); i += 5) {
                        sb.insert(i, ",");
                    }
                    String values[] = sb.toString().split(",");
                    LogUtils.e("start 0  " + values.length);
                    for (int i = 0; i < values.length; i++) {
                        int valueint = Integer.valueOf(values[i], 16).intValue();
                        double value2 = (valueint - 32768) / 32768.0f;
                        Start0RingFom.getInstance().addData(value2);
                    }
                } else if (flagCmd == 5){
                    // Battery bytes 88-89 are scaled as in the battery reply, and the decrypted
                    // bytes 8-87 go through DecompressionUtils.start, whose ints are divided by
                    // 32768 with no offset.
                    byte[] dataAndVolum = new byte[80];
                    byte[] batterydata = new byte[2];//电量数据
                    System.arraycopy(datain, 8 + 80, batterydata, 0, 2);
                    String strData2 = BtUtil.byte2HexStr(batterydata).substring(0, 5).replace(" ", "");
                    int data2 = Integer.valueOf(strData2, 16).intValue();
                    chargNum = ValidatorUtil.div(ValidatorUtil.mul(data2, 6f).floatValue(), 1000f);
                    System.arraycopy(datain, 8, dataAndVolum, 0, 80);
                    byte[] decrypted = AESUtils.AesEcbDecode(dataAndVolum, BtUtil.Str2Bytes("accu" + random12));
                    int[] bytes = DecompressionUtils.start(decrypted);
                    for (int i = 0; i < bytes.length; i ++) {
                        double value = (bytes[i] ) / 32768.0f;
                        Start1RingFom.getInstance().addData(value);
                    }
                }
            }
        } else if (datain.length == 176) {
            // Same counter read as for 96-byte packets, but with no EE or FF framing check; the
            // layout is an 8-byte header, 160 data bytes, then battery bytes 168-169.
            String s = BtUtil.byte2HexStr(datain);
            String snum = s.replace(" ", "");
            currentNumber = Long.valueOf(snum.substring(8, 16),16);
            //           8 + 160                  2              162 +6
            if (canReadData && flagCmd==10) {
                byte[] dataAndVolum = new byte[160];
                byte[] header = new byte[8];
                byte[] batterydata = new byte[2];//电量数据
                System.arraycopy(datain, 0, header, 0, 8);
                System.arraycopy(datain, 8 + 160, batterydata, 0, 2);
                String strData2 = BtUtil.byte2HexStr(batterydata).substring(0, 5).replace(" ", "");
                int data2 = Integer.valueOf(strData2, 16).intValue();
                chargNum = ValidatorUtil.div(ValidatorUtil.mul(data2, 6f).floatValue(), 1000f);
                System.arraycopy(datain, 8, dataAndVolum, 0, 160);
                // Decrypted with bytejiem, the counterpart of bytejm used by sendStartProLite50.
                byte[] decrypted = AESUtils.bytejiem(dataAndVolum, BtUtil.Str2Bytes("accu" + random12));
                String decryptedHex = BtUtil.byte2HexStrWithOut(decrypted);
                StringBuilder sb = new StringBuilder(decryptedHex);
                for (int i = 4; i < sb.toString().length(); i += 5) {
                    sb.insert(i, ",");
                }
                String values[] = sb.toString().split(",");
                for (int i = 0; i < values.length; i++) {
                    int valueint = Integer.valueOf(values[i], 16).intValue();
                    // The divisor here is 32767, so 0xFFFF gives exactly 1.0 and 0x0000 gives
                    // about -1.00003, with 80 words per packet.
                    double value2 = (valueint - 32768) / 32767.0f;
                    Start1RingFom.getInstance().addData(value2);
                }
            }
        }
    }

    /**
     * Maps volts to a level: 3.97 and up is 100%, 3.9 to 3.97 is 75%, 3.8 to 3.9 is 50%, 3.75 to
     * 3.8 is 25%, and below that is 0%; for example, 3.85 gives 50%. NaN matches no branch, so
     * nothing is posted.
     */
    private void sendBatteryEvent(float charg) {
        if (charg >= 3.97) {
            BusManager.getInstance().post(new BlueBetteryEvent("100%", R.mipmap.battery100));
        } else if (charg < 3.97 && charg >= 3.9) {
            BusManager.getInstance().post(new BlueBetteryEvent("75%", R.mipmap.battery75));
        } else if (charg < 3.9 && charg >= 3.8) {
            BusManager.getInstance().post(new BlueBetteryEvent("50%", R.mipmap.battery50));
        } else if (charg < 3.8 && charg >= 3.75) {
            BusManager.getInstance().post(new BlueBetteryEvent("25%", R.mipmap.battery25));
        } else if (charg < 3.75) {
            BusManager.getInstance().post(new BlueBetteryEvent("0%", R.mipmap.battery21));
        }
    }

    /**
     * 发送获取电量的指令
     */
    public void sendGetBatteryOrder() {
        // Sets the gate so SendData will write. After 500 ms it sends an A1 B1 frame with a fixed
        // 16-character plaintext encrypted under "accu" + random12; the AF BF reply is handled in
        // onDataReceive.
        isConnectDevice = true;
        RxUtils.delayDo(500, () -> {
            Log.i("TAG", "ThreadSendGetBattery thread is run");
            byte[] bIn = new byte[20];
            //发送指令内容
            bIn[0] = (byte) 0xA1;
            bIn[1] = (byte) 0xB1;
            bIn[18] = (byte) 0xAB;
            bIn[19] = (byte) 0xCD;
            SendMACok = false;
            int i = 0;
            while (!SendMACok && i < 3) {
                String QC16String = "batt000000000000";
                byte[] realData = BtUtil.Str2Bytes(QC16String);
                Log.d("TAG", "QC16String:" + QC16String);
                byte[] encode = AESUtils.AesEcbEncode(realData, BtUtil.Str2Bytes("accu" + random12));
                Log.d("TAG", "电量加密:" + BtUtil.byte2HexStr(encode));
                System.arraycopy(encode, 0, bIn, 2, 16);
                sendDataToBluetiith(bIn);
                i++;
                try {
                    // Sleeps on the delay's thread after the send, before SendMACok ends the loop.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                SendMACok = true;
            }
        });
    }

    private void sendSetPswOrder() {
        // Sends an A3 B3 frame whose plaintext is "accu" + random12, encrypted with QC16Key; that
        // same string is the key for all later battery, record and sample data.
        isConnectDevice = true;
        RxUtils.delayDo(500, new DelayListen() {
            @Override
            public void dosomthing() {
                Log.i("TAG", "ThreadSendPassWordSet thread is run");
                byte[] bIn = new byte[20];
                //发送指令内容
                bIn[0] = (byte) 0xA3;
                bIn[1] = (byte) 0xB3;
                bIn[18] = (byte) 0xAB;
                bIn[19] = (byte) 0xCD;
                SendMACok = false;
                int i = 0;
                while (!SendMACok && (i++ < 3)) {
                    String QC16String = "accu" + random12;
                    byte[] realData = BtUtil.Str2Bytes(QC16String);
                    Log.d("TAG", "原始密码 QC16String prepared");
                    if (!TextUtils.isEmpty(QC16Key)) {
                        byte[] encode = AESUtils.AesEcbEncode(realData, BtUtil.Str2Bytes(QC16Key));
                        Log.d("TAG", "密码设置加密:" + BtUtil.byte2HexStr(encode));
                        System.arraycopy(encode, 0, bIn, 2, 16);
                        sendDataToBluetiith(bIn);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        SendMACok = true;
                    } else {
                        break;
                    }
                }
            }
        });
    }

    public void startRecord0() {
        // Resets both sample stores and the decompression state, so a new recording starts clean,
        // and enables decoding. The start frame is sent only if connectedState is true, but
        // flagCmd is set either way.
        isConnectDevice = true;
        canReadData = true;
        Start0RingFom.getInstance().reset();
        Start1RingFom.getInstance().reset();
        DecompressionUtils.reset();
        // A STEMO key selects flagCmd 6 with the start0 frame, which makes 96-byte packets decoded
        // as offset words; any other key selects flagCmd 10 and the 176-byte path.
        if (QC16Key.startsWith("STEMO")) {
            flagCmd = 6;
            sendStartRecord0();
        } else {
            flagCmd = 10;
            sendStartProLite50();
        }
    }

    /**
     * Encrypts with AESUtils.bytejm instead of AesEcbEncode; the 176-byte branch decrypts its
     * packets with the matching bytejiem.
     */
    private void sendStartProLite50() {
        if (connectedState) {
            byte[] bIn = new byte[20];
            //发送指令内容
            bIn[0] = (byte) 0xA0;
            bIn[1] = (byte) 0xB0;
            bIn[18] = (byte) 0xAB;
            bIn[19] = (byte) 0xCD;
            byte[] dataBytes = BtUtil.Str2Bytes("start50000000000");
            String s = "start50000000000";
            LogUtils.e("QC16 = " + s);
            byte[] keyData = BtUtil.Str2Bytes("accu"+random12);
            byte[] realData = AESUtils.bytejm(dataBytes, keyData);
            System.arraycopy(realData, 0, bIn, 2, 16);
            sendDataToBluetiith(bIn);
        }
    }

    /**
     * stopRecord clears it, so packets that arrive after a stop only update currentNumber.
     */
    private boolean canReadData = true;

    public void setCanReadData(boolean canReadData) {
        this.canReadData = canReadData;
    }

    /**
     * Splits a buffer into chunks of MTU_PAYLOAD_SIZE_LIMIT; for example, 45 bytes go out as 20,
     * 20 and 5. A zero-length buffer still makes one empty write attempt.
     */
    private void sendDataToBluetiith(byte[] by){
        if (mCharacter != null) {
            int size = by.length;
            int index = 0;
            do {
                byte[] realData;
                if (size > MTU_PAYLOAD_SIZE_LIMIT) {
                    realData = new byte[MTU_PAYLOAD_SIZE_LIMIT];
                    System.arraycopy(by, index * MTU_PAYLOAD_SIZE_LIMIT, realData, 0, MTU_PAYLOAD_SIZE_LIMIT);
                } else {
                    realData = new byte[size];
                    System.arraycopy(by, index * MTU_PAYLOAD_SIZE_LIMIT, realData, 0, size);
                }

                SendData(realData);
                index++;
                if (size > MTU_PAYLOAD_SIZE_LIMIT) {
                    size = size - MTU_PAYLOAD_SIZE_LIMIT;
                } else {
                    size = 0;
                }
            } while (size != 0);
        }
    }

    private void sendStartRecord0() {
        // Same frame layout as the other commands, with a "start0" plaintext encrypted under
        // "accu" + random12.
        if (connectedState) {
            byte[] bIn = new byte[20];
            //发送指令内容
            bIn[0] = (byte) 0xA0;
            bIn[1] = (byte) 0xB0;
            bIn[18] = (byte) 0xAB;
            bIn[19] = (byte) 0xCD;
            byte[] dataBytes = BtUtil.Str2Bytes("start00000000000");
            byte[] keyData = BtUtil.Str2Bytes("accu"+random12);
            byte[] realData = AESUtils.AesEcbEncode(dataBytes, keyData);
            System.arraycopy(realData, 0, bIn, 2, 16);
            sendDataToBluetiith(bIn);
        }
    }

    public void stopRecord() {

        // Takes a snapshot of the packet counter before sending stop; startTimer compares later
        // counters against it to decide whether the device is still streaming.
        if (connectedState) {
            isConnectDevice = true;
            canReadData = false;
            isGetStop = false;
            startNumber = currentNumber;
            sendStopRecord();
        }
    }

    public void startRecord1() {
        // Like startRecord0, except a STEMO key selects flagCmd 5, the compressed 96-byte path
        // with battery bytes.
        isConnectDevice = true;
        canReadData = true;
        Start0RingFom.getInstance().reset();
        Start1RingFom.getInstance().reset();
        DecompressionUtils.reset();
        if (QC16Key.startsWith("STEMO")) {
            flagCmd = 5;
            sendStartRecord1();
        } else {
            flagCmd = 10;
            sendStartProLite50();
        }
    }

    private void sendStartRecord1() {

        if (connectedState) {
            byte[] bIn = new byte[20];
            //发送指令内容
            bIn[0] = (byte) 0xA0;
            bIn[1] = (byte) 0xB0;
            bIn[18] = (byte) 0xAB;
            bIn[19] = (byte) 0xCD;
            // "start1" plaintext; flagCmd 5 selects how its replies are decoded.
            byte[] dataBytes = BtUtil.Str2Bytes("start10000000000");
            byte[] keyData = BtUtil.Str2Bytes("accu"+random12);
            byte[] realData = AESUtils.AesEcbEncode(dataBytes, keyData);
            System.arraycopy(realData, 0, bIn, 2, 16);
            sendDataToBluetiith(bIn);
        }
    }

    private void sendStopRecord() {

            // Has no connectedState check of its own and relies on stopRecord. The frame is sent
            // once and then handed to startTimer for resends.
            byte[] bIn = new byte[20];
            //发送指令内容
            bIn[0] = (byte) 0xA0;
            bIn[1] = (byte) 0xB0;
            bIn[18] = (byte) 0xAB;
            bIn[19] = (byte) 0xCD;
            byte[] dataBytes = BtUtil.Str2Bytes("stop000000000000");
            byte[] keyData = BtUtil.Str2Bytes("accu"+random12);
            byte[] realData = AESUtils.AesEcbEncode(dataBytes, keyData);
            System.arraycopy(realData, 0, bIn, 2, 16);
            sendDataToBluetiith(bIn);
            startTimer(bIn);

    }

    /**
     * @description 发送停止指令 指令无响应就重新发指令
     */
    private void startTimer(byte[] bIn) {
        // Checks once a second until a stop is confirmed. If the counter has moved more than 15
        // since stopRecord, the stop frame is sent again and the check is rescheduled; otherwise
        // the stop is assumed. For example, with a start of 100, a counter of 120 resends and 110
        // posts StopResultEvent.
        RxUtils.delayDo(1000,()->{
            if (!isGetStop){
                LogUtils.test(currentNumber -startNumber+"  "+currentNumber+"  "+startNumber);
                if (currentNumber -startNumber> 15){
                    LogUtils.test("重新stop");
                    sendDataToBluetiith(bIn);
                    startTimer(bIn);
                } else {
                    LogUtils.test("重新start");
                    isGetStop = true;
                    BusManager.getInstance().post(new StopResultEvent());
                    secondData.clear();
                }
            }
        });
    }

    /**
     * Picks the decode path in onDataReceive: 6 or 5 for 96-byte packets and 10 for 176-byte
     * packets.
     */
    private int flagCmd = 6;

    public int getFlagCmd() {
        return flagCmd;
    }

    public void setFlagm(int flag) {
        // Lets a caller override the decode path that startRecord0 or startRecord1 chose.
        this.flagCmd = flag;
    }

    public String getDevideName(){
        // Joins the first five and last four characters of deviceStr; for example, "ABCDE0001234"
        // gives "ABCDE1234". deviceStr must be set and at least five characters long.
        String s1 = deviceStr.substring(0, 5);
        String s2 = deviceStr.substring(deviceStr.length() - 4);
        return s1 + s2;
    }

    public RegisterDataList getCurrentRegisterData() {
        // The registration entry chosen when the scan match was made.
        return currentRegisterData;
    }
}
