/*
 * Lazily creates one shared TntManager the first time its value is read.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

val lazyInstance:Lazy<TntManager> = lazy(initializer = { TntManager()  })
