/*
 * Turns the news JSON array into NewsItemEntity records and then into display-ready NewsItem
 * values. parseNewsItemEntities reads each object field by field, reformats its date and collects
 * per-language title and message pairs. toNewsItem later picks one language from those pairs and
 * flattens it into a single item.
 */
package app.news.data

import getProgressHud.NewsItem
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.json.JSONArray

/**
 * JSON field names read by parseNewsItemEntities; title and message are read inside each
 * per-language object under localizations.
 */
private const val keyId = "id"
private const val keyOs = "os"
private const val keyApps = "apps"
private const val keyDate = "date"
private const val keyStartup = "startup"
private const val keyLocalizations = "localizations"
private const val keyTitle = "title"
private const val keyMessage = "message"

fun String.parseNewsItemEntities(): List<NewsItemEntity> {
    val newsItemEntities = mutableListOf<NewsItemEntity>()
    val array = JSONArray(this)

    for (i in 0 until array.length()) {
        val jsonObject = array.getJSONObject(i)

        val id = jsonObject.optString(keyId)
        // An empty or absent os becomes null, which RemoteConfigNewsDataSource treats as matching
        // every platform.
        val os = jsonObject.optString(keyOs).takeIf { it.isNotEmpty() }
        val apps = mutableListOf<String>()
        // A missing apps array fails the whole parse
        val appsArray = jsonObject.optJSONArray(keyApps)
        for (j in 0 until appsArray?.length()!!) {
            apps.add(appsArray!!.getString(j))
        }
        // formatDate throws when the date is absent or not in its expected shape, so such an item
        // ends the whole parse.
        val date = jsonObject.optString(keyDate).formatDate()
        // An absent startup flag reads as false.
        val startup = jsonObject.optBoolean(keyStartup)

        val localizations = hashMapOf<String, NewsItemLocalization>()
        // Without a localizations object the map stays empty, and toNewsItem then yields an empty
        // title and message.
        jsonObject.optJSONObject(keyLocalizations)?.let { localizationsJsonObject ->
            localizationsJsonObject.keys().forEach { languageCode ->
                localizationsJsonObject.getJSONObject(languageCode).let { languageObject ->
                    val title = languageObject.optString(keyTitle)
                    val message = languageObject.optString(keyMessage)
                    localizations[languageCode] = NewsItemLocalization(title, message)
                }
            }
        }

        newsItemEntities.add(
            NewsItemEntity(
                id,
                os,
                apps,
                date,
                startup,
                localizations)
        )
    }

    return newsItemEntities
}

fun NewsItemEntity.toNewsItem(): NewsItem {
    // Picks a language from the keys present, falling back to "en"; if even that key is missing,
    // title and message become empty.
    val languageCode = SystemLanguagesKt.findFirstSupportedLanguage(localizations.keys) ?: "en"
    val localization = localizations[languageCode]
    val title = localization?.title.orEmpty()
    val message = localization?.message.orEmpty()
    return NewsItem(
        id = id,
        date = date,
        startup = startup,
        title = title,
        message = message
    )
}

/**
 * Rewrites a year-month-day stamp with hours, minutes and seconds into day.month.year, dropping
 * the time of day.
 */
private fun String.formatDate(): String {
    val parser = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    return LocalDateTime.parse(this, parser).format(formatter)
}
