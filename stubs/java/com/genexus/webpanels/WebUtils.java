/*
 * Stand-in for the com.genexus runtime's WebUtils, written from how the project calls it.
 */
package com.genexus.webpanels;

public final class WebUtils
{
   public static String getHTMLColor( int rgb )
   {
      return String.format( "#%06X" , rgb & 0xFFFFFF ) ;
   }

   /** The text with the characters that HTML gives a meaning written as entities. */
   public static String htmlEncode( String text )
   {
      return text.replace( "&" , "&amp;" ).replace( "<" , "&lt;" ).replace( ">" , "&gt;" ).replace( "\"" , "&quot;" ).replace( "'" , "&#39;" ) ;
   }
}
