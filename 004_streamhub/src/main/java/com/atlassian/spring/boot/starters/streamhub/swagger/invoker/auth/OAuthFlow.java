/*
 * Enumerates the four OAuth flow kinds as plain enum constants.
 */
package com.atlassian.spring.boot.starters.streamhub.swagger.invoker.auth;

public enum OAuthFlow {
  accessCode, implicit, password, application
}
