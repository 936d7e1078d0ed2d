/*
 * Boots a sample application with the stream hub client and metrics setups switched on, an
 * ASAP-signing Feign interceptor qualified stream-hub, and a Quartz scheduler. The scheduler bean
 * comes first, the static post-processor is built with it, and each SchedulerContextAware bean
 * created afterwards, such as the context logger, receives the scheduler's context.
 */
package example;

import com.atlassian.asap.config.ASAPConfigurationProperties;
import com.atlassian.asap.feign.ASAPFeignClientInterceptor;
import com.atlassian.spring.boot.starters.streamhub.config.EnableStreamHubClient;
import com.atlassian.spring.quartz1.SchedulerContextAware;
import com.atlassian.spring.quartz1.SchedulerContextAwareBeanPostProcessor;

import io.atlassian.micros.springboot.metrics.EnableMetrics;

import java.nio.file.Path;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication
@EnableStreamHubClient
@EnableMetrics
public class ExampleApplication {
    private static final Logger log = LoggerFactory.getLogger(ExampleApplication.class);

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Bean
    @Qualifier("stream-hub")
    public ASAPFeignClientInterceptor streamHubInterceptor(ASAPConfigurationProperties asapConfigurationProperties,
                                                           @Value("${example.stream-hub-audience}") String audience) {
        // Tokens carry the audience from example.stream-hub-audience; the private key folder path
        // of the ASAP properties is turned into a file URI for the signer.
        return new ASAPFeignClientInterceptor(asapConfigurationProperties, audience,
                Path.of(asapConfigurationProperties.getLocalFileSystemPrivateKeyRepoPath()).toUri());
    }

    @Bean(destroyMethod = "shutdown")
    public Scheduler scheduler() throws SchedulerException {
        Scheduler scheduler = new StdSchedulerFactory().getScheduler();
        // Put in before any aware bean is initialised, so the logger sees application=example.
        scheduler.getContext().put("application", "example");
        return scheduler;
    }

    @Bean
    public static SchedulerContextAwareBeanPostProcessor schedulerContextAwareBeanPostProcessor(Scheduler scheduler) {
        return new SchedulerContextAwareBeanPostProcessor(scheduler);
    }

    @Bean
    public SchedulerContextAware schedulerContextLogger() {
        // A lambda is enough, as SchedulerContextAware has a single method.
        return schedulerContext -> log.info("Handed the Quartz scheduler context {}", schedulerContext.getWrappedMap());
    }
}
