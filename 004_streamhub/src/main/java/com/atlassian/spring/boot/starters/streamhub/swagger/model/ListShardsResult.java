package com.atlassian.spring.boot.starters.streamhub.swagger.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Objects;

public class ListShardsResult {
  @JsonProperty("shards")
  private List<Shard> shards = null;

  @JsonProperty("nextToken")
  private String nextToken = null;


  public ListShardsResult shards(List<Shard> shards) {
    this.shards = shards;
    return this;
  }

   /**
   * Get shards
   * @return shards
  **/
  @Schema(description = "")
  public List<Shard> getShards() {
    return shards;
  }

  public void setShards(List<Shard> shards) {
    this.shards = shards;
  }


  public ListShardsResult nextToken(String nextToken) {
    this.nextToken = nextToken;
    return this;
  }

   /**
   * Get nextToken
   * @return nextToken
  **/
  @Schema(description = "")
  public String getNextToken() {
    return nextToken;
  }

  public void setNextToken(String nextToken) {
    this.nextToken = nextToken;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ListShardsResult listShardsResult = (ListShardsResult) o;
    return Objects.equals(this.shards, listShardsResult.shards) &&
        Objects.equals(this.nextToken, listShardsResult.nextToken);
  }

  @Override
  public int hashCode() {
    return Objects.hash(shards, nextToken);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ListShardsResult {\n");
    
    sb.append("    shards: ").append(toIndentedString(shards)).append("\n");
    sb.append("    nextToken: ").append(toIndentedString(nextToken)).append("\n");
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
