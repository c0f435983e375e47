/*
 * Empties FileProvider's static root cache by reflection, so the next lookup builds roots from the
 * current test's directories.
 */
package testutil

import androidx.core.content.FileProvider

/** FileProvider caches its roots per authority; each Robolectric test has its own files dir. */
fun forgetFileProviderRoots() {
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
}
