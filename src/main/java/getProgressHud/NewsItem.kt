package getProgressHud

/** A news item in the user's language, as the news screens show it. */
data class NewsItem(
    val id: String,
    val date: String,
    val startup: Boolean,
    val title: String,
    val message: String
)
