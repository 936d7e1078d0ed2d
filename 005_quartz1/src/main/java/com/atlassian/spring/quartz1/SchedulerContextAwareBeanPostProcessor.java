/*
 * Gives every Spring bean that implements SchedulerContextAware the context of one Quartz
 * scheduler, fixed at construction, while the bean is post-processed and before its init callbacks
 * run.
 */
package com.atlassian.spring.quartz1;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanInitializationException;
import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * Hands the context of the given Quartz scheduler to each {@link SchedulerContextAware} bean before its
 * initialisation.
 */
public class SchedulerContextAwareBeanPostProcessor implements BeanPostProcessor {

    private final Scheduler scheduler;

    public SchedulerContextAwareBeanPostProcessor(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        // Other beans pass through; the same instance is always returned, so nothing is wrapped or
        // replaced.
        if (bean instanceof SchedulerContextAware) {
            try {
                ((SchedulerContextAware) bean).setSchedulerContext(scheduler.getContext());
            } catch (SchedulerException e) {
                // Failing to read the context fails creation of this bean rather than leaving it
                // without one.
                throw new BeanInitializationException("Cannot get the Quartz scheduler context for bean " + beanName, e);
            }
        }
        return bean;
    }
}
