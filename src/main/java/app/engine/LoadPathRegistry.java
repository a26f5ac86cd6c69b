/*
 * Holds a map of Glide LoadPath instances keyed by MultiClassKey, a shared empty-typed path
 * constant, and an atomic slot for one key.
 */
package app.engine;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathRegistry {

    /**
     * A path from Object to Object whose single decode path has no decoders and uses a unit
     * transcoder.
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
                                    new UnitTranscoder(),
                                    null)),
                    null);
    /**
     * androidx ArrayMap is not synchronized, so concurrent callers must guard access to it.
     */
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loadPaths =
            new ArrayMap<>();
    /**
     * Holds at most one MultiClassKey at a time and starts out empty.
     */
    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();
}
