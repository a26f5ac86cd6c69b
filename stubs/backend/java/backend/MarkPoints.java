/*
 * Keeps mark points in memory, listed per recording id, with ids from one counter that starts at 1
 * for each instance. List and add first pass the recording id through recordings.byId for the
 * calling account. Delete scans every recording's marks for that id on a recording the account
 * owns, and otherwise fails with 40412. A batch adds marks one at a time, so marks added before a
 * failing entry stay.
 */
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
 * The backend replacement's mark points of the cloud recordings (CloudRecordings), kept per
 * recording: the player lists a recording's marks, adds one at a second of it, and deletes one by
 * its id; an upload adds a recording's marks in one batch. An account reaches only its own
 * recordings and marks.
 */
final class MarkPoints {
    static final int MARK_MISSING = 40412;

    private final Map<Long, List<Map<String, Object>>> marks = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private final CloudRecordings recordings;
    private final Supplier<Instant> now;

    MarkPoints(CloudRecordings recordings, Supplier<Instant> now) {
        this.recordings = recordings;
        this.now = now;
    }

    void addRoutes(Map<String, CloudBackend.Route> routes) {
        routes.put("GET markPoint/list", (p, u) -> new ArrayList<>(marks.getOrDefault(own(u, number(p, "audioId")), List.of())));
        routes.put("POST markPoint/add", (p, u) -> add(own(u, number(p, "audioId")), u, number(p, "startPoint")));
        routes.put("POST markPoint/delete", (p, u) -> delete(u, number(p, "id")));
        routes.put("POST markPoint/addBatch", this::addBatch);
    }

    /** The id of the account's recording audioId. */
    private long own(CloudBackend.User user, long audioId) throws CloudBackend.ApiError {
        return (long) recordings.byId(user, String.valueOf(audioId)).get("id");
    }

    /** Parallel parts audioIds and startPoints (endPoints and tags may be empty): one mark each. */
    private Object addBatch(CloudBackend.Form params, CloudBackend.User user) throws CloudBackend.ApiError {
        List<String> audioIds = params.values.getOrDefault("audioIds", List.of());
        List<String> startPoints = params.values.getOrDefault("startPoints", List.of());
        if (audioIds.size() != startPoints.size()) {
            throw new CloudBackend.ApiError(CloudBackend.CLIENT_ERROR, "audioIds and startPoints differ in number");
        }
        try {
            for (int i = 0; i < audioIds.size(); i++) {
                add(own(user, Long.parseLong(audioIds.get(i).trim())), user, Long.parseLong(startPoints.get(i).trim()));
            }
        } catch (NumberFormatException e) {
            throw new CloudBackend.ApiError(CloudBackend.CLIENT_ERROR, "audioIds and startPoints are numbers");
        }
        return Map.of("successNum", audioIds.size());
    }

    private Object add(long audioId, CloudBackend.User user, long startPoint) {
        Map<String, Object> mark = new LinkedHashMap<>();
        mark.put("audioId", audioId);
        mark.put("createBy", String.valueOf(user.id));
        mark.put("createTime", now.get().toString());
        mark.put("id", ids.incrementAndGet());
        mark.put("startPoint", startPoint);
        mark.put("state", 0);
        marks.computeIfAbsent(audioId, id -> new CopyOnWriteArrayList<>()).add(mark);
        return null;
    }

    private Object delete(CloudBackend.User user, long id) throws CloudBackend.ApiError {
        for (List<Map<String, Object>> list : marks.values()) {
            for (Map<String, Object> mark : list) {
                if (mark.get("id").equals(id) && recordings.owns(user, (Long) mark.get("audioId"))) {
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
