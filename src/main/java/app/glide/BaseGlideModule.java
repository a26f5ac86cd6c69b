package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Base {@link GlideModule} that registers no components.
 */
public abstract class BaseGlideModule implements GlideModule {

  /**
   * Adds nothing, so Glide keeps its default components unless a subclass overrides this.
   */
  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    // Do nothing.
  }
}
