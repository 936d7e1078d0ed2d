/*
 * Adds an ASAP bearer Authorization header to outgoing Feign requests that lack one. On each apply
 * call, a new JWT is built from the fixed audience, issuer and key id. The header generator then
 * turns that JWT into the header value.
 */
package com.atlassian.spring.boot.starters.feign;

import com.atlassian.asap.api.Jwt;
import com.atlassian.asap.api.JwtBuilder;
import com.atlassian.asap.api.client.http.AuthorizationHeaderGenerator;
import com.atlassian.asap.api.exception.CannotRetrieveKeyException;
import com.atlassian.asap.api.exception.InvalidTokenException;
import com.atlassian.asap.core.client.http.AuthorizationHeaderGeneratorImpl;
import com.google.common.base.Preconditions;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import java.net.URI;

public class ASAPFeignClientInterceptor implements RequestInterceptor {
    protected final AuthorizationHeaderGenerator authorizationHeaderGenerator;
    protected final String audience;
    protected final String issuer;
    protected final String keyId;

    /**
     * Builds the default header generator from the private key location, then delegates to the
     * main constructor.
     */
    public ASAPFeignClientInterceptor(String issuer, String keyId, String target, URI privateKeyPath) {
        this(issuer, keyId, target, AuthorizationHeaderGeneratorImpl.createDefault(privateKeyPath));
    }

    public ASAPFeignClientInterceptor(String issuer, String keyId, String target, AuthorizationHeaderGenerator authorizationHeaderGenerator) {
        // The target becomes the token audience, and every argument is null-checked here, so a
        // missing value fails at construction rather than on the first request.
        this.audience = Preconditions.checkNotNull(target);
        this.issuer = Preconditions.checkNotNull(issuer);
        this.keyId = Preconditions.checkNotNull(keyId);
        this.authorizationHeaderGenerator = Preconditions.checkNotNull(authorizationHeaderGenerator);
    }

    @Override
    public void apply(RequestTemplate requestTemplate) {
        // If the template already has an Authorization header, it is left unchanged, so a
        // caller-supplied credential takes precedence over the generated token.
        if(!requestTemplate.headers().containsKey("Authorization")) {
            try {
                requestTemplate.header("Authorization", getAsapBearerToken());
            } catch (CannotRetrieveKeyException | InvalidTokenException ex) {
                // apply cannot declare these checked key and token failures, so they are rethrown
                // unchecked with the cause attached.
                throw new RuntimeException("Exception generating ASAP token.", ex);
            }
        }
    }

    protected String getAsapBearerToken() throws CannotRetrieveKeyException, InvalidTokenException {
        return authorizationHeaderGenerator.generateAuthorizationHeader(newJwtToken());
    }

    /**
     * A fresh token is built for every call instead of being cached and reused.
     */
    protected Jwt newJwtToken() {
        return JwtBuilder.newJwt()
                .audience(audience)
                .issuer(issuer)
                .keyId(keyId)
                .build();
    }
}
