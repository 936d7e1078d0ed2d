package com.atlassian.spring.boot.starters.streamhub.swagger.invoker;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class EncodingUtils {

  private EncodingUtils() {
  }

  /**
   * URL-encodes one query value as UTF-8, a space as %20.
   */
  public static String encode(String value) {
    return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
  }
}
