/*
 * Holds the two strings a service result is reduced to, an error code and its description. Both
 * start as "", so readers need no null check before a setter runs. The getters and setters read
 * and write the fields directly, without validation.
 */
import com.genexus.ModelContext;

/**
 * Result of a dealer portal service: its error code and description.
 */
public final class SdtRetornoWS
{
   public SdtRetornoWS( int remoteHandle ,
                        ModelContext context )
   {
      gxTv_SdtRetornoWS_Codigoerro = "" ;
      gxTv_SdtRetornoWS_Descricaoerro = "" ;
   }

   public String getgxTv_SdtRetornoWS_Codigoerro( )
   {
      return gxTv_SdtRetornoWS_Codigoerro ;
   }

   public void setgxTv_SdtRetornoWS_Codigoerro( String value )
   {
      gxTv_SdtRetornoWS_Codigoerro = value ;
   }

   public String getgxTv_SdtRetornoWS_Descricaoerro( )
   {
      return gxTv_SdtRetornoWS_Descricaoerro ;
   }

   public void setgxTv_SdtRetornoWS_Descricaoerro( String value )
   {
      gxTv_SdtRetornoWS_Descricaoerro = value ;
   }

   private String gxTv_SdtRetornoWS_Codigoerro ;
   private String gxTv_SdtRetornoWS_Descricaoerro ;
}
