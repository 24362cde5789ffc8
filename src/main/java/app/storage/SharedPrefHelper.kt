/*
 * Wraps an injected SharedPreferences, adds a fixed prefix to every key, and stores objects and
 * maps as Gson JSON strings. Writes use apply, which updates memory at once and saves to disk in
 * the background.
 */
package app.storage

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SharedPrefHelper @Inject constructor(private val sharedPreferences: SharedPreferences) {
    companion object {
        private const val PREFIX = "PlanktonSDK_"
    }

    fun putInt(key: String, value: Int) {
        // An empty key is ignored on write, but the getters still read the bare prefix key for it.
        if (key.isEmpty()) return
        val editor = sharedPreferences.edit()
        editor.putInt(prefixKey(key), value)
        editor.apply()
    }

    /**
     * A missing key returns defaultValue, which is 0 unless another value is given.
     */
    fun getInt(key: String, defaultValue: Int = 0): Int {
        return sharedPreferences.getInt(prefixKey(key), defaultValue)
    }

    fun putLong(key: String, value: Long) {
        if (key.isEmpty()) return
        val editor = sharedPreferences.edit()
        editor.putLong(prefixKey(key), value)
        editor.apply()
    }

    fun getLong(key: String, defaultValue: Long = 0): Long {
        return sharedPreferences.getLong(prefixKey(key), defaultValue)
    }

    fun putString(key: String, value: String?) {
        if (key.isEmpty()) return
        val editor = sharedPreferences.edit()
        editor.putString(prefixKey(key), value)
        editor.apply()
    }

    /**
     * The object is saved as JSON text. getObject and getStringMap read it back with the same Gson
     * instance and return null if the key was never stored.
     */
    fun <T> putObject(key: String, value: T) {
        if (key.isEmpty()) return
        val editor = sharedPreferences.edit()
        editor.putString(prefixKey(key), GsonHelper.getGson().toJson(value))
        editor.apply()
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        return sharedPreferences.getString(prefixKey(key), defaultValue)
    }

    fun <T> getObject(key: String, clazz: Class<T>): T? {
        val value = sharedPreferences.getString(prefixKey(key), null)
        return if (value != null) GsonHelper.getGson().fromJson(value, clazz) else null
    }

    fun contains(key: String): Boolean {
        return sharedPreferences.contains(prefixKey(key))
    }

    class StringMapTypeToken : TypeToken<Map<String, String>>()

    // Values are read as strings (<String, String>)
    fun getStringMap(key: String): Map<String, String>? {
        val stringValue = sharedPreferences.getString(prefixKey(key), null)
        return if (stringValue != null) GsonHelper.getGson().fromJson(stringValue, StringMapTypeToken().type) else null
    }

    /**
     * For example, key "adId" becomes "PlanktonSDK_adId", which keeps these entries apart from
     * unprefixed keys.
     */
    private fun prefixKey(key: String): String {
        return PREFIX + key
    }
}
