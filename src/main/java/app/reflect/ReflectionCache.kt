/*
 * Groups three optional reflected methods, with a shared all-null holder and one settable cached
 * holder.
 */
package app.reflect

import java.lang.reflect.Method

object ReflectionCache {
   val emptyHolder : ReflectionCache.MethodHolder = MethodHolder(null, null, null)
   var cachedHolder : ReflectionCache.MethodHolder? = null

   class MethodHolder(val primaryMethod: Method?, val secondaryMethod: Method?, val tertiaryMethod: Method?)
}
