package app.books

/** Subscribes to a paid course (POST souscrire): the payment data if it must be paid, else its LearnRoute. */
suspend fun subscribeToCourse(courseId: Int, slug: String) = SubscribeToCourse(courseId, slug)()
