/*
 * Holds a start and end hash key as strings, bound to the JSON keys startingHashKey and
 * endingHashKey by Jackson, with chaining and bean-style accessors and value-based equality,
 * hashing and printing.
 */
package com.atlassian.spring.boot.starters.streamhub.swagger.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class HashKeyRange {
  @JsonProperty("startingHashKey")
  private String startingHashKey = null;

  @JsonProperty("endingHashKey")
  private String endingHashKey = null;


  /**
   * Chaining setter that assigns the field and returns this, e.g. new
   * HashKeyRange().startingHashKey(a).endingHashKey(b) builds a range in one expression.
   */
  public HashKeyRange startingHashKey(String startingHashKey) {
    this.startingHashKey = startingHashKey;
    return this;
  }

   /**
   * Get startingHashKey
   * @return startingHashKey
  **/
  @Schema(description = "")
  public String getStartingHashKey() {
    return startingHashKey;
  }

  public void setStartingHashKey(String startingHashKey) {
    this.startingHashKey = startingHashKey;
  }


  public HashKeyRange endingHashKey(String endingHashKey) {
    this.endingHashKey = endingHashKey;
    return this;
  }

   /**
   * Get endingHashKey
   * @return endingHashKey
  **/
  @Schema(description = "")
  public String getEndingHashKey() {
    return endingHashKey;
  }

  public void setEndingHashKey(String endingHashKey) {
    this.endingHashKey = endingHashKey;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means an instance of a subclass never equals a HashKeyRange, even
    // with the same keys.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HashKeyRange hashKeyRange = (HashKeyRange) o;
    return Objects.equals(this.startingHashKey, hashKeyRange.startingHashKey) &&
        Objects.equals(this.endingHashKey, hashKeyRange.endingHashKey);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal ranges give equal hash codes,
    // nulls included.
    return Objects.hash(startingHashKey, endingHashKey);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HashKeyRange {\n");
    
    sb.append("    startingHashKey: ").append(toIndentedString(startingHashKey)).append("\n");
    sb.append("    endingHashKey: ").append(toIndentedString(endingHashKey)).append("\n");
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
    // Indents every line after the first by four spaces so multi-line values nest under their
    // label; null prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
