// Left out of the build: the blocks of ModeAdapter that only the libraries' own code used (library-internal
// cases of an R8 lambda group, their constructors and imports), as the first commit had them. They reach
// the libraries' internals under renamed names; the library jars hold and run this code. Not compiled.

// first commit, src/main/java/adapter/ModeAdapter.java lines 12-17
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

// first commit, src/main/java/adapter/ModeAdapter.java lines 71-125
    /**
     * Reads one JSON object. Unknown keys are skipped, and name, importance and frames are all
     * required.
     */
    @Override
    public Object b(JsonReader reader) throws IOException {
        ia.a_2 transform = y9.a_2.a;
        reader.beginObject();
        String name = null;
        Integer importance = null;
        x9.b0_2 frames = null;
        while (reader.hasNext()) {
            String nextName = JsonNameReader.readName(reader);
            switch (nextName) {
                case "frames" : {
                    ArrayList list = new ArrayList();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        list.add(y9.a_2.a(reader));
                    }
                    reader.endArray();
                    frames = new x9.b0_2<>(list);
                } break;
                case "name" : {
                    name = reader.nextString();
                    Objects.requireNonNull(name, "Null name");
                } break;
                case "importance" : {
                    importance = reader.nextInt();
                } break;
                default : {
                    reader.skipValue();
                } break;
            }
        }
        reader.endObject();
        String missing;
        // Every required field is checked before the single throw below, so one error lists all
        // absent fields.
        if (name == null) {
            missing = " name";
        } else {
            missing = "";
        }
        if (importance == null) {
            missing = androidx.activity.f_2.a(missing, " importance");
        }
        if (frames == null) {
            missing = androidx.activity.f_2.a(missing, " frames");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(androidx.activity.f_2.a("Missing required properties:", missing));
        }
        return new x9.q_2(name, importance, frames, null);
    }

// first commit, src/main/java/adapter/ModeAdapter.java lines 131-145
        emitter.onNext((RecorderManager.queryMode(RecorderManager.getDevice(), null, 1)));
    }

    /**
     * Returns the first match in the order tv, watch, auto, embedded. An empty string means none
     * matched, and below API 26 the embedded check is skipped.
     */
    @Override
    public String extract(Object object) {
        Context context = (Context) object;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) return "tv";
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) return "watch";
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) return "auto";
        if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) return "embedded";
        return "";
