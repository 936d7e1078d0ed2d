/*
 * Declares a Feign call that posts a ShipyardValidationPayload as JSON to /validation/shipyard and
 * returns nothing. It extends ApiClient.Api, so an ApiClient is used to build a working instance.
 */
package com.atlassian.spring.boot.starters.streamhub.swagger.api;

import com.atlassian.spring.boot.starters.streamhub.swagger.invoker.ApiClient;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.ShipyardValidationPayload;

import feign.Headers;
import feign.RequestLine;

public interface ShipyardValidationApi extends ApiClient.Api {


    /**
     * postShipyardValidation
     * Triggers a shipyard validation
     * @param shipyardValidationPayload (required)
     */
    @RequestLine("POST /validation/shipyard")
    @Headers({
        "Content-Type: application/json",
        "Accept: */*",
    })
    void shipyardValidation(ShipyardValidationPayload shipyardValidationPayload);
}
