package com.atlassian.spring.boot.starters.streamhub.swagger.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class ValidationSchemaPayload {
  @JsonProperty("eventSchema")
  private JsonNode eventSchema = null;

  @JsonProperty("payload")
  private JsonNode payload = null;


  public ValidationSchemaPayload eventSchema(JsonNode eventSchema) {
    this.eventSchema = eventSchema;
    return this;
  }

   /**
   * Get eventSchema
   * @return eventSchema
  **/
  @Schema(description = "")
  public JsonNode getEventSchema() {
    return eventSchema;
  }

  public void setEventSchema(JsonNode eventSchema) {
    this.eventSchema = eventSchema;
  }


  public ValidationSchemaPayload payload(JsonNode payload) {
    this.payload = payload;
    return this;
  }

   /**
   * Get payload
   * @return payload
  **/
  @Schema(description = "")
  public JsonNode getPayload() {
    return payload;
  }

  public void setPayload(JsonNode payload) {
    this.payload = payload;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ValidationSchemaPayload validationSchemaPayload = (ValidationSchemaPayload) o;
    return Objects.equals(this.eventSchema, validationSchemaPayload.eventSchema) &&
        Objects.equals(this.payload, validationSchemaPayload.payload);
  }

  @Override
  public int hashCode() {
    return Objects.hash(eventSchema, payload);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ValidationSchemaPayload {\n");
    
    sb.append("    eventSchema: ").append(toIndentedString(eventSchema)).append("\n");
    sb.append("    payload: ").append(toIndentedString(payload)).append("\n");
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
