/*
 * Adapts Micrometer's StatsD export. When export is enabled and the host is anything but the
 * literal "statsd", it registers a customizer that adds the tags from CommonTagsRetriever. If a
 * metric list is also configured, it adds a filter that strips the host tag from those metrics.
 * Both beans share the NotSetToStatsD condition. Defaults come from bundled property files, and
 * this configuration runs before WebMvcMetricsAutoConfiguration so its servlet tags provider is
 * registered first.
 */
package io.atlassian.micros.springboot.metrics;

import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tag;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.config.MeterFilter;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.actuate.autoconfigure.metrics.MeterRegistryCustomizer;
import org.springframework.boot.actuate.autoconfigure.metrics.web.servlet.WebMvcMetricsAutoConfiguration;
import org.springframework.boot.actuate.metrics.web.servlet.WebMvcTagsProvider;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.autoconfigure.condition.NoneNestedConditions;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ConfigurationCondition;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.annotation.PropertySources;

@Configuration
@PropertySources({
    // The base file is required. The two environment overlays are skipped when absent, and a later
    // source wins for a duplicated key.
    @PropertySource("classpath:/io/atlassian/micros/springboot/metrics/metrics.properties"),
    @PropertySource(value = "classpath:/io/atlassian/micros/springboot/metrics/metrics-${micros.environment}.properties", ignoreResourceNotFound = true),
    @PropertySource(value = "classpath:/io/atlassian/micros/springboot/metrics/metrics-${micros.logical-environment}.properties", ignoreResourceNotFound = true),
})
@AutoConfigureBefore(WebMvcMetricsAutoConfiguration.class)
public class MetricsAutoConfiguration {
  private static final String METRICS_PROP_PREFIX = "management.metrics.export.statsd";
  private static final String METRICS_ENABLED_PROP = METRICS_PROP_PREFIX + ".enabled";
  private static final String HOST = "host";
  private static final String METRICS_HOST_PROP = METRICS_PROP_PREFIX + "." + HOST;
  private static final String HAGA_STATSD_GLOBAL_METRICS_PROP = "haga.statsd.global.metrics";
  private static final String HOST_TAG_NAME = "host";

  // Both properties must be present and not "false". The tags are computed only when the
  // customizer is applied to a registry, so a missing environment variable fails at that point.
  @Bean
  @ConditionalOnProperty({METRICS_ENABLED_PROP, METRICS_HOST_PROP})
  @Conditional(NotSetToStatsD.class)
  MeterRegistryCustomizer<MeterRegistry> microsTagsAppenderForHagaStatsD() {
    return registry -> registry.config().commonTags(CommonTagsRetriever.retrieve());
  }

  // Matches only when none of its nested conditions match, here when the host property is not
  // exactly "statsd".
  static class NotSetToStatsD extends NoneNestedConditions {
    NotSetToStatsD() {
      super(ConfigurationCondition.ConfigurationPhase.REGISTER_BEAN);
    }

    @ConditionalOnProperty(prefix = METRICS_PROP_PREFIX, name = HOST, havingValue = "statsd")
    static class OnProperty {
    }
  }

  // Example: with the property set to "a,b", Spring converts it to ["a","b"]. A meter "a" tagged
  // host=h1 and env=e becomes env=e only, and meter "c" passes through unchanged.
  @Bean
  @ConditionalOnProperty({METRICS_ENABLED_PROP, METRICS_HOST_PROP, HAGA_STATSD_GLOBAL_METRICS_PROP})
  @Conditional(NotSetToStatsD.class)
  MeterFilter hostTagRemoverForHagaStatsDMetricsListedInPropFilter(
      @Value("${" + HAGA_STATSD_GLOBAL_METRICS_PROP + "}") final String[] metricsToExcludeHostTagFrom) {
    return new MeterFilter() {
      @Override
      public Meter.Id map(Meter.Id id) {
        // Matching is exact on the meter name. Only the host tag is dropped, and the name, unit,
        // description and type are copied over.
        if (Arrays.asList(metricsToExcludeHostTagFrom).contains(id.getName())) {
          List<Tag> tagsWithoutHost = id.getTags().stream()
              .filter(tag -> !tag.getKey().equals(HOST_TAG_NAME))
              .collect(Collectors.toList());
          return new Meter.Id(id.getName(), Tags.of(tagsWithoutHost), id.getBaseUnit(), id.getDescription(), id.getType());
        }
        return id;
      }
    };
  }

  /**
   * Override the auto configuration used by spring boot actuator with one specific to our needs
   */
  @Configuration
  @ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
  public static class ServletAutoConfiguration {

    /**
     * Backs off when the application defines its own WebMvcTagsProvider.
     */
    @Bean
    @ConditionalOnMissingBean(WebMvcTagsProvider.class)
    public RestrictiveWebMvcTagsProvider webMvcTagsProvider() {
      return new RestrictiveWebMvcTagsProvider();
    }
  }
}
