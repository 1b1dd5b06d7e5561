import com.genexus.ModelContext;
import com.genexus.webpanels.GXMasterPage;
import com.genexus.webpanels.WebUtils;

/**
 * Master page "dimw0000". It drives the data area of the panel it frames: start event, event
 * dispatch, then headers, open form, the panel's content inside the master's frame, close form.
 */
public final class dimw0000_impl extends GXMasterPage
{
   public dimw0000_impl( int remoteHandle ,
                         ModelContext context )
   {
      super( remoteHandle , context);
   }

   /**
    * An Ajax request answers only with the values the panel assigned, so the master page writes
    * no HTML for it either.
    */
   public void webExecute( )
   {
      // Output is switched off before anything is rendered, so all the writes below produce
      // nothing for an Ajax request.
      if ( httpContext.isAjaxRequest( ) )
      {
         httpContext.disableOutput();
      }
      // Events are dispatched only when the start event returns 0, but the page is rendered in
      // either case.
      if ( DataArea.executeStartEvent( ) == 0 )
      {
         DataArea.dispatchEvents( ) ;
      }
      DataArea.renderHtmlHeaders( ) ;
      DataArea.renderHtmlOpenForm( ) ;
      if ( ShowMasterPage )
      {
         // The panel's description is encoded before it goes into the title.
         httpContext.writeTextNL( "<div class=\"MasterPage\"><h1 class=\"MasterTitle\">"+WebUtils.htmlEncode( DataArea.getPgmdesc( ))+"</h1>") ;
      }
      DataArea.renderHtmlContent( ) ;
      // This closes the div opened above; both depend on the same flag.
      if ( ShowMasterPage )
      {
         httpContext.writeTextNL( "</div>") ;
      }
      DataArea.renderHtmlCloseForm( ) ;
      // The body and the document are closed only after the form.
      httpContext.writeTextNL( "</body>") ;
      httpContext.writeTextNL( "</html>") ;
   }

   public void master_styles( )
   {
      httpContext.writeTextNL( "<style type=\"text/css\">.MasterPage{font-family:sans-serif;margin:8px}.MasterTitle{font-size:1.4em}</style>") ;
   }
}
