/*
 * Defines one string constant, the news section name "news".
 */
package app.news.data;

import org.jetbrains.annotations.NotNull;

public final class NewsConfig {

    @NotNull
    public static final String SECTION = "news";
}
