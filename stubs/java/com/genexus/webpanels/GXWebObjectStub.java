/*
 * Stand-in for the com.genexus runtime's GXWebObjectStub, written from how the project calls it:
 * the servlet of a web object. Each request gets an HttpContext, runs the object, and the page it
 * buffered is written to the response.
 */
package com.genexus.webpanels;

import com.genexus.internet.HttpContext;
import java.io.IOException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class GXWebObjectStub extends HttpServlet
{
   protected abstract void doExecute( HttpContext context ) throws Exception ;

   protected void service( HttpServletRequest request , HttpServletResponse response ) throws ServletException, IOException
   {
      HttpContext context = new HttpContext( request , response ) ;
      try
      {
         doExecute( context ) ;
      }
      catch ( Exception e )
      {
         throw new ServletException( e ) ;
      }
      context.flush( ) ;
   }
}
