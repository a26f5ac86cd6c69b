// Left out of the build: the blocks of ModeTripleSource that only the libraries' own code used (library-internal
// cases of an R8 lambda group, their constructors and imports), as the first commit had them. They reach
// the libraries' internals under renamed names; the library jars hold and run this code. Not compiled.

// first commit, src/main/java/adapter/ModeTripleSource.java lines 3-9
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

// first commit, src/main/java/adapter/ModeTripleSource.java lines 83-125
    /**
     * filename and contents are both required, and unknown keys are skipped.
     */
    @Override
    public Object b(JsonReader reader) throws IOException {
        ia.a_2 transform = y9.a_2.a;
        reader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (reader.hasNext()) {
            java.lang.String nextName = reader.nextName();
            Objects.requireNonNull(nextName);
            switch (nextName) {
                case "contents" : {
                    // contents is Base64 without line wrapping. Malformed input throws
                    // IllegalArgumentException instead of leaving contents null.
                    contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                    Objects.requireNonNull(contents, "Null contents");
                } break;
                case "filename" : {
                    filename = reader.nextString();
                    Objects.requireNonNull(filename, "Null filename");
                } break;
                default : {
                    reader.skipValue();
                } break;
            }
        }
        reader.endObject();
        String missing;
        if (filename == null) {
            missing = " filename";
        } else {
            missing = "";
        }
        if (contents == null) {
            missing = androidx.activity.f_2.a(missing, " contents");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(androidx.activity.f_2.a("Missing required properties:", missing));
        }
        return new x9.f_2(filename, contents, null);
    }

// first commit, src/main/java/adapter/ModeTripleSource.java lines 131-139
        emitter.onNext((RecorderManager.getConnectionStatus(RecorderManager.getDevice(), null, 1)));
    }

    @Override
    public String extract(Object object) {
        ApplicationInfo info = ((Context) object).getApplicationInfo();
        // ApplicationInfo has minSdkVersion only from API 24. Lower versions and a null info give
        // an empty string.
        return info != null && Build.VERSION.SDK_INT >= 24 ? java.lang.String.valueOf(info.minSdkVersion) : "";

// first commit, src/main/java/adapter/ModeTripleSource.java lines 171-175

    @Override
    public void e(pa.b_2 event) {
        int count = q9.p_2.c;
    }
