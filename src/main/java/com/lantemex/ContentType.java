/*
 * Kind of watermark content: text or image.
 */
package com.lantemex;

enum ContentType { 
  TEXT, 
  IMAGE
}
