/*
 * Adjusts a caller-supplied Jackson mapper in place for Feign: null and empty values are left out
 * of output, and java.time values are written as ISO-8601 text rather than numeric timestamps.
 */
package com.atlassian.spring.boot.starters.feign;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

public class FeignObjectMapperConfigurer {
  public static void configureFeignObjectMapper(ObjectMapper mapper) {
    mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
    mapper.registerModule(new JavaTimeModule());
    mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
  }
}
