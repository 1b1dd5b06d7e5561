/*
 * Stand-in for the com.genexus runtime's GXMasterPage, written from how the project calls it: the
 * base of a master page, which frames a web panel's data area.
 */
package com.genexus.webpanels;

import com.genexus.ModelContext;
import com.genexus.internet.HttpContext;

public abstract class GXMasterPage
{
   protected int remoteHandle ;
   protected ModelContext context ;
   protected HttpContext httpContext ;
   protected GXDataArea DataArea ;
   protected boolean ShowMasterPage ;

   public GXMasterPage( int remoteHandle , ModelContext context )
   {
      this.remoteHandle = remoteHandle ;
      this.context = context ;
      this.httpContext = context.getHttpContext( ) ;
   }

   public void setDataArea( GXDataArea dataArea , boolean showMasterPage )
   {
      DataArea = dataArea ;
      ShowMasterPage = showMasterPage ;
   }

   public abstract void webExecute( ) ;

   public abstract void master_styles( ) ;
}
