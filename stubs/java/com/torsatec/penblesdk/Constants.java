package com.torsatec.penblesdk;

/**
 * Stand-in for the recorder vendor's BLE SDK class com.torsatec.penblesdk.Constants (the SDK is not
 * published anywhere). Only the nested enums and members the app calls are here. The numeric codes
 * are the ones the in-tree SDK code and the app's CH* mirrors imply; where the SDK's own numbering is
 * unknown the order of the enum is used.
 */
public final class Constants {

    private Constants() {
    }

    public static final class CommonSettings {

        private CommonSettings() {
        }

        /** Whether a common-settings command (cmd 8) reads or writes a value. */
        public enum ActionType {
            READ(0),
            SETTING(1);

            private final int code;

            ActionType(int code) {
                this.code = code;
            }

            public int getCode() {
                return code;
            }
        }

        /** The setting a common-settings command addresses; replies carry it as their type (as My device reads it). */
        public enum SettingType {
            ENABLE_VAD(15),
            REC_MODE(17),
            REC_SCENE(16);

            private final int code;

            SettingType(int code) {
                this.code = code;
            }

            public int getCode() {
                return code;
            }

            public static SettingType find(int code) {
                for (SettingType type : values()) {
                    if (type.code == code) {
                        return type;
                    }
                }
                return null;
            }
        }
    }

    /** Why a BLE connection attempt failed; mirrored by the app's CHConnectBleFailed. */
    public enum ConnectBleFailed {
        APP_KEY_NOT_MATCH,
        BLE_CONNECT_FAILED,
        HANDSHAKE_CMD_SEND_FAIL,
        HANDSHAKE_FAIL,
        HANDSHAKE_FAIL_DEVICE_RECORDING,
        HANDSHAKE_FAIL_USER_REFUSE,
        HANDSHAKE_FAIL_MODE_NOT_MATCH,
        SN_NOT_MATCH,
        SYNC_TIME_FAIL,
        TIME_OUT,
        UUID_IS_EMPTY,
        TOKEN_NOT_MATCH,
        SSN_FAILED;

        /** Maps the non-zero status of a handshake reply. */
        public static ConnectBleFailed find(int status) {
            switch (status) {
                case 1:
                    return HANDSHAKE_FAIL_USER_REFUSE;
                case 2:
                    return HANDSHAKE_FAIL_DEVICE_RECORDING;
                case 3:
                    return HANDSHAKE_FAIL_MODE_NOT_MATCH;
                case 4:
                    return TOKEN_NOT_MATCH;
                case 5:
                    return SSN_FAILED;
                default:
                    return HANDSHAKE_FAIL;
            }
        }
    }

    /** Why joining the recorder's Wi-Fi hotspot failed; mirrored by CHConnectWifiFailed. */
    public enum ConnectWifiFailed {
        APP_KEY_NOT_MATCH,
        CONNECT_FAIL,
        HANDSHAKE_FAIL,
        SERVER_PORT_USED,
        TIME_OUT
    }

    /** The recorder's mode as reported by its state reply (cmd 3). */
    public enum DeviceStatus {
        IDLE,
        RECORD,
        TRANSFER,
        RECORDING;

        /** The low byte of the state word carries the mode; 4099 (0x1003) is recording. */
        public static DeviceStatus find(int stateCode, long state) {
            switch ((int) (state & 0xFF)) {
                case 1:
                    return RECORD;
                case 2:
                    return TRANSFER;
                case 3:
                    return RECORDING;
                default:
                    return IDLE;
            }
        }

        public static DeviceStatus find(int state) {
            return find(0, state);
        }
    }

    /** Errors of a firmware push; mirrored one to one by CHOtaPushError. */
    public enum OtaPushError {
        OTA_PUSH_ERROR_BT_DISCONNECT,
        OTA_PUSH_ERROR_DEVICE_FLASH_WRITE_FAIL,
        OTA_PUSH_ERROR_DEVICE_MODE_NOT_MATCH,
        OTA_PUSH_ERROR_DEVICE_RECORDING,
        OTA_PUSH_ERROR_DEVICE_SPACE_LOW,
        OTA_PUSH_ERROR_DEVICE_U_DISK_MODE,
        OTA_PUSH_ERROR_DEVICE_UPGRADE_FAIL,
        OTA_PUSH_ERROR_DEVICE_VERSION_NOT_MATCH,
        OTA_PUSH_ERROR_DEVICE_WRITE_MORE_COUNT,
        OTA_PUSH_ERROR_FILE_ERROR,
        OTA_PUSH_ERROR_FILE_NOT_EXISTS,
        OTA_PUSH_ERROR_OTA_FILE_SIZE_TOO_LARGE,
        OTA_PUSH_ERROR_RESTART,
        OTA_PUSH_ERROR_SEND_BLE_COMMAND_FAIL,
        OTA_PUSH_ERROR_SEND_BLE_FAIL,
        OTA_PUSH_ERROR_USER_INTERRUPT,
        OTA_PUSH_ERROR_WORKING_NOW,
        OTA_PUSH_ERROR_G101_NO_CHARGING,
        OTA_PUSH_ERROR_G101_POWER_LOW,
        OTA_PUSH_ERROR_G101_MODE_TRANS
    }

    /** Android's ScanCallback.SCAN_FAILED_* codes; mirrored by CHScanFailed. */
    public enum ScanFailed {
        SCAN_FAILED_ALREADY_STARTED,
        SCAN_FAILED_APPLICATION_REGISTRATION_FAILED,
        SCAN_FAILED_INTERNAL_ERROR,
        SCAN_FAILED_FEATURE_UNSUPPORTED;

        public static ScanFailed find(int errorCode) {
            switch (errorCode) {
                case 1:
                    return SCAN_FAILED_ALREADY_STARTED;
                case 2:
                    return SCAN_FAILED_APPLICATION_REGISTRATION_FAILED;
                case 4:
                    return SCAN_FAILED_FEATURE_UNSUPPORTED;
                default:
                    return SCAN_FAILED_INTERNAL_ERROR;
            }
        }
    }
}
