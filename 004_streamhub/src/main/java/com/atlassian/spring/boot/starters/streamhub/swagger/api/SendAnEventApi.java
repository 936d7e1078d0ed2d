package com.atlassian.spring.boot.starters.streamhub.swagger.api;

import com.atlassian.spring.boot.starters.streamhub.swagger.invoker.ApiClient;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.InputEventPayload;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.PostEventRecordResponse;

import feign.Headers;
import feign.RequestLine;

/**
 * This is the only API the configuration builds as a bean. The other interfaces must be built by
 * callers with buildClient on the streamHubApiClient bean.
 */
public interface SendAnEventApi extends ApiClient.Api {

    /**
     * postEventRecord
     * Sends an event to kinesis stream hub.
     * Any issues parsing the event or uploading the event will be returned in the response.
     * The response will timeback with a status code of 200 upon successful validation. However, this does not ensure the specific event has been sent to stream hub.
     * @param inputEventPayload (required)
     * @return PostEventRecordResponse
     */
    @RequestLine("POST /event/record")
    @Headers({
        "Content-Type: application/json",
        "Accept: application/json",
    })
    PostEventRecordResponse postEventRecord(InputEventPayload inputEventPayload);
}
