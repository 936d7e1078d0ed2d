package com.atlassian.spring.boot.starters.streamhub.swagger.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class SequenceNumberRange {
  @JsonProperty("startingSequenceNumber")
  private String startingSequenceNumber = null;

  @JsonProperty("endingSequenceNumber")
  private String endingSequenceNumber = null;


  public SequenceNumberRange startingSequenceNumber(String startingSequenceNumber) {
    this.startingSequenceNumber = startingSequenceNumber;
    return this;
  }

   /**
   * Get startingSequenceNumber
   * @return startingSequenceNumber
  **/
  @Schema(description = "")
  public String getStartingSequenceNumber() {
    return startingSequenceNumber;
  }

  public void setStartingSequenceNumber(String startingSequenceNumber) {
    this.startingSequenceNumber = startingSequenceNumber;
  }


  public SequenceNumberRange endingSequenceNumber(String endingSequenceNumber) {
    this.endingSequenceNumber = endingSequenceNumber;
    return this;
  }

   /**
   * Get endingSequenceNumber
   * @return endingSequenceNumber
  **/
  @Schema(description = "")
  public String getEndingSequenceNumber() {
    return endingSequenceNumber;
  }

  public void setEndingSequenceNumber(String endingSequenceNumber) {
    this.endingSequenceNumber = endingSequenceNumber;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SequenceNumberRange sequenceNumberRange = (SequenceNumberRange) o;
    return Objects.equals(this.startingSequenceNumber, sequenceNumberRange.startingSequenceNumber) &&
        Objects.equals(this.endingSequenceNumber, sequenceNumberRange.endingSequenceNumber);
  }

  @Override
  public int hashCode() {
    return Objects.hash(startingSequenceNumber, endingSequenceNumber);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SequenceNumberRange {\n");
    
    sb.append("    startingSequenceNumber: ").append(toIndentedString(startingSequenceNumber)).append("\n");
    sb.append("    endingSequenceNumber: ").append(toIndentedString(endingSequenceNumber)).append("\n");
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
