package pulse

/** The names the nav host publishes the pulse screens' navigation results under. */
typealias PostPublished = app.pulse.PulseDismissedResult
typealias PostsUpdated = app.pulse.PulsePostsUpdatedResult
typealias TopicPostPublished = app.pulse.PulseTopicPostPublishedResult
typealias TopicPostsUpdated = app.pulse.PulseTopicPostsUpdatedResult
