/*
 * Captures the application Context when Android creates this provider, and keeps it in a static
 * field so code without a Context can reach one. Every data operation does nothing: query, getType
 * and insert return null, while delete and update report zero rows. AppProvider reads appContext,
 * so the field stays null until onCreate has run.
 */
package com.zenlero.nicebuild.android.nicebuild.common.util

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

class AppContentProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        appContext = context
        // Returning true reports that the provider loaded.
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var appContext: Context? = null
    }
}
