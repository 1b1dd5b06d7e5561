import com.genexus.ModelContext;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes one line to the server's log (its standard output): time, program name and text.
 */
public final class log
{
   public log( int remoteHandle ,
               ModelContext context )
   {
   }

   public void execute( String sPgmname ,
                        String sText )
   {
      // Milliseconds, in the JVM's default time zone. The tests find lines by their "[name] text"
      // part.
      System.out.println( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS").format( new Date( ))+" ["+sPgmname+"] "+sText) ;
   }
}
