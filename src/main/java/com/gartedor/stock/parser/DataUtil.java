/*
 * Holds a shared ISO-style date format, a float tolerance for near-zero checks, and a helper that
 * puts slashes into an eight-digit date.
 */
package com.gartedor.stock.parser;

import java.text.SimpleDateFormat;

public class DataUtil {
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

  public static float EPSILON = .0000001f;

  public static String getDisplayDate( String date ) {
    if( date != null ) {
      if( date.length() == 8 ) {
        StringBuffer sBuffer = new StringBuffer( date );
        // Inserting at 6 before 4 keeps both indexes pointing into the original digits, so
        // 20240115 becomes 2024/01/15; other lengths come back unchanged.
        sBuffer.insert( 6, '/' );
        sBuffer.insert( 4, '/' );
        date = sBuffer.toString();
      }
    }
    return date;
  }
}
