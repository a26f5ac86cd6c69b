/*
 * Captures the current time at construction, as whole Unix seconds plus the default time zone's
 * offset split into hours and minutes, and logs both. buildPacket later sends them after the
 * packHeader header as a long and two ints under command 4. The values are fixed at construction,
 * so a packet built later still carries the construction time.
 */
package pen.packet;

import protocol.packet.BasePacket;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.TimeZone;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import torsatec.sdk.core.HexUtils;

public class SyncTimeCommand extends BasePacket {

    public long timestamp;
    public int timeZoneHours = 0;
    public int timeZoneMinutes = 0;

    public SyncTimeCommand() {
        super();
        timestamp = System.currentTimeMillis() / 1000;
        Logger2.log("err", "stamp:" + timestamp);
        TimeZone tz = TimeZone.getDefault();

        // offset in effect at the timestamp, daylight saving included only when active
        int gmtOffset = tz.getOffset(timestamp * 1000L) / 1000;
        timeZoneHours = gmtOffset / 3600;
        // Both parts keep the offset's sign because Java's % follows the dividend: +19800 s gives
        // 5 and 30, while -12600 s gives -3 and -30.
        timeZoneMinutes = (gmtOffset % 3600) / 60;
        Logger2.log("err", "timeZone:" + timeZoneHours + ", min:" + timeZoneMinutes);
    }

    public byte[] buildPacket() {
        byte[] timePacket = packHeader();
        if (timePacket.length <= 0) {
            return timePacket;
        }

        byte[] stampData = TntBleCommUtils.getInstance().longToBytes(timestamp);
        byte[] hourData = TntBleCommUtils.getInstance().intToBytes(timeZoneHours);
        byte[] minuteData = TntBleCommUtils.getInstance().intToBytes(timeZoneMinutes);

        return HexUtils.concat(timePacket, stampData, hourData, minuteData);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCommand() {
        return 4;
    }
}
