package io.atlassian.micros.springboot.metrics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * This attribute must be added to the spring boot main class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)

// Import our Metrics configuration
@Import(MetricsAutoConfiguration.class)

// Ensure the import is actually executed
@Configuration
public @interface EnableMetrics {
}
