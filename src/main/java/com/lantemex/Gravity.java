/*
 * Watermark placement positions, each carrying the label that UrlBuilder writes after its gravity
 * path segment.
 */
package com.lantemex;

enum Gravity {
  NORTHWEST("NorthWest"),
  NORTH("North"),
  NORTHEAST("NorthEast"),
  WEST("West"),
  CENTER("Center"),
  EAST("East"),
  SOUTHWEAST("SouthWest"),
  SOUTH("South"),
  SOUTHEAST("SouthEast");
  String label;
  Gravity(String label) {
    this.label = label;
  }
  String getLabel() {
    return label;
  }
}
