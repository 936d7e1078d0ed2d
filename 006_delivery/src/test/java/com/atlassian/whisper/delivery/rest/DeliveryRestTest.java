/*
 * Covers instance id extraction from query parameters and the Jackson JSON round trip of a
 * targeting message.
 */
package com.atlassian.whisper.delivery.rest;

import com.atlassian.whisper.delivery.api.DeliveryUser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class DeliveryRestTest {

    @Test
    void instanceIdsComeFromKnownQueryParams() {
        Map<String, List<String>> queryParams = Map.of(
                "sen", List.of("1", "2", "1"),
                "server", List.of("a"),
                "instancehash", List.of("h"),
                "unknown", List.of("x"));

        // sen values gain sn:, server values gain sv:, instancehash values stay bare, unknown
        // names are dropped and the repeated sen value 1 appears once.
        assertThat(InstanceID.getInstanceIds(queryParams)).containsExactlyInAnyOrder("sn:1", "sn:2", "sv:a", "h");
    }

    @Test
    void targetingMessageTravelsAsJson() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        TargetingUserMessagesRest message = new TargetingUserMessagesRest("m1",
                List.of(new DeliveryUser("sn:1", "u1"), new DeliveryUser("sv:a", "u2")));

        TargetingUserMessagesRest read = mapper.readValue(mapper.writeValueAsString(message), TargetingUserMessagesRest.class);

        // The copy read back must equal the original and share its hash code, so the type must
        // compare by value.
        assertThat(read).isEqualTo(message).hasSameHashCodeAs(message);
    }
}
