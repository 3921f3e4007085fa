/*
 * An implementation answers a request naming the ads SDK with a TopicsResult, each TopicItem
 * pairing a topic id with its taxonomy and model versions.
 */
package app.topics

/**
 * Where the ad topics come from, and the SDK-free types they are handed on in.
 */
abstract class TopicsSource {
    abstract suspend fun getTopics(request: TopicsRequest): TopicsResult
}

class TopicsRequest(val adsSdkName: String)

data class TopicsResult(val items: List<TopicItem>)

data class TopicItem(val topicId: Int, val taxonomyVersion: Long, val modelVersion: Long)
