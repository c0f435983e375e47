/*
 * Gives Gson the full generic type Map<String, String> for deserializing.
 */
package y2

import com.google.gson.reflect.TypeToken

class PairedDevicesType : TypeToken<Map<String, String>>()
