import com.genexus.ModelContext;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses a document for sending: gzip, then Base64.
 */
public final class SdtHBase64GZIP
{
   public SdtHBase64GZIP( int remoteHandle ,
                          ModelContext context )
   {
   }

   /**
    * The text's bytes are taken in the charset that its XML declaration names, UTF-8 when it
    * names none.
    */
   public String encode( String sText )
   {
      // The pattern is anchored at the very start of the text. A declaration after leading
      // whitespace or other text is not seen, and UTF-8 is used. An unknown charset name makes
      // Charset.forName throw.
      Matcher declaration = Pattern.compile( "^<\\?xml[^>]*encoding=[\"']([^\"']+)[\"']").matcher( sText) ;
      Charset charset = declaration.find( ) ? Charset.forName( declaration.group( 1)) : StandardCharsets.UTF_8 ;
      ByteArrayOutputStream compressed = new ByteArrayOutputStream( ) ;
      try ( GZIPOutputStream gzip = new GZIPOutputStream( compressed) )
      {
         gzip.write( sText.getBytes( charset)) ;
      }
      catch ( IOException e )
      {
         // Rethrown unchecked, so encode needs no throws clause.
         throw new UncheckedIOException( e) ;
      }
      return Base64.getEncoder( ).encodeToString( compressed.toByteArray( )) ;
   }
}
