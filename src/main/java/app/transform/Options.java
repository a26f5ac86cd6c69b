/*
 * Holds option values keyed by option for a load. It answers lookups with the option's default
 * when a key is absent and contributes every set value to the disk cache key. Equality and hashing
 * follow the stored map, so two instances holding the same values match.
 */
package app.transform;

import java.security.MessageDigest;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import maps.ArrayMapImpl;

public final class Options implements Key {
  public final ArrayMap<Option<?>, Object> values = new ArrayMapImpl<Option<?>, Object>();

  @SuppressWarnings("unchecked")
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Walks the entries by index in map order. Each option writes its key bytes and value through
    // its own updater.
    for (int i = 0; i < values.count; i++) {
      Option<?> option = values.keyAt(i);
      Object value = values.valueAt(i);

      Option.CacheKeyUpdater<Object> updater = (Option.CacheKeyUpdater<Object>) option.updater;
      // Key bytes are encoded lazily and cached on the option.
      if (option.keyBytes == null) {
        // The bytes are stored on the option itself, so later Options instances reuse them.
        option.keyBytes = option.key.getBytes(Key.CHARSET);
      }
      updater.update(option.keyBytes, value, messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    // Presence is tested apart from the value. A key stored with null returns null, not the
    // default, and only an absent key falls back to defaultValue.
    return values.indexOfKey(option) >= 0 ? (T) values.getOrDefault(option, null) : option.defaultValue;
  }

  public void putAll(Options other) {
    // Entries from other overwrite any existing values for the same options.
    values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
  }

  @Override
  public boolean equals(Object o) {
    // Equal only to another Options holding the same option-value pairs.
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" +
            "values=" + values +
            '}';
  }
}
