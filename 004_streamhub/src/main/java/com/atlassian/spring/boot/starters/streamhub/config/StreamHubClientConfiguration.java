/*
 * Builds the Feign-based ApiClient for the stream hub service and, unless turned off, a
 * SendAnEventApi built from it. Each ASAP interceptor and the error decoder are optional beans
 * qualified "stream-hub", and settings come from the properties bound under streamhub.client. The
 * ApiClient bean is registered under a fixed name so the second bean method can ask for it by
 * qualifier. Metrics interceptors and decoders are added only when a MeterRegistry exists and
 * stats collection is on.
 */
package com.atlassian.spring.boot.starters.streamhub.config;

import com.atlassian.spring.boot.starters.feign.ASAPFeignClientInterceptor;
import com.atlassian.spring.boot.starters.feign.FeignErrorDecoder;
import com.atlassian.spring.boot.starters.feign.FeignMetricsErrorDecoder;
import com.atlassian.spring.boot.starters.feign.FeignMetricsInterceptor;
import com.atlassian.spring.boot.starters.feign.FeignObjectMapperConfigurer;
import com.atlassian.spring.boot.starters.streamhub.swagger.api.SendAnEventApi;
import com.atlassian.spring.boot.starters.streamhub.swagger.invoker.ApiClient;
import com.google.common.collect.Lists;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tag;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(StreamHubClientConfigurationProperties.class)
public class StreamHubClientConfiguration {

    private static final Logger log = LoggerFactory.getLogger(StreamHubClientConfiguration.class);
    private static final String STREAM_HUB_API_CLIENT_NAME = "streamHubApiClient";

    /**
     * Tag passed to both the metrics interceptor and the metrics error decoder, so every stream
     * hub metric carries client=stream_hub.
     */
    private Iterable<Tag> metricsTags = Lists.newArrayList(Tag.of("client", "stream_hub"));

    /**
     * Stays null when the context has no MeterRegistry bean; the metrics step below then does
     * nothing.
     */
    @Autowired(required = false)
    private MeterRegistry meterRegistry;

    public StreamHubClientConfiguration() {
        log.info("====> Stream Hub Client: Activated");
    }

    @Bean(name = STREAM_HUB_API_CLIENT_NAME)
    public ApiClient streamHubApiClient(@Autowired(required = false) @Qualifier("stream-hub") ASAPFeignClientInterceptor interceptor,
                                        @Autowired(required = false) @Qualifier("stream-hub") com.atlassian.asap.feign.ASAPFeignClientInterceptor starterInterceptor,
                                        @Autowired(required = false) @Qualifier("stream-hub") FeignErrorDecoder suppliedErrorDecoder,
                                        @Autowired StreamHubClientConfigurationProperties config) {
        ApiClient client = new ApiClient();
        client.setBasePath(config.getTargetUrl());
        FeignObjectMapperConfigurer.configureFeignObjectMapper(client.getObjectMapper());
        // Bean creation fails when neither ASAP interceptor exists. Either one is enough, and when
        // both are present both are registered, the local one first.
        if (interceptor == null && starterInterceptor == null) {
            log.error("No ASAP authentication interceptor provided,  unable to communicate with stream hub");
            throw new RuntimeException("No ASAP authentication interceptor provided,  unable to communicate with stream hub");
        }
        if (interceptor != null) {
            client.getFeignBuilder().requestInterceptor(interceptor);
        }
        if (starterInterceptor != null) {
            client.getFeignBuilder().requestInterceptor(starterInterceptor);
        }
        client.getFeignBuilder().logLevel(config.getLoggerLevel());
        // Both conditions must hold. For example, with a registry present but statsCollection
        // false, no metrics interceptor is added and no error decoder is set here at all.
        if (meterRegistry != null && config.getStatsCollection()) {
            client.getFeignBuilder().requestInterceptor(new FeignMetricsInterceptor(meterRegistry, metricsTags));
            // A supplied "stream-hub" decoder takes precedence over the metrics decoder.
            if (suppliedErrorDecoder != null) {
                client.getFeignBuilder().errorDecoder(suppliedErrorDecoder);
            } else {
                client.getFeignBuilder().errorDecoder(new FeignMetricsErrorDecoder(meterRegistry, metricsTags));
            }
        }
        return client;
    }

    /**
     * With no streamhub.client.generate-client property the bean is still created; only an
     * explicit value other than true skips it.
     */
    @Bean
    @ConditionalOnProperty(prefix = "streamhub.client", name = "generate-client", havingValue = "true", matchIfMissing = true)
    public SendAnEventApi streamHubClient(@Autowired @Qualifier(STREAM_HUB_API_CLIENT_NAME) ApiClient client) {
        log.info("----> Default client for stream hub created");
        return client.buildClient(SendAnEventApi.class);
    }

}
