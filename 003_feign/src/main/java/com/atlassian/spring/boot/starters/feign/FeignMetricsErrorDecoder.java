/*
 * Counts failed Feign responses in a Micrometer counter tagged with the given tags plus the
 * response status. It does this by installing trackErrorStats as the parent decoder's hook before
 * the default decoding runs.
 */
package com.atlassian.spring.boot.starters.feign;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import feign.Response;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tag;

import java.util.Optional;

public class FeignMetricsErrorDecoder extends FeignErrorDecoder{

  private MeterRegistry meterRegistry;
  private Iterable<Tag> tags;

  public FeignMetricsErrorDecoder(MeterRegistry meterRegistry, Iterable<Tag> tags) {
    this.meterRegistry = meterRegistry;
    this.tags = tags;
    responseConsumer = Optional.of(this::trackErrorStats);
  }

  public void trackErrorStats(String methodKey, Response response) {
    this.meterRegistry.counter(
        "atl_service.swagger_client.client_req_out.error",
        withStatus(response.status()))
        .increment();
  }

  private Iterable<Tag> withStatus(int status) {
    // Appends the status as a tag, so a 404 adds status=404 to the base tags, giving one counter
    // series per status code.
    return Iterables.concat(tags, Lists.newArrayList(Tag.of("status", String.valueOf(status))));
  }
}
