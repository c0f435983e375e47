package images

/** What the image loader knows of the user's subscription. */
interface SubscriptionCache
