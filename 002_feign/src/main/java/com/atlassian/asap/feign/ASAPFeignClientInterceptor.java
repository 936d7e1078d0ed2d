package com.atlassian.asap.feign;

import com.atlassian.asap.api.client.http.AuthorizationHeaderGenerator;
import com.atlassian.asap.api.exception.CannotRetrieveKeyException;
import com.atlassian.asap.api.exception.InvalidTokenException;
import com.atlassian.asap.config.ASAPClientAutoConfiguration;
import com.atlassian.asap.config.ASAPConfigurationProperties;
import com.atlassian.asap.core.client.http.AuthorizationHeaderGeneratorImpl;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import java.net.URI;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Configuration;

import static com.atlassian.asap.util.ASAPClientUtils.newJwtToken;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * A {@link RequestInterceptor} for the Feign framework,
 * that obtains an ASAP token from the passed in
 * {@link AuthorizationHeaderGenerator}, and places it in the
 * "Authorization" header of the {@link RequestTemplate}
 */
@Configuration
@ConditionalOnClass(ASAPClientAutoConfiguration.class)
@AutoConfigureAfter(ASAPClientAutoConfiguration.class)
public class ASAPFeignClientInterceptor implements RequestInterceptor {
    private static final Logger log = LoggerFactory.getLogger(ASAPFeignClientInterceptor.class);

    private final String targetAudience;
    private final boolean forwardSubject;
    private final ASAPConfigurationProperties asapConfigurationProperties;
    private final AuthorizationHeaderGenerator authorizationHeaderGenerator;

    /**
     * Creates a new {@link ASAPFeignClientInterceptor}
     * @param privateKeyPath the URI to retrieve the private key associated with the client
     * @param targetAudience the audience to generate the JWT for,
     *                       e.g. the audience of the service this request is destined to
     */
    public ASAPFeignClientInterceptor(
            ASAPConfigurationProperties asapConfigurationProperties,
            String targetAudience,
            URI privateKeyPath) {
        // Builds the default header generator from the private key URI.
        this(asapConfigurationProperties, targetAudience,
                AuthorizationHeaderGeneratorImpl.createDefault(privateKeyPath));
    }

    /**
     * Creates a new {@link ASAPFeignClientInterceptor}
     * @param authorizationHeaderGenerator the generator of the authorization header to place on the request
     * @param targetAudience the audience to generate the JWT for,
     *                       e.g. the audience of the service this request is destined to
     */
    public ASAPFeignClientInterceptor(
            ASAPConfigurationProperties asapConfigurationProperties,
            String targetAudience,
            AuthorizationHeaderGenerator authorizationHeaderGenerator) {
        // Subject forwarding is off unless the four-argument constructor is used.
        this(asapConfigurationProperties, false, targetAudience, authorizationHeaderGenerator);
    }

    /**
     * Creates a new {@link ASAPFeignClientInterceptor}
     * @param asapConfigurationProperties the ASAP configuration, which must have an issuer and a key id
     * @param forwardSubject whether to forward the inbound request's subject to the outbound request, in the event it exists
     * @param targetAudience   the audience to generate the JWT for,
     *                         e.g. the audience of the service this request is destined to
     * @param authorizationHeaderGenerator the generator of the authorization header to place on the request
     */
    public ASAPFeignClientInterceptor(
            ASAPConfigurationProperties asapConfigurationProperties,
            boolean forwardSubject,
            String targetAudience,
            AuthorizationHeaderGenerator authorizationHeaderGenerator) {
        // If the properties object is null, this dereference fails with a NullPointerException
        // before the checkNotNull on the next lines runs.
        checkNotNull(asapConfigurationProperties.getIssuer());
        checkNotNull(asapConfigurationProperties.getKeyId());
        this.asapConfigurationProperties = checkNotNull(asapConfigurationProperties);
        this.forwardSubject = forwardSubject;
        this.targetAudience = checkNotNull(targetAudience);
        this.authorizationHeaderGenerator = checkNotNull(authorizationHeaderGenerator);
    }

    /**
     * Adds the ASAP Authorization header as computed by the {@link AuthorizationHeaderGenerator} to the request
     * @param requestTemplate the request being built
     */
    @Override
    public void apply(final RequestTemplate requestTemplate) {
        // Check if there is an existing Authorization header and return if present.
        if (requestTemplate.headers().containsKey("Authorization")) {
            // An existing Authorization header is left untouched, and the atlassian-subject header
            // is then not removed either.
            return;
        }

        try {
            // The token must be built before the atlassian-subject header is removed below,
            // because getAsapBearerToken reads that header from this same template.
            requestTemplate.header("Authorization", getAsapBearerToken(requestTemplate));

            // The subject header is stripped only when the client config allows it, since in that
            // case its value has already been carried into the token.
            boolean isTokenRepresentingSubject = asapConfigurationProperties.getClient().isSubjectHeaderAllowed();
            if (isTokenRepresentingSubject) {
                // In Feign, passing a null value list removes the header. The cast picks the
                // Iterable overload over the varargs one.
                requestTemplate.header(ASAPConfigurationProperties.SUBJECT_HEADER, (List<String>) null);
            }
        } catch (CannotRetrieveKeyException | InvalidTokenException ex) {
            // apply cannot throw checked exceptions, so key and token failures are wrapped and
            // abort the request.
            throw new RuntimeException("Exception generating ASAP token.", ex);
        }
    }

    /**
     * Get an ASAP Bearer token for the given request template and generator.
     */
    private String getAsapBearerToken(RequestTemplate request)
            throws CannotRetrieveKeyException, InvalidTokenException {
        // The header value may be null when the template has no atlassian-subject header.
        return authorizationHeaderGenerator.generateAuthorizationHeader(
                newJwtToken(request.headers().get(ASAPConfigurationProperties.SUBJECT_HEADER), asapConfigurationProperties, forwardSubject, targetAudience));
    }
}
