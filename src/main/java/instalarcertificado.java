import com.genexus.GXutil;
import com.genexus.ModelContext;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Makes the JVM trust the dealer portal's certificate beside the JDK's own authorities. The
 * certificate (X.509, PEM or DER) is read from the file that the setting certificado.portal
 * names (-Dcertificado.portal=...); without the setting the JVM's trust stays as it is.
 */
public final class instalarcertificado
{
   public instalarcertificado( int remoteHandle ,
                               ModelContext context )
   {
      this.remoteHandle = remoteHandle ;
      this.context = context ;
   }

   public void execute( )
   {
      // An empty setting counts as no setting.
      String sFile = System.getProperty( "certificado.portal", "") ;
      if ( GXutil.strcmp("", sFile) == 0 )
      {
         return  ;
      }
      // The JDK's authorities are read from cacerts under java.home. If that file is missing, the
      // failure is logged below and the trust is unchanged.
      try ( InputStream certificate = new FileInputStream( sFile) ;
            InputStream cacerts = new FileInputStream( System.getProperty( "java.home")+"/lib/security/cacerts") )
      {
         KeyStore trusted = KeyStore.getInstance( KeyStore.getDefaultType( )) ;
         // A null password loads the store without checking its integrity.
         trusted.load( cacerts, null) ;
         // Only the first certificate in the file is read. Every run starts again from cacerts, so
         // there is only ever one entry named "portal".
         trusted.setCertificateEntry( "portal", CertificateFactory.getInstance( "X.509").generateCertificate( certificate)) ;
         TrustManagerFactory trust = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm( )) ;
         trust.init( trusted) ;
         SSLContext ssl = SSLContext.getInstance( "TLS") ;
         ssl.init( null, trust.getTrustManagers( ), null) ;
         // Only callers of SSLContext.getDefault() after this point see the new trust. Clients
         // already built keep the old one.
         SSLContext.setDefault( ssl) ;
      }
      catch ( Exception e )
      {
         // Any failure is only logged: nothing is thrown, and the previous default context stays
         // in place.
         new log(remoteHandle, context).execute( "instalarcertificado", "Certificado "+sFile+" não instalado: "+e) ;
      }
   }

   private int remoteHandle ;
   private ModelContext context ;
}
