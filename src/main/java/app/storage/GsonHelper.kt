package app.storage

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

object GsonHelper {
    /**
     * Dates use a 24-hour "HH" field, so morning and evening times of the same day stay apart.
     */
    private val gson: Gson = GsonBuilder().setDateFormat("dd-MM-yyyy HH:mm:ss").create()

    @JvmStatic
    fun getGson(): Gson {
        return gson
    }

    fun <T> fromJson(jsonString: String, type: Class<T>): T {
        return gson.fromJson(jsonString, type)
    }

    fun toJson(src: Any): String {
        return gson.toJson(src)
    }

    /**
     * Gson yields its own number and map types for values, so callers choose K and V without any
     * conversion being applied.
     */
    class MapTypeToken : TypeToken<Map<Any?, Any?>?>()

    fun <K : Any?, V : Any?> fromJsonMap(jsonString: String): Map<K, V> {
        return gson.fromJson(jsonString, MapTypeToken().type)
    }
}
