package app.engine;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathRegistry {

    /**
     * Shared path typed on Object, with one decode path that has no decoders; gives callers a
     * fixed non-null value to compare against.
     */
    public static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH =
            new LoadPath(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new y2.d_2(),
                                    null)),
                    null);
    /**
     * Load paths cached by key.
     */
    public final n.a_2<g3.i_2, LoadPath<?, ?, ?>> loadPaths =
            new n.a_2<>();
    /**
     * Key reference that can be set atomically across threads.
     */
    public final AtomicReference<g3.i_2> keyRef = new AtomicReference<>();
}
