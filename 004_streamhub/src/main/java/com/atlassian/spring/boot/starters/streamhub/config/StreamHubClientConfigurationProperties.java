/*
 * Holds the streamhub.client settings: service URL, whether to create the default client, Feign
 * log level (BASIC by default) and request metrics (on by default).
 */
package com.atlassian.spring.boot.starters.streamhub.config;

import feign.Logger;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties("streamhub.client")
public class StreamHubClientConfigurationProperties {
    private String targetUrl;
    private Boolean generateClient = true;
    private Logger.Level loggerLevel = Logger.Level.BASIC;
    // Collect metrics on the requests.
    public Boolean statsCollection = true;
}
