package com.atlassian.spring.boot.starters.streamhub.swagger.api;

import com.atlassian.spring.boot.starters.streamhub.swagger.invoker.ApiClient;
import com.atlassian.spring.boot.starters.streamhub.swagger.invoker.EncodingUtils;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.ListShardsResult;

import feign.Headers;
import feign.Param;
import feign.QueryMap;
import feign.RequestLine;

import java.util.HashMap;
import java.util.Map;

public interface GetKinesisShardApi extends ApiClient.Api {


    /**
     * Gets list of shards for a kinesis data stream
     * 
     * @param streamName  (optional)
     * @param startingShardId  (optional)
     * @return ListShardsResult
     */
    @RequestLine("GET /kinesis/shards?streamName={streamName}&startingShardId={startingShardId}")
    @Headers({
        "Accept: application/json",
    })
    ListShardsResult getShardList(@Param("streamName") String streamName, @Param("startingShardId") String startingShardId);

            /**
         * Gets list of shards for a kinesis data stream
         * 
         * @param queryParams Map of query parameters as name-value pairs
                *            <p>The following elements may be specified in the query parameters map:
                                    <ul>
                    <li>streamName (optional): </li>
                    <li>startingShardId (optional): </li>
                </ul>
         * @return ListShardsResult
                */
    @RequestLine("GET /kinesis/shards?streamName={streamName}&startingShardId={startingShardId}")
    @Headers({
        "Content-Type: */*",
        "Accept: application/json",
    })
    ListShardsResult getShardList(@QueryMap(encoded=true) Map<String, Object> queryParams);

        /**
        * MethodName getShardList QueryParams
    */
    class GetShardListQueryParams extends HashMap<String, Object> {
        /**
         * The value is encoded on insert because the map is sent with encoded=true. Putting an
         * already encoded value here, or a raw value into a plain map, leaves it encoded twice or
         * not at all.
         */
        public GetShardListQueryParams streamName(final String value) {
        put("streamName", EncodingUtils.encode(value));
        return this;
        }

        /**
         * Same rule as streamName: encode once here, never again before the request is sent.
         */
        public GetShardListQueryParams startingShardId(final String value) {
        put("startingShardId", EncodingUtils.encode(value));
        return this;
        }
    }
    
}
