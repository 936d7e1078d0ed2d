/*
 * Tests the metrics setup that @EnableMetrics brings in, on a context with the actuator's metrics
 * and simple registry auto-configurations: common tags on every meter, removal of host for listed
 * global metrics, no tags when the statsd host is statsd, and a restrictive web MVC tags provider
 * that backs off when the application has its own.
 */
package io.atlassian.micros.springboot.metrics;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tag;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;
import org.springframework.boot.actuate.autoconfigure.metrics.CompositeMeterRegistryAutoConfiguration;
import org.springframework.boot.actuate.autoconfigure.metrics.export.simple.SimpleMetricsExportAutoConfiguration;
import org.springframework.boot.actuate.metrics.web.servlet.WebMvcTagsProvider;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.context.annotation.Bean;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.HandlerMapping;

import static org.assertj.core.api.Assertions.assertThat;

class MetricsAutoConfigurationTest {

  @EnableMetrics
  static class Service {
  }

  static class OwnTagsProvider {
    @Bean
    WebMvcTagsProvider ownTagsProvider() {
      // An anonymous subclass is a WebMvcTagsProvider but not exactly
      // RestrictiveWebMvcTagsProvider, so the servlet test can tell this bean from the default
      // one.
      return new RestrictiveWebMvcTagsProvider() {
      };
    }
  }

  /**
   * Each test derives new runners from this one, which stays unchanged; statsd export is switched
   * on in every run.
   */
  private final ApplicationContextRunner runner = new ApplicationContextRunner()
      .withConfiguration(AutoConfigurations.of(
          org.springframework.boot.actuate.autoconfigure.metrics.MetricsAutoConfiguration.class,
          CompositeMeterRegistryAutoConfiguration.class,
          SimpleMetricsExportAutoConfiguration.class))
      .withUserConfiguration(Service.class)
      .withPropertyValues("management.metrics.export.statsd.enabled=true");

  private static List<String> tagKeys(MeterRegistry registry, String meter) {
    // The counter has no tags of its own, so every key comes from registry-wide configuration;
    // sorting fixes the order that containsExactly compares.
    return registry.counter(meter).getId().getTags().stream().map(Tag::getKey).sorted().collect(Collectors.toList());
  }

  @Test
  void microsTagsAndHostOnEveryMeterUnlessHostIsStatsd() {
    runner.withPropertyValues("management.metrics.export.statsd.host=localhost").run(context -> {
      // No runner property sets the flavor, so the setup itself supplies datadog.
      assertThat(context.getEnvironment().getProperty("management.metrics.export.statsd.flavor")).isEqualTo("datadog");
      MeterRegistry registry = context.getBean(MeterRegistry.class);
      assertThat(tagKeys(registry, "a.b")).containsExactly("business_unit", "deployment_id", "environment",
          "environment_type", "host", "micros_group", "micros_service_id", "micros_service_version", "region",
          "resource_owner");
      assertThat(registry.counter("a.b").getId().getTag("micros_service_id")).isEqualTo("svc");
    });
    // With host statsd the same counter carries no tags at all, not even host.
    runner.withPropertyValues("management.metrics.export.statsd.host=statsd")
        .run(context -> assertThat(tagKeys(context.getBean(MeterRegistry.class), "a.b")).isEmpty());
  }

  @Test
  void hostTagRemovedFromListedGlobalMetrics() {
    // Listed names lose only host: a.b keeps the micros tags, while unlisted c.d still gets host.
    runner.withPropertyValues("management.metrics.export.statsd.host=localhost", "haga.statsd.global.metrics=a.b")
        .run(context -> {
          MeterRegistry registry = context.getBean(MeterRegistry.class);
          assertThat(tagKeys(registry, "a.b")).doesNotContain("host").contains("micros_service_id");
          assertThat(tagKeys(registry, "c.d")).contains("host");
        });
  }

  @Test
  void servletAppsGetRestrictiveTagsUnlessTheyHaveTheirOwn() {
    new WebApplicationContextRunner().withUserConfiguration(Service.class).run(context -> {
      WebMvcTagsProvider provider = context.getBean(WebMvcTagsProvider.class);
      assertThat(provider).isExactlyInstanceOf(RestrictiveWebMvcTagsProvider.class);

      MockHttpServletRequest request = new MockHttpServletRequest("GET", "/things/1");
      // The uri tag reads this attribute, so /things/1 is reported by its pattern /things/{id}.
      request.setAttribute(HandlerMapping.BEST_MATCHING_PATTERN_ATTRIBUTE, "/things/{id}");
      MockHttpServletResponse response = new MockHttpServletResponse();
      response.setStatus(500);
      // The exception passed in yields no tag; the expected order is by key, as Tags keeps its
      // tags sorted.
      assertThat(StreamSupport.stream(provider.getTags(request, response, null, new IllegalStateException()).spliterator(), false))
          .containsExactly(Tag.of("method", "GET"), Tag.of("status", "500"), Tag.of("uri", "/things/{id}"));
    });
    // With the application's own provider bean present, the auto-configured one is not created.
    new WebApplicationContextRunner().withUserConfiguration(OwnTagsProvider.class, Service.class)
        .run(context -> assertThat(context.getBean(WebMvcTagsProvider.class)).isNotExactlyInstanceOf(RestrictiveWebMvcTagsProvider.class));
  }
}
