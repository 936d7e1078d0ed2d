// Stand-in for the ASAP token library, which no registry here serves.
package com.atlassian.asap.core.client.http;

import com.atlassian.asap.api.Jwt;
import com.atlassian.asap.api.client.http.AuthorizationHeaderGenerator;
import com.atlassian.asap.api.exception.CannotRetrieveKeyException;
import com.atlassian.asap.api.exception.InvalidTokenException;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

/**
 * Signs tokens RS256 with the PKCS#8 PEM private key stored in a key folder under the token's key id
 * (key id "a/b" is file "b" in folder "a").
 */
public class AuthorizationHeaderGeneratorImpl implements AuthorizationHeaderGenerator {
    /**
     * Each token expires 60 seconds after signing and gets a fresh random jti here; the library's
     * Jwt carries its own issue time, expiry and id instead.
     */
    private static final long EXPIRY_SECONDS = 60;

    private final Path keyFolder;

    private AuthorizationHeaderGeneratorImpl(Path keyFolder) {
        this.keyFolder = keyFolder;
    }

    /**
     * @param privateKeyPath a file: URI of the key folder
     */
    public static AuthorizationHeaderGenerator createDefault(URI privateKeyPath) {
        // Path.of takes file: URIs, unlike the library's createDefault, which also reads keys from
        // classpath: and data: URIs.
        return new AuthorizationHeaderGeneratorImpl(Path.of(privateKeyPath));
    }

    @Override
    public String generateAuthorizationHeader(Jwt jwt) throws CannotRetrieveKeyException, InvalidTokenException {
        Instant now = Instant.now();
        JWTClaimsSet claims = new JWTClaimsSet.Builder()
                .issuer(jwt.getIssuer())
                .subject(jwt.getSubject())
                .audience(jwt.getAudience())
                .issueTime(Date.from(now))
                .expirationTime(Date.from(now.plusSeconds(EXPIRY_SECONDS)))
                .jwtID(UUID.randomUUID().toString())
                .build();
        SignedJWT token = new SignedJWT(new JWSHeader.Builder(JWSAlgorithm.RS256).keyID(jwt.getKeyId()).build(), claims);
        try {
            token.sign(new RSASSASigner(privateKey(jwt.getKeyId())));
        } catch (JOSEException e) {
            throw new InvalidTokenException("Cannot sign the token", e);
        }
        return "Bearer " + token.serialize();
    }

    private PrivateKey privateKey(String keyId) throws CannotRetrieveKeyException {
        try {
            String pem = Files.readString(keyFolder.resolve(keyId)).replaceAll("-----[A-Z ]+-----|\\s", "");
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
            throw new CannotRetrieveKeyException("Cannot read the private key " + keyId, e);
        }
    }
}
