/*
 * Describes one shard as a JSON model: its id, the ids of up to two parent shards, a HashKeyRange
 * and a SequenceNumberRange. Jackson reads and writes the fields under the keys given in each
 * @JsonProperty, while callers build instances through the chaining methods that return this or
 * through the plain setters. equals, hashCode and toString all cover the same five fields, and
 * toString nests the two range objects' own output using toIndentedString.
 */
package com.atlassian.spring.boot.starters.streamhub.swagger.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class Shard {
  @JsonProperty("shardId")
  private String shardId = null;

  @JsonProperty("parentShardId")
  private String parentShardId = null;

  @JsonProperty("adjacentParentShardId")
  private String adjacentParentShardId = null;

  /**
   * Held by reference; the chaining method and the setter store the given object, so later changes
   * to it show through this shard.
   */
  @JsonProperty("hashKeyRange")
  private HashKeyRange hashKeyRange = null;

  @JsonProperty("sequenceNumberRange")
  private SequenceNumberRange sequenceNumberRange = null;


  /**
   * Each chaining method sets one field and returns this, so a shard can be built in one
   * expression such as new Shard().shardId(id).parentShardId(p).
   */
  public Shard shardId(String shardId) {
    this.shardId = shardId;
    return this;
  }

   /**
   * Get shardId
   * @return shardId
  **/
  @Schema(description = "")
  public String getShardId() {
    return shardId;
  }

  public void setShardId(String shardId) {
    this.shardId = shardId;
  }


  public Shard parentShardId(String parentShardId) {
    this.parentShardId = parentShardId;
    return this;
  }

   /**
   * Get parentShardId
   * @return parentShardId
  **/
  @Schema(description = "")
  public String getParentShardId() {
    return parentShardId;
  }

  public void setParentShardId(String parentShardId) {
    this.parentShardId = parentShardId;
  }


  public Shard adjacentParentShardId(String adjacentParentShardId) {
    this.adjacentParentShardId = adjacentParentShardId;
    return this;
  }

   /**
   * Get adjacentParentShardId
   * @return adjacentParentShardId
  **/
  @Schema(description = "")
  public String getAdjacentParentShardId() {
    return adjacentParentShardId;
  }

  public void setAdjacentParentShardId(String adjacentParentShardId) {
    this.adjacentParentShardId = adjacentParentShardId;
  }


  public Shard hashKeyRange(HashKeyRange hashKeyRange) {
    this.hashKeyRange = hashKeyRange;
    return this;
  }

   /**
   * Get hashKeyRange
   * @return hashKeyRange
  **/
  @Schema(description = "")
  public HashKeyRange getHashKeyRange() {
    return hashKeyRange;
  }

  public void setHashKeyRange(HashKeyRange hashKeyRange) {
    this.hashKeyRange = hashKeyRange;
  }


  public Shard sequenceNumberRange(SequenceNumberRange sequenceNumberRange) {
    this.sequenceNumberRange = sequenceNumberRange;
    return this;
  }

   /**
   * Get sequenceNumberRange
   * @return sequenceNumberRange
  **/
  @Schema(description = "")
  public SequenceNumberRange getSequenceNumberRange() {
    return sequenceNumberRange;
  }

  public void setSequenceNumberRange(SequenceNumberRange sequenceNumberRange) {
    this.sequenceNumberRange = sequenceNumberRange;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Shard shard = (Shard) o;
    // Compares the two range objects with their own equals; for HashKeyRange that means both key
    // strings must match.
    return Objects.equals(this.shardId, shard.shardId) &&
        Objects.equals(this.parentShardId, shard.parentShardId) &&
        Objects.equals(this.adjacentParentShardId, shard.adjacentParentShardId) &&
        Objects.equals(this.hashKeyRange, shard.hashKeyRange) &&
        Objects.equals(this.sequenceNumberRange, shard.sequenceNumberRange);
  }

  @Override
  public int hashCode() {
    // Objects.hash over the same five fields keeps hash codes consistent with equals; the nested
    // ranges contribute their own hashCode.
    return Objects.hash(shardId, parentShardId, adjacentParentShardId, hashKeyRange, sequenceNumberRange);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Shard {\n");
    
    sb.append("    shardId: ").append(toIndentedString(shardId)).append("\n");
    sb.append("    parentShardId: ").append(toIndentedString(parentShardId)).append("\n");
    sb.append("    adjacentParentShardId: ").append(toIndentedString(adjacentParentShardId)).append("\n");
    // A nested HashKeyRange prints several lines; toIndentedString pushes its inner lines four
    // more spaces right so they sit beneath this label.
    sb.append("    hashKeyRange: ").append(toIndentedString(hashKeyRange)).append("\n");
    sb.append("    sequenceNumberRange: ").append(toIndentedString(sequenceNumberRange)).append("\n");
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
    // For example the text class HashKeyRange {\n    startingHashKey: a\n} becomes the same text
    // with eight spaces before startingHashKey and four before the closing brace.
    return o.toString().replace("\n", "\n    ");
  }

}
