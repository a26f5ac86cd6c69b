package backend;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

/**
 * The backend replacement's cloud recordings as the player reaches them (looked up by the
 * recorder's serial number and session) and their mark points, kept per account: the player lists a
 * recording's marks, adds one at a second of it, and deletes one by its id. An account reaches only
 * its own recordings and marks.
 */
final class MarkPoints {
    static final int AUDIO_MISSING = 40411;
    static final int MARK_MISSING = 40412;

    static final class Audio {
        long id;
        String email;
        String sn;
        long sessionId;
    }

    private final Map<Long, Audio> audios = new ConcurrentHashMap<>();
    private final Map<Long, List<Map<String, Object>>> marks = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private final Supplier<Instant> now;

    MarkPoints(Supplier<Instant> now) {
        this.now = now;
    }

    void addRoutes(Map<String, CloudBackend.Route> routes) {
        routes.put("GET audio/bySnSession", (p, u) -> audio(find(u, CloudBackend.required(p, "sn"), number(p, "sessionId"))));
        routes.put("GET markPoint/list", (p, u) -> new ArrayList<>(marks.getOrDefault(own(u, number(p, "audioId")).id, List.of())));
        routes.put("POST markPoint/add", (p, u) -> add(own(u, number(p, "audioId")), u, number(p, "startPoint")));
        routes.put("POST markPoint/delete", (p, u) -> delete(u, number(p, "id")));
    }

    /** Keeps a recording of the account's, as its upload does; returns its id. */
    long addAudio(String email, String sn, long sessionId) {
        Audio audio = new Audio();
        audio.id = ids.incrementAndGet();
        audio.email = email;
        audio.sn = sn;
        audio.sessionId = sessionId;
        audios.put(audio.id, audio);
        return audio.id;
    }

    private Audio find(CloudBackend.User user, String sn, long sessionId) throws CloudBackend.ApiError {
        for (Audio audio : audios.values()) {
            if (audio.email.equals(user.email) && audio.sn.equals(sn) && audio.sessionId == sessionId) {
                return audio;
            }
        }
        throw new CloudBackend.ApiError(AUDIO_MISSING, "no such recording");
    }

    private Audio own(CloudBackend.User user, long audioId) throws CloudBackend.ApiError {
        Audio audio = audios.get(audioId);
        if (audio == null || !audio.email.equals(user.email)) {
            throw new CloudBackend.ApiError(AUDIO_MISSING, "no such recording");
        }
        return audio;
    }

    private static Map<String, Object> audio(Audio audio) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", audio.id);
        info.put("sn", audio.sn);
        info.put("sessionId", audio.sessionId);
        return info;
    }

    private Object add(Audio audio, CloudBackend.User user, long startPoint) {
        Map<String, Object> mark = new LinkedHashMap<>();
        mark.put("audioId", audio.id);
        mark.put("createBy", String.valueOf(user.id));
        mark.put("createTime", now.get().toString());
        mark.put("id", ids.incrementAndGet());
        mark.put("startPoint", startPoint);
        mark.put("state", 0);
        marks.computeIfAbsent(audio.id, id -> new CopyOnWriteArrayList<>()).add(mark);
        return null;
    }

    private Object delete(CloudBackend.User user, long id) throws CloudBackend.ApiError {
        for (List<Map<String, Object>> list : marks.values()) {
            for (Map<String, Object> mark : list) {
                if (mark.get("id").equals(id) && audios.get((Long) mark.get("audioId")).email.equals(user.email)) {
                    list.remove(mark);
                    return null;
                }
            }
        }
        throw new CloudBackend.ApiError(MARK_MISSING, "no such mark point");
    }

    /** The marks' starts, in seconds, of the account's recording. */
    List<Long> starts(long audioId) {
        List<Long> starts = new ArrayList<>();
        for (Map<String, Object> mark : marks.getOrDefault(audioId, List.of())) {
            starts.add((Long) mark.get("startPoint"));
        }
        return starts;
    }

    private static long number(Map<String, String> params, String name) throws CloudBackend.ApiError {
        try {
            return Long.parseLong(CloudBackend.required(params, name));
        } catch (NumberFormatException e) {
            throw new CloudBackend.ApiError(CloudBackend.CLIENT_ERROR, name + " is not a number");
        }
    }
}
