// Stand-in for the stream hub service, which cannot be had here: a small working replacement that the 004 client talks to.
package stubs.streamhub;

import com.atlassian.spring.boot.starters.feign.FeignObjectMapperConfigurer;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.HashKeyRange;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.InputEventPayload;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.ListShardsResult;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.PostEventRecordResponse;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.PostEventRecordsResponse;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.SequenceNumberRange;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.Shard;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.ShipyardValidationPayload;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.ShipyardValidationResponse;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.ValidationSchemaPayload;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.NullNode;
import com.networknt.schema.JsonSchemaFactory;
import com.networknt.schema.SpecVersion;
import com.networknt.schema.ValidationMessage;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Started with the system properties port (8089), audience (stream-hub), keys (folder of public keys, keys/public),
 * schemas (folder of JSON schemas, schemas), stream (events) and shards (2). Listens on localhost only and keeps the
 * stream's shards in memory.
 */
public final class StreamHubStandIn {
    private static final BigInteger HASH_SPACE = BigInteger.ONE.shiftLeft(128);
    private static final long SEQUENCE_STEP = 1_000_000_000L;

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonSchemaFactory schemaFactory = JsonSchemaFactory.getInstance(SpecVersion.VersionFlag.V7);
    private final String audience = System.getProperty("audience", "stream-hub");
    private final Path keys = Path.of(System.getProperty("keys", "keys/public"));
    private final Path schemas = Path.of(System.getProperty("schemas", "schemas"));
    private final String streamName = System.getProperty("stream", "events");
    private final long[] given = new long[Integer.getInteger("shards", 2)];

    public static void main(String[] args) throws IOException {
        StreamHubStandIn hub = new StreamHubStandIn();
        FeignObjectMapperConfigurer.configureFeignObjectMapper(hub.mapper);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("port", 8089)), 0);
        server.createContext("/", hub::handle);
        server.start();
        System.out.println("Stream hub stand-in on " + server.getAddress() + ", stream " + hub.streamName
                + " with " + hub.given.length + " shards");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            JWTClaimsSet claims;
            try {
                claims = authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
            } catch (Exception e) {
                System.out.println(route + " refused: " + e.getMessage());
                reply(exchange, 401, "Unauthorized: " + e.getMessage());
                return;
            }
            System.out.println(route + " iss=" + claims.getIssuer() + " sub=" + claims.getSubject() + " aud=" + claims.getAudience());
            byte[] body = exchange.getRequestBody().readAllBytes();
            try {
                switch (route) {
                    case "POST /event/record":
                    case "POST /event/record/validate":
                        PostEventRecordResponse record = record(mapper.readValue(body, InputEventPayload.class), route.endsWith("record"));
                        reply(exchange, record.getErrors() == null ? 200 : 400, record);
                        break;
                    case "POST /event/records/sync":
                    case "POST /event/records/async":
                        List<PostEventRecordResponse> records = new ArrayList<>();
                        for (InputEventPayload event : mapper.readValue(body, new TypeReference<List<InputEventPayload>>() { })) {
                            records.add(record(event, true));
                        }
                        reply(exchange, 200, new PostEventRecordsResponse().records(records));
                        break;
                    case "POST /validation/json":
                        ValidationSchemaPayload validation = mapper.readValue(body, ValidationSchemaPayload.class);
                        if (validation.getEventSchema() == null) {
                            reply(exchange, 400, "eventSchema is required");
                        } else {
                            List<String> errors = validate(validation.getEventSchema(),
                                    Objects.requireNonNullElse(validation.getPayload(), NullNode.getInstance()));
                            reply(exchange, 200, new ShipyardValidationResponse().valid(errors.isEmpty()).errors(errors));
                        }
                        break;
                    case "POST /validation/shipyard":
                        ShipyardValidationPayload shipyard = mapper.readValue(body, ShipyardValidationPayload.class);
                        if (shipyard.getTargetSnapshot() == null) {
                            reply(exchange, 400, "targetSnapshot is required");
                        } else {
                            System.out.println("shipyard validation env=" + shipyard.getEnv() + " tags=" + shipyard.getTag());
                            reply(exchange, 200, null);
                        }
                        break;
                    case "GET /kinesis/shards":
                        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                        if (streamName.equals(query.get("streamName"))) {
                            reply(exchange, 200, shards(query.get("startingShardId")));
                        } else {
                            reply(exchange, 400, "Unknown stream " + query.get("streamName"));
                        }
                        break;
                    default:
                        reply(exchange, 404, "No route " + route);
                }
            } catch (JsonProcessingException e) {
                reply(exchange, 400, e.getOriginalMessage());
            } catch (Exception e) {
                reply(exchange, 500, e.toString());
            }
        }
    }

    private JWTClaimsSet authenticate(String authorization) throws Exception {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            throw new IllegalArgumentException("no Bearer token");
        }
        SignedJWT token = SignedJWT.parse(authorization.substring("Bearer ".length()));
        String keyId = token.getHeader().getKeyID();
        String pem = Files.readString(keys.resolve(keyId)).replaceAll("-----[A-Z ]+-----|\\s", "");
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
        // Only the signature and audience are checked here; ASAP validation also rejects expired
        // tokens and a key id that does not start with the issuer and a slash.
        if (!token.verify(new RSASSAVerifier(key))) {
            throw new IllegalArgumentException("signature does not check against key " + keyId);
        }
        if (!token.getJWTClaimsSet().getAudience().contains(audience)) {
            throw new IllegalArgumentException("audience is not " + audience);
        }
        return token.getJWTClaimsSet();
    }

    private PostEventRecordResponse record(InputEventPayload event, boolean store) throws Exception {
        List<String> errors = new ArrayList<>();
        if (event.getType() == null) {
            errors.add("type is required");
        }
        if (event.getPayload() == null) {
            errors.add("payload is required");
        }
        if ((event.getSchema() == null) == (event.getSchemaAri() == null)) {
            errors.add("exactly one of schema and schemaAri is required");
        } else {
            String name = event.getSchema() != null ? event.getSchema() : event.getSchemaAri().replaceAll(".*::", "") + ".json";
            Path schema = schemas.resolve(name);
            if (!Files.isRegularFile(schema)) {
                errors.add("unknown schema " + name);
            } else if (event.getPayload() != null) {
                errors.addAll(validate(mapper.readTree(schema.toFile()), mapper.valueToTree(event.getPayload())));
            }
        }
        if (!errors.isEmpty()) {
            return new PostEventRecordResponse().errors(errors);
        }
        if (!store) {
            return new PostEventRecordResponse();
        }
        String partitionKey = event.getResource() != null ? event.getResource() : event.getType();
        BigInteger hash = new BigInteger(1, MessageDigest.getInstance("MD5").digest(partitionKey.getBytes(StandardCharsets.UTF_8)));
        int shard = 0;
        while (hash.compareTo(startingHashKey(shard + 1)) >= 0) {
            shard++;
        }
        return new PostEventRecordResponse().streamId(streamName)
                .sequenceNumber(String.valueOf(firstSequenceNumber(shard) + given[shard]++));
    }

    private List<String> validate(JsonNode schema, JsonNode payload) {
        return schemaFactory.getSchema(schema).validate(payload).stream()
                .map(ValidationMessage::getMessage).sorted().collect(Collectors.toList());
    }

    private ListShardsResult shards(String startingShardId) {
        List<Shard> shards = new ArrayList<>();
        for (int i = 0; i < given.length; i++) {
            String shardId = String.format("shardId-%012d", i);
            if (startingShardId == null || shardId.compareTo(startingShardId) >= 0) {
                shards.add(new Shard().shardId(shardId)
                        .hashKeyRange(new HashKeyRange()
                                .startingHashKey(startingHashKey(i).toString())
                                .endingHashKey(startingHashKey(i + 1).subtract(BigInteger.ONE).toString()))
                        .sequenceNumberRange(new SequenceNumberRange()
                                .startingSequenceNumber(String.valueOf(firstSequenceNumber(i)))
                                .endingSequenceNumber(given[i] == 0 ? null : String.valueOf(firstSequenceNumber(i) + given[i] - 1))));
            }
        }
        return new ListShardsResult().shards(shards);
    }

    private BigInteger startingHashKey(int shard) {
        return HASH_SPACE.multiply(BigInteger.valueOf(shard)).divide(BigInteger.valueOf(given.length));
    }

    private static long firstSequenceNumber(int shard) {
        return (shard + 1) * SEQUENCE_STEP;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private void reply(HttpExchange exchange, int status, Object body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        boolean text = body instanceof String;
        byte[] bytes = text ? ((String) body).getBytes(StandardCharsets.UTF_8) : mapper.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", text ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
