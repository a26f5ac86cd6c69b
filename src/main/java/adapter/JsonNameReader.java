/*
 * Reads the next JSON property name, throwing NullPointerException if the reader returns null.
 */
package adapter;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

public final class JsonNameReader{

    public static String readName(JsonReader jsonReader) throws IOException {
        return Objects.requireNonNull(jsonReader.nextName());
    }


}
