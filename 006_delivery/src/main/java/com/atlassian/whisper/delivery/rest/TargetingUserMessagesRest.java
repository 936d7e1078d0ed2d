/*
 * Carries one message identifier together with the users it targets, as public final fields with
 * matching getters. Equality compares the identifier and the user list through Guava's null-safe
 * helpers; list equality depends on order and on DeliveryUser's field-wise equals.
 */
package com.atlassian.whisper.delivery.rest;

import com.atlassian.whisper.delivery.api.DeliveryUser;
import com.google.common.base.Objects;

import java.util.List;

public class TargetingUserMessagesRest {
    public final String messageId;
    public final List<DeliveryUser> deliveryUsers;

    /**
     * Keeps the passed list itself, so later changes to that list show through this object and
     * alter its hash code.
     */
    public TargetingUserMessagesRest(String messageId, List<DeliveryUser> deliveryUsers) {
        this.messageId = messageId;
        this.deliveryUsers = deliveryUsers;
    }

    /**
     * Leaves both fields null; equals, hashCode and toString handle that without failing.
     */
    public TargetingUserMessagesRest() {
        this(null, null);
    }

    public String getMessageId() {
        return messageId;
    }

    public List<DeliveryUser> getDeliveryUsers() {
        return deliveryUsers;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final TargetingUserMessagesRest that = (TargetingUserMessagesRest) o;
        return Objects.equal(messageId, that.messageId) &&
                Objects.equal(deliveryUsers, that.deliveryUsers);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(messageId, deliveryUsers);
    }

    @Override
    public String toString() {
        return "TargetingUserMessagesRest{" +
                "messageId='" + messageId + '\'' +
                ", deliveryUsers=" + deliveryUsers +
                '}';
    }

}
