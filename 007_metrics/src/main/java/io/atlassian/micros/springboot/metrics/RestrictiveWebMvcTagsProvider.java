/*
 * Limits the tags that Spring Boot's web MVC metrics put on each request to method, uri template
 * and status, dropping the default provider's exception and outcome tags.
 */
package io.atlassian.micros.springboot.metrics;

import io.micrometer.core.instrument.Tag;
import io.micrometer.core.instrument.Tags;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.boot.actuate.metrics.web.servlet.WebMvcTags;
import org.springframework.boot.actuate.metrics.web.servlet.WebMvcTagsProvider;

/**
 * Tags each request with its method, uri pattern and status only, fewer than the actuator's default.
 */
public class RestrictiveWebMvcTagsProvider implements WebMvcTagsProvider {

  @Override
  public Iterable<Tag> getTags(HttpServletRequest request, HttpServletResponse response, Object handler, Throwable exception) {
    return Tags.of(WebMvcTags.method(request), WebMvcTags.uri(request, response), WebMvcTags.status(response));
  }

  @Override
  public Iterable<Tag> getLongRequestTags(HttpServletRequest request, Object handler) {
    // A long request is tagged while it is still running, so there is no status yet and a null
    // response is passed for the uri.
    return Tags.of(WebMvcTags.method(request), WebMvcTags.uri(request, null));
  }
}
