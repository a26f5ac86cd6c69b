package backend;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend's device routes: recorders known by serial, each bound to at most one account, the
 * signal-light switch hidden per recorder, the guest's temporary token for one recorder, and the
 * firmware catalogue per model, its files in the object store.
 */
public final class Devices {
    /** "Success, no service": the recorder is bound to another account, whose e-mail comes as data. */
    static final int BOUND_ELSEWHERE = 20010;
    static final int NOT_BOUND = 40201;
    static final String FIRMWARE_DIR = "firmware/";

    private final Map<String, Map<String, Object>> bindings = new ConcurrentHashMap<>();
    private final Set<String> known = ConcurrentHashMap.newKeySet();
    private final Set<String> signalLightHidden = ConcurrentHashMap.newKeySet();
    private final Map<String, String> tempTokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> firmware = new ConcurrentHashMap<>();
    private final ObjectStore objects;
    private final Clock clock;
    private int nextId = 1;

    Devices(ObjectStore objects, Clock clock) {
        this.objects = objects;
        this.clock = clock;
    }

    Object add(String sn) {
        known.add(sn);
        return null;
    }

    synchronized Object bind(String sn, CloudBackend.User user) throws CloudBackend.ApiError {
        Map<String, Object> binding = bindings.get(sn);
        if (binding != null && !user.email.equals(binding.get("createBy"))) {
            throw new CloudBackend.ApiError(BOUND_ELSEWHERE, "bound to another account", Map.of("email", binding.get("createBy")));
        }
        if (binding == null) {
            binding = new LinkedHashMap<>();
            binding.put("id", nextId++);
            binding.put("sn", sn);
            binding.put("createBy", user.email);
            binding.put("createTime", LocalDateTime.now(clock.withZone(ZoneOffset.UTC)).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
            bindings.put(sn, binding);
            known.add(sn);
        }
        return null;
    }

    synchronized Object unbind(String sn, CloudBackend.User user) throws CloudBackend.ApiError {
        Map<String, Object> binding = bindings.get(sn);
        if (binding == null || !user.email.equals(binding.get("createBy"))) {
            throw new CloudBackend.ApiError(NOT_BOUND, "not bound to this account");
        }
        bindings.remove(sn);
        return null;
    }

    /** The recorders bound to the account of this e-mail, oldest first. */
    public List<Map<String, Object>> bound(String email) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> binding : bindings.values()) {
            if (email.equals(binding.get("createBy"))) {
                list.add(binding);
            }
        }
        list.sort((a, b) -> (Integer) a.get("id") - (Integer) b.get("id"));
        return list;
    }

    Object signalLightHidden(String sn) {
        return signalLightHidden.contains(sn);
    }

    /** Hides the signal-light switch of a recorder (one without lights). */
    public void hideSignalLight(String sn) {
        signalLightHidden.add(sn);
    }

    /** A token for the guest, good for the firmware of one recorder only. */
    Object tempToken(String sn, String token) {
        tempTokens.put(token, sn);
        return Map.of("token", token);
    }

    boolean isTempToken(String token) {
        return token != null && tempTokens.containsKey(token);
    }

    Object latestFirmware(String model) {
        return firmware.get(model);
    }

    /** Publishes a firmware for a model: its number, its name, its file. */
    public void publishFirmware(String model, int versionNum, String versionCode, byte[] file) {
        String path = FIRMWARE_DIR + model + "-" + versionCode + ".bin";
        objects.put(path, file);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", versionNum);
        info.put("model", model);
        info.put("versionNum", versionNum);
        info.put("versionCode", versionCode);
        info.put("path", path);
        info.put("description", "Firmware " + versionCode);
        info.put("type", "1");
        info.put("createBy", "");
        info.put("createTime", LocalDateTime.now(clock.withZone(ZoneOffset.UTC)).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        firmware.put(model, info);
    }

    Object downloadUrl(String path) throws CloudBackend.ApiError {
        String url = objects.signedUrl(path);
        if (url == null) {
            throw new CloudBackend.ApiError(NOT_BOUND, "no such file");
        }
        return Map.of("url", url);
    }
}
