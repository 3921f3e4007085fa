/*
 * Turns the callback-based TopicsManager.getTopics into a suspend call. buildRequest maps the
 * app's TopicsRequest to an SDK GetTopicsRequest, and subclasses may override it. The coroutine
 * stays suspended until the receiver from ReceiverFactory resumes it, and each returned topic is
 * copied into a TopicItem.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.ReceiverFactory
import java.util.concurrent.Executor

abstract class TopicsFetcher(
    val manager: TopicsManager
) : TopicsSource() {
    override suspend fun getTopics(request: TopicsRequest): TopicsResult {
        val sdkRequest = buildRequest(request)
        // getTopics suspends here until the receiver resumes or fails cont.
        val response = suspendCancellableCoroutine<GetTopicsResponse> { cont ->
            // Delivers the result on the calling thread.
            val executor = Executor { command -> command.run() }
            val receiver = ReceiverFactory.create(cont)
            manager.getTopics(sdkRequest, executor, receiver)
        }
        // Topic order is kept, and an empty response gives a TopicsResult with an empty list.
        val items = response.topics.map { topic ->
            TopicItem(
                topicId = topic.topicId,
                taxonomyVersion = topic.taxonomyVersion,
                modelVersion = topic.modelVersion
            )
        }
        return TopicsResult(items)
    }

    /**
     * Only adsSdkName is carried into the SDK request here.
     */
    open fun buildRequest(request: TopicsRequest): GetTopicsRequest {
        return GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .build()
    }
}
