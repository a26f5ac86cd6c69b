package app.transform;

import java.io.IOException;

import resource.Resource;

public interface ResourceDecoder<T, Z> {
  /**
   * Tells whether this decoder accepts the source under these options.
   */
  boolean handles(T source, Options options) throws IOException;

  Resource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
