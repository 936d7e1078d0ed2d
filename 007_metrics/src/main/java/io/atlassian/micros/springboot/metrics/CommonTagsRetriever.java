/*
 * Builds the common tag set for every meter: one tag per enum constant, valued from its paired
 * environment variable, plus a host tag holding the local hostname. retrieve is the entry point
 * and throws IllegalStateException instead of returning a set with any value missing.
 */
package io.atlassian.micros.springboot.metrics;

import io.micrometer.core.instrument.Tag;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

final class CommonTagsRetriever {
  private static final String HOST_DATADOG_TAG = "host";

  /**
   * Each constant pairs an emitted tag key with the environment variable supplying its value, so
   * adding a constant also makes that variable mandatory.
   */
  private enum TagNameMicrosEnvVarTuple {
    MICROS_SERVICE_ID("micros_service_id", "MICROS_SERVICE"),
    RESOURCE_OWNER("resource_owner", "MICROS_RESOURCE_OWNER"),
    BUSINESS_UNIT("business_unit", "MICROS_BUSINESS_UNIT"),
    ENV("environment", "MICROS_ENV"),
    ENVTYPE("environment_type", "MICROS_ENVTYPE"),
    REGION("region", "MICROS_AWS_REGION"),
    DEPLOYMENT_ID("deployment_id", "MICROS_DEPLOYMENT_ID"),
    SERVICE_VERSION("micros_service_version", "MICROS_SERVICE_VERSION"),
    GROUP("micros_group", "MICROS_GROUP");

    private final String tagName;
    private final String microsEnvironmentVariable;

    TagNameMicrosEnvVarTuple(String tagName, String microsEnvironmentVariable) {
      this.tagName = tagName;
      this.microsEnvironmentVariable = microsEnvironmentVariable;
    }

    String getTagName() {
      return tagName;
    }

    String getMicrosEnvironmentVariable() {
      return microsEnvironmentVariable;
    }
  }

  /**
   * Environment tags are gathered first, so a missing variable aborts before the hostname lookup.
   * The host tag then joins the same set, giving ten tags.
   */
  static Iterable<Tag> retrieve() {
    Set<Tag> commonTags = retrieveMicrosEnvVarTags();
    commonTags.add(Tag.of(HOST_DATADOG_TAG, getHostName()));
    return commonTags;
  }

  /**
   * The first unset variable met throws with its name in the message, so no partial set is
   * returned.
   */
  private static Set<Tag> retrieveMicrosEnvVarTags() {
    return Arrays.stream(TagNameMicrosEnvVarTuple.values())
        .map(tagEnvVarTuple -> Tag.of(
            tagEnvVarTuple.getTagName(),
            Optional.ofNullable(System.getenv(tagEnvVarTuple.getMicrosEnvironmentVariable()))
                .orElseThrow(() -> new IllegalStateException(
                    String.format(
                        "Missing envvar provided by micros: %s",
                        tagEnvVarTuple.getMicrosEnvironmentVariable()
                    ))
                )
        ))
        .collect(Collectors.toSet());
  }

  /**
   * Turns the checked UnknownHostException into an unchecked exception and keeps the cause, so
   * retrieve can run inside the customizer lambda.
   */
  private static String getHostName() {
    try {
      return InetAddress.getLocalHost().getHostName();
    } catch (UnknownHostException e) {
      throw new IllegalStateException(
          String.format(
              "Unable to retrieve hostname for use in \"%s\" tag",
              HOST_DATADOG_TAG),
          e);
    }
  }
}
