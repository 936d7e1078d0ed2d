package com.atlassian.asap.config;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;

class ASAPClientAutoConfigurationTest {

    @Test
    void bindsAsapKeysKeepingDocumentedDefaults() {
        new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(ASAPClientAutoConfiguration.class))
                .withPropertyValues(
                        "asap.key-id=svc/key1",
                        "asap.client.subject-header-allowed=true",
                        "asap.server.authorized-issuers=a,b")
                .run(context -> {
                    ASAPConfigurationProperties properties = context.getBean(ASAPConfigurationProperties.class);
                    assertThat(properties.getKeyId()).isEqualTo("svc/key1");
                    assertThat(properties.getClient().isSubjectHeaderAllowed()).isTrue();
                    assertThat(properties.getServer().getAuthorizedIssuers()).containsExactly("a", "b");
                    assertThat(properties.getIssuer()).isEmpty();
                    assertThat(properties.getClient().isUseDetectedKeyProvider()).isFalse();
                    assertThat(properties.getServer().getDelegateAccessAllowed()).isEmpty();
                    assertThat(properties.getServer().getDefaultRole()).isEqualTo("SERVICE");
                    assertThat(properties.getServer().isShareClaims()).isTrue();
                });
    }
}
