/*
 * Stand-in for the com.genexus runtime's GXDataArea, written from how the project calls it: the
 * base of a web panel, the part of the page inside its master page.
 */
package com.genexus.webpanels;

import com.genexus.ModelContext;
import com.genexus.internet.HttpContext;

public abstract class GXDataArea
{
   protected int remoteHandle ;
   protected ModelContext context ;
   protected HttpContext httpContext ;

   public GXDataArea( HttpContext httpContext )
   {
      this( 0 , new ModelContext( httpContext ) ) ;
   }

   public GXDataArea( int remoteHandle , ModelContext context )
   {
      this.remoteHandle = remoteHandle ;
      this.context = context ;
      this.httpContext = context.getHttpContext( ) ;
      initialize( ) ;
   }

   public void doExecute( )
   {
      createObjects( ) ;
      webExecute( ) ;
   }

   /** Runs the panel's public method of that name, then answers the values it assigned. */
   public void dyncall( String method )
   {
      try
      {
         getClass( ).getMethod( method ).invoke( this ) ;
      }
      catch ( ReflectiveOperationException e )
      {
         throw new IllegalArgumentException( "dyncall " + method , e ) ;
      }
      httpContext.GX_webresponse.addString( httpContext.getJSONResponse( ) ) ;
   }

   public String formatLink( String link )
   {
      return link ;
   }

   protected void cleanup( )
   {
      // The base holds no resources of its own.
   }

   protected abstract void createObjects( ) ;

   public abstract void initialize( ) ;

   public abstract void webExecute( ) ;

   public abstract byte executeStartEvent( ) ;

   public abstract void dispatchEvents( ) ;

   public abstract void renderHtmlHeaders( ) ;

   public abstract void renderHtmlOpenForm( ) ;

   public abstract void renderHtmlContent( ) ;

   public abstract void renderHtmlCloseForm( ) ;

   public abstract String getPgmdesc( ) ;
}
