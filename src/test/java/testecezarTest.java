/*
 * Starts the web application in an embedded Jetty server on a free port before all tests and stops
 * it after them. Each test drives the testecezar page with java.net.http requests: a GET, a form
 * POST, or an Ajax request carrying a session cookie and key read from the page. It then checks
 * the returned HTML or JSON. withPortal runs a step while a ServiceDealerStandIn accepting NTLM
 * for one user is up, and captureLog redirects System.out to collect what the program logs. Both
 * restore state in finally blocks, and tests share only the server and base URL.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.genexus.ModelContext;
import com.genexus.internet.HttpContext;
import com.genexus.internet.MsgList;
import com.genexus.util.Encryption;
import com.genexus.webpanels.GXWebObjectStub;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * What the page does, through web.xml in Jetty, with the portal stand-in over HTTPS and NTLM where
 * the page sends the file. portal.example is this machine through the hosts file of surefire's argLine.
 */
public class testecezarTest
{
   /**
    * USER and DOMAIN are the NTLM credentials the page and the portal object must agree on; any
    * other user makes the portal answer 401.
    */
   private static final String USER = "USUARIO_PLACEHOLDER" ;
   private static final String DOMAIN = "CODIGO_DEALER_PLACEHOLDER" ;
   private static Server server ;
   private static String base ;

   /** An embedding page: renders the panel wrapped, then reports on its own message list. */
   public static class Embedding extends GXWebObjectStub
   {
      /**
       * Adds a message to the caller's list before rendering the panel, then appends whether the
       * context still holds that same list object and what it contains. This lets a test check
       * that the wrapped render neither replaced nor added to it.
       */
      protected void doExecute( HttpContext context )
      {
         MsgList callerList = context.GX_msglist ;
         callerList.addItem( "mensagem do chamador" ) ;
         String html = new testecezar_impl( 0 , new ModelContext( context ) ).getresponse( "http://host/app/" ) ;
         context.writeText( html + "caller list kept: " + ( context.GX_msglist == callerList ) + " " + callerList.getItems( ) ) ;
      }
   }

   @BeforeClass
   public static void startContainer( ) throws Exception
   {
      WebAppContext app = new WebAppContext( ) ;
      app.setContextPath( "/" ) ;
      // The web root merges the application's webapp folder with stubs/web, searched in that
      // order.
      app.setBaseResource( new ResourceCollection( new String[] { "src/main/webapp" , "stubs/web" } ) ) ;
      // Parent-first class loading makes the servlet and panel classes come from the test
      // classpath.
      app.setParentLoaderPriority( true ) ;
      app.addServlet( Embedding.class , "/embed" ) ;
      // Port 0 asks for any free port; the actual one is read back from the first connector after
      // start.
      server = new Server( 0 ) ;
      server.setHandler( app ) ;
      server.start( ) ;
      base = "http://localhost:" + ( ( ServerConnector ) server.getConnectors( )[0] ).getLocalPort( ) ;
   }

   @AfterClass
   public static void stopContainer( ) throws Exception
   {
      server.stop( ) ;
   }

   @Test
   public void openPageShowsThePanelInsideItsMasterPage( ) throws Exception
   {
      // A GET without a cookie must open a session, shown by the GX_SESSION_ID cookie.
      HttpResponse<String> page = send( "/testecezar" , null , null , false ) ;
      String html = page.body( ) ;
      assertTrue( page.headers( ).firstValue( "Set-Cookie" ).orElse( "" ).startsWith( "GX_SESSION_ID=" ) ) ;
      assertTrue( html.contains( "<title>teste Cezar</title>" ) ) ;
      assertTrue( html.contains( "<div class=\"MasterPage\"><h1 class=\"MasterTitle\">teste Cezar</h1>" ) ) ;
      assertTrue( html.contains( "<div id=\"gxErrorViewer\"" ) ) ;
      // The button's onclick is HTML-encoded by GxWebStd, so the quotes around the event name
      // appear as &#39;.
      assertTrue( html.contains( "value=\"Confirmar\"" ) && html.contains( "gx.evt.execEvt(&#39;EENTER.&#39;,this);" ) ) ;
      assertTrue( html.contains( "<textarea name=\"vRESPOSTA\"" ) && html.contains( "<textarea name=\"vCONTEUDO\"" ) ) ;
      for ( String hidden : new String[] { "_EventName" , "_EventGridId" , "_EventRowId" } )
      {
         // The event hidden fields are present with empty values, not dropped.
         assertTrue( hidden , html.contains( "name=\"" + hidden + "\" id=\"" + hidden + "\" value=\"\"" ) ) ;
      }
      assertTrue( html.contains( "name=\"GX_FocusControl\" id=\"GX_FocusControl\" value=\"vRESPOSTA\"" ) ) ;
      // GX_FocusControl must precede the closing form tag, and the document must end with </html>.
      assertTrue( html.indexOf( "</form>" ) > html.indexOf( "GX_FocusControl" ) && html.trim( ).endsWith( "</html>" ) ) ;
      // The client script the page refers to must be served from the merged web root.
      assertEquals( 200 , send( "/gxgral.js" , null , null , false ).statusCode( ) ) ;
   }

   @Test
   public void postWithoutEventShowsThePostedValuesAndSendsNothing( ) throws Exception
   {
      String log = captureLog( ( ) -> {
         // An empty _EventName runs no event. The second value decodes to a closing textarea tag
         // plus <b>, which must come back encoded rather than break the page.
         String html = send( "/testecezar" , "_EventName=&vRESPOSTA=r1&vCONTEUDO=%3C%2Ftextarea%3E%3Cb%3E" , null , false ).body( ) ;
         assertEquals( "r1" , textarea( html , "vRESPOSTA" ) ) ;
         assertEquals( "&lt;/textarea&gt;&lt;b&gt;" , textarea( html , "vCONTEUDO" ) ) ;
         assertFalse( html.contains( "gx-message" ) ) ;
      } ) ;
      // No service URL in the log means nothing was sent.
      assertFalse( log.contains( "URL do serviço" ) ) ;
   }

   @Test
   public void wrappedRenderReturnsThePanelsHtmlAndKeepsTheCallersMessages( ) throws Exception
   {
      String html = send( "/embed" , null , null , false ).body( ) ;
      // The wrapped render is a whole document carrying the given base URL and the form. It has no
      // master page frame and does not show the caller's message, while the caller's list survives
      // with its item.
      assertTrue( html.startsWith( "<!DOCTYPE html>" ) ) ;
      assertTrue( html.contains( "<BASE href=\"http://host/app/\" />" ) ) ;
      assertTrue( html.contains( "<form id=\"MAINFORM\"" ) && html.contains( "</form>" ) && html.contains( "<textarea name=\"vCONTEUDO\"" ) ) ;
      assertFalse( html.contains( "MasterPage" ) || html.contains( "mensagem do chamador</span>" ) ) ;
      assertTrue( html.endsWith( "caller list kept: true [mensagem do chamador]" ) ) ;
   }

   @Test
   public void confirmarSendsTheFileAndShowsThePortalsAnswer( ) throws Exception
   {
      withPortal( USER , ( ) -> {
         String log = captureLog( ( ) -> {
            // Posting the enter event sends the file: vRESPOSTA gets code 0, and vCONTEUDO shows
            // the document sent, with the same prolog as formatarxmlenvio's mode 1.
            String html = send( "/testecezar" , "_EventName=EENTER.&vRESPOSTA=&vCONTEUDO=" , null , false ).body( ) ;
            assertEquals( "0" , textarea( html , "vRESPOSTA" ) ) ;
            assertTrue( textarea( html , "vCONTEUDO" ).startsWith( "&lt;?xml version=&quot;1.0&quot; encoding=&quot;ISO-8859-1&quot;?&gt;&lt;!DOCTYPE Dims" ) ) ;
            assertTrue( html.contains( "<span class=\"gx-message\">Arquivo CJDRM.12345678.201010071700 recebido: INI=1, BIN=1, FLO=1, BES=1, WEI=1, FLM=1, FLK=1, STL=1</span>" ) ) ;
         } ) ;
         // The log must name the service URL and the SOAP action, each on its own line from the
         // testeCezar program.
         assertTrue( log.contains( "[testeCezar] URL do serviço https://portal.example/cjd_services/ServiceDealer.asmx\n" ) ) ;
         assertTrue( log.contains( "[testeCezar] SOAP Action http://tempuri.org/EnviarArquivoEstoquePeca\n" ) ) ;
      } ) ;
   }

   @Test
   public void confirmarShowsTheRefusalAndTheConnectionError( ) throws Exception
   {
      // With another user the portal refuses NTLM, so the status 401 goes to vRESPOSTA and the
      // status line to the messages.
      withPortal( "OUTRO_USUARIO" , ( ) -> {
         String html = send( "/testecezar" , "_EventName=EENTER." , null , false ).body( ) ;
         assertEquals( "401" , textarea( html , "vRESPOSTA" ) ) ;
         assertTrue( html.contains( "<span class=\"gx-message\">HTTP/1.1 401 Unauthorized</span>" ) ) ;
      } ) ;
      // Once withPortal has stopped the portal, the same post cannot connect; the client's error
      // code 1 and the exception text are shown instead.
      String html = send( "/testecezar" , "_EventName=EENTER." , null , false ).body( ) ;
      assertEquals( "1" , textarea( html , "vRESPOSTA" ) ) ;
      assertTrue( html.contains( "Connection refused" ) ) ;
   }

   @Test
   public void tratarretornoReadsASoapFault( ) throws Exception
   {
      withPortal( USER , ( ) -> {
         ModelContext context = new ModelContext( testecezarTest.class ) ;
         // This must run before open, because open captures the default SSL context at that
         // moment.
         new instalarcertificado( 0 , context ).execute( ) ;
         SdtHNTLMClient client = new SdtHNTLMClient( 0 , context ) ;
         client.open( ) ;
         client.seturl( "https://portal.example/cjd_services/ServiceDealer.asmx" ) ;
         // A body that is no service call makes the portal answer a SOAP fault, which
         // tratarretorno checks before the HTTP status.
         client.setstring( "<nada/>" ) ;
         client.addntlmauthentication( DOMAIN , USER , "" ) ;
         client.executepost( ) ;
         SdtRetornoWS[] retorno = { new SdtRetornoWS( 0 , context ) } ;
         new tratarretorno( 0 , context ).execute( client , ( byte ) 0 , retorno ) ;
         client.close( ) ;
         assertEquals( "soap:Client" , retorno[0].getgxTv_SdtRetornoWS_Codigoerro( ) ) ;
         assertEquals( "Envelope sem EnviarArquivoEstoquePecas" , retorno[0].getgxTv_SdtRetornoWS_Descricaoerro( ) ) ;
      } ) ;
   }

   @Test
   public void ajaxEventAnswersTheAssignedValuesAsJson( ) throws Exception
   {
      withPortal( USER , ( ) -> {
         String[] session = session( ) ;
         // The query is gxajaxEvt encrypted with the session's key, sent with the session cookie
         // and the Ajax header; the answer is JSON with values and messages.
         HttpResponse<String> answer = send( "/testecezar?" + Encryption.encrypt64( "gxajaxEvt" , session[1] ) , "_EventName=EENTER." , session[0] , true ) ;
         JSONObject json = new JSONObject( answer.body( ) ) ;
         assertEquals( "0" , json.getJSONObject( "values" ).getString( "AV7Resposta" ) ) ;
         assertTrue( json.getJSONObject( "values" ).getString( "AV15Conteudo" ).endsWith( "<NPR>82,73</NPR></STL></Dims>" ) ) ;
         assertTrue( json.getJSONArray( "messages" ).getString( 0 ).startsWith( "Arquivo CJDRM.12345678.201010071700 recebido" ) ) ;
      } ) ;
   }

   @Test
   public void dynamicCallRunsTheEnterRoutine( ) throws Exception
   {
      withPortal( USER , ( ) -> {
         String[] session = session( ) ;
         String log = captureLog( ( ) -> {
            // A dynamic call names a routine after the comma; this one sends the file, as the log
            // lines afterwards confirm.
            JSONObject json = new JSONObject( send( "/testecezar?" + Encryption.encrypt64( "dyncall" , session[1] ) + ",e110G2" , null , session[0] , true ).body( ) ) ;
            assertEquals( "0" , json.getJSONObject( "values" ).getString( "AV7Resposta" ) ) ;
            assertTrue( json.getJSONArray( "messages" ).getString( 0 ).startsWith( "Arquivo CJDRM.12345678.201010071700 recebido" ) ) ;
         } ) ;
         assertTrue( log.contains( "URL do serviço" ) && log.contains( "SOAP Action" ) ) ;
      } ) ;
   }

   @Test
   public void ajaxParametersNotEncryptedWithTheSessionsKeyRunNothing( ) throws Exception
   {
      String[] session = session( ) ;
      String otherKey = Encryption.getNewKey( ) ;
      String log = captureLog( ( ) -> {
         // Encrypted with a fresh key instead of the session's, the event must get 403 and no
         // values.
         HttpResponse<String> event = send( "/testecezar?" + Encryption.encrypt64( "gxajaxEvt" , otherKey ) , "_EventName=EENTER." , session[0] , true ) ;
         assertEquals( 403 , event.statusCode( ) ) ;
         assertFalse( event.body( ).contains( "values" ) ) ;
         assertEquals( 403 , send( "/testecezar?" + Encryption.encrypt64( "dyncall" , otherKey ) + ",e110G2" , null , session[0] , true ).statusCode( ) ) ;
         // not an Ajax request: the plain word is taken as it is, and the strict check refuses it
         assertEquals( 403 , send( "/testecezar?dyncall,e110G2" , null , session[0] , false ).statusCode( ) ) ;
      } ) ;
      // None of the refused requests may have sent anything.
      assertFalse( log.contains( "URL do serviço" ) ) ;
   }

   @Test
   public void documentOfTheXmlWriterEqualsTheConcatenatedOneButForBda( ) throws Exception
   {
      String[] session = session( ) ;
      String dyncall = "/testecezar?" + Encryption.encrypt64( "dyncall" , session[1] ) ;
      // Two dynamic calls on the same session each return a document in AV15Conteudo.
      String concatenated = new JSONObject( send( dyncall + ",S112" , null , session[0] , true ).body( ) ).getJSONObject( "values" ).getString( "AV15Conteudo" ) ;
      String written = new JSONObject( send( dyncall + ",S1431" , null , session[0] , true ).body( ) ).getJSONObject( "values" ).getString( "AV15Conteudo" ) ;
      String prolog = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><!DOCTYPE Dims SYSTEM '../../../resource/dims_import.dtd'><Dims>" ;
      assertTrue( written.startsWith( prolog ) ) ;
      Element writtenRoot = parse( written ) ;
      Node bda = writtenRoot.getElementsByTagName( "BDA" ).item( 0 ) ;
      assertTrue( bda.getTextContent( ).matches( "\\d\\d\\.\\d\\d\\.\\d{4}-\\d\\d:\\d\\d:\\d\\d" ) ) ;
      // BDA holds the current time in formatardatahora's pattern, so it must parse back to within
      // one minute of now.
      assertTrue( Math.abs( new SimpleDateFormat( "dd.MM.yyyy-HH:mm:ss" ).parse( bda.getTextContent( ) ).getTime( ) - System.currentTimeMillis( ) ) < 60000 ) ;
      Element concatenatedRoot = parse( concatenated ) ;
      // Copying BDA over from the other document makes the comparison ignore the two calls'
      // different times.
      bda.setTextContent( concatenatedRoot.getElementsByTagName( "BDA" ).item( 0 ).getTextContent( ) ) ;
      // isEqualNode compares names, attributes and children recursively.
      assertTrue( writtenRoot.isEqualNode( concatenatedRoot ) ) ;
   }

   private static Element parse( String xml ) throws Exception
   {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance( ) ;
      // The DTD named in the DOCTYPE is not loaded, so parsing needs no file at that relative
      // path.
      factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd" , false ) ;
      factory.setIgnoringElementContentWhitespace( true ) ;
      // Bytes are taken as ISO-8859-1, the encoding both documents declare.
      Element root = factory.newDocumentBuilder( ).parse( new ByteArrayInputStream( xml.getBytes( StandardCharsets.ISO_8859_1 ) ) ).getDocumentElement( ) ;
      // Merging adjacent text nodes keeps isEqualNode from depending on how the text was split.
      root.normalize( ) ;
      return root ;
   }

   /** The cookie and Ajax key of a session, from a GET of the page. */
   private static String[] session( ) throws Exception
   {
      // Each GET opens a new session: its cookie's name=value part before the first semicolon,
      // plus the lowercase hex GX_AJAX_KEY.
      HttpResponse<String> page = send( "/testecezar" , null , null , false ) ;
      Matcher key = Pattern.compile( "name=\"GX_AJAX_KEY\" value=\"([0-9a-f]+)\"" ).matcher( page.body( ) ) ;
      assertTrue( key.find( ) ) ;
      return new String[] { page.headers( ).firstValue( "Set-Cookie" ).get( ).split( ";" )[0] , key.group( 1 ) } ;
   }

   private static HttpResponse<String> send( String path , String form , String cookie , boolean ajax ) throws Exception
   {
      // A non-null form makes a URL-encoded POST, otherwise a GET; cookie and ajax each add their
      // header.
      HttpRequest.Builder request = HttpRequest.newBuilder( URI.create( base + path ) ) ;
      if ( form != null )
      {
         request.header( "Content-Type" , "application/x-www-form-urlencoded" ).POST( HttpRequest.BodyPublishers.ofString( form ) ) ;
      }
      if ( cookie != null )
      {
         request.header( "Cookie" , cookie ) ;
      }
      if ( ajax )
      {
         request.header( HttpContext.AJAX_HEADER , "1" ) ;
      }
      // A new HttpClient per call keeps no cookies between requests, so session state travels only
      // through the explicit cookie.
      return HttpClient.newHttpClient( ).send( request.build( ) , HttpResponse.BodyHandlers.ofString( ) ) ;
   }

   private static String textarea( String html , String name )
   {
      // The match is non-greedy and spans lines, so it takes the first textarea of that name up to
      // the nearest closing tag. The content is returned still HTML-encoded.
      Matcher value = Pattern.compile( "<textarea name=\"" + name + "\"[^>]*>(.*?)</textarea>" , Pattern.DOTALL ).matcher( html ) ;
      assertTrue( name , value.find( ) ) ;
      return value.group( 1 ) ;
   }

   private interface Step
   {
      void run( ) throws Exception ;
   }

   /** Runs the step with the portal stand-in up, accepting NTLM for that user. */
   private static void withPortal( String user , Step step ) throws Exception
   {
      // The portal starts in the constructor and is stopped in finally even when the step fails,
      // so later tests find it down.
      ServiceDealerStandIn portal = new ServiceDealerStandIn( DOMAIN , user ) ;
      try
      {
         step.run( ) ;
      }
      finally
      {
         portal.stop( ) ;
      }
   }

   /** What the program logs (its standard output) while the step runs. */
   private static String captureLog( Step step ) throws Exception
   {
      PrintStream console = System.out ;
      ByteArrayOutputStream log = new ByteArrayOutputStream( ) ;
      // Autoflush and UTF-8 make every println reach the buffer intact, accented log text
      // included.
      System.setOut( new PrintStream( log , true , StandardCharsets.UTF_8 ) ) ;
      try
      {
         step.run( ) ;
      }
      finally
      {
         System.setOut( console ) ;
      }
      // The captured text is echoed to the restored console, so it still appears in the build
      // output.
      console.print( log.toString( StandardCharsets.UTF_8 ) ) ;
      return log.toString( StandardCharsets.UTF_8 ) ;
   }
}
