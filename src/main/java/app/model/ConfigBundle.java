/*
 * Immutable holder grouping a header, a list of items, a range footer and a label, with a mutable
 * Builder carrying the same four fields.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigBundle {
    public final ConfigHeader header;
    public final List<ConfigItem> items;
    public final RangeSegment footer;
    public final String label;
    public static final int DEFAULT_FLAGS = 0;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public ConfigBundle(ConfigHeader header, List<ConfigItem> items, RangeSegment footer, String label) {
        this.header = header;
        // The list is kept as passed, not copied, so later changes by the caller show through.
        this.items = items;
        this.footer = footer;
        this.label = label;
    }

    public static final class Builder {
        public ConfigHeader header;
        public List<ConfigItem> items;
        public RangeSegment footer;
        public String label;

        public Builder() {
            this.header = null;
            // The builder starts with no header or footer and an empty, mutable item list.
            this.items = new ArrayList<>();
            this.footer = null;
            this.label = "";
        }
    }
}
