/*
 * Wraps one HTTP POST with NTLM credentials and keeps its outcome in fields that the getters
 * return. open must run first, because the setters, executepost and close all use the post,
 * credentials and client objects it creates. open also resets the error, status and response
 * fields, so a reused instance starts clean. executepost stores either the status line and body,
 * or error code 1 with the exception text. For that reason callers should check geterrcode before
 * trusting the status.
 */
import com.genexus.ModelContext;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import javax.net.ssl.SSLContext;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * HTTP client with NTLM authentication, over Apache HttpClient 4.5. HTTPS trusts what the JVM's
 * default SSL context trusts when the client is opened. A post that cannot connect or complete
 * its TLS handshake does not throw: the client keeps an error code (1) and description.
 */
public final class SdtHNTLMClient
{
   public SdtHNTLMClient( int remoteHandle ,
                          ModelContext context )
   {
   }

   public void open( )
   {
      Post = new HttpPost( ) ;
      Credentials = new BasicCredentialsProvider( ) ;
      try
      {
         // The client captures the JVM default SSL context as it is when open runs, so a default
         // installed later does not reach this client. NoSuchAlgorithmException is rethrown
         // unchecked.
         Client = HttpClients.custom( ).setSSLContext( SSLContext.getDefault( )).setDefaultCredentialsProvider( Credentials).build( ) ;
      }
      catch ( NoSuchAlgorithmException e )
      {
         throw new IllegalStateException( e) ;
      }
      ErrCode = 0 ;
      ErrDescription = "" ;
      StatusCode = 0 ;
      ReasonLine = "" ;
      Response = "" ;
   }

   public void seturl( String sUrl )
   {
      // URI.create throws IllegalArgumentException on a malformed URL, and nothing here catches
      // it.
      Post.setURI( URI.create( sUrl)) ;
   }

   public void addheader( String sName ,
                          String sValue )
   {
      Post.addHeader( sName, sValue) ;
   }

   public void setstring( String sBody )
   {
      // The body is always sent as UTF-8, whatever encoding the text itself declares.
      Post.setEntity( new StringEntity( sBody, StandardCharsets.UTF_8)) ;
   }

   public void addntlmauthentication( String sDomain ,
                                      String sUser ,
                                      String sPassword )
   {
      // AuthScope.ANY offers these credentials to any host and realm; the workstation argument is
      // null.
      Credentials.setCredentials( AuthScope.ANY, new NTCredentials( sUser, sPassword, null, sDomain)) ;
   }

   public void executepost( )
   {
      try ( CloseableHttpResponse response = Client.execute( Post) )
      {
         // Status and reason are set only when a response arrives; after an IOException they keep
         // the values open gave, 0 and "".
         StatusCode = (short)(response.getStatusLine( ).getStatusCode( )) ;
         ReasonLine = response.getStatusLine( ).toString( ) ;
         // A response without an entity gives ""; the body is decoded as UTF-8 regardless of the
         // charset the response declares.
         Response = ( response.getEntity( ) == null ) ? "" : EntityUtils.toString( response.getEntity( ), StandardCharsets.UTF_8) ;
      }
      catch ( IOException e )
      {
         ErrCode = 1 ;
         ErrDescription = e.toString( ) ;
      }
   }

   public void close( )
   {
      try
      {
         Client.close( ) ;
      }
      catch ( IOException e )
      {
         // The answer has been read; a connection that fails to close loses nothing.
      }
   }

   public short geterrcode( )
   {
      return ErrCode ;
   }

   public String geterrdescription( )
   {
      return ErrDescription ;
   }

   public short getstatuscode( )
   {
      return StatusCode ;
   }

   public String getreasonline( )
   {
      return ReasonLine ;
   }

   public String getstring( )
   {
      return Response ;
   }

   private short ErrCode ;
   private short StatusCode ;
   private String ErrDescription ;
   private String ReasonLine ;
   private String Response ;
   private HttpPost Post ;
   private CredentialsProvider Credentials ;
   private CloseableHttpClient Client ;
}
