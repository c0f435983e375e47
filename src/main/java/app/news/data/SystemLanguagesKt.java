/*
 * Turns the system locale list into language codes and picks the first one that a given set
 * contains, so the earliest-listed supported language wins.
 */
package app.news.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public final class SystemLanguagesKt {

    public static final Set<String> getSystemLanguages() {
        // LinkedHashSet keeps the locale list's order and drops repeats: en-US followed by en-GB
        // adds "en" once.
        Set<String> languages = new LinkedHashSet<String>();
        // Resources.getSystem reads the system-wide configuration, not an app-level locale
        // override.
        LocaleListCompat list = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Locale localeAt = list.get(i);
            String language = localeAt != null ? localeAt.getLanguage() : null;
            if (language != null) languages.add(language);
        }
        return languages;
    }

    // First system language that is also in languageCodes, or null if none is.
    @Nullable
    public static final String findFirstSupportedLanguage(@NotNull Set<String> languageCodes) {
        Intrinsics.checkNotNullParameter(languageCodes, "languageCodes");
        Iterator<String> it = getSystemLanguages().iterator();
        // continue jumps to the always-true condition, so the loop tries the next language; it
        // ends only by returning a match, or null once the iterator is exhausted, so an empty set
        // gives null.
        do {
            String match;
            if (it.hasNext()) {
                match = it.next();
                if (!languageCodes.contains(match)) continue;
            } else {
                match = null;
            }
            return match;
        } while (true);
    }
}
