import com.genexus.ModelContext;
import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.http.HttpStatus;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the dealer portal's answer into the RetornoWS: the client's own error (no connection, no
 * TLS), a SOAP fault, an HTTP error, or else the CodigoErro and DescricaoErro of the result.
 */
public final class tratarretorno
{
   public tratarretorno( int remoteHandle ,
                         ModelContext context )
   {
   }

   public void execute( SdtHNTLMClient client ,
                        byte nServico ,
                        SdtRetornoWS[] retorno )
   {
      // Parsed before any check. A body that is not XML, including "" after a failed post, gives
      // null, and then every text() lookup returns null.
      Document answer = parse( client.getstring( )) ;
      // The order matters. A failed post has status 0, so it must be caught first. A fault is
      // checked before the status, so a fault that comes with an error status is still reported by
      // its own code and text.
      if ( client.geterrcode( ) != 0 )
      {
         set( retorno[0], String.valueOf( client.geterrcode( )), client.geterrdescription( )) ;
      }
      else if ( text( answer, "Fault") != null )
      {
         set( retorno[0], text( answer, "faultcode"), text( answer, "faultstring")) ;
      }
      else if ( client.getstatuscode( ) != HttpStatus.SC_OK )
      {
         set( retorno[0], String.valueOf( client.getstatuscode( )), client.getreasonline( )) ;
      }
      else
      {
         set( retorno[0], text( answer, "CodigoErro"), text( answer, "DescricaoErro")) ;
      }
   }

   private static void set( SdtRetornoWS retorno ,
                            String sCode ,
                            String sDescription )
   {
      // Nulls from missing elements become "", keeping the result free of nulls.
      retorno.setgxTv_SdtRetornoWS_Codigoerro( ( sCode == null ) ? "" : sCode) ;
      retorno.setgxTv_SdtRetornoWS_Descricaoerro( ( sDescription == null ) ? "" : sDescription) ;
   }

   /**
    * The answer as a namespace-aware document, or null when it is no XML.
    */
   private static Document parse( String sAnswer )
   {
      try
      {
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance( ) ;
         factory.setNamespaceAware( true) ;
         return factory.newDocumentBuilder( ).parse( new InputSource( new StringReader( sAnswer))) ;
      }
      catch ( Exception e )
      {
         // Any failure, empty input included, yields null.
         return null ;
      }
   }

   /**
    * The text of the first element of that local name, in any namespace; null when there is none.
    */
   private static String text( Document answer ,
                               String sName )
   {
      // "*" matches any namespace, so "Fault" finds soap:Fault. Only the first match in document
      // order is used, and its text includes all nested text.
      NodeList nodes = ( answer == null ) ? null : answer.getElementsByTagNameNS( "*", sName) ;
      return ( nodes == null || nodes.getLength( ) == 0 ) ? null : nodes.item( 0).getTextContent( ) ;
   }
}
