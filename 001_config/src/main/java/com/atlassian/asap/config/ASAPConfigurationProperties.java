package com.atlassian.asap.config;

import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * This is the ASAP configuration in the application.yml file.
 * Example:
 * <pre>
 * asap:
 *   # The URL of where public keys can be found
 *   public-key-repository-url: ...
 *   # Path to the keys read from the local filesystem.
 *   local-file-system-private-key-repo-path: ...
 *   # Path to the keys read from the local filesystem.
 *   local-file-system-public-key-repo-path: ...
 *   # The private key of this application
 *   private-key: ...
 *   # The key id of this application
 *   key-id: ...
 *   # The issuer of this application
 *   issuer: ...
 *   # The audience of this application
 *   audience: ...
 *   # The group issuer, optional.
 *   group-issuer: ...
 *   # The group key id, optional.
 *   group-key-id: ...
 *   # The issuer for dev purpose, optional.
 *   dev-issuer: ...
 *   # The key id for dev purpose, optional.
 *   dev-key-id: ...
 *
 *   client:
 *     # Whether to let the consumer set the client subject, optional.
 *     # Default false
 *     subject-header-allowed: ...
 *
 *   server:
 *     # The issuers that are allowed to send requests.
 *     authorized-issuers:
 *       - ...
 *     # The issuers that are allowed to delegate access.
 *     delegate-access-allowed:
 *       - ...
 *     # The default role used when not asserted, optional.
 *     # Default is "SERVICE"
 *     default-role: ...
 *     # Whether to share the claims, optional.
 *     # Default true
 *     share-claims: ...
 * </pre>
 */
@ConfigurationProperties(prefix = "asap")
public class ASAPConfigurationProperties {
    public static final String ASAP_ATTRIBUTE = "asap.authentic.jwt";
    public static final String SUBJECT_HEADER = "atlassian-subject";

    /**
     * Spring Boot binds keys under the asap prefix to these fields by relaxed names, so
     * public-key-repository-url fills publicKeyRepositoryUrl. Every string starts as an empty
     * string rather than null, so an omitted key reads as "". A setter passed null still stores
     * null.
     */
    private String localFileSystemPublicKeyRepoPath = "";
    private String publicKeyRepositoryUrl = "";
    private String localFileSystemPrivateKeyRepoPath = "";
    private String privateKey = "";
    private String keyId = "";
    private String issuer = "";
    private String audience = "";
    private String groupIssuer = "";
    private String groupKeyId = "";
    private String devIssuer = "";
    private String devKeyId = "";

    /**
     * Both sections exist from the start, so getClient() and getServer() return an object even
     * when the client or server block is missing. Only a setter call can replace them, including
     * with null.
     */
    private Client client = new Client();
    private Server server = new Server();

    public String getLocalFileSystemPublicKeyRepoPath() {
        return localFileSystemPublicKeyRepoPath;
    }

    public String getPublicKeyRepositoryUrl() {
        return publicKeyRepositoryUrl;
    }

    public String getLocalFileSystemPrivateKeyRepoPath() {
        return localFileSystemPrivateKeyRepoPath;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getAudience() {
        return audience;
    }

    public String getGroupIssuer() {
        return groupIssuer;
    }

    public String getGroupKeyId() {
        return groupKeyId;
    }

    public String getDevIssuer() {
        return devIssuer;
    }

    public String getDevKeyId() {
        return devKeyId;
    }

    public Client getClient() {
        return client;
    }

    public Server getServer() {
        return server;
    }


    /**
     * Binding goes through these setters. Without one, its key is never bound and the field keeps
     * its default.
     */
    public void setLocalFileSystemPublicKeyRepoPath(final String localFileSystemPublicKeyRepoPath) {
        this.localFileSystemPublicKeyRepoPath = localFileSystemPublicKeyRepoPath;
    }

    public void setPublicKeyRepositoryUrl(final String publicKeyRepositoryUrl) {
        this.publicKeyRepositoryUrl = publicKeyRepositoryUrl;
    }

    public void setLocalFileSystemPrivateKeyRepoPath(final String localFileSystemPrivateKeyRepoPath) {
        this.localFileSystemPrivateKeyRepoPath = localFileSystemPrivateKeyRepoPath;
    }

    public void setPrivateKey(final String privateKey) {
        this.privateKey = privateKey;
    }

    public void setKeyId(final String keyId) {
        this.keyId = keyId;
    }

    public void setIssuer(final String issuer) {
        this.issuer = issuer;
    }

    public void setAudience(final String audience) {
        this.audience = audience;
    }

    public void setGroupIssuer(final String groupIssuer) {
        this.groupIssuer = groupIssuer;
    }

    public void setGroupKeyId(final String groupKeyId) {
        this.groupKeyId = groupKeyId;
    }

    public void setDevIssuer(final String devIssuer) {
        this.devIssuer = devIssuer;
    }

    public void setDevKeyId(final String devKeyId) {
        this.devKeyId = devKeyId;
    }

    public void setClient(final Client client) {
        this.client = client;
    }


    public void setServer(final Server server) {
        this.server = server;
    }

    public static class Client {
        private boolean subjectHeaderAllowed = false;
        /**
         * This flag is missing from the example above. Its key is use-detected-key-provider, and
         * like subjectHeaderAllowed it is false unless set.
         */
        private boolean useDetectedKeyProvider = false;

        public boolean isSubjectHeaderAllowed() {
            return subjectHeaderAllowed;
        }

        public boolean isUseDetectedKeyProvider() {
            return useDetectedKeyProvider;
        }

        public void setSubjectHeaderAllowed(final boolean subjectHeaderAllowed) {
            this.subjectHeaderAllowed = subjectHeaderAllowed;
        }

        public void setUseDetectedKeyProvider(final boolean useDetectedKeyProvider) {
            this.useDetectedKeyProvider = useDetectedKeyProvider;
        }
    }

    public static class Server {
        /**
         * Both lists start empty and mutable. The getters return the stored list itself, so
         * entries a caller adds or removes change this configuration. The setters keep the given
         * list without copying it.
         */
        private List<String> authorizedIssuers = Lists.newArrayList();
        private List<String> delegateAccessAllowed = Lists.newArrayList();
        /**
         * These defaults match the documented ones. The role is "SERVICE" and claim sharing is on
         * whenever the server block leaves those keys out.
         */
        private String defaultRole = "SERVICE";
        private boolean shareClaims = true;

        public List<String> getAuthorizedIssuers() {
            return authorizedIssuers;
        }

        public List<String> getDelegateAccessAllowed() {
            return delegateAccessAllowed;
        }

        public String getDefaultRole() {
            return defaultRole;
        }

        public boolean isShareClaims() {
            return shareClaims;
        }

        public void setAuthorizedIssuers(final List<String> authorizedIssuers) {
            this.authorizedIssuers = authorizedIssuers;
        }

        public void setDelegateAccessAllowed(final List<String> delegateAccessAllowed) {
            this.delegateAccessAllowed = delegateAccessAllowed;
        }

        public void setDefaultRole(final String defaultRole) {
            this.defaultRole = defaultRole;
        }

        public void setShareClaims(final boolean shareClaims) {
            this.shareClaims = shareClaims;
        }
    }
}
