/*
 * Stand-in for the com.genexus runtime's GXWebForm, written from how the project calls it: the
 * page's caption, background, header HTML, and its meta and script lists.
 */
package com.genexus.webpanels;

import java.util.ArrayList;
import java.util.List;

public class GXWebForm
{
   private final Items meta = new Items( ) ;
   private final Items metaequiv = new Items( ) ;
   private final Items jscriptsrc = new Items( ) ;
   private String internalname = "" ;
   private String caption = "" ;
   private String headerrawhtml = "" ;
   private String background = "" ;
   private int iBackground ;

   public Items getMeta( )
   {
      return meta ;
   }

   public Items getMetaequiv( )
   {
      return metaequiv ;
   }

   public Items getJscriptsrc( )
   {
      return jscriptsrc ;
   }

   public void setInternalname( String internalname )
   {
      this.internalname = internalname ;
   }

   public String getCaption( )
   {
      return caption ;
   }

   public void setCaption( String caption )
   {
      this.caption = caption ;
   }

   public String getHeaderrawhtml( )
   {
      return headerrawhtml ;
   }

   public void setHeaderrawhtml( String headerrawhtml )
   {
      this.headerrawhtml = headerrawhtml ;
   }

   public String getBackground( )
   {
      return background ;
   }

   public void setBackground( String background )
   {
      this.background = background ;
   }

   public int getIBackground( )
   {
      return iBackground ;
   }

   public void setIBackground( int iBackground )
   {
      this.iBackground = iBackground ;
   }

   /** A list of name and value pairs, numbered from 1. */
   public static class Items
   {
      private final List<String[]> items = new ArrayList<>( ) ;

      public void addItem( String name , String value , short type )
      {
         items.add( new String[] { name , value } ) ;
      }

      public int getCount( )
      {
         return items.size( ) ;
      }

      public String item( int index )
      {
         return items.get( index - 1 )[0] ;
      }

      public String value( int index )
      {
         return items.get( index - 1 )[1] ;
      }
   }
}
