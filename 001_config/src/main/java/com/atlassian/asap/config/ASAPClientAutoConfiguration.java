package com.atlassian.asap.config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Binds the asap.* keys of the application to {@link ASAPConfigurationProperties}.
 */
@Configuration
@EnableConfigurationProperties(ASAPConfigurationProperties.class)
public class ASAPClientAutoConfiguration {
}
