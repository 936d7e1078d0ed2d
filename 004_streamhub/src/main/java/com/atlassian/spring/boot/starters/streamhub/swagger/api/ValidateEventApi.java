package com.atlassian.spring.boot.starters.streamhub.swagger.api;

import com.atlassian.spring.boot.starters.streamhub.swagger.invoker.ApiClient;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.ValidationEventPayload;

import feign.Headers;
import feign.RequestLine;

/**
 * Returns void, so any validation details in the reply body are not decoded. Only a non-2xx
 * status, raised through the error decoder, reports a failed validation.
 */
public interface ValidateEventApi extends ApiClient.Api {


    /**
     * postValidationEventRecord
     * Synchronously validates a single event but does not send it to kinesis stream hub.
     * Any issues parsing the event will be returned in the response.
     * The response will timeback with a status code of 200 upon successful validation.
     * @param validationEventPayload (required)
     */
    @RequestLine("POST /event/record/validate")
    @Headers({
        "Content-Type: application/json",
        "Accept: application/json",
    })
    void validateEventRecord(ValidationEventPayload validationEventPayload);
}
