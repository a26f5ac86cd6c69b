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

import nb.n_2;
import nb.o_2;
import nb.q_2;

public class JsonUtils {
    public static nb.h_2 gson = new nb.h_2();

    public static String toJson(Object src) {
        // Returns null only if the shared gson field was set to null.
        return gson == null ? null : gson.i(src);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        // Parsing uses a fresh instance, not the shared field.
        nb.h_2 gson = new nb.h_2();
        List<T> list = new ArrayList<>();

        // Empty input gives an empty list. A null json throws NullPointerException here.
        if (!json.isEmpty()) {
            StringReader reader = new StringReader(json);
            n_2 root;
            try {
                vb.a_2 jsonReader = new vb.a_2(reader);
                root = q_2.a(jsonReader);
                Objects.requireNonNull(root);
                // The whole input must be consumed unless the parsed value is null
                if (!(root instanceof o_2) && jsonReader.f0() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
            // Each element is converted to clazz on its own and appended in input order.
            for (n_2 element : root.c()) {
                list.add(gson.d(element, clazz));
            }
        }
        return list;
    }
}
