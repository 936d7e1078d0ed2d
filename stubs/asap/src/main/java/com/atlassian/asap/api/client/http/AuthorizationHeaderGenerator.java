// Stand-in for the ASAP token library, which no registry here serves.
package com.atlassian.asap.api.client.http;

import com.atlassian.asap.api.Jwt;
import com.atlassian.asap.api.exception.CannotRetrieveKeyException;
import com.atlassian.asap.api.exception.InvalidTokenException;

public interface AuthorizationHeaderGenerator {

    /**
     * @return "Bearer " followed by the signed token
     */
    String generateAuthorizationHeader(Jwt jwt) throws CannotRetrieveKeyException, InvalidTokenException;
}
