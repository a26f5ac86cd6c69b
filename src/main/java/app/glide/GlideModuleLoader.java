/*
 * Builds a GlideModule from a fully qualified class name by reflection. The class is looked up,
 * created through its no-argument constructor, then checked against GlideModule before the cast.
 * Each failure ends in an unchecked exception, and a missing class becomes
 * IllegalArgumentException.
 */
package app.glide;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {
  public static GlideModule loadModule(String glideModule) {
    Class<?> clazz = null;
    try {
      clazz = Class.forName(glideModule);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
    }

    // Starts as null so it is assigned on every path; each catch branch below ends in a throw.
    Object module = null;
    try {
      module = clazz.getDeclaredConstructor().newInstance();
    } catch (InstantiationException e) {
      throwInstantiationError(clazz, e);
    } catch (IllegalAccessException e) {
      throwInstantiationError(clazz, e);
    } catch (NoSuchMethodException e) {
      throwInstantiationError(clazz, e);
    } catch (InvocationTargetException e) {
      throwInstantiationError(clazz, e);
    }

    // Rejects a class that loads and builds but doesn't implement GlideModule, so the cast below
    // can't fail.
    if (!(module instanceof GlideModule)) {
      throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }
    return (GlideModule) module;
  }

  /**
   * Never returns normally. It wraps the reflective failure together with the class in a
   * RuntimeException.
   */
  public static void throwInstantiationError(Class<?> clazz, Exception e) {
    throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
  }
}
