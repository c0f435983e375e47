package images

/** Loads images kept under the app's files path. */
class ImageLoader(private val filesPath: String, private val subscriptionCache: SubscriptionCache)
