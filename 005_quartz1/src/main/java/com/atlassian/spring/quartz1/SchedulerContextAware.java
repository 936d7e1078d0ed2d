package com.atlassian.spring.quartz1;

import org.quartz.SchedulerContext;
import org.springframework.beans.factory.Aware;

/**
 * Implemented by Spring beans that need to be given the Quartz scheduler context.
 */
public interface SchedulerContextAware extends Aware {

    /**
     * Spring's Aware interface declares no methods; this setter delivers the context.
     */
    void setSchedulerContext(SchedulerContext schedulerContext);
}
