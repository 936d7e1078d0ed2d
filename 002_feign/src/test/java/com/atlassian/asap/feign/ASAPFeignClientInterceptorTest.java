package com.atlassian.asap.feign;

import com.atlassian.asap.api.JwtBuilder;
import com.atlassian.asap.api.exception.CannotRetrieveKeyException;
import com.atlassian.asap.config.ASAPConfigurationProperties;
import com.atlassian.asap.core.client.http.AuthorizationHeaderGeneratorImpl;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jwt.SignedJWT;

import feign.RequestTemplate;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class ASAPFeignClientInterceptorTest {

    @TempDir
    Path keys;

    private KeyPair keyPair;
    private final ASAPConfigurationProperties properties = new ASAPConfigurationProperties();

    @BeforeEach
    void writeKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        Files.createDirectories(keys.resolve("svc"));
        Files.writeString(keys.resolve("svc/key1"), "-----BEGIN PRIVATE KEY-----\n"
                + Base64.getMimeEncoder().encodeToString(keyPair.getPrivate().getEncoded())
                + "\n-----END PRIVATE KEY-----\n");
        properties.setIssuer("svc");
        properties.setKeyId("svc/key1");
    }

    @AfterEach
    void clearRequest() {
        RequestContextHolder.resetRequestAttributes();
    }

    private ASAPFeignClientInterceptor interceptor(boolean forwardSubject) {
        return new ASAPFeignClientInterceptor(properties, forwardSubject, "target",
                AuthorizationHeaderGeneratorImpl.createDefault(keys.toUri()));
    }

    private SignedJWT token(RequestTemplate template) throws Exception {
        String header = template.headers().get("Authorization").iterator().next();
        assertThat(header).startsWith("Bearer ");
        SignedJWT token = SignedJWT.parse(header.substring("Bearer ".length()));
        assertThat(token.verify(new RSASSAVerifier((RSAPublicKey) keyPair.getPublic()))).isTrue();
        return token;
    }

    @Test
    void signsRequestWithIssuerKeyIdAndAudience() throws Exception {
        RequestTemplate template = new RequestTemplate();
        new ASAPFeignClientInterceptor(properties, "target", keys.toUri()).apply(template);

        SignedJWT token = token(template);
        assertThat(token.getHeader().getKeyID()).isEqualTo("svc/key1");
        assertThat(token.getJWTClaimsSet().getIssuer()).isEqualTo("svc");
        assertThat(token.getJWTClaimsSet().getAudience()).containsExactly("target");
        assertThat(token.getJWTClaimsSet().getSubject()).isNull();
    }

    @Test
    void keepsExistingAuthorization() {
        RequestTemplate template = new RequestTemplate().header("Authorization", "Basic abc");
        interceptor(false).apply(template);

        assertThat(template.headers().get("Authorization")).containsExactly("Basic abc");
    }

    @Test
    void subjectHeaderBecomesSubjectOnlyWhenAllowed() throws Exception {
        RequestTemplate notAllowed = new RequestTemplate().header("atlassian-subject", "alice");
        interceptor(false).apply(notAllowed);
        assertThat(token(notAllowed).getJWTClaimsSet().getSubject()).isNull();
        assertThat(notAllowed.headers()).containsKey("atlassian-subject");

        properties.getClient().setSubjectHeaderAllowed(true);
        RequestTemplate allowed = new RequestTemplate().header("atlassian-subject", "alice");
        interceptor(false).apply(allowed);
        assertThat(token(allowed).getJWTClaimsSet().getSubject()).isEqualTo("alice");
        assertThat(allowed.headers()).doesNotContainKey("atlassian-subject");
    }

    @Test
    void forwardsInboundSubjectOnlyWhenAsked() throws Exception {
        MockHttpServletRequest inbound = new MockHttpServletRequest();
        inbound.setAttribute(ASAPConfigurationProperties.ASAP_ATTRIBUTE, JwtBuilder.newJwt().subject("bob").build());
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(inbound));

        RequestTemplate forwarded = new RequestTemplate();
        interceptor(true).apply(forwarded);
        assertThat(token(forwarded).getJWTClaimsSet().getSubject()).isEqualTo("bob");

        RequestTemplate notForwarded = new RequestTemplate();
        interceptor(false).apply(notForwarded);
        assertThat(token(notForwarded).getJWTClaimsSet().getSubject()).isNull();
    }

    @Test
    void missingKeyAbortsRequest() {
        properties.setKeyId("svc/missing");

        assertThatThrownBy(() -> interceptor(false).apply(new RequestTemplate()))
                .isInstanceOf(RuntimeException.class)
                .hasCauseInstanceOf(CannotRetrieveKeyException.class);
    }
}
