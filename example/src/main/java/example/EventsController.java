/*
 * Serves two endpoints: POST /events forwards an event payload to the stream hub through the
 * generated Feign client and relays its answer, and GET /instance-ids turns the request's query
 * parameters into instance ids.
 */
package example;

import com.atlassian.spring.boot.starters.streamhub.swagger.api.SendAnEventApi;
import com.atlassian.spring.boot.starters.streamhub.swagger.model.InputEventPayload;
import com.atlassian.whisper.delivery.rest.InstanceID;

import feign.FeignException;

import java.util.Set;

import org.springframework.http.ResponseEntity;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class EventsController {
    private final SendAnEventApi sendAnEventApi;

    public EventsController(SendAnEventApi sendAnEventApi) {
        this.sendAnEventApi = sendAnEventApi;
    }

    @PostMapping("/events")
    public ResponseEntity<?> sendEvent(@RequestBody InputEventPayload event) {
        // A Feign error is relayed with the remote status and its body as UTF-8 text instead of
        // becoming this server's own error.
        try {
            return ResponseEntity.ok(sendAnEventApi.postEventRecord(event));
        } catch (FeignException e) {
            return ResponseEntity.status(e.status()).body(e.contentUTF8());
        }
    }

    @GetMapping("/instance-ids")
    public Set<String> instanceIds(@RequestParam MultiValueMap<String, String> queryParams) {
        return InstanceID.getInstanceIds(queryParams);
    }
}
