package com.atlassian.spring.boot.starters.streamhub.swagger.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Objects;

public class PostEventRecordsResponse {
  @JsonProperty("records")
  private List<PostEventRecordResponse> records = null;


  public PostEventRecordsResponse records(List<PostEventRecordResponse> records) {
    this.records = records;
    return this;
  }

   /**
   * Get records
   * @return records
  **/
  @Schema(description = "")
  public List<PostEventRecordResponse> getRecords() {
    return records;
  }

  public void setRecords(List<PostEventRecordResponse> records) {
    this.records = records;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PostEventRecordsResponse postEventRecordsResponse = (PostEventRecordsResponse) o;
    return Objects.equals(this.records, postEventRecordsResponse.records);
  }

  @Override
  public int hashCode() {
    return Objects.hash(records);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PostEventRecordsResponse {\n");
    
    sb.append("    records: ").append(toIndentedString(records)).append("\n");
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
