/*
 * Stand-in for the com.genexus runtime's HttpContext, written from how the project calls it. One
 * per request: it reads the request (query parameters, posted fields, cookies), keeps the values
 * and messages an Ajax answer carries, and buffers the page, which flush() writes to the response.
 * An Ajax request is one that carries the request header GxAjaxRequest.
 */
package com.genexus.internet;

import com.genexus.ModelContext;
import com.genexus.util.Encryption;
import com.genexus.webpanels.WebUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.json.JSONObject;

public class HttpContext
{
   public static final String AJAX_HEADER = "GxAjaxRequest" ;

   public MsgList GX_msglist = new MsgList( ) ;
   public final Response GX_webresponse = new Response( ) ;
   public String wjLoc = "" ;
   public byte nUserReturn ;
   public byte wbHandled ;
   public byte wbGlbDoneStart ;

   private final HttpServletRequest request ;
   private final HttpServletResponse response ;
   private final Map<String, String> cookiesSet = new HashMap<>( ) ;
   private final Map<String, String> ajaxValues = new LinkedHashMap<>( ) ;
   private ByteArrayOutputStream out = new ByteArrayOutputStream( ) ;
   private ByteArrayOutputStream callerOut ;
   private String[] pars ;
   private int parIndex ;
   private String theme = "" ;
   private String ajaxRedirect ;
   private boolean outputEnabled = true ;
   private boolean wrapped ;
   private boolean ajaxCallMode ;
   private boolean ajaxDecryptFailed ;
   private boolean refused ;

   public HttpContext( HttpServletRequest request , HttpServletResponse response ) throws IOException
   {
      this.request = request ;
      this.response = response ;
      request.setCharacterEncoding( "UTF-8" ) ;
      response.setContentType( ( isAjaxRequest( ) ? "application/json" : "text/html" ) + ";charset=UTF-8" ) ;
   }

   /** The next of the comma-separated parameters of the query string; "" when none is left. */
   public String GetNextPar( )
   {
      if ( pars == null )
      {
         String query = request.getQueryString( ) ;
         pars = ( query == null || query.isEmpty( ) ) ? new String[0] : query.split( "," , -1 ) ;
      }
      return parIndex < pars.length ? URLDecoder.decode( pars[parIndex++] , StandardCharsets.UTF_8 ) : "" ;
   }

   public String cgiGet( String name )
   {
      String value = request.getParameter( name ) ;
      return value == null ? "" : value ;
   }

   public String getRequestMethod( )
   {
      return request.getMethod( ) ;
   }

   public boolean isAjaxRequest( )
   {
      return request.getHeader( AJAX_HEADER ) != null ;
   }

   public boolean isSmartDevice( )
   {
      return false ; // this runtime serves no smart-device script set
   }

   public void setAjaxCallMode( )
   {
      ajaxCallMode = true ;
   }

   public void setAjaxEventMode( )
   {
      ajaxCallMode = false ;
   }

   public boolean isAjaxCallMode( )
   {
      return ajaxCallMode ;
   }

   /** Decrypts an Ajax request's parameter with the session's Ajax key; a normal request's stays as it is. */
   public String DecryptAjaxCall( String value , String level )
   {
      if ( ! isAjaxRequest( ) || value.isEmpty( ) )
      {
         return value ;
      }
      String decrypted = Encryption.decrypt64( value , getAjaxKey( ) ) ;
      ajaxDecryptFailed = decrypted.isEmpty( ) ;
      return decrypted ;
   }

   /**
    * False when an Ajax parameter did not decrypt, or, strictly, when the request is no Ajax
    * request. A refused call ends the request (nUserReturn) and is answered 403 with no body.
    */
   public boolean IsValidAjaxCall( boolean strict )
   {
      refused = ajaxDecryptFailed || ( strict && ! isAjaxRequest( ) ) ;
      if ( refused )
      {
         nUserReturn = 1 ;
      }
      return ! refused ;
   }

   private String getAjaxKey( )
   {
      return Encryption.decrypt64( getCookie( "GX_SESSION_ID" ) , ModelContext.SERVER_KEY ) ;
   }

   public void SendAjaxEncryptionKey( )
   {
      writeHidden( "GX_AJAX_KEY" , getAjaxKey( ) ) ;
   }

   public void SendState( )
   {
      writeHidden( "GXState" , new JSONObject( ajaxValues ).toString( ) ) ;
   }

   public void SendComponentObjects( )
   {
      // A page of this runtime holds no web components, so there are none to send.
   }

   public void SendServerCommands( )
   {
      // Server commands travel only in Ajax answers (dispatchAjaxCommands).
   }

   private void writeHidden( String name , String value )
   {
      writeTextNL( "<input type=\"hidden\" name=\"" + name + "\" value=\"" + WebUtils.htmlEncode( value ) + "\"/>" ) ;
   }

   public String getCookie( String name )
   {
      if ( cookiesSet.containsKey( name ) )
      {
         return cookiesSet.get( name ) ;
      }
      for ( Cookie cookie : request.getCookies( ) == null ? new Cookie[0] : request.getCookies( ) )
      {
         if ( cookie.getName( ).equals( name ) )
         {
            return cookie.getValue( ) ;
         }
      }
      return "" ;
   }

   public int setCookie( String name , String value , String path , Date expires , String domain , double secure )
   {
      Cookie cookie = new Cookie( name , value ) ;
      cookie.setPath( path.isEmpty( ) ? request.getContextPath( ) + "/" : path ) ;
      if ( ! domain.isEmpty( ) )
      {
         cookie.setDomain( domain ) ;
      }
      if ( expires.after( com.genexus.GXutil.nullDate( ) ) )
      {
         cookie.setMaxAge( ( int ) ( ( expires.getTime( ) - System.currentTimeMillis( ) ) / 1000 ) ) ;
      }
      cookie.setSecure( secure != 0 ) ;
      response.addCookie( cookie ) ;
      cookiesSet.put( name , value ) ;
      return 0 ;
   }

   public void ajax_rsp_assign_attri( String component , boolean hidden , String name , String value )
   {
      ajaxValues.put( name , value ) ;
   }

   /** The values the panel assigned and the messages of its list. */
   public String getJSONResponse( )
   {
      return new JSONObject( ).put( "values" , ajaxValues ).put( "messages" , GX_msglist.getItems( ) ).toString( ) ;
   }

   public void redirect( String url )
   {
      if ( isAjaxRequest( ) )
      {
         ajaxRedirect = url ;
      }
      else
      {
         response.setStatus( HttpServletResponse.SC_FOUND ) ;
         response.setHeader( "Location" , url ) ;
      }
   }

   public void dispatchAjaxCommands( )
   {
      if ( ajaxRedirect != null )
      {
         enableOutput( ) ;
         writeText( new JSONObject( ).put( "redirect" , ajaxRedirect ).toString( ) ) ;
      }
   }

   public void setTheme( String theme )
   {
      this.theme = theme ;
   }

   public void AddThemeStyleSheetFile( String themeDirectory , String file , String query )
   {
      String directory = themeDirectory.isEmpty( ) ? theme : themeDirectory ;
      writeTextNL( "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + directory + "/" + file + query + "\"/>" ) ;
   }

   public void AddJavascriptSource( String file , String query )
   {
      writeTextNL( "<script type=\"text/javascript\" src=\"" + file + query + "\"></script>" ) ;
   }

   public void closeHtmlHeader( )
   {
      writeTextNL( "</head>" ) ;
   }

   public String convertURL( String url )
   {
      return url ;
   }

   public String getButtonType( )
   {
      return "button" ;
   }

   public void skipLines( long count )
   {
      writeText( "\n".repeat( ( int ) count ) ) ;
   }

   public void writeText( String text )
   {
      if ( outputEnabled )
      {
         byte[] bytes = text.getBytes( StandardCharsets.UTF_8 ) ;
         target( ).write( bytes , 0 , bytes.length ) ;
      }
   }

   public void writeTextNL( String text )
   {
      writeText( text + "\n" ) ;
   }

   public void disableOutput( )
   {
      outputEnabled = false ;
   }

   public void enableOutput( )
   {
      outputEnabled = true ;
   }

   /**
    * While wrapped, the page is written to a buffer of its own, which getOutputStream hands to the
    * embedding caller; the caller's own output goes on at its next write.
    */
   public void setWrapped( boolean wrapped )
   {
      this.wrapped = wrapped ;
      if ( wrapped )
      {
         callerOut = target( ) ;
         out = new ByteArrayOutputStream( ) ;
      }
   }

   public OutputStream getOutputStream( )
   {
      return out ;
   }

   private ByteArrayOutputStream target( )
   {
      if ( ! wrapped && callerOut != null )
      {
         out = callerOut ;
         callerOut = null ;
      }
      return out ;
   }

   /** Writes the buffered page to the response; a refused Ajax call is answered 403 alone. */
   public void flush( ) throws IOException
   {
      if ( refused )
      {
         response.sendError( HttpServletResponse.SC_FORBIDDEN ) ;
      }
      else
      {
         target( ).writeTo( response.getOutputStream( ) ) ;
      }
   }

   public final class Response
   {
      public void addHeader( String name , String value )
      {
         response.addHeader( name , value ) ;
      }

      public void addString( String text )
      {
         writeText( text ) ;
      }
   }
}
