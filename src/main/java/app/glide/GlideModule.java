package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Lets a module register components with Glide.
 */
@Deprecated
public interface GlideModule {

  /**
   * Receives Glide's registry so an implementation can add or replace components.
   */
  void registerComponents(
      Context context,
      Glide glide,
      Registry registry
  );
}
