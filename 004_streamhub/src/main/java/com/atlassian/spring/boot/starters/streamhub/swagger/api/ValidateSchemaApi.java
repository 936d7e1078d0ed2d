/*
 * Declares a Feign call that posts a ValidationSchemaPayload as JSON to /validation/json and reads
 * the JSON reply into a ShipyardValidationResponse. Like the other stream hub interfaces it
 * extends ApiClient.Api, so an ApiClient builds the working instance.
 */
package com.atlassian.spring.boot.starters.streamhub.swagger.api;

import com.atlassian.spring.boot.starters.streamhub.swagger.invoker.ApiClient;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.ShipyardValidationResponse;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.ValidationSchemaPayload;

import feign.Headers;
import feign.RequestLine;

public interface ValidateSchemaApi extends ApiClient.Api {


    /**
     * validateJSONSchema
     * Validates a JSON payload against eventSchema
     * @param validationSchema (required)
     * @return ShipyardValidationResponse
     */
    @RequestLine("POST /validation/json")
    @Headers({
        "Content-Type: application/json",
        "Accept: application/json",
    })
    ShipyardValidationResponse jsonValidation(ValidationSchemaPayload validationSchema);
}
