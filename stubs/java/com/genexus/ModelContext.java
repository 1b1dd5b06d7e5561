/*
 * Stand-in for the com.genexus runtime's ModelContext, written from how the project calls it: the
 * context of one request (its HttpContext) and the server's key.
 */
package com.genexus;

import com.genexus.internet.HttpContext;
import com.genexus.util.Encryption;

public final class ModelContext
{
   /** Key of the GX_SESSION_ID cookies; a new one each time the server starts. */
   public static final String SERVER_KEY = Encryption.getNewKey( ) ;

   private final HttpContext httpContext ;

   public ModelContext( Class<?> objectClass )
   {
      this( ( HttpContext ) null ) ;
   }

   public ModelContext( HttpContext httpContext )
   {
      this.httpContext = httpContext ;
   }

   public ModelContext copy( )
   {
      return new ModelContext( httpContext ) ;
   }

   public HttpContext getHttpContext( )
   {
      return httpContext ;
   }

   public String getServerKey( )
   {
      return SERVER_KEY ;
   }
}
