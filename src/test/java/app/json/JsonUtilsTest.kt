/*
 * Checks parseJsonObjectOrNull and toMap. Nested objects become maps and arrays become lists,
 * while malformed text or a root that is not an object gives null.
 */
package app.json

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonUtilsTest {
    @Test
    fun parsesObjectsAndTurnsNestedJsonIntoMapsAndLists() {
        val json = """{"type":"offer","ids":[1,"a",{"k":true}],"inner":{"n":2}}""".parseJsonObjectOrNull()!!
        // Integers stay Int after parsing, so 1 and 2 compare equal to Kotlin Int values, and true
        // stays a Boolean.
        assertEquals(
            mapOf("type" to "offer", "ids" to listOf(1, "a", mapOf("k" to true)), "inner" to mapOf("n" to 2)),
            toMap(json)
        )
    }

    @Test
    fun malformedTextOrANonObjectRootGivesNull() {
        assertNull("{not json".parseJsonObjectOrNull())
        // A valid JSON array is still rejected, because only an object root is accepted.
        assertNull("[1,2]".parseJsonObjectOrNull())
        assertEquals(emptyMap<String, Any?>(), toMap(JSONObject()))
    }
}
