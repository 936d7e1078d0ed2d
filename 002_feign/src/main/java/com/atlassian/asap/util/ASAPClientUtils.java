package com.atlassian.asap.util;

import com.atlassian.asap.api.Jwt;
import com.atlassian.asap.api.JwtBuilder;
import com.atlassian.asap.config.ASAPConfigurationProperties;

import java.util.Collection;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

public final class ASAPClientUtils {

    private ASAPClientUtils() {
    }

    /**
     * Builds a token with the issuer and key id of the properties for the given audience.
     * @param subjectHeaderValues the request's atlassian-subject header values, may be null
     * @param forwardSubject whether the subject of the inbound request's authentic token is carried over
     */
    public static Jwt newJwtToken(Collection<String> subjectHeaderValues,
                                  ASAPConfigurationProperties properties,
                                  boolean forwardSubject,
                                  String audience) {
        return JwtBuilder.newJwt()
                .audience(audience)
                .issuer(properties.getIssuer())
                .keyId(properties.getKeyId())
                .subject(subject(subjectHeaderValues, properties, forwardSubject))
                .build();
    }

    private static String subject(Collection<String> subjectHeaderValues,
                                  ASAPConfigurationProperties properties,
                                  boolean forwardSubject) {
        if (properties.getClient().isSubjectHeaderAllowed() && subjectHeaderValues != null && !subjectHeaderValues.isEmpty()) {
            return subjectHeaderValues.iterator().next();
        }
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (forwardSubject && attributes != null) {
            Object inbound = attributes.getAttribute(ASAPConfigurationProperties.ASAP_ATTRIBUTE, RequestAttributes.SCOPE_REQUEST);
            if (inbound instanceof Jwt) {
                return ((Jwt) inbound).getSubject();
            }
        }
        return null;
    }
}
