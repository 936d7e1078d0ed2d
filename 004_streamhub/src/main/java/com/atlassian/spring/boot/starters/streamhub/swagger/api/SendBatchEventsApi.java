package com.atlassian.spring.boot.starters.streamhub.swagger.api;

import com.atlassian.spring.boot.starters.streamhub.swagger.invoker.ApiClient;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.InputEventPayload;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.PostEventRecordsResponse;

import feign.Headers;
import feign.RequestLine;

import java.util.List;

/**
 * Posts to /event/records/sync with the same list and response types as AsyncSendBatchEventsApi.
 * It is not built as a bean; build it from the streamHubApiClient bean.
 */
public interface SendBatchEventsApi extends ApiClient.Api {



    /**
     * Sends a collection of events to kinesis stream hub synchronously.
     * Any issues parsing events or uploading events will be returned in the response including the stream ID if available.
     * The response will timeback with a status code of 200 upon successful validation. However, this does not ensure the events have been sent to stream hub.
     * @return PostEventRecordsResponse
     */
    @RequestLine("POST /event/records/sync")
    @Headers({
        "Content-Type: application/json",
        "Accept: application/json",
    })
    PostEventRecordsResponse postEventRecordsSync(List<InputEventPayload> inputEventPayload);
}
