/*
 * Builds the device-information packet sent under command 50. After the packHeader header it
 * appends the serial, the firmware and hardware versions, the build time, a two-byte checksum
 * field and the model. Each version string is split into a leading character and a three-byte
 * number. A null or one-character version is sent as zeroed placeholders of one and three bytes.
 */
package pen.packet;

import protocol.packet.BasePacket;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import torsatec.sdk.core.HexUtils;

public class VersionInfoCommand extends BasePacket {
    public final int model;
    public final String hardwareVersion;
    public final String firmwareVersion;
    public final long serial;
    public final long date;
    public final int checksum;

    public VersionInfoCommand(long serial, String fwVersion, String hwVersion, int model, long buildTime, int checksum) {
        this.serial = serial;
        this.firmwareVersion = fwVersion;
        this.hardwareVersion = hwVersion;
        this.model = model;
        this.date = buildTime;
        this.checksum = checksum;
    }

    public byte[] buildPacket() {
        byte[] infoPacket = packHeader();
        if (infoPacket.length <= 0) {
            return infoPacket;
        }
        byte[] serialData = TntBleCommUtils.getInstance().longToBytes(serial);
        byte[] fwV2Data = new byte[]{0x00};
        byte[] fwV1Data = new byte[]{0x00, 0x00, 0x00};
        byte[] hwV2Data = new byte[]{0x00};
        byte[] hwV1Data = new byte[]{0x00, 0x00, 0x00};
        // a version string is one prefix character followed by a number sent as 3 bytes
        if (firmwareVersion != null && firmwareVersion.length() > 1) {
            fwV2Data = firmwareVersion.substring(0, 1).getBytes();
            // For "V12", the prefix bytes come from "V" in the platform default charset, and
            // Integer.valueOf("12") gives 12, whose longToBytes encoding is cut to its first three
            // bytes. A non-numeric suffix such as "Vx" throws NumberFormatException out of
            // buildPacket.
            fwV1Data = TntBleCommUtils.getInstance().longToBytes(Integer.valueOf(firmwareVersion.substring(1)));
            byte[] fwV1Temp = new byte[3];
            System.arraycopy(fwV1Data, 0, fwV1Temp, 0, 3);
            fwV1Data = fwV1Temp;
        }
        if (hardwareVersion != null && hardwareVersion.length() > 1) {
            hwV2Data = hardwareVersion.substring(0, 1).getBytes();
            hwV1Data = TntBleCommUtils.getInstance().longToBytes(Integer.valueOf(hardwareVersion.substring(1)));
            byte[] hwV1Temp = new byte[3];
            System.arraycopy(hwV1Data, 0, hwV1Temp, 0, 3);
            hwV1Data = hwV1Temp;
        }
        byte[] dateData = TntBleCommUtils.getInstance().longToBytes(date);
        byte[] checksumData = TntBleCommUtils.getInstance().longToBytes(checksum);
        // Like the version numbers, checksum keeps only the first two bytes of its longToBytes
        // encoding, while serial, date and model are appended in full.
        byte[] checksumTemp = new byte[2];
        System.arraycopy(checksumData, 0, checksumTemp, 0, 2);
        checksumData = checksumTemp;
        byte[] modelData = TntBleCommUtils.getInstance().longToBytes(model);

        return HexUtils.concat(infoPacket, serialData, fwV2Data, fwV1Data, hwV2Data, hwV1Data, dateData, checksumData, modelData);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCommand() {
        return 50;
    }
}
