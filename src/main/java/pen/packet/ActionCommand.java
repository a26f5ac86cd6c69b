/*
 * Builds the command packet that triggers a pen action: the packHeader header, the action code,
 * then two bytes taken from the param encoding, and, for a SETTING action only, the encoded
 * settingValue after them.
 */
package pen.packet;

import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.utils.TntBleCommUtils;

import protocol.packet.BasePacket;

import torsatec.sdk.core.HexUtils;

public class ActionCommand extends BasePacket {
    public final Constants.CommonSettings.ActionType actionType;
    public final int param;
    public final long settingValue;

    public ActionCommand(Constants.CommonSettings.ActionType actionType, int param, long settingValue, long value) {
        this.actionType = actionType;
        this.param = param;
        this.settingValue = settingValue;
    }

    public byte[] buildPacket() {
        byte[] actionPacket = packHeader();
        if (actionPacket.length <= 0) {
            return actionPacket;
        }
        byte[] actionData = TntBleCommUtils.getInstance().intToBytes(actionType.getCode());
        byte[] paramData = TntBleCommUtils.getInstance().longToBytes(param);
        // Only the first two bytes of the longToBytes output are kept, so param travels as a
        // two-byte field; which bytes those are depends on the byte order longToBytes uses.
        byte[] paramTemp = new byte[2];
        System.arraycopy(paramData, 0, paramTemp, 0, 2);
        paramData = paramTemp;
        // only a SETTING action carries a value
        if (actionType == Constants.CommonSettings.ActionType.SETTING) {
            byte[] valueData = TntBleCommUtils.getInstance().longToBytes(settingValue);
            return HexUtils.concat(actionPacket, actionData, paramData, valueData);
        }
        return HexUtils.concat(actionPacket, actionData, paramData);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCommand() {
        return 8;
    }
}
