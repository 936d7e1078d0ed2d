package com.atlassian.spring.boot.starters.streamhub.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Wires in a default StreamHub Client
 *
 * See {@link StreamHubClientConfiguration}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Import(StreamHubClientConfiguration.class)
@Configuration
public @interface EnableStreamHubClient {
}
