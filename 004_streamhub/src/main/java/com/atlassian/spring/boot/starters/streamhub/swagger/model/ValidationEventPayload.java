package com.atlassian.spring.boot.starters.streamhub.swagger.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class ValidationEventPayload {
  @JsonProperty("type")
  private String type = null;

  @JsonProperty("schema")
  private String schema = null;

  @JsonProperty("schemaAri")
  private String schemaAri = null;

  @JsonProperty("payload")
  private Object payload = null;


  public ValidationEventPayload type(String type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @Schema(description = "")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }


  public ValidationEventPayload schema(String schema) {
    this.schema = schema;
    return this;
  }

   /**
   * Get schema
   * @return schema
  **/
  @Schema(description = "")
  public String getSchema() {
    return schema;
  }

  public void setSchema(String schema) {
    this.schema = schema;
  }


  public ValidationEventPayload schemaAri(String schemaAri) {
    this.schemaAri = schemaAri;
    return this;
  }

   /**
   * Get schemaAri
   * @return schemaAri
  **/
  @Schema(description = "")
  public String getSchemaAri() {
    return schemaAri;
  }

  public void setSchemaAri(String schemaAri) {
    this.schemaAri = schemaAri;
  }


  public ValidationEventPayload payload(Object payload) {
    this.payload = payload;
    return this;
  }

   /**
   * Get payload
   * @return payload
  **/
  @Schema(description = "")
  public Object getPayload() {
    return payload;
  }

  public void setPayload(Object payload) {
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
    ValidationEventPayload validationEventPayload = (ValidationEventPayload) o;
    return Objects.equals(this.type, validationEventPayload.type) &&
        Objects.equals(this.schema, validationEventPayload.schema) &&
        Objects.equals(this.schemaAri, validationEventPayload.schemaAri) &&
        Objects.equals(this.payload, validationEventPayload.payload);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, schema, schemaAri, payload);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ValidationEventPayload {\n");
    
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    schema: ").append(toIndentedString(schema)).append("\n");
    sb.append("    schemaAri: ").append(toIndentedString(schemaAri)).append("\n");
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
