package com.atlassian.spring.boot.starters.streamhub.swagger.invoker;

import com.fasterxml.jackson.databind.ObjectMapper;

import feign.Feign;
import feign.jackson.JacksonDecoder;
import feign.jackson.JacksonEncoder;
import feign.slf4j.Slf4jLogger;

/**
 * Builds the API clients. Encoder and decoder use the mapper that getObjectMapper returns, so
 * configuring it after construction takes effect.
 */
public class ApiClient {
  public interface Api {
  }

  private String basePath = "http://localhost";
  private final ObjectMapper objectMapper = new ObjectMapper();
  private final Feign.Builder feignBuilder = Feign.builder()
      .encoder(new JacksonEncoder(objectMapper))
      .decoder(new JacksonDecoder(objectMapper))
      .logger(new Slf4jLogger());

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  public ObjectMapper getObjectMapper() {
    return objectMapper;
  }

  public Feign.Builder getFeignBuilder() {
    return feignBuilder;
  }

  public <T extends Api> T buildClient(Class<T> clientClass) {
    return feignBuilder.target(clientClass, basePath);
  }
}
