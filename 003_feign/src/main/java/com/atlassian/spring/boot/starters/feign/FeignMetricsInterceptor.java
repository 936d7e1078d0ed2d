/*
 * Counts each outgoing Feign request in a single Micrometer counter.
 */
package com.atlassian.spring.boot.starters.feign;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tag;

public class FeignMetricsInterceptor implements RequestInterceptor {

  private MeterRegistry meterRegistry;
  private Counter reqOutCount;
  private Iterable<Tag> tags;

  public FeignMetricsInterceptor(MeterRegistry meterRegistry, Iterable<Tag> tags) {
    this.meterRegistry = meterRegistry;
    this.tags = tags;
    // The counter is looked up once with the fixed tags and then reused, so apply only increments
    // it and ignores the template.
    this.reqOutCount = this.meterRegistry.counter(
        "atl_service.swagger_client.client_req_out.count",
        this.tags);
  }

  @Override
  public void apply(RequestTemplate template) {
    this.reqOutCount.increment();
  }

}
