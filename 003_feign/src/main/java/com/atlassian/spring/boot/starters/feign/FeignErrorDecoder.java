/*
 * Decodes Feign error responses with Feign's default decoder after first passing the method key
 * and response to an optional hook, which subclasses may set.
 */
package com.atlassian.spring.boot.starters.feign;

import feign.Response;
import feign.codec.ErrorDecoder;

import java.util.Optional;
import java.util.function.BiConsumer;

public class FeignErrorDecoder extends ErrorDecoder.Default {
  protected Optional<BiConsumer<String, Response>> responseConsumer = Optional.empty();

  @Override
  public Exception decode(String methodKey, Response response) {
    responseConsumer.ifPresent(consumer -> consumer.accept(methodKey, response));
    return super.decode(methodKey, response);
  }
}
