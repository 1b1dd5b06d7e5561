import com.genexus.ModelContext;
import com.genexus.internet.Location;
import java.util.HashMap;
import java.util.Map;

/**
 * The named service locations of the application: one Location per name, made on first use.
 */
public final class SoapParm
{
   /**
    * Synchronized because the map is a plain HashMap shared by all callers. The same name always
    * returns the same Location instance.
    */
   public static synchronized Location getlocation( ModelContext context ,
                                                    String sName )
   {
      return locations.computeIfAbsent( sName, name -> new Location( )) ;
   }

   /**
    * Static, so one map serves the whole class loader for its lifetime.
    */
   private static final Map<String, Location> locations = new HashMap<>( ) ;
}
