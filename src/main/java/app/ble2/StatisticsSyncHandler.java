/*
 * Collects statistics replies from the pen in the shared StatisticsCache, decodes the finished
 * payload into StatisticsData and posts it as JSON to the saveOperation endpoint. onPacket gets an
 * error code: 0 stores the device serial number in the cache, which is later copied into the
 * uploaded record, and other codes are only logged. In onData a reason of 0 or more drops partial
 * data, other replies add one chunk, and the last chunk triggers decoding and upload. Request 61
 * is then released, and a successful upload requests the next transfer with the finished date.
 */
package app.ble2;

import android.util.ArrayMap;

import com.torsatec.penblesdk.utils.TntBleCommUtils;
import common.StatisticsData;
import strings.StringBuilderFactory;
import torsatec.sdk.core.HexUtils;
import torsatec.sdk.core.HttpUtils;
import torsatec.sdk.core.SdkAuth;
import core.StatisticsCache;
import java.util.Arrays;
import java.util.Locale;
import pen.ble.response.SyncStatFileRsp;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class StatisticsSyncHandler implements DataCallback, PacketListener {
    public final BleAgentImpl agent;
    /**
     * connectionIndex only labels log lines.
     */
    public final int connectionIndex;

    public StatisticsSyncHandler(BleAgentImpl agent, int connectionIndex, int deviceIndex) {
        this.agent = agent;
        this.connectionIndex = connectionIndex;
    }

    @Override
    public void onData(byte[] data) {
        BleAgentImpl agent = this.agent;
        int connectionIndex = this.connectionIndex;
        {
            SyncStatFileRsp response;
            try {
                // A throwing parse turns into null, and a null reply is logged then ignored
                // without touching the cache or request 61.
                response = new SyncStatFileRsp(data);
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            Logger2.debug("BleAgentImpl", connectionIndex + " syncStatistics result: " + response);
            if (response != null) {
                boolean uploaded;
                // A missing chunk or a failed upload sets this to false, and the value is read
                // only when the final chunk arrives.
                uploaded = true;
                // The cache is one shared instance, so chunks persist between calls until they are
                // cleared below.
                StatisticsCache cache = StatisticsCache.INSTANCE;
                    // Any reason of 0 or more discards partial chunks and resets the date; only
                    // replies with a negative reason carry a chunk that is kept.
                    if (response.reason >= 0) {
                        cache.chunks.clear();
                        cache.date = 0;
                    } else {
                        // A cached date of 0 means no transfer is under way; a chunk whose date
                        // differs from the cached one starts over, so chunks of two dates never
                        // mix.
                        if (cache.date == 0) {
                            cache.date = response.date;
                        } else if (cache.date != response.date) {
                            cache.chunks.clear();
                            cache.date = response.date;
                        }
                        cache.chunks.append(response.index, response.data);
                        // A final chunk counts as a failure when any earlier chunk is missing.
                        uploaded = cache.chunks.size() == response.total;
                        // With total 5 the reply with index 4 is the last; if all five indexes are
                        // stored, size is 5 and decoding starts, but if index 2 never arrived,
                        // size is 4, nothing is decoded and the upload failure is logged below.
                        if (uploaded && response.total == response.index + 1) {
                            byte[] origin = new byte[0];
                            // Chunks are joined in order of position 0 to size minus 1 into one
                            // payload.
                            for (int i = 0; i < cache.chunks.size(); i++) {
                                origin = HexUtils.concat(origin, cache.chunks.get(i));
                            }
                            Logger2.info("StatisticsHelper", StringBuilderFactory.create("origin data: ").append(HexUtils.toHex(origin)).toString());
                            StatisticsData bean = new StatisticsData();
                            StatisticsData.UserItem userItem = new StatisticsData.UserItem();
                            StatisticsData.SetItem setItem = new StatisticsData.SetItem();
                            bean.sn = cache.sn;
                            bean.version = (int) TntBleCommUtils.getInstance().readInt(16, origin, 0);
                            bean.rtcDay = TntBleCommUtils.getInstance().readInt(32, origin, 2);

                            // The payload starts with a 2-byte version and a 4-byte rtcDay, then a
                            // 2-byte user-item length at offset 6, with the item itself from
                            // offset 8.
                            int startIndex = 6;
                            // A payload shorter than 8 bytes has no length field and is read as
                            // length 0.
                            int itemLength = origin.length >= startIndex + 2 ? (int) TntBleCommUtils.getInstance().readInt(16, origin, startIndex) : 0;
                            Logger2.info("StatisticsHelper", "userBeanLen: " + itemLength);
                            // A declared length past the end is cut to the bytes left: declaring
                            // 100 in a 60-byte payload gives 60 minus 8 = 52.
                            if (itemLength > origin.length - (startIndex + 2)) {
                                itemLength = Math.max(0, origin.length - (startIndex + 2));
                            }
                            // The fixed fields below end at offset 90 and extraCount takes offsets
                            // 90 and 91, so 92 bytes hold every field; a shorter item is not
                            // decoded but is still stepped over below.
                            if (itemLength >= 92) {
                                byte[] data2 = new byte[itemLength];
                                System.arraycopy(origin, startIndex + 2, data2, 0, itemLength);
                                userItem.hwVersion = (int) TntBleCommUtils.getInstance().readInt(16, data2, 0);
                                userItem.fwVersion = (int) TntBleCommUtils.getInstance().readInt(16, data2, 2);
                                userItem.runTime = TntBleCommUtils.getInstance().readInt(32, data2, 4);
                                userItem.powerOnCount = (int) TntBleCommUtils.getInstance().readInt(16, data2, 8);
                                userItem.recCount = (int) TntBleCommUtils.getInstance().readInt(16, data2, 10);
                                userItem.chargeCount = (int) TntBleCommUtils.getInstance().readInt(16, data2, 12);
                                userItem.sleepCount = (int) TntBleCommUtils.getInstance().readInt(16, data2, 14);
                                int[] keyCounts = new int[13];
                                // index walks the item from offset 16, past the seven leading
                                // fields, and grows by 2 or 4 to match each read's width.
                                int index = 16;
                                for (int i = 0; i < 13; i++) {
                                    keyCounts[i] = (int) TntBleCommUtils.getInstance().readInt(16, data2, index);
                                    index += 2;
                                }
                                userItem.keyCounts = keyCounts;
                                int[] pageCounts = new int[10];
                                for (int i = 0; i < 10; i++) {
                                    pageCounts[i] = (int) TntBleCommUtils.getInstance().readInt(16, data2, index);
                                    index += 2;
                                }
                                userItem.pageCounts = pageCounts;
                                userItem.lastPage = (int) TntBleCommUtils.getInstance().readInt(16, data2, index);
                                index += 2;
                                userItem.totalTime = TntBleCommUtils.getInstance().readInt(32, data2, index);
                                index += 4;
                                userItem.errorCount = (int) TntBleCommUtils.getInstance().readInt(16, data2, index);
                                index += 2;
                                userItem.resetCount = (int) TntBleCommUtils.getInstance().readInt(16, data2, index);
                                index += 2;
                                userItem.bleCount = (int) TntBleCommUtils.getInstance().readInt(16, data2, index);
                                index += 2;
                                userItem.uptime = TntBleCommUtils.getInstance().readInt(32, data2, index);
                                index += 4;
                                userItem.penDownCount = (int) TntBleCommUtils.getInstance().readInt(16, data2, index);
                                index += 2;
                                userItem.penUpCount = (int) TntBleCommUtils.getInstance().readInt(16, data2, index);
                                index += 2;
                                userItem.dataCount = (int) TntBleCommUtils.getInstance().readInt(16, data2, index);
                                index += 2;
                                userItem.syncCount = (int) TntBleCommUtils.getInstance().readInt(16, data2, index);
                                index += 2;
                                userItem.writeCount = (int) TntBleCommUtils.getInstance().readInt(16, data2, index);
                                index += 2;
                                userItem.readCount = (int) TntBleCommUtils.getInstance().readInt(16, data2, index);
                                index += 2;
                                if (itemLength > index) {
                                    userItem.extraCount = (int) TntBleCommUtils.getInstance().readInt(16, data2, index);
                                }
                                bean.userItem = userItem;
                            } else {
                                Logger2.info("StatisticsHelper", "not statUserItemBean");
                            }

                            // The set item follows the user item, so its 2-byte length sits at 8
                            // plus itemLength: with a 92-byte user item it is read at offset 100
                            // and the set item starts at 102.
                            int setBeanStartIndex = startIndex + 2 + itemLength;
                            // When fewer than 2 bytes remain for the length, it is read as 0,
                            // which fails the size test below.
                            int setBeanLen = origin.length >= setBeanStartIndex + 2 ? (int) TntBleCommUtils.getInstance().readInt(16, origin, setBeanStartIndex) : 0;
                            startIndex = setBeanStartIndex + 2;
                            Logger2.info("StatisticsHelper", "setBeanLen: " + setBeanLen);
                            // A set item is decoded only when it holds the 27 bytes of fixed
                            // fields, offsets 0 to 26, and fits in the bytes remaining; unlike the
                            // user item, a too-long length is rejected rather than cut.
                            if (setBeanLen >= 27 && setBeanLen <= origin.length - startIndex) {
                                byte[] data3 = new byte[setBeanLen];
                                System.arraycopy(origin, startIndex, data3, 0, setBeanLen);
                                setItem.ledMode = (int) TntBleCommUtils.getInstance().readInt(8, data3, 0);
                                setItem.vibration = (int) TntBleCommUtils.getInstance().readInt(8, data3, 1);
                                setItem.penLock = (int) TntBleCommUtils.getInstance().readInt(8, data3, 2);
                                setItem.autoOff = (int) TntBleCommUtils.getInstance().readInt(16, data3, 3);
                                setItem.timeout = (int) TntBleCommUtils.getInstance().readInt(16, data3, 5);
                                setItem.volume = (int) TntBleCommUtils.getInstance().readInt(8, data3, 7);
                                setItem.language = (int) TntBleCommUtils.getInstance().readInt(8, data3, 8);
                                setItem.brightness = (int) TntBleCommUtils.getInstance().readInt(8, data3, 9);
                                setItem.keyTone = (int) TntBleCommUtils.getInstance().readInt(8, data3, 10);
                                setItem.dpi = (int) TntBleCommUtils.getInstance().readInt(8, data3, 11);
                                setItem.pageMode = (int) TntBleCommUtils.getInstance().readInt(8, data3, 12);
                                setItem.orientation = (int) TntBleCommUtils.getInstance().readInt(8, data3, 13);
                                setItem.sleepTime = (int) TntBleCommUtils.getInstance().readInt(16, data3, 14);
                                setItem.offTime = (int) TntBleCommUtils.getInstance().readInt(16, data3, 16);
                                setItem.rtcSetTime = TntBleCommUtils.getInstance().readInt(32, data3, 18);
                                setItem.sensitivity = (int) TntBleCommUtils.getInstance().readInt(8, data3, 22);
                                setItem.recMode = (int) TntBleCommUtils.getInstance().readInt(8, data3, 23);
                                setItem.autoRecord = (int) TntBleCommUtils.getInstance().readInt(8, data3, 24);
                                setItem.period = (int) TntBleCommUtils.getInstance().readInt(16, data3, 25);
                                // A 28th byte, when present, becomes extra; bytes beyond it are
                                // ignored.
                                if (setBeanLen > 27) {
                                    setItem.extra = (int) TntBleCommUtils.getInstance().readInt(8, data3, 27);
                                }
                                bean.setItem = setItem;
                            } else {
                                Logger2.info("StatisticsHelper", "not statSetItemBean");
                            }

                            Logger2.info("StatisticsHelper", "statistics bean:" + bean);
                            // One of four JSON shapes is picked by which items decoded, with sn,
                            // ver and rtcDay in all of them; Locale.ROOT keeps the %d numbers in
                            // ASCII digits whatever the device locale.
                            String json = (bean.userItem != null && bean.setItem != null) ? String.format(Locale.ROOT, "{\"sn\":\"%s\",\"ver\":%d,\"rtcDay\":%d,\"TntStatUserItem\":%s,\"TntStatSetItem\":%s}", bean.sn, bean.version, bean.rtcDay, bean.userItem.toJson(), bean.setItem.toJson()) : bean.userItem != null ? String.format(Locale.ROOT, "{\"sn\":\"%s\",\"ver\":%d,\"rtcDay\":%d,\"TntStatUserItem\":%s}", bean.sn, bean.version, bean.rtcDay, bean.userItem.toJson()) : bean.setItem != null ? String.format(Locale.ROOT, "{\"sn\":\"%s\",\"ver\":%d,\"rtcDay\":%d,\"TntStatSetItem\":%s}", bean.sn, bean.version, bean.rtcDay, bean.setItem.toJson()) : String.format(Locale.ROOT, "{\"sn\":\"%s\",\"ver\":%d,\"rtcDay\":%d}", bean.sn, bean.version, bean.rtcDay);

                            // The cache is cleared before the upload, so a failed upload leaves
                            // nothing to resend; the failure is only logged.
                            cache.chunks.clear();
                            cache.date = 0;
                            Logger2.info("StatisticsHelper", json);
                            // Upload the assembled statistics; success only when the server answers errcode 0
                            SdkAuth auth = SdkAuth.getInstance();
                            String url = auth.buildSignedUrl("/recorder/device/saveOperation");
                            ArrayMap<String, String> params = new ArrayMap<>();
                            params.put("operation", json);
                            // postForm returns the response body, so this call blocks the thread
                            // delivering the chunk until the request finishes.
                            String result = HttpUtils.postForm(auth.context, url, params);
                            // The test is a plain substring match, so it needs {"errcode":0,
                            // exactly as written, with no space after the colon.
                            uploaded = result != null && result.contains("{\"errcode\":0,");
                        }
                    }
                // The pending cmd-61 request is released both when the transfer is aborted and when
                // it completes. Intermediate chunks leave it pending.
                if (response.reason >= 0) {
                    // An aborted transfer releases request 61 but does not request another
                    // transfer.
                    agent.gattManager.removeRequest(61);
                    Logger2.error("BleAgentImpl", response.date + " syncStatistics Reason:" + response.reason);
                } else if (response.total == response.index + 1) {
                    agent.gattManager.removeRequest(61);
                    if (uploaded) {
                        // Asking again with the finished date continues the sync one transfer at a
                        // time; the chain ends on a reply with reason 0 or more, or on a failed
                        // upload.
                        agent.sendSyncStatistics(response.date);

                    } else {
                        Logger2.error("BleAgentImpl", response.date + " uploadStatistics Fail");
                    }

                }
            }
        }
    }

    @Override
    public void onPacket(byte[] data, int error) {
        BleAgentImpl agent = this.agent;
        int connectionIndex = this.connectionIndex;
        {
            if (error == 0) {
                // The serial number stored here is what the decoder copies into bean.sn; a failing
                // packet leaves whatever serial was stored before.
                StatisticsCache.INSTANCE.sn = agent.device.serialNumber;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(connectionIndex).append(" syncStatistics: ").append(Arrays.toString(data));
                sb.append(" errorCode: ").append(error);
                Logger2.error("BleAgentImpl", sb.toString());
            }
        }
    }
}
