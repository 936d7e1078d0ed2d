/*
 * Starts a real annotation-config application context and checks that a SchedulerContextAware bean
 * receives the scheduler's context, including an entry put there when the scheduler was built.
 */
package com.atlassian.spring.quartz1;

import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.quartz.SchedulerContext;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;

import static org.assertj.core.api.Assertions.assertThat;

class SchedulerContextAwareBeanPostProcessorTest {

    static class Holder implements SchedulerContextAware {
        SchedulerContext schedulerContext;

        @Override
        public void setSchedulerContext(SchedulerContext schedulerContext) {
            this.schedulerContext = schedulerContext;
        }
    }

    static class Config {
        /**
         * shutdown runs when the context closes, which the test's try-with-resources ensures.
         */
        @Bean(destroyMethod = "shutdown")
        static Scheduler scheduler() throws SchedulerException {
            Scheduler scheduler = new StdSchedulerFactory().getScheduler();
            scheduler.getContext().put("entry", "value");
            return scheduler;
        }

        /**
         * Static so the post-processor can be created early without an instance of Config; it is
         * then in place before ordinary beans such as holder are initialised.
         */
        @Bean
        static SchedulerContextAwareBeanPostProcessor schedulerContextAwareBeanPostProcessor(Scheduler scheduler) {
            return new SchedulerContextAwareBeanPostProcessor(scheduler);
        }

        @Bean
        Holder holder() {
            return new Holder();
        }
    }

    @Test
    void awareBeanIsHandedTheSchedulerContext() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class)) {
            // Passes only if the post-processor ran on holder and handed it the context holding
            // entry.
            assertThat(context.getBean(Holder.class).schedulerContext).containsEntry("entry", "value");
        }
    }
}
