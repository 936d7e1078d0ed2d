/*
 * Carries an environment name, a list of tags and two JSON trees, a current and a target snapshot,
 * as a Jackson-mapped body. The snapshots are kept as JsonNode so any JSON structure is accepted
 * without a fixed Java type. Tags can be set as a whole list or appended one at a time, and
 * equals, hashCode and toString all work over the same four fields.
 */
package com.atlassian.spring.boot.starters.streamhub.swagger.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Represents input from Shipyard for validation
 */
@Schema(description = "Represents input from Shipyard for validation")
public class ShipyardValidationPayload {
  @JsonProperty("env")
  private String env = null;

  /**
   * Stays null until a list is assigned or addTagItem is first called, so readers must allow for a
   * null tag list.
   */
  @JsonProperty("tag")
  private List<String> tag = null;

  @JsonProperty("currentSnapshot")
  private JsonNode currentSnapshot = null;

  @JsonProperty("targetSnapshot")
  private JsonNode targetSnapshot = null;


  public ShipyardValidationPayload env(String env) {
    this.env = env;
    return this;
  }

   /**
   * Get env
   * @return env
  **/
  @Schema(description = "")
  public String getEnv() {
    return env;
  }

  public void setEnv(String env) {
    this.env = env;
  }


  /**
   * Stores the given list itself, not a copy, so a later addTagItem appends to the caller's list.
   */
  public ShipyardValidationPayload tag(List<String> tag) {
    this.tag = tag;
    return this;
  }

  public ShipyardValidationPayload addTagItem(String tagItem) {
    // Creates the list lazily on the first added item; tag stays null if nothing is ever added or
    // assigned.
    if (this.tag == null) {
      this.tag = new ArrayList<String>();
    }
    this.tag.add(tagItem);
    return this;
  }

   /**
   * Get tag
   * @return tag
  **/
  @Schema(description = "")
  public List<String> getTag() {
    return tag;
  }

  public void setTag(List<String> tag) {
    this.tag = tag;
  }


  public ShipyardValidationPayload currentSnapshot(JsonNode currentSnapshot) {
    this.currentSnapshot = currentSnapshot;
    return this;
  }

   /**
   * Get currentSnapshot
   * @return currentSnapshot
  **/
  @Schema(description = "")
  public JsonNode getCurrentSnapshot() {
    return currentSnapshot;
  }

  public void setCurrentSnapshot(JsonNode currentSnapshot) {
    this.currentSnapshot = currentSnapshot;
  }


  public ShipyardValidationPayload targetSnapshot(JsonNode targetSnapshot) {
    this.targetSnapshot = targetSnapshot;
    return this;
  }

   /**
   * Get targetSnapshot
   * @return targetSnapshot
  **/
  @Schema(required = true, description = "")
  public JsonNode getTargetSnapshot() {
    // The required flag feeds only the generated schema; nothing in this class rejects a null
    // target snapshot.
    return targetSnapshot;
  }

  public void setTargetSnapshot(JsonNode targetSnapshot) {
    this.targetSnapshot = targetSnapshot;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ShipyardValidationPayload shipyardValidationPayload = (ShipyardValidationPayload) o;
    // Tag lists match only with the same items in the same order, and snapshots compare by
    // JsonNode tree equality.
    return Objects.equals(this.env, shipyardValidationPayload.env) &&
        Objects.equals(this.tag, shipyardValidationPayload.tag) &&
        Objects.equals(this.currentSnapshot, shipyardValidationPayload.currentSnapshot) &&
        Objects.equals(this.targetSnapshot, shipyardValidationPayload.targetSnapshot);
  }

  @Override
  public int hashCode() {
    return Objects.hash(env, tag, currentSnapshot, targetSnapshot);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ShipyardValidationPayload {\n");
    
    sb.append("    env: ").append(toIndentedString(env)).append("\n");
    // The tag list prints through its own toString, e.g. [a, b]; snapshots print as their JSON
    // text.
    sb.append("    tag: ").append(toIndentedString(tag)).append("\n");
    sb.append("    currentSnapshot: ").append(toIndentedString(currentSnapshot)).append("\n");
    sb.append("    targetSnapshot: ").append(toIndentedString(targetSnapshot)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
