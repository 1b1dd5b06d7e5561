/*
 * Stand-in for the com.genexus runtime's GXutil, written from how the project calls it: string and
 * date helpers of the generated code.
 */
package com.genexus;

import java.util.Date;

public final class GXutil
{
   private static final Date NULL_DATE = new Date( 0 ) ;

   public static int strcmp( String left , String right )
   {
      return left.compareTo( right ) ;
   }

   public static int len( String text )
   {
      return text.length( ) ;
   }

   public static String left( String text , int count )
   {
      return text.substring( 0 , Math.max( 0 , Math.min( count , text.length( ) ) ) ) ;
   }

   public static String right( String text , int count )
   {
      return text.substring( text.length( ) - Math.max( 0 , Math.min( count , text.length( ) ) ) ) ;
   }

   public static String trim( String text )
   {
      return text.trim( ) ;
   }

   public static String rtrim( String text )
   {
      return text.replaceAll( "\\s+$" , "" ) ;
   }

   /** The empty date: a cookie set with it lasts as long as the browser's session. */
   public static Date nullDate( )
   {
      return NULL_DATE ;
   }

   /**
    * Gives this JVM's clock, unlike GeneXus's serverNow, which asks the data store's server.
    */
   public static Date serverNow( ModelContext context , int remoteHandle , String dataStore )
   {
      return new Date( ) ;
   }
}
