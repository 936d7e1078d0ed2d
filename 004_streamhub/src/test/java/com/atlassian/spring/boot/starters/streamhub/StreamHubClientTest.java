package com.atlassian.spring.boot.starters.streamhub;

import com.atlassian.spring.boot.starters.feign.ASAPFeignClientInterceptor;
import com.atlassian.spring.boot.starters.feign.FeignErrorDecoder;
import com.atlassian.spring.boot.starters.streamhub.config.EnableStreamHubClient;
import com.atlassian.spring.boot.starters.streamhub.swagger.api.AsyncSendBatchEventsApi;
import com.atlassian.spring.boot.starters.streamhub.swagger.api.GetKinesisShardApi;
import com.atlassian.spring.boot.starters.streamhub.swagger.api.SendAnEventApi;
import com.atlassian.spring.boot.starters.streamhub.swagger.api.SendBatchEventsApi;
import com.atlassian.spring.boot.starters.streamhub.swagger.api.ShipyardValidationApi;
import com.atlassian.spring.boot.starters.streamhub.swagger.api.ValidateEventApi;
import com.atlassian.spring.boot.starters.streamhub.swagger.api.ValidateSchemaApi;
import com.atlassian.spring.boot.starters.streamhub.swagger.invoker.ApiClient;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.InputEventPayload;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.ListShardsResult;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.PostEventRecordResponse;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.PostEventRecordsResponse;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.ShipyardValidationPayload;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.ValidationEventPayload;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.ValidationSchemaPayload;
import com.fasterxml.jackson.databind.ObjectMapper;

import feign.FeignException;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.assertj.AssertableApplicationContext;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.boot.test.context.runner.ContextConsumer;
import org.springframework.context.annotation.Bean;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class StreamHubClientTest {

    private final ObjectMapper mapper = new ObjectMapper();
    private MockWebServer server;

    @EnableStreamHubClient
    static class Service {
    }

    static class WithInterceptor {
        @Bean
        @Qualifier("stream-hub")
        ASAPFeignClientInterceptor streamHubInterceptor() {
            return new ASAPFeignClientInterceptor("svc", "svc/key1", "stream-hub", jwt -> "Bearer " + jwt.getAudience());
        }
    }

    @BeforeEach
    void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @AfterEach
    void stopServer() throws Exception {
        server.shutdown();
    }

    private ApplicationContextRunner runner() {
        return new ApplicationContextRunner()
                .withUserConfiguration(Service.class)
                .withPropertyValues("streamhub.client.target-url=" + server.url("/").toString().replaceAll("/$", ""));
    }

    private void withClient(ContextConsumer<AssertableApplicationContext> test) {
        runner().withUserConfiguration(WithInterceptor.class)
                .withBean(MeterRegistry.class, SimpleMeterRegistry::new)
                .run(test);
    }

    private void reply(int status, String body) {
        server.enqueue(new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(body));
    }

    private Map<?, ?> sent(RecordedRequest request, String method, String path) throws Exception {
        assertThat(request.getMethod()).isEqualTo(method);
        assertThat(request.getPath()).isEqualTo(path);
        assertThat(request.getHeader("Authorization")).isEqualTo("Bearer stream-hub");
        return request.getBodySize() == 0 ? Map.of() : mapper.readValue(request.getBody().readUtf8(), Map.class);
    }

    private static InputEventPayload event() {
        return new InputEventPayload().type("avi:test:created").schema("test.json").payload(Map.of("id", 1));
    }

    @Test
    void refusesToStartWithoutAsapInterceptor() {
        runner().run(context -> assertThat(context).hasFailed());
    }

    @Test
    void buildsClientBeansUnlessGenerateClientIsFalse() {
        runner().withUserConfiguration(WithInterceptor.class).run(context -> {
            assertThat(context).hasBean("streamHubApiClient").hasSingleBean(SendAnEventApi.class);
        });
        runner().withUserConfiguration(WithInterceptor.class)
                .withPropertyValues("streamhub.client.generate-client=false")
                .run(context -> {
                    assertThat(context).hasSingleBean(ApiClient.class).doesNotHaveBean(SendAnEventApi.class);
                });
    }

    @Test
    void sendsOneEventAndCountsIt() {
        withClient(context -> {
            reply(200, "{\"streamId\":\"s1\",\"sequenceNumber\":\"7\"}");

            PostEventRecordResponse response = context.getBean(SendAnEventApi.class).postEventRecord(event());

            assertThat(response).isEqualTo(new PostEventRecordResponse().streamId("s1").sequenceNumber("7"));
            assertThat(sent(server.takeRequest(), "POST", "/event/record"))
                    .isEqualTo(Map.of("type", "avi:test:created", "schema", "test.json", "payload", Map.of("id", 1)));
            assertThat(context.getBean(MeterRegistry.class).get("atl_service.swagger_client.client_req_out.count")
                    .tag("client", "stream_hub").counter().count()).isEqualTo(1);
        });
    }

    @Test
    void sendsBatchesSyncAndAsync() {
        withClient(context -> {
            ApiClient client = context.getBean(ApiClient.class);
            String body = "{\"records\":[{\"streamId\":\"s1\",\"sequenceNumber\":\"1\"},{\"errors\":[\"bad\"]}]}";
            PostEventRecordsResponse expected = new PostEventRecordsResponse().records(List.of(
                    new PostEventRecordResponse().streamId("s1").sequenceNumber("1"),
                    new PostEventRecordResponse().errors(List.of("bad"))));

            reply(200, body);
            assertThat(client.buildClient(SendBatchEventsApi.class).postEventRecordsSync(List.of(event(), event())))
                    .isEqualTo(expected);
            assertThat(mapper.readValue(server.takeRequest().getBody().readUtf8(), List.class)).hasSize(2);

            reply(200, body);
            assertThat(client.buildClient(AsyncSendBatchEventsApi.class).postEventRecordsAsync(List.of(event())))
                    .isEqualTo(expected);
            assertThat(server.takeRequest().getPath()).isEqualTo("/event/records/async");
        });
    }

    @Test
    void validationRefusalIsFeignExceptionCountedByStatus() {
        withClient(context -> {
            ValidateEventApi api = context.getBean(ApiClient.class).buildClient(ValidateEventApi.class);
            reply(200, "");
            api.validateEventRecord(new ValidationEventPayload().type("t").schemaAri("ari::test").payload(Map.of()));
            assertThat(sent(server.takeRequest(), "POST", "/event/record/validate"))
                    .isEqualTo(Map.of("type", "t", "schemaAri", "ari::test"));

            reply(400, "{\"errors\":[\"payload missing\"]}");
            assertThatThrownBy(() -> api.validateEventRecord(new ValidationEventPayload().type("t")))
                    .isInstanceOfSatisfying(FeignException.class, e -> assertThat(e.contentUTF8()).contains("payload missing"));
            assertThat(context.getBean(MeterRegistry.class).get("atl_service.swagger_client.client_req_out.error")
                    .tags("client", "stream_hub", "status", "400").counter().count()).isEqualTo(1);
        });
    }

    @Test
    void suppliedErrorDecoderIsUsed() {
        FeignErrorDecoder decoder = new FeignErrorDecoder() {
            @Override
            public Exception decode(String methodKey, feign.Response response) {
                return new IllegalStateException("supplied " + response.status());
            }
        };
        runner().withUserConfiguration(WithInterceptor.class)
                .withBean(MeterRegistry.class, SimpleMeterRegistry::new)
                .withBean("stream-hub", FeignErrorDecoder.class, () -> decoder)
                .run(context -> {
                    reply(400, "{}");
                    assertThatThrownBy(() -> context.getBean(SendAnEventApi.class).postEventRecord(event()))
                            .hasMessage("supplied 400");
                });
    }

    @Test
    void validatesJsonAgainstSchema() {
        withClient(context -> {
            reply(200, "{\"valid\":false,\"errors\":[\"$.id: string found, integer expected\"]}");
            ValidationSchemaPayload payload = new ValidationSchemaPayload()
                    .eventSchema(mapper.readTree("{\"type\":\"object\"}"))
                    .payload(mapper.readTree("{\"id\":\"x\"}"));

            assertThat(context.getBean(ApiClient.class).buildClient(ValidateSchemaApi.class).jsonValidation(payload).getErrors())
                    .containsExactly("$.id: string found, integer expected");
            assertThat(sent(server.takeRequest(), "POST", "/validation/json"))
                    .isEqualTo(Map.of("eventSchema", Map.of("type", "object"), "payload", Map.of("id", "x")));
        });
    }

    @Test
    void triggersShipyardValidation() {
        withClient(context -> {
            reply(200, "");
            context.getBean(ApiClient.class).buildClient(ShipyardValidationApi.class)
                    .shipyardValidation(new ShipyardValidationPayload().env("dev").addTagItem("a")
                            .targetSnapshot(mapper.readTree("{\"v\":2}")));

            assertThat(sent(server.takeRequest(), "POST", "/validation/shipyard"))
                    .isEqualTo(Map.of("env", "dev", "tag", List.of("a"), "targetSnapshot", Map.of("v", 2)));
        });
    }

    @Test
    void listsShardsWithValuesEncodedOnce() {
        withClient(context -> {
            GetKinesisShardApi api = context.getBean(ApiClient.class).buildClient(GetKinesisShardApi.class);
            reply(200, "{\"shards\":[{\"shardId\":\"shard-1\",\"sequenceNumberRange\":{\"startingSequenceNumber\":\"1\"}}]}");
            ListShardsResult result = api.getShardList("my stream", "shard-1");
            assertThat(result.getShards().get(0).getSequenceNumberRange().getStartingSequenceNumber()).isEqualTo("1");
            assertThat(server.takeRequest().getPath()).isEqualTo("/kinesis/shards?streamName=my%20stream&startingShardId=shard-1");

            reply(200, "{\"shards\":[]}");
            api.getShardList(new GetKinesisShardApi.GetShardListQueryParams().streamName("my stream&x"));
            assertThat(sent(server.takeRequest(), "GET", "/kinesis/shards?streamName=my%20stream%26x")).isEmpty();
        });
    }
}
