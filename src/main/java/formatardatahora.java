import com.genexus.ModelContext;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date and time in the form of the import document's dates, as in 15.09.2005-08:30:30.
 */
public final class formatardatahora
{
   public formatardatahora( int remoteHandle ,
                            ModelContext context )
   {
   }

   public String executeUdp( Date dDateTime )
   {
      // A new formatter on each call, since SimpleDateFormat is not thread-safe. The time is in
      // the JVM's default zone.
      return new SimpleDateFormat( "dd.MM.yyyy-HH:mm:ss").format( dDateTime) ;
   }
}
