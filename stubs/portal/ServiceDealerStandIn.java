/*
 * Stand-in for the dealer portal's SOAP service ServiceDealer.asmx, on this machine only: HTTPS
 * with a self-signed certificate for portal.example (made by the JDK's keytool on first start),
 * NTLM, and an answer computed from the file it receives. Start it from the project's folder:
 *   java [-Dportal.usuario=...] stubs/portal/ServiceDealerStandIn.java
 * Settings: portal.porta (443), portal.dir (target/portal: keystore, and portal.cer for the
 * program's certificado.portal), portal.dominio and portal.usuario (NTLM), portal.senha and
 * portal.codigodn (the envelope); the defaults are the values the program sends.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Serves the one SOAP path on the loopback address alone, and handles NTLM per request rather than
 * per connection: each request is judged only by the NTLM message in its own Authorization header,
 * so an authenticate message is accepted even when no challenge was sent before it on that
 * connection.
 */
public final class ServiceDealerStandIn
{
   private static final String TEMPURI = "http://tempuri.org/" ;
   private static final char[] STORE_PASSWORD = "portal-stand-in".toCharArray( ) ;

   private final String dominio ;
   private final String usuario ;
   private final String senha = System.getProperty( "portal.senha" , "SENHA_PLACEHOLDER" ) ;
   private final String codigodn = System.getProperty( "portal.codigodn" , "CODIGO_DEALER_PLACEHOLDER" ) ;
   private final HttpsServer server ;

   public static void main( String[] args ) throws Exception
   {
      new ServiceDealerStandIn( System.getProperty( "portal.dominio" , "CODIGO_DEALER_PLACEHOLDER" ) , System.getProperty( "portal.usuario" , "USUARIO_PLACEHOLDER" ) ) ;
   }

   /** Starts the service; NTLM accepts only this domain and user. */
   public ServiceDealerStandIn( String dominio , String usuario ) throws Exception
   {
      this.dominio = dominio ;
      this.usuario = usuario ;
      int port = Integer.getInteger( "portal.porta" , 443 ) ;
      File dir = new File( System.getProperty( "portal.dir" , "target/portal" ) ) ;
      File store = new File( dir , "portal.p12" ) ;
      if ( ! store.exists( ) )
      {
         dir.mkdirs( ) ;
         Process keytool = new ProcessBuilder( System.getProperty( "java.home" ) + "/bin/keytool" , "-genkeypair" , "-alias" , "portal" , "-keyalg" , "RSA" , "-keysize" , "2048" , "-validity" , "3650" , "-dname" , "CN=portal.example" , "-ext" , "SAN=dns:portal.example" , "-storetype" , "PKCS12" , "-keystore" , store.getPath( ) , "-storepass" , new String( STORE_PASSWORD ) ).inheritIO( ).start( ) ;
         if ( keytool.waitFor( ) != 0 )
         {
            throw new IOException( "keytool made no keystore " + store ) ;
         }
      }
      KeyStore keys = KeyStore.getInstance( "PKCS12" ) ;
      try ( InputStream in = Files.newInputStream( store.toPath( ) ) )
      {
         keys.load( in , STORE_PASSWORD ) ;
      }
      Files.write( new File( dir , "portal.cer" ).toPath( ) , keys.getCertificate( "portal" ).getEncoded( ) ) ;
      KeyManagerFactory keyManagers = KeyManagerFactory.getInstance( KeyManagerFactory.getDefaultAlgorithm( ) ) ;
      keyManagers.init( keys , STORE_PASSWORD ) ;
      SSLContext ssl = SSLContext.getInstance( "TLS" ) ;
      ssl.init( keyManagers.getKeyManagers( ) , null , null ) ;
      server = HttpsServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress( ) , port ) , 0 ) ;
      server.setHttpsConfigurator( new HttpsConfigurator( ssl ) ) ;
      server.createContext( "/cjd_services/ServiceDealer.asmx" , this::handle ) ;
      server.start( ) ;
      System.out.println( "Portal stand-in: https://portal.example:" + port + "/cjd_services/ServiceDealer.asmx, NTLM " + dominio + "\\" + usuario + ", certificate " + new File( dir , "portal.cer" ).getAbsolutePath( ) ) ;
   }

   public void stop( )
   {
      server.stop( 0 ) ;
   }

   /** NTLM: a negotiation gets a challenge, an authentication of another domain or user a 401. */
   private void handle( HttpExchange exchange ) throws IOException
   {
      byte[] body = exchange.getRequestBody( ).readAllBytes( ) ;
      String authorization = exchange.getRequestHeaders( ).getFirst( "Authorization" ) ;
      ByteBuffer ntlm = ( authorization == null || ! authorization.startsWith( "NTLM " ) ) ? ByteBuffer.allocate( 12 ) : ByteBuffer.wrap( Base64.getDecoder( ).decode( authorization.substring( 5 ) ) ) ;
      ntlm.order( ByteOrder.LITTLE_ENDIAN ) ;
      int type = ntlm.getInt( 8 ) ;
      if ( type == 1 )
      {
         answer( exchange , 401 , "NTLM " + Base64.getEncoder( ).encodeToString( challenge( ) ) , "" ) ;
      }
      else if ( type != 3 || ! dominio.equalsIgnoreCase( field( ntlm , 28 ) ) || ! usuario.equalsIgnoreCase( field( ntlm , 36 ) ) )
      {
         answer( exchange , 401 , "NTLM" , "" ) ;
      }
      else
      {
         String envelope = receive( body ) ;
         answer( exchange , envelope.contains( "<soap:Fault>" ) ? 500 : 200 , null , envelope ) ;
      }
   }

   private static byte[] challenge( )
   {
      byte[] nonce = new byte[8] ;
      new SecureRandom( ).nextBytes( nonce ) ;
      ByteBuffer message = ByteBuffer.allocate( 48 ).order( ByteOrder.LITTLE_ENDIAN ) ;
      message.put( "NTLMSSP\0".getBytes( StandardCharsets.US_ASCII ) ).putInt( 2 ) ;
      message.putShort( ( short ) 0 ).putShort( ( short ) 0 ).putInt( 48 ) ; // no target name
      message.putInt( 0x00000201 ) ; // Unicode, NTLM
      message.put( nonce ).putLong( 0 ) ;
      message.putShort( ( short ) 0 ).putShort( ( short ) 0 ).putInt( 48 ) ; // no target information
      return message.array( ) ;
   }

   /** A string field of an NTLM authenticate message, given the offset of its security buffer. */
   private static String field( ByteBuffer message , int buffer )
   {
      byte[] value = new byte[message.getShort( buffer ) & 0xFFFF] ;
      message.position( message.getInt( buffer + 4 ) ).get( value ) ;
      boolean unicode = message.limit( ) >= 64 && ( message.getInt( 60 ) & 1 ) != 0 ;
      return new String( value , unicode ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1 ) ;
   }

   /**
    * The answer to an envelope: a fault when it holds no EnviarArquivoEstoquePecas; code 1 for
    * other credentials; code 2 for a file that does not decode or parse; else code 0 and the
    * number of records of each kind in the file.
    */
   private String receive( byte[] body )
   {
      Node request = null ;
      try
      {
         request = parse( new ByteArrayInputStream( body ) ).getElementsByTagNameNS( TEMPURI , "EnviarArquivoEstoquePecas" ).item( 0 ) ;
      }
      catch ( Exception e )
      {
         // no XML: answered with the fault below
      }
      if ( request == null )
      {
         return envelope( "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Envelope sem EnviarArquivoEstoquePecas</faultstring></soap:Fault>" ) ;
      }
      Document envelope = request.getOwnerDocument( ) ;
      String nome = value( envelope , "nomearquivo" ) ;
      if ( ! usuario.equals( value( envelope , "usuario" ) ) || ! senha.equals( value( envelope , "senha" ) ) || ! codigodn.equals( value( envelope , "codigodn" ) ) )
      {
         return result( "1" , "Usuário " + value( envelope , "usuario" ) + " ou senha inválidos para o dealer " + value( envelope , "codigodn" ) ) ;
      }
      Map<String, Integer> records = new LinkedHashMap<>( ) ;
      try
      {
         Document file = parse( new GZIPInputStream( new ByteArrayInputStream( Base64.getMimeDecoder( ).decode( value( envelope , "xmlarquivo" ) ) ) ) ) ;
         for ( Node record = file.getDocumentElement( ).getFirstChild( ) ; record != null ; record = record.getNextSibling( ) )
         {
            if ( record.getNodeType( ) == Node.ELEMENT_NODE )
            {
               records.merge( record.getNodeName( ) , 1 , Integer::sum ) ;
            }
         }
      }
      catch ( Exception e )
      {
         return result( "2" , "Arquivo " + nome + " inválido: " + e.getMessage( ) ) ;
      }
      return result( "0" , "Arquivo " + nome + " recebido: " + records.toString( ).replaceAll( "[{}]" , "" ) ) ;
   }

   private static Document parse( InputStream in ) throws Exception
   {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance( ) ;
      factory.setNamespaceAware( true ) ;
      factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd" , false ) ;
      return factory.newDocumentBuilder( ).parse( in ) ;
   }

   private static String value( Document envelope , String name )
   {
      NodeList nodes = envelope.getElementsByTagNameNS( TEMPURI , name ) ;
      return nodes.getLength( ) == 0 ? "" : nodes.item( 0 ).getTextContent( ) ;
   }

   private static String result( String code , String description )
   {
      return envelope( "<EnviarArquivoEstoquePecasResponse xmlns=\"" + TEMPURI + "\"><EnviarArquivoEstoquePecasResult><CodigoErro>" + code + "</CodigoErro><DescricaoErro>" + description.replace( "&" , "&amp;" ).replace( "<" , "&lt;" ) + "</DescricaoErro></EnviarArquivoEstoquePecasResult></EnviarArquivoEstoquePecasResponse>" ) ;
   }

   private static String envelope( String body )
   {
      return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body + "</soap:Body></soap:Envelope>" ;
   }

   private static void answer( HttpExchange exchange , int status , String authenticate , String body ) throws IOException
   {
      byte[] bytes = body.getBytes( StandardCharsets.UTF_8 ) ;
      if ( authenticate != null )
      {
         exchange.getResponseHeaders( ).set( "WWW-Authenticate" , authenticate ) ;
      }
      exchange.getResponseHeaders( ).set( "Content-Type" , "text/xml; charset=utf-8" ) ;
      exchange.sendResponseHeaders( status , bytes.length == 0 ? -1 : bytes.length ) ;
      exchange.getResponseBody( ).write( bytes ) ;
      exchange.close( ) ;
   }
}
