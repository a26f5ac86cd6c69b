/*
 * Converts between objects and JSON with Gson. toJson uses the shared static instance, while
 * parseList reads a string holding a JSON array into a list of the given element class.
 */
package app.sync.actions;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

public class JsonUtils {
    public static Gson gson = new Gson();

    public static String toJson(Object src) {
        // Returns null instead of throwing if the shared gson field has been set to null.
        return gson == null ? null : gson.toJson(src);
    }

    /**
     * An empty string yields an empty list, and a null json throws NullPointerException at
     * isEmpty. A literal null document also gives an empty list, while any other non-array root
     * throws IllegalStateException from getAsJsonArray.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();

        if (!json.isEmpty()) {
            StringReader reader = new StringReader(json);
            JsonElement root;
            try {
                JsonReader jsonReader = new JsonReader(reader);
                root = JsonParser.parseReader(jsonReader);
                Objects.requireNonNull(root);
                // The whole input must be consumed unless the parsed value is null
                if (!(root instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
            if (root instanceof JsonNull) return list;
            for (JsonElement element : root.getAsJsonArray()) {
                // Each element is bound on its own; for example, a two-object array with clazz Foo
                // gives a list of two Foo instances in array order.
                list.add(gson.fromJson(element, clazz));
            }
        }
        return list;
    }
}
