/*
 * Contract for writing a value to a file with Glide options, reporting success.
 */
package app.transform;

import com.bumptech.glide.load.Options;

import java.io.File;

public interface FileEncoder<T> {
  boolean encode(T data, File file, Options options);
}
