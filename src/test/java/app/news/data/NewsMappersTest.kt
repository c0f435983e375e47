/*
 * Checks parseNewsItemEntities and toNewsItem under system locales set with Robolectric
 * qualifiers. Dates are reformatted from year-month-day with a time to day.month.year. Texts come
 * from the system language, then English, then empty strings. One malformed item fails the whole
 * parse.
 */
package app.news.data

import getProgressHud.NewsItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class NewsMappersTest {
    /**
     * The second item has no os and no startup flag, and is localised only into French.
     */
    private val json = """[
        {"id":"n1","os":"android","apps":["com.briletix.obvera"],"date":"2026-03-01 10:20:30","startup":true,
         "localizations":{"de":{"title":"Hallo","message":"Neu"},"en":{"title":"Hello","message":"New"}}},
        {"id":"n2","apps":[],"date":"2025-12-24 08:00:00",
         "localizations":{"fr":{"title":"Salut","message":"Nouveau"}}}
    ]"""

    @Test
    @Config(qualifiers = "de")
    fun parsesItemsAndPicksTheFirstSystemLanguage() {
        val entities = json.parseNewsItemEntities()
        assertEquals(listOf("n1", "n2"), entities.map { it.id })
        assertNull(entities[1].os)
        // The date is reformatted during parsing and its time is dropped.
        assertEquals("01.03.2026", entities[0].date)
        // Under the de qualifier the German texts are picked, although English is present too.
        assertEquals(NewsItem("n1", "01.03.2026", true, "Hallo", "Neu"), entities[0].toNewsItem())
    }

    @Test
    @Config(qualifiers = "it")
    fun fallsBackToEnglishThenToEmptyTexts() {
        val items = json.parseNewsItemEntities().map { it.toNewsItem() }
        assertEquals(NewsItem("n1", "01.03.2026", true, "Hello", "New"), items[0])
        // Neither Italian nor English is present for n2, so title and message are empty and
        // startup defaults to false.
        assertEquals(NewsItem("n2", "24.12.2025", false, "", ""), items[1])
    }

    /**
     * A missing apps field makes the parse throw instead of skipping the item.
     */
    @Test(expected = Exception::class)
    fun anItemWithoutAppsFailsTheWholeParse() {
        """[{"id":"x","date":"2026-03-01 10:20:30"}]""".parseNewsItemEntities()
    }
}
