/*
 * Immutable value pairing an instance identifier with a user hash, exposed both as public final
 * fields and as getters. Equality and hashing cover both fields and tolerate nulls, so instances
 * can serve as map keys or set members.
 */
package com.atlassian.whisper.delivery.api;

import java.util.Objects;

public class DeliveryUser {
    public final String instanceId;
    public final String userHash;

    /**
     * Leaves both fields null; equals and hashCode still work because they compare through
     * Objects.
     */
    public DeliveryUser() {
        this(null, null);
    }

    public DeliveryUser(String instanceId, String userHash) {
        this.instanceId = instanceId;
        this.userHash = userHash;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getUserHash() {
        return userHash;
    }

    @Override
    public String toString() {
        return "DeliveryUser{" +
                "instanceId='" + instanceId + '\'' +
                ", userHash='" + userHash + '\'' +
                '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a DeliveryUser.
        if (o == null || getClass() != o.getClass()) return false;
        final DeliveryUser that = (DeliveryUser) o;
        return Objects.equals(instanceId, that.instanceId) &&
                Objects.equals(userHash, that.userHash);
    }

    @Override
    public int hashCode() {
        return Objects.hash(instanceId, userHash);
    }
}
