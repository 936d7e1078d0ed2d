// Stand-in for the ASAP token library, which no registry here serves.
package com.atlassian.asap.api;

/**
 * The claims of an ASAP token before it is signed; the subject may be null.
 */
public final class Jwt {
    private final String keyId;
    private final String issuer;
    private final String subject;
    private final String audience;

    Jwt(String keyId, String issuer, String subject, String audience) {
        this.keyId = keyId;
        this.issuer = issuer;
        this.subject = subject;
        this.audience = audience;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getSubject() {
        return subject;
    }

    public String getAudience() {
        return audience;
    }
}
