/*
 * Uses the content-provider lifecycle as a startup hook: onCreate() fetches PlanktonCoreManager
 * through InitEntryPoint and calls initialize(). Every data method returns null or 0.
 */
package io.zentetia.plankton.internal

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.appcontext.ShareHelper
import app.di.network.PlanktonCoreManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Created by Android when the app launches, before any activity: takes PlanktonCoreManager from
 * the application's graph and starts the SDK. It serves no data.
 */
class PlanktonInitProvider : ContentProvider() {

    /**
     * Lets this provider, which is not itself injected, pull singletons from the application-wide
     * graph by installing in SingletonComponent.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface InitEntryPoint {
        fun getPlanktonCoreManager(): PlanktonCoreManager
        fun getShareHelper(): ShareHelper
    }

    /**
     * ContentProvider.onCreate runs on the main thread before Application.onCreate, so
     * initialize() runs that early and holds the main thread until it returns; returning true
     * reports the provider as loaded.
     */
    override fun onCreate(): Boolean {
        EntryPointAccessors.fromApplication(context!!, InitEntryPoint::class.java)
            .getPlanktonCoreManager()
            .initialize()
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<out String>?): Int = 0
}
