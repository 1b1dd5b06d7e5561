/*
 * Stand-in for the com.genexus runtime's Location, written from how the project calls it: the
 * settings of a named service location.
 */
package com.genexus.internet;

public class Location
{
   private short cancelOnError ;

   public void setCancelOnError( short cancelOnError )
   {
      this.cancelOnError = cancelOnError ;
   }
}
