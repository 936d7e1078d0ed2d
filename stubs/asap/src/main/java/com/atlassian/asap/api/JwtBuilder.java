// Stand-in for the ASAP token library, which no registry here serves.
package com.atlassian.asap.api;

public final class JwtBuilder {
    private String keyId;
    private String issuer;
    private String subject;
    private String audience;

    private JwtBuilder() {
    }

    public static JwtBuilder newJwt() {
        return new JwtBuilder();
    }

    public JwtBuilder keyId(String keyId) {
        this.keyId = keyId;
        return this;
    }

    public JwtBuilder issuer(String issuer) {
        this.issuer = issuer;
        return this;
    }

    public JwtBuilder subject(String subject) {
        this.subject = subject;
        return this;
    }

    public JwtBuilder audience(String audience) {
        this.audience = audience;
        return this;
    }

    public Jwt build() {
        return new Jwt(keyId, issuer, subject, audience);
    }
}
