/*
 * Parses JSON text into a JSONObject without throwing, and converts org.json arrays and objects
 * into Kotlin lists and maps. toList and toMap call each other, so nested structures of any depth
 * end up as lists and maps.
 */
package app.json

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun String.parseJsonObjectOrNull(): JSONObject? {
    return try {
        JSONObject(this)
    } catch (e: Exception) {
        null
    }
}

@Throws(JSONException::class)
fun toList(array: JSONArray): List<Any?> {
    val list: MutableList<Any?> = ArrayList()
    for (i in 0 until array.length()) {
        var value = array[i]
        if (value is JSONArray) {
            value = toList(value)
        } else if (value is JSONObject) {
            value = toMap(value)
        }
        list.add(value!!)
    }
    return list
}

fun toMap(jsonObject: JSONObject): Map<String, Any?>? {
    val map: MutableMap<String, Any?> = HashMap()
    val keysItr = jsonObject.keys()
    while (keysItr.hasNext()) {
        val key = keysItr.next() ?: return null
        var value = jsonObject[key]
        if (value is JSONArray) {
            value = toList(value)
        } else if (value is JSONObject) {
            value = toMap(value) as Any
        }
        map[key] = value
    }
    return map
}
