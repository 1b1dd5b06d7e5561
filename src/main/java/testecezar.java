/*
 * Servlet entry point that hands each request's HttpContext to a new testecezar_impl and reports a
 * fixed servlet description.
 */
import com.genexus.internet.HttpContext;
import com.genexus.webpanels.GXWebObjectStub;

public final  class testecezar extends GXWebObjectStub
{
   protected void  doExecute( HttpContext context ) throws Exception
   {
      // A new implementation object is built for every request, so this stub keeps no state
      // between calls.
      new testecezar_impl( context ).doExecute();
	}

   /*
	* @see javax.servlet.Servlet#getServletInfo()
	*/
	public String getServletInfo( )
	{
	   return "teste Fulano";
	}

}
