/*
 * Turns request query parameters into instance identifier strings, with each constant naming one
 * query parameter and an optional prefix. getInstanceIds walks every constant, reads the values of
 * its parameter and tags each one through encode, so identifiers from different parameters stay
 * distinguishable in one set.
 */
package com.atlassian.whisper.delivery.rest;

import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public enum InstanceID {
    INSTANCE_HASH(null, "instancehash"),
    SERVER_ID("sv", "server"),
    SEN("sn", "sen"),
    PLATFORM("pl", "platform"),
    VERSION("pv", "version"),
    WHISPER_VERSION("wv", "whisperVersion");

    private final String prefix;
    private final String queryParam;

    InstanceID(final String prefix, final String queryParam) {
        this.prefix = prefix;
        this.queryParam = queryParam;
    }

    public String getQueryParam() {
        return queryParam;
    }

    /**
     * With prefix "sv", the value "abc" becomes "sv:abc"; INSTANCE_HASH has no prefix and returns
     * the value unchanged.
     */
    public String encode(final String value) {
        return prefix != null ? String.format("%s:%s", prefix, value) : value;
    }

    /**
     * Parameters with no matching constant are ignored, an empty value list adds nothing, and
     * identical encoded values collapse into one entry.
     */
    public static Set<String> getInstanceIds(final Map<String, List<String>> queryParams) {
        return ImmutableSet.copyOf(Arrays.stream(InstanceID.values())
                .filter(instanceID -> queryParams.containsKey(instanceID.getQueryParam()))
                .flatMap(instanceID -> queryParams.get(instanceID.getQueryParam()).stream().map(instanceID::encode))
                .collect(Collectors.toSet()));
    }
}
