package com.atlassian.spring.boot.starters.streamhub.swagger.api;

import com.atlassian.spring.boot.starters.streamhub.swagger.invoker.ApiClient;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.InputEventPayload;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.PostEventRecordsResponse;

import feign.Headers;
import feign.RequestLine;

import java.util.List;

/**
 * Takes the same payload list and returns the same response type as SendBatchEventsApi; only the
 * path differs. It is not built as a bean, so build it from the streamHubApiClient bean.
 */
public interface AsyncSendBatchEventsApi extends ApiClient.Api {



    /**
     * Sends a collection of events to kinesis stream hub asynchronously.
     * Any issues parsing events or uploading events will be returned in the response including the stream ID if available.
     * The response will timeback with a status code of 200 upon successful validation. However, this does not ensure the events have been sent to stream hub.
     * @return PostEventRecordsResponse
     */
    @RequestLine("POST /event/records/async")
    @Headers({
        "Content-Type: application/json",
        "Accept: application/json",
    })
    PostEventRecordsResponse postEventRecordsAsync(List<InputEventPayload> inputEventPayload);
    
}
