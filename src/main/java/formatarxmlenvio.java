import com.genexus.ModelContext;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Puts an XML document in the form in which it is sent. Mode 1, the import document: its XML
 * declaration (ISO-8859-1) and DOCTYPE, then the document's elements, whatever prolog the given
 * text had. Other modes leave the text as it is.
 */
public final class formatarxmlenvio
{
   public formatarxmlenvio( int remoteHandle ,
                            ModelContext context )
   {
   }

   public void execute( byte nMode ,
                        String sXml ,
                        String[] sFormatted )
   {
      // The first element of the array carries the result, and it defaults to the text unchanged.
      sFormatted[0] = sXml ;
      // The first "<" not followed by "?" or "!" starts the root element, skipping any
      // declaration, comment or DOCTYPE. In "<?xml version='1.0'?><Dims>" it matches at "<Dims".
      Matcher root = Pattern.compile( "<[^?!]").matcher( sXml) ;
      // A text with no element stays unchanged, even in mode 1.
      if ( ( nMode == 1 ) && root.find( ) )
      {
         sFormatted[0] = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"+"<!DOCTYPE Dims SYSTEM '../../../resource/dims_import.dtd'>"+sXml.substring( root.start( )) ;
      }
   }
}
