package com.atlassian.spring.boot.starters.feign;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jwt.SignedJWT;

import feign.FeignException;
import feign.Request;
import feign.RequestTemplate;
import feign.Response;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tag;
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.time.LocalDate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.assertj.core.api.Assertions.assertThat;

class FeignHelpersTest {

  private final MeterRegistry registry = new SimpleMeterRegistry();
  private final List<Tag> tags = List.of(Tag.of("client", "test"));

  @Test
  void asapInterceptorSignsWithExplicitValues(@TempDir Path keys) throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    KeyPair keyPair = generator.generateKeyPair();
    Files.createDirectories(keys.resolve("svc"));
    Files.writeString(keys.resolve("svc/key1"), "-----BEGIN PRIVATE KEY-----\n"
        + Base64.getMimeEncoder().encodeToString(keyPair.getPrivate().getEncoded())
        + "\n-----END PRIVATE KEY-----\n");
    RequestTemplate template = new RequestTemplate();

    new ASAPFeignClientInterceptor("svc", "svc/key1", "target", keys.toUri()).apply(template);

    SignedJWT token = SignedJWT.parse(template.headers().get("Authorization").iterator().next().substring("Bearer ".length()));
    assertThat(token.verify(new RSASSAVerifier((RSAPublicKey) keyPair.getPublic()))).isTrue();
    assertThat(token.getHeader().getKeyID()).isEqualTo("svc/key1");
    assertThat(token.getJWTClaimsSet().getIssuer()).isEqualTo("svc");
    assertThat(token.getJWTClaimsSet().getAudience()).containsExactly("target");
  }

  @Test
  void metricsInterceptorCountsEachRequest() {
    FeignMetricsInterceptor interceptor = new FeignMetricsInterceptor(registry, tags);
    interceptor.apply(new RequestTemplate());
    interceptor.apply(new RequestTemplate());

    assertThat(registry.get("atl_service.swagger_client.client_req_out.count").tags(tags).counter().count()).isEqualTo(2);
  }

  @Test
  void metricsErrorDecoderCountsByStatusAndReturnsFeignException() {
    Response response = Response.builder()
        .status(503)
        .request(Request.create(Request.HttpMethod.GET, "http://host/x", Map.of(), null, StandardCharsets.UTF_8, null))
        .headers(Map.of())
        .build();

    Exception decoded = new FeignMetricsErrorDecoder(registry, tags).decode("Api#get()", response);

    assertThat(decoded).isInstanceOf(FeignException.class);
    assertThat(((FeignException) decoded).status()).isEqualTo(503);
    assertThat(registry.get("atl_service.swagger_client.client_req_out.error")
        .tags("client", "test", "status", "503").counter().count()).isEqualTo(1);
  }

  @Test
  void objectMapperLeavesOutEmptyAndWritesIsoDates() throws Exception {
    ObjectMapper mapper = new ObjectMapper();
    FeignObjectMapperConfigurer.configureFeignObjectMapper(mapper);
    Map<String, Object> value = new LinkedHashMap<>();
    value.put("date", LocalDate.of(2024, 1, 31));
    value.put("none", null);
    value.put("list", List.of());

    assertThat(mapper.writeValueAsString(value)).isEqualTo("{\"date\":\"2024-01-31\"}");
  }
}
