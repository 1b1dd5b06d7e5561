/*
 * Stand-in for the com.genexus runtime's MsgList, written from how the project calls it: the
 * messages a page shows.
 */
package com.genexus.internet;

import java.util.ArrayList;
import java.util.List;

public class MsgList
{
   private final List<String> items = new ArrayList<>( ) ;

   public void addItem( String text )
   {
      items.add( text ) ;
   }

   public List<String> getItems( )
   {
      return items ;
   }

   /** The messages are shown in the page's list (mode 1), the one mode of this runtime. */
   public int getDisplaymode( )
   {
      return 1 ;
   }
}
