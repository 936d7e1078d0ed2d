package com.atlassian.spring.boot.starters.streamhub.swagger.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Represents the input (envelope + payload) for event creation
 */
@Schema(description = "Represents the input (envelope + payload) for event creation")
public class InputEventPayload {
  /**
   * Every field starts null. Nothing in this class enforces the required flags or the rule that
   * exactly one of schema and schemaAri is set; the annotations only document that contract.
   */
  @JsonProperty("type")
  private String type = null;

  @JsonProperty("schema")
  private String schema = null;

  @JsonProperty("schemaAri")
  private String schemaAri = null;

  /**
   * Declared as Object so any JSON value Jackson maps (map, list, string, number) fits, and
   * equality then rests on that value's own equals.
   */
  @JsonProperty("payload")
  private Object payload = null;

  @JsonProperty("resource")
  private String resource = null;

  /**
   * Kept as a string and never parsed here, so a value in another format passes through unchanged.
   */
  @JsonProperty("time")
  private String time = null;

  /**
   * Boxed Integer, so an absent size stays null instead of turning into 0.
   */
  @JsonProperty("size")
  private Integer size = null;


  /**
   * Each fluent setter returns this for chaining, e.g. new
   * InputEventPayload().type(t).schema(s).payload(p).
   */
  public InputEventPayload type(String type) {
    this.type = type;
    return this;
  }

   /**
   * String to identify the event type. Could be any string, we advise to follow Atlassian eVent Identifier (AVI) specification.
   * @return type
  **/
  @Schema(example = "avi:streamhub.swagger:created:test", required = true, description = "String to identify the event type. Could be any string, we advise to follow Atlassian eVent Identifier (AVI) specification found at http://docs.example/avi")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }


  public InputEventPayload schema(String schema) {
    this.schema = schema;
    return this;
  }

   /**
   * String to identify the schema to be used for validation. Mutually exclusive with schemaAri, and one is required.
   * @return schema
  **/
  @Schema(example = "streamhubTester/tester_issue_created.json", description = "String to identify the schema to be used for validation. Mutually exclusive with schemaAri, and one is required.")
  public String getSchema() {
    return schema;
  }

  public void setSchema(String schema) {
    this.schema = schema;
  }


  /**
   * Setting schemaAri does not clear schema; the caller must leave one of the two null.
   */
  public InputEventPayload schemaAri(String schemaAri) {
    this.schemaAri = schemaAri;
    return this;
  }

   /**
   * String to identify the schemaAri to be used for validation. Mutually exclusive with schema, and one is required.
   * @return schemaAri
  **/
  @Schema(example = "ari:cloud:platform-services::streamhubTester/testIssue", description = "String to identify the schemaAri to be used for validation. Mutually exclusive with schema, and one is required.")
  public String getSchemaAri() {
    return schemaAri;
  }

  public void setSchemaAri(String schemaAri) {
    this.schemaAri = schemaAri;
  }


  /**
   * The 250000-byte limit in the description is not checked here.
   */
  public InputEventPayload payload(Object payload) {
    this.payload = payload;
    return this;
  }

   /**
   * Event payload adhering to the schema provided in json format. The  size of the payload is restricted to 250000 bytes
   * @return payload
  **/
  @Schema(example = "\"{}\"", required = true, description = "Event payload adhering to the schema provided in json format. The  size of the payload is restricted to 250000 bytes")
  public Object getPayload() {
    return payload;
  }

  public void setPayload(Object payload) {
    this.payload = payload;
  }


  public InputEventPayload resource(String resource) {
    this.resource = resource;
    return this;
  }

   /**
   * String to uniquely identify the source of event being sent. Could be any string, we advise to follow Atlassian Resource Identifier (ARI) specification.
   * @return resource
  **/
  @Schema(example = "ari:cloud:swagger:123:issue/1", description = "String to uniquely identify the source of event being sent. Could be any string, we advise to follow Atlassian Resource Identifier (ARI) specification found at http://docs.example/ari")
  public String getResource() {
    return resource;
  }

  public void setResource(String resource) {
    this.resource = resource;
  }


  public InputEventPayload time(String time) {
    this.time = time;
    return this;
  }

   /**
   * ISO 8601 combined UTC date and time string in the following supported format &#39;yyyy-MM-ddThh:mm:ss.sssZ&#39;
   * @return time
  **/
  @Schema(example = "2012-04-23T18:25:43.511Z", description = "ISO 8601 combined UTC date and time string in the following supported format 'yyyy-MM-ddThh:mm:ss.sssZ'")
  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }


  public InputEventPayload size(Integer size) {
    this.size = size;
    return this;
  }

   /**
   * Get size
   * @return size
  **/
  @Schema(description = "")
  public Integer getSize() {
    return size;
  }

  public void setSize(Integer size) {
    this.size = size;
  }


  /**
   * getClass is compared instead of instanceof, so a subclass instance never equals a plain
   * InputEventPayload.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InputEventPayload inputEventPayload = (InputEventPayload) o;
    return Objects.equals(this.type, inputEventPayload.type) &&
        Objects.equals(this.schema, inputEventPayload.schema) &&
        Objects.equals(this.schemaAri, inputEventPayload.schemaAri) &&
        Objects.equals(this.payload, inputEventPayload.payload) &&
        Objects.equals(this.resource, inputEventPayload.resource) &&
        Objects.equals(this.time, inputEventPayload.time) &&
        Objects.equals(this.size, inputEventPayload.size);
  }

  @Override
  public int hashCode() {
    // Every field used in equals is hashed here too; changing any field after the object is used
    // as a hash key makes that entry unreachable.
    return Objects.hash(type, schema, schemaAri, payload, resource, time, size);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InputEventPayload {\n");
    
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    schema: ").append(toIndentedString(schema)).append("\n");
    sb.append("    schemaAri: ").append(toIndentedString(schemaAri)).append("\n");
    // A multi-line payload string is re-indented by four spaces per line.
    sb.append("    payload: ").append(toIndentedString(payload)).append("\n");
    sb.append("    resource: ").append(toIndentedString(resource)).append("\n");
    sb.append("    time: ").append(toIndentedString(time)).append("\n");
    sb.append("    size: ").append(toIndentedString(size)).append("\n");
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
