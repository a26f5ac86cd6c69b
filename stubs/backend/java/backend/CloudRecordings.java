/*
 * Keeps each account's recordings as metadata maps in memory, keyed by account id and then by
 * recording id, with each recording's audio written to a file under the given directory at the
 * path stored in its map. Upload looks up a recording by serial and session and creates one if
 * none matches, then rewrites its fields and file. Removal drops the map entry, takes its play
 * time off the account's used space and deletes the file. Ids come from one counter shared by all
 * accounts.
 */
package backend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import backend.CloudBackend.ApiError;
import backend.CloudBackend.Form;
import backend.CloudBackend.Part;
import backend.CloudBackend.User;

/**
 * The backend replacement's cloud recordings (routes audio/...): each account's uploaded Ogg files,
 * kept on disk under cloud-files/audio/{account}/{sn}/, with the metadata the upload sends; the
 * milliseconds of audio they hold count as the account's used space. Downloads go through the
 * backend's signed, expiring URLs.
 */
final class CloudRecordings {
    private final Map<Long, Map<Long, Map<String, Object>>> byAccount = new ConcurrentHashMap<>();
    private final Path files;
    private final Supplier<Clock> clock;
    private long lastId;

    CloudRecordings(Path files, Supplier<Clock> clock) {
        this.files = files;
        this.clock = clock;
    }

    private Map<Long, Map<String, Object>> of(User user) {
        return byAccount.computeIfAbsent(user.id, id -> new ConcurrentHashMap<>());
    }

    /** A multipart upload: the recording's fields and its Ogg file, part "file". */
    synchronized Object upload(Form params, User user) throws ApiError {
        Part file = params.files.get("file");
        if (file == null) {
            throw new ApiError(CloudBackend.CLIENT_ERROR, "file is required");
        }
        String sn = CloudBackend.required(params, "sn");
        long sessionId = number(params, "sessionId");
        if (number(params, "size") != file.bytes.length) {
            throw new ApiError(CloudBackend.CLIENT_ERROR, "file incomplete");
        }
        Map<String, Object> recording = find(user, sn, sessionId);
        if (recording == null) {
            recording = of(user).get(add(user, sn, sessionId));
        }
        // The old play time comes off here and the new one goes back on after the write, so a
        // re-upload replaces the length rather than adding to it: 3000 then 5000 leaves 5000
        // counted.
        user.usedSpace -= (long) recording.get("playTime");
        for (String field : new String[]{"name", "description", "latitude", "longitude"}) {
            recording.put(field, params.get(field));
        }
        for (String field : new String[]{"size", "playTime", "startTime", "endTime", "scenes", "channels", "isMusic"}) {
            recording.put(field, number(params, field));
        }
        try {
            Path stored = files.resolve((String) recording.get("path"));
            Files.createDirectories(stored.getParent());
            Files.write(stored, file.bytes);
        } catch (IOException e) {
            throw new ApiError(50000, "recording not stored");
        }
        user.usedSpace += (long) recording.get("playTime");
        return null;
    }

    /** Keeps a recording of the account's, with no audio yet, as an upload begins it; returns its id. */
    synchronized long add(User user, String sn, long sessionId) {
        Map<String, Object> recording = new LinkedHashMap<>();
        recording.put("id", ++lastId);
        recording.put("sn", sn);
        recording.put("sessionId", sessionId);
        recording.put("path", "audio/" + user.id + "/" + sn + "/" + sessionId + ".ogg");
        recording.put("playTime", 0L);
        recording.put("createBy", String.valueOf(user.id));
        recording.put("createTime", Instant.now(clock.get()).toString());
        of(user).put(lastId, recording);
        return lastId;
    }

    boolean owns(User user, long id) {
        return of(user).containsKey(id);
    }

    Object list(User user) {
        List<Map<String, Object>> list = new ArrayList<>(of(user).values());
        list.sort((a, b) -> Long.compare((long) b.get("sessionId"), (long) a.get("sessionId")));
        return list;
    }

    Map<String, Object> bySnSession(Form params, User user) throws ApiError {
        Map<String, Object> recording = find(user, CloudBackend.required(params, "sn"), number(params, "sessionId"));
        if (recording == null) {
            throw new ApiError(CloudBackend.FILE_MISSING, "no such recording");
        }
        return recording;
    }

    /** A multipart edit: id, and the name, description and coordinates that are given. */
    Object update(Form params, User user) throws ApiError {
        Map<String, Object> recording = byId(user, params.get("id"));
        for (Map<String, Object> other : of(user).values()) {
            if (other != recording && params.containsKey("name") && params.get("name").equals(other.get("name"))) {
                throw new ApiError(CloudBackend.DATA_EXISTS, "another recording has this name");
            }
        }
        for (String field : new String[]{"name", "description", "latitude", "longitude"}) {
            if (params.containsKey(field)) {
                recording.put(field, params.get(field));
            }
        }
        return null;
    }

    Object delete(Form params, User user) throws ApiError {
        remove(user, byId(user, params.get("id")));
        return null;
    }

    /** Deletes the recordings of the ids given; the data is how many there were. */
    Object deleteBatch(Form params, User user) throws ApiError {
        int deleted = 0;
        for (String id : params.values.getOrDefault("ids", List.of())) {
            if (of(user).containsKey(parse(id))) {
                remove(user, byId(user, id));
                deleted++;
            }
        }
        return deleted;
    }

    /** The stored path of a recording, for the backend to sign a download URL for. */
    String path(Form params, User user) throws ApiError {
        return (String) bySnSession(params, user).get("path");
    }

    /** Deletes all of an account's recordings, as the account goes. */
    void deleteAll(User user) throws ApiError {
        for (Map<String, Object> recording : new ArrayList<>(of(user).values())) {
            remove(user, recording);
        }
        byAccount.remove(user.id);
    }

    private synchronized void remove(User user, Map<String, Object> recording) throws ApiError {
        of(user).remove((long) recording.get("id"));
        user.usedSpace -= (long) recording.get("playTime");
        try {
            Files.deleteIfExists(files.resolve((String) recording.get("path")));
        } catch (IOException e) {
            throw new ApiError(50000, "recording not deleted");
        }
    }

    private Map<String, Object> find(User user, String sn, long sessionId) {
        for (Map<String, Object> recording : of(user).values()) {
            if (sn.equals(recording.get("sn")) && sessionId == (long) recording.get("sessionId")) {
                return recording;
            }
        }
        return null;
    }

    Map<String, Object> byId(User user, String id) throws ApiError {
        Map<String, Object> recording = id == null ? null : of(user).get(parse(id));
        if (recording == null) {
            throw new ApiError(CloudBackend.FILE_MISSING, "no such recording");
        }
        return recording;
    }

    private static long number(Form params, String name) throws ApiError {
        long value = parse(CloudBackend.required(params, name));
        if (value == Long.MIN_VALUE) {
            throw new ApiError(CloudBackend.CLIENT_ERROR, name + " is not a number");
        }
        return value;
    }

    private static long parse(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }
}
