/*
 * Serves a web page with one button and two text areas, and on its Enter event sends a fixed stock
 * document to a SOAP service over an NTLM-authenticated HTTP client. A request enters through
 * webExecute or getresponse; initweb sorts out Ajax modes, pa0G2 and start0G2 prepare session and
 * posted values, evt0G2 dispatches the posted event, and we0G2 with rf0G2 and wb0G0 renders the
 * controls. The Enter path runs S112 to build the document string in AV15Conteudo, S122 to wrap it
 * in a SOAP envelope, and S132 to post it and read the reply into AV25RetornoWS. Order matters:
 * S122 reads what S112 left in AV15Conteudo, and S152 reads the envelope S122 produced. The
 * outcome is shown by copying the service error code into AV7Resposta and its description into the
 * message list.
 */
import com.genexus.GXutil;
import com.genexus.ModelContext;
import com.genexus.internet.HttpContext;
import com.genexus.internet.Location;
import com.genexus.internet.MsgList;
import com.genexus.util.Encryption;
import com.genexus.webpanels.GXDataArea;
import com.genexus.webpanels.GXMasterPage;
import com.genexus.webpanels.GXWebForm;
import com.genexus.webpanels.WebUtils;
import com.genexus.xml.XMLWriter;

import java.io.ByteArrayOutputStream;

/**
 * Data area of the page. The master page created in webExecute renders around it, while
 * getresponse renders it alone in wrapped mode.
 */
public final class testecezar_impl extends GXDataArea
{
   public testecezar_impl( HttpContext context )
   {
      super( context);
   }

   /**
    * Builds its own ModelContext keyed on this class when the caller only supplies a remote
    * handle.
    */
   public testecezar_impl( int remoteHandle )
   {
      super( remoteHandle , new ModelContext( testecezar_impl.class ));
   }

   public testecezar_impl( int remoteHandle ,
                           ModelContext context )
   {
      super( remoteHandle , context);
   }

   protected void createObjects( )
   {
   }

   /**
    * Runs once per request before any rendering. It reads the first URL parameter to choose among
    * an Ajax call, an Ajax event, or a plain request, and sets GxWebError when the Ajax check
    * fails so later stages skip their work.
    */
   public void initweb( )
   {
      initialize_properties( ) ;
      // getresponse sets nGotPars to 1 before calling in, so this whole block is skipped in
      // wrapped mode.
      if ( nGotPars == 0 )
      {
         gxfirstwebparm = httpContext.GetNextPar( ) ;
         // A backup is kept because the decrypted value is only wanted for the two Ajax markers; a
         // plain request restores the raw parameter further down.
         gxfirstwebparm_bkp = gxfirstwebparm ;
         gxfirstwebparm = httpContext.DecryptAjaxCall( gxfirstwebparm, "High");
         if ( ( GXutil.strcmp(gxfirstwebparm, "dyncall") == 0 ) )
         {
            /* Ajax call? */
            httpContext.setAjaxCallMode();
            if ( httpContext.IsValidAjaxCall( true) )
            {
               // The next parameter names the dynamic call. Returning here skips setTheme, since
               // an Ajax call needs no page theme.
               dyncall( httpContext.GetNextPar( )) ;
               return  ;
            }
            else
            {
               GxWebError = 1 ;
               return  ;
            }
         }
         if ( ( GXutil.strcmp(gxfirstwebparm, "gxajaxEvt") == 0 ) )
         {
            /* Ajax event notification? */
            httpContext.setAjaxEventMode();
            if ( httpContext.IsValidAjaxCall( true) )
            {
               // In event mode the marker is consumed and the following parameter takes its place
               // as the first parameter.
               gxfirstwebparm = httpContext.GetNextPar( ) ;
            }
            else
            {
               GxWebError = 1 ;
               return  ;
            }
         }
         else
         {
            // Plain requests are still checked, with false, so an invalid request stops here with
            // GxWebError set.
            if ( ! httpContext.IsValidAjaxCall( false) )
            {
               GxWebError = 1 ;
               return  ;
            }
            gxfirstwebparm = gxfirstwebparm_bkp ;
         }
      }
      httpContext.setTheme("Default");
   }

   /**
    * Entry point for a normal web request. Ajax call mode skips the master page entirely and only
    * cleans up, so the page is rendered by the master page only for non-call requests.
    */
   public void webExecute( )
   {
      initweb( ) ;
      if ( ! httpContext.isAjaxCallMode( ) )
      {
         // The master page gets a copy of the context and is bound to this data area; its own
         // webExecute drives the page through this class's start, event and render methods.
         MasterPageObj = new dimw0000_impl (remoteHandle, context.copy());
         MasterPageObj.setDataArea(this,true);
         MasterPageObj.webExecute();
         if ( httpContext.isAjaxRequest( ) )
         {
            httpContext.enableOutput();
            // An empty wjLoc means no redirect was requested, so the JSON payload gathered during
            // the request is written out; otherwise headers are rendered and the client is sent to
            // wjLoc.
            if ( ( GXutil.strcmp("", httpContext.wjLoc) == 0 ) )
            {
               /* Send the JSON response to the client */
               httpContext.GX_webresponse.addString(httpContext.getJSONResponse( ));
            }
            else
            {
               httpContext.disableOutput();
               /* Redirect to another URL */
               renderHtmlHeaders( ) ;
               httpContext.redirect( httpContext.wjLoc );
               httpContext.dispatchAjaxCommands();
            }
         }
      }
      if ( httpContext.isAjaxCallMode( ) )
      {
         cleanup();
      }
   }

   /**
    * Runs pa0G2 on every call, but start0G2 only for a non-Ajax-call request without a web error.
    * The returned byte is 1 in Ajax call mode and 0 otherwise.
    */
   public byte executeStartEvent( )
   {
      pa0G2( ) ;
      gxajaxcallmode = (byte)(httpContext.isAjaxCallMode( ) ? 1 : 0) ;
      if ( ( gxajaxcallmode == 0 ) && ( GxWebError == 0 ) )
      {
         start0G2( ) ;
      }
      return gxajaxcallmode ;
   }

   public void renderHtmlHeaders( )
   {
      GxWebStd.gx_html_headers( httpContext, 0, "", "", Form.getMeta(), Form.getMetaequiv(), "IE=EmulateIE7") ;
   }

   /**
    * Opens the page: title, optional BASE tag, styles, scripts and the body/form tags. The body
    * starts with opacity 0, and the client scripts are expected to reveal it. The hidden
    * _EventName field carries the event that evt0G2 reads on post; _EventGridId and _EventRowId
    * stay empty, as the page has no grid.
    */
   public void renderHtmlOpenForm( )
   {
      httpContext.writeText( "<title>") ;
      httpContext.writeText( Form.getCaption()) ;
      httpContext.writeTextNL( "</title>") ;
      if ( ( GXutil.len( sDynURL) > 0 ) )
      {
         httpContext.writeText( "<BASE href=\""+sDynURL+"\" />") ;
      }
      define_styles( ) ;
      if ( nGXWrapped != 1 )
      {
         MasterPageObj.master_styles();
      }
      if ( ! httpContext.isSmartDevice( ) )
      {
         httpContext.AddJavascriptSource("gxgral.js", "?52331");
         httpContext.AddJavascriptSource("gxcfg.js", "?52331");
      }
      else
      {
         httpContext.AddJavascriptSource("gxapiSD.js", "?52331");
         httpContext.AddJavascriptSource("gxfxSD.js", "?52331");
         httpContext.AddJavascriptSource("gxtypesSD.js", "?52331");
         httpContext.AddJavascriptSource("gxpopupSD.js", "?52331");
         httpContext.AddJavascriptSource("gxfrmutlSD.js", "?52331");
         httpContext.AddJavascriptSource("gxgridSD.js", "?52331");
         httpContext.AddJavascriptSource("JavaScripTableSD.js", "?52331");
         httpContext.AddJavascriptSource("rijndaelSD.js", "?52331");
         httpContext.AddJavascriptSource("gxgralSD.js", "?52331");
         httpContext.AddJavascriptSource("gxcfg.js", "?52331");
      }
      httpContext.writeText( Form.getHeaderrawhtml()) ;
      httpContext.closeHtmlHeader( ) ;
      // Routes key events of the page body to the client script's handlers; written into the body
      // tag below.
      FormProcess = " onkeyup=\"gx.evt.onkeyup(event)\" onkeypress=\"gx.evt.onkeypress(event,true,false)\" onkeydown=\"gx.evt.onkeypress(null,true,false)\"" ;
      httpContext.writeText( "<body") ;
      // The body starts fully transparent. The background colour comes from the form's
      // IBackground, which initialize_properties sets to 0xFFFFFF.
      httpContext.writeText( " class=\"Form\"  style=\"-moz-opacity:0;opacity:0;"+"background-color:"+WebUtils.getHTMLColor( Form.getIBackground())+";") ;
      // A background image is only emitted when the form has a non-empty background;
      // initialize_properties sets it empty, so by default no image rule is written.
      if ( ( GXutil.strcmp("", Form.getBackground()) != 0 ) )
      {
         httpContext.writeText( " background-image:url("+httpContext.convertURL( Form.getBackground())+")") ;
      }
      httpContext.writeText( "\""+FormProcess+">") ;
      httpContext.skipLines( 1L );
      // The form posts back to this same page, so button presses come back as POST requests that
      // evt0G2 reads.
      httpContext.writeTextNL( "<form id=\"MAINFORM\" onsubmit=\"try{return gx.csv.validForm()}catch(e){return true;}\" name=\"MAINFORM\" method=\"post\" action=\""+formatLink("testecezar")+"\" class=\""+"Form"+"\">") ;
      GxWebStd.gx_hidden_field( httpContext, "_EventName", "");
      GxWebStd.gx_hidden_field( httpContext, "_EventGridId", "");
      GxWebStd.gx_hidden_field( httpContext, "_EventRowId", "");
   }

   /**
    * Writes the closing part of the form. The focus field, encryption key, component objects,
    * server commands and state are all written inside the form before its closing tag, and the
    * page scripts follow after it.
    */
   public void renderHtmlCloseForm( )
   {
      GxWebStd.gx_hidden_field( httpContext, "GX_FocusControl", GX_FocusControl);
      httpContext.SendAjaxEncryptionKey();
      httpContext.SendComponentObjects();
      httpContext.SendServerCommands();
      httpContext.SendState();
      httpContext.writeTextNL( "</form>") ;
      include_jscripts( ) ;
   }

   /**
    * Rendering is skipped in Ajax call mode and after a web error, matching the guard in
    * executeStartEvent.
    */
   public void renderHtmlContent( )
   {
      gxajaxcallmode = (byte)(httpContext.isAjaxCallMode( ) ? 1 : 0) ;
      if ( ( gxajaxcallmode == 0 ) && ( GxWebError == 0 ) )
      {
         we0G2( ) ;
      }
   }

   public void dispatchEvents( )
   {
      evt0G2( ) ;
   }

   /**
    * Returning true tells the framework the page handles Enter; evt0G2 maps the ENTER event to
    * e110G2.
    */
   public boolean hasEnterEvent( )
   {
      return true ;
   }

   public String getPgmname( )
   {
      return "testeCezar" ;
   }

   public String getPgmdesc( )
   {
      return "teste Cezar" ;
   }

   public GXWebForm getForm( )
   {
      return Form ;
   }

   public String getSelfLink( )
   {
      return formatLink("testecezar") ;
   }

   /**
    * Writes the page body controls. The wbLoad flag makes this run once per request: start0G2
    * clears it and this method sets it at the end, so a second call in the same request writes
    * nothing.
    */
   public void wb0G0( )
   {
      // On an Ajax request the HTML is not wanted, so output is switched off; the attribute
      // assignments below still feed the Ajax response.
      if ( httpContext.isAjaxRequest( ) )
      {
         httpContext.disableOutput();
      }
      if ( ! wbLoad )
      {
         // Only in wrapped mode does this class write its own headers and form opening, since
         // otherwise the master page supplies them.
         if ( nGXWrapped == 1 )
         {
            renderHtmlHeaders( ) ;
            renderHtmlOpenForm( ) ;
         }
         GxWebStd.gx_msg_list( httpContext, "", httpContext.GX_msglist.getDisplaymode(), "", "", "", "false") ;
         httpContext.writeText( "<p>") ;
         TempTags = "  onfocus=\"gx.evt.onfocus(this, 3,'',false,'',0)\"" ;
         ClassString = "Button" ;
         StyleString = "" ;
         // The button's event string is "EENTER.", which evt0G2 strips to ENTER and routes to
         // e110G2.
         GxWebStd.gx_button_ctrl( httpContext, bttButton1_Internalname, "", "Confirmar", bttButton1_Jsonclick, (short)5, "Confirmar", "", StyleString, ClassString, (short)1, (byte)(1), "standard", "EENTER.", TempTags, "", httpContext.getButtonType( ), "HLP_testeCezar.htm");
         httpContext.writeText( "</p>") ;
         httpContext.writeText( "<p>") ;
         // Sends the current response value to the client before the text area is drawn, so an
         // Ajax refresh also updates it.
         httpContext.ajax_rsp_assign_attri("", false, "AV7Resposta", AV7Resposta);
         TempTags = "  onfocus=\"gx.evt.onfocus(this, 6,'',false,'',0)\"" ;
         ClassString = "Attribute" ;
         StyleString = "" ;
         // Response text area, sized in pixels and filled with the right-trimmed AV7Resposta; its
         // internal name vRESPOSTA is the field strup0G0 reads back on post.
         GxWebStd.gx_html_textarea( httpContext, edtavResposta_Internalname, GXutil.rtrim( AV7Resposta), "", TempTags+" onchange=\"gx.evt.onchange(this)\" "+" onblur=\""+""+";gx.evt.onblur(6);\"", (short)(0), (byte)(1), (byte)(1), (byte)(0), (short)(394), "px", (short)(164), "px", StyleString, ClassString, "9999", (short)(1), "", true, "HLP_testeCezar.htm");
         httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
         TempTags = "  onfocus=\"gx.evt.onfocus(this, 7,'',false,'',0)\"" ;
         ClassString = "Attribute" ;
         StyleString = "" ;
         // Document text area, sized in characters and rows, showing AV15Conteudo unchanged;
         // posted back as vCONTEUDO.
         GxWebStd.gx_html_textarea( httpContext, edtavConteudo_Internalname, AV15Conteudo, "", TempTags+" onchange=\"gx.evt.onchange(this)\" "+" onblur=\""+""+";gx.evt.onblur(7);\"", (short)(0), (byte)(1), (byte)(1), (byte)(0), (short)(80), "chr", (short)(10), "row", StyleString, ClassString, "2097152", (short)(-1), "", true, "HLP_testeCezar.htm");
         httpContext.writeText( "</p>") ;
         httpContext.writeText( "<p>") ;
         httpContext.writeText( "</p>") ;
         httpContext.writeText( "<p>") ;
         httpContext.writeText( "</p>") ;
      }
      wbLoad = true ;
   }

   /**
    * Resets per-request state before events run: wbLoad is cleared so wb0G0 can render again, the
    * redirect target and handled flags are cleared so evt0G2 and rf0G2 start from a clean state,
    * and strup0G0 loads posted values.
    */
   public void start0G2( )
   {
      wbLoad = false ;
      // These meta entries are added to the form's meta list, which renderHtmlHeaders passes to
      // the header writer.
      Form.getMeta().addItem("Generator", "GeneXus Java", (short)(0)) ;
      Form.getMeta().addItem("Version", "10_1_7-52331", (short)(0)) ;
      Form.getMeta().addItem("Description", "teste Cezar", (short)(0)) ;
      httpContext.wjLoc = "" ;
      httpContext.nUserReturn = 0 ;
      httpContext.wbHandled = 0 ;
      wbErr = false ;
      strup0G0( ) ;
   }

   /**
    * Used by getresponse: start must run before evt0G2 so that posted field values are loaded
    * before the event handler runs.
    */
   public void ws0G2( )
   {
      start0G2( ) ;
      evt0G2( ) ;
   }

   /**
    * Dispatches the posted event. Only a POST with no pending redirect, no user return and no
    * error is considered, and an empty _EventName means nothing runs.
    */
   public void evt0G2( )
   {
      if ( ( GXutil.strcmp(httpContext.getRequestMethod( ), "POST") == 0 ) && ( ( GXutil.strcmp("", httpContext.wjLoc) == 0 ) ) && ( httpContext.nUserReturn != 1 ) && ! wbErr )
      {
         /* Read Web events and branch. */
         sEvt = httpContext.cgiGet( "_EventName") ;
         if ( ( GXutil.len( sEvt) > 0 ) )
         {
            // The first character is the event type and the rest is the name. For "EENTER." the
            // type is "E" and sEvt becomes "ENTER.".
            sEvtType = GXutil.left( sEvt, 1) ;
            sEvt = GXutil.right( sEvt, GXutil.len( sEvt)-1) ;
            if ( ( GXutil.strcmp(sEvtType, "M") != 0 ) )
            {
               if ( ( GXutil.strcmp(sEvtType, "E") == 0 ) )
               {
                  // sEvtType is reused to hold the last character; only names ending in "." are
                  // dispatched, so "ENTER." becomes "ENTER" and any name without the dot is
                  // ignored.
                  sEvtType = GXutil.right( sEvt, 1) ;
                  if ( ( GXutil.strcmp(sEvtType, ".") == 0 ) )
                  {
                     sEvt = GXutil.left( sEvt, GXutil.len( sEvt)-1) ;
                     if ( ( GXutil.strcmp(sEvt, "RFR") == 0 ) )
                     {
                        httpContext.wbHandled = 1 ;
                        dynload_actions( ) ;
                     }
                     else if ( ( GXutil.strcmp(sEvt, "ENTER") == 0 ) )
                     {
                        httpContext.wbHandled = 1 ;
                        // ENTER runs the Enter routine first and the dynamic load actions after
                        // it, while LOAD runs them in the reverse order.
                        e110G2 ();
                        dynload_actions( ) ;
                     }
                     else if ( ( GXutil.strcmp(sEvt, "LOAD") == 0 ) )
                     {
                        httpContext.wbHandled = 1 ;
                        dynload_actions( ) ;
                        e120G2 ();
                     }
                     else if ( ( GXutil.strcmp(sEvt, "LSCR") == 0 ) )
                     {
                        httpContext.wbHandled = 1 ;
                        dynload_actions( ) ;
                     }
                  }
               }
               // Any non-"M" event, even an unrecognised one, marks the request as handled.
               httpContext.wbHandled = 1 ;
            }
         }
      }
   }

   /**
    * Renders the page content unless a redirect is pending. The redirect check is repeated after
    * refresh because the load event run by refresh may request one.
    */
   public void we0G2( )
   {
      if ( ! GxWebStd.gx_redirect( httpContext) )
      {
         refresh( ) ;
         if ( ! GxWebStd.gx_redirect( httpContext) )
         {
            // Outside wrapped mode the master page writes the closing form, so this class only
            // does it when wrapped.
            if ( nGXWrapped == 1 )
            {
               renderHtmlCloseForm( ) ;
            }
         }
      }
   }

   /**
    * Runs at most once per instance, guarded by nDonePA. It makes sure a session cookie exists,
    * derives GXKey from it, and puts initial focus on the response text area.
    */
   public void pa0G2( )
   {
      if ( nDonePA == 0 )
      {
         // When the GX_SESSION_ID cookie is absent, a new key encrypted with the server key is
         // stored as the cookie, so the decrypt on the next line always has a cookie to read.
         if ( ( GXutil.strcmp("", httpContext.getCookie( "GX_SESSION_ID")) == 0 ) )
         {
            httpContext.setCookie( "GX_SESSION_ID", Encryption.encrypt64( Encryption.getNewKey( ), context.getServerKey( )), "", GXutil.nullDate(), "", 0.0) ;
         }
         GXKey = Encryption.decrypt64( httpContext.getCookie("GX_SESSION_ID"), context.getServerKey( )) ;
         GX_FocusControl = edtavResposta_Internalname ;
         httpContext.ajax_rsp_assign_attri("", false, "GX_FocusControl", GX_FocusControl);
         nDonePA = 1 ;
      }
   }

   public void dynload_actions( )
   {
   }

   public void refresh( )
   {
      rf0G2( ) ;
   }

   /**
    * Runs the load event and then renders the body, but only when no redirect is set and the user
    * return flag is not 1.
    */
   public void rf0G2( )
   {
      if ( ( GXutil.strcmp("", httpContext.wjLoc) == 0 ) )
      {
         if ( httpContext.nUserReturn != 1 )
         {
            e120G2 ();
            wb0G0( ) ;
         }
      }
   }

   /**
    * Sets the program name used in log entries, then on POST reloads both text areas from the
    * request so their values survive a round trip.
    */
   public void strup0G0( )
   {
      AV36Pgmname = "testeCezar" ;
      httpContext.wbGlbDoneStart = 0 ;
      /* Read variables values. */
      httpContext.wbGlbDoneStart = 1 ;
      // Between the two wbGlbDoneStart assignments no variables are read; the flag ends at 1
      // either way.
      if ( ( GXutil.strcmp(httpContext.getRequestMethod( ), "POST") == 0 ) )
      {
         /* Read saved values. */
         AV7Resposta = httpContext.cgiGet( edtavResposta_Internalname) ;
         httpContext.ajax_rsp_assign_attri("", false, "AV7Resposta", AV7Resposta);
         AV15Conteudo = httpContext.cgiGet( edtavConteudo_Internalname) ;
         httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      }
      else
      {
         dynload_actions( ) ;
      }
   }

   public void GXEnter( )
   {
      e110G2 ();
   }

   /**
    * Enter handler. S112 fills AV15Conteudo, S122 wraps it into the SOAP envelope, and S132 sends
    * it and fills AV25RetornoWS; after each step returnInSub is checked so a subroutine can stop
    * the chain.
    */
   public void e110G2( )
   {
      /* Enter Routine */
      S112 ();
      if (returnInSub) return;
      S122 ();
      if (returnInSub) return;
      S132 ();
      if (returnInSub) return;
      // The location obtained here is set to cancel on error, but the request in S132 is sent
      // through AV20Client, not through this location.
      AV10Location = SoapParm.getlocation(context, "ServiceDealer") ;
      AV10Location.setCancelOnError((short)(2));
      // The trimmed error code from the service reply becomes the response text, and the trimmed
      // description is shown as a page message.
      AV7Resposta = GXutil.trim( AV25RetornoWS.getgxTv_SdtRetornoWS_Codigoerro()) ;
      httpContext.ajax_rsp_assign_attri("", false, "AV7Resposta", AV7Resposta);
      httpContext.GX_msglist.addItem(GXutil.trim( AV25RetornoWS.getgxTv_SdtRetornoWS_Descricaoerro()));
   }

   /**
    * Builds the same element tree as S112 but through an XMLWriter. Here BDA comes from the
    * server's current time formatted by formatardatahora, and the result goes through
    * formatarxmlenvio before landing in AV15Conteudo.
    */
   public void S1431( )
   {
      /* Builds the test document with the XML writer and formats it for sending */
      AV11testexml.openToString();
      // INI holds the header values of the document; each writeElement writes a complete child
      // element with text content.
      AV11testexml.writeStartDocument( "<?xml version='1.0' encoding='ISO-8859-1'?>" , (byte)(0));
      AV11testexml.writeStartElement( "Dims" );
      AV11testexml.writeStartElement( "INI" );
      AV11testexml.writeElement( "MAN" , "01");
      AV11testexml.writeElement( "LOR" , "0");
      AV11testexml.writeElement( "RNU" , "0");
      AV11testexml.writeElement( "KNU" , "0");
      AV11testexml.writeElement( "ID2" , "0");
      AV11testexml.writeElement( "ID3" , "0");
      AV11testexml.writeElement( "ID4" , "0");
      AV11testexml.writeElement( "ID5" , "0");
      AV11testexml.writeElement( "ISY" , "200000000080");
      AV11testexml.writeElement( "SDA" , "28800");
      AV11testexml.writeElement( "MDA" , "14400");
      AV11testexml.writeElement( "RTE" , "15.09.2005-08:30:30");
      AV11testexml.writeElement( "FTE" , "");
      AV11testexml.writeElement( "STE" , "");
      AV11testexml.writeElement( "MEN" , "0,00");
      AV11testexml.writeElement( "MEI" , "1");
      AV11testexml.writeElement( "ALL" , "0");
      AV11testexml.writeElement( "ZP1" , "1");
      AV11testexml.writeElement( "ZP2" , "1");
      AV11testexml.writeElement( "ZP3" , "1");
      AV11testexml.writeElement( "ZP4" , "0");
      AV11testexml.writeElement( "ZP5" , "1");
      AV11testexml.writeElement( "SY1" , "0");
      AV11testexml.writeElement( "SY2" , "0");
      AV11testexml.writeElement( "KAL" , "0");
      AV11testexml.writeElement( "LOS" , "0");
      AV11testexml.writeElement( "EKO" , "0,00");
      AV11testexml.writeEndElement();
      // BIN carries the generation time and format values.
      AV11testexml.writeStartElement( "BIN" );
      AV11testexml.writeElement( "BDA" , new formatardatahora(remoteHandle, context).executeUdp( GXutil.serverNow( context, remoteHandle, "DEFAULT")));
      AV11testexml.writeElement( "VER" , "2.0");
      AV11testexml.writeElement( "TYP" , "2");
      AV11testexml.writeEndElement();
      AV11testexml.writeStartElement( "FLO" );
      AV11testexml.writeElement( "FBC" , "R10");
      AV11testexml.writeElement( "MAN" , "01");
      AV11testexml.writeElement( "LOR" , "12345678");
      AV11testexml.writeElement( "RNU" , "05113340AE");
      AV11testexml.writeElement( "ISY" , "80");
      AV11testexml.writeElement( "KNU" , "");
      AV11testexml.writeElement( "RTE" , "15.09.2005-08:30:30");
      AV11testexml.writeElement( "MEN" , "1,00");
      AV11testexml.writeEndElement();
      AV11testexml.writeStartElement( "BES" );
      AV11testexml.writeElement( "BBC" , "R20");
      AV11testexml.writeElement( "MAN" , "01");
      AV11testexml.writeElement( "LOR" , "12345678");
      AV11testexml.writeElement( "RNU" , "02499728AD");
      AV11testexml.writeElement( "RTE" , "15.09.2005-08:30:30");
      AV11testexml.writeEndElement();
      AV11testexml.writeStartElement( "WEI" );
      AV11testexml.writeElement( "WBC" , "R41Z");
      AV11testexml.writeElement( "MAN" , "01");
      AV11testexml.writeElement( "LOR" , "12345678");
      AV11testexml.writeElement( "RNU" , "34642105AJ");
      AV11testexml.writeElement( "RNG" , "34642105AJ");
      AV11testexml.writeElement( "ISY" , "80");
      AV11testexml.writeElement( "ANU" , "11437");
      AV11testexml.writeElement( "APN" , "003");
      AV11testexml.writeElement( "RTE" , "15.09.2005-08:30:30");
      AV11testexml.writeElement( "MEN" , "1,00");
      AV11testexml.writeElement( "MOF" , "0,00");
      AV11testexml.writeElement( "LIE" , "");
      AV11testexml.writeEndElement();
      AV11testexml.writeStartElement( "FLM" );
      AV11testexml.writeElement( "FBC" , "R41A");
      AV11testexml.writeElement( "MAN" , "01");
      AV11testexml.writeElement( "LOR" , "12345678");
      AV11testexml.writeElement( "RNU" , "33198870AE");
      AV11testexml.writeElement( "ISY" , "80");
      AV11testexml.writeElement( "KNU" , "127326");
      AV11testexml.writeElement( "ANU" , "013650");
      AV11testexml.writeElement( "APN" , "0001");
      AV11testexml.writeElement( "RTE" , "15.09.2005-08:30:30");
      AV11testexml.writeElement( "MEN" , "-0,40");
      AV11testexml.writeEndElement();
      AV11testexml.writeStartElement( "FLK" );
      AV11testexml.writeElement( "FBC" , "R06Z");
      AV11testexml.writeElement( "MAN" , "01");
      AV11testexml.writeElement( "LOR" , "12345678");
      AV11testexml.writeElement( "RNU" , "69009470AD");
      AV11testexml.writeElement( "ISY" , "80");
      AV11testexml.writeElement( "KNU" , "117223");
      AV11testexml.writeElement( "ANU" , "038859");
      AV11testexml.writeElement( "APN" , "001");
      AV11testexml.writeElement( "RTE" , "15.09.2005-08:30:30");
      AV11testexml.writeElement( "MEN" , "1,00");
      AV11testexml.writeEndElement();
      AV11testexml.writeStartElement( "STL" );
      AV11testexml.writeElement( "SBC" , "R70");
      AV11testexml.writeElement( "MAN" , "01");
      AV11testexml.writeElement( "LOR" , "12345678");
      AV11testexml.writeElement( "RNU" , "66442100AH");
      AV11testexml.writeElement( "DAK" , "82,7316");
      AV11testexml.writeElement( "NPR" , "82,73");
      AV11testexml.writeEndElement();
      AV11testexml.writeEndElement();
      AV11testexml.close();
      // formatarxmlenvio returns its result through a one-element array; the current AV15Conteudo
      // is put in first and the returned element is copied back after the call.
      conteudoOut[0] = AV15Conteudo;
      new formatarxmlenvio(remoteHandle, context).execute( (byte)(1), AV11testexml.getResultingString(), conteudoOut) ;
      AV15Conteudo = conteudoOut[0] ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
   }

   /**
    * Builds the document by appending one element at a time to AV15Conteudo, starting with the XML
    * declaration and a DOCTYPE, then sections INI, BIN, FLO, BES, WEI, FLM, FLK and STL inside a
    * root Dims element. Each append is followed by an attribute assignment so the Ajax response
    * carries the latest value; only the final value matters to S122.
    */
   public void S112( )
   {
      /* Builds the import document as a string */
      AV15Conteudo = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<!DOCTYPE Dims SYSTEM '../../../resource/dims_import.dtd'>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<Dims>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<INI>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MAN>01</MAN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<LOR>0</LOR>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<RNU>0</RNU>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<KNU>0</KNU>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ID2>0</ID2>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ID3>0</ID3>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ID4>0</ID4>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ID5>0</ID5>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ISY>200000000080</ISY>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<SDA>28800</SDA>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MDA>14400</MDA>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<RTE>15.09.2005-08:30:30</RTE>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<FTE></FTE>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<STE></STE>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MEN>0,00</MEN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MEI>1</MEI>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ALL>0</ALL>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ZP1>1</ZP1>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ZP2>1</ZP2>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ZP3>1</ZP3>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ZP4>0</ZP4>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ZP5>1</ZP5>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<SY1>0</SY1>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<SY2>0</SY2>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<KAL>0</KAL>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<LOS>0</LOS>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<EKO>0,00</EKO>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "</INI>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<BIN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      // Unlike S1431, the BDA value here is fixed text rather than the server's current time.
      AV15Conteudo = AV15Conteudo + "<BDA>04.04.2013-17:11:38</BDA>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<VER>2.0</VER>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<TYP>2</TYP>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "</BIN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<FLO>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<FBC>R10</FBC>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MAN>01</MAN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<LOR>12345678</LOR>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<RNU>05113340AE</RNU>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ISY>80</ISY>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<KNU></KNU>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<RTE>15.09.2005-08:30:30</RTE>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MEN>1,00</MEN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "</FLO>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<BES>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<BBC>R20</BBC>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MAN>01</MAN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<LOR>12345678</LOR>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<RNU>02499728AD</RNU>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<RTE>15.09.2005-08:30:30</RTE>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "</BES>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<WEI>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<WBC>R41Z</WBC>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MAN>01</MAN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<LOR>12345678</LOR>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<RNU>34642105AJ</RNU>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<RNG>34642105AJ</RNG>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ISY>80</ISY>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ANU>11437</ANU>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<APN>003</APN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<RTE>15.09.2005-08:30:30</RTE>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MEN>1,00</MEN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MOF>0,00</MOF>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      // LIE is written as an empty-element tag here, while S1431 writes it through writeElement
      // with an empty string.
      AV15Conteudo = AV15Conteudo + "<LIE/>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "</WEI>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<FLM>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<FBC>R41A</FBC>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MAN>01</MAN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<LOR>12345678</LOR>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<RNU>33198870AE</RNU>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ISY>80</ISY>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<KNU>127326</KNU>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ANU>013650</ANU>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<APN>0001</APN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<RTE>15.09.2005-08:30:30</RTE>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MEN>-0,40</MEN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "</FLM>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<FLK>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<FBC>R06Z</FBC>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MAN>01</MAN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<LOR>12345678</LOR>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<RNU>69009470AD</RNU>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ISY>80</ISY>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<KNU>117223</KNU>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<ANU>038859</ANU>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<APN>001</APN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<RTE>15.09.2005-08:30:30</RTE>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MEN>1,00</MEN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "</FLK>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<STL>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<SBC>R70</SBC>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<MAN>01</MAN>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<LOR>12345678</LOR>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<RNU>66442100AH</RNU>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<DAK>82,7316</DAK>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "<NPR>82,73</NPR>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      AV15Conteudo = AV15Conteudo + "</STL>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
      // Closing the root ends the document that S122 encodes.
      AV15Conteudo = AV15Conteudo + "</Dims>" ;
      httpContext.ajax_rsp_assign_attri("", false, "AV15Conteudo", AV15Conteudo);
   }

   /**
    * Writes a SOAP envelope into AV18XMLArquivo, with an empty Header and a Body holding one
    * operation element. The envelope text is read later by S152, so this must run before S132.
    */
   public void S122( )
   {
      /* Builds the SOAP envelope carrying the compressed document */
      AV18XMLArquivo.openToString();
      AV18XMLArquivo.writeStartDocument( "UTF-8" , (byte)(0));
      AV18XMLArquivo.writeStartElement( "soapenv:Envelope" );
      AV18XMLArquivo.writeAttribute("xmlns:soapenv", "http://schemas.xmlsoap.org/soap/envelope/");
      AV18XMLArquivo.writeAttribute("xmlns:tem", "http://tempuri.org/");
      AV18XMLArquivo.writeStartElement( "soapenv:Header" );
      AV18XMLArquivo.writeEndElement();
      AV18XMLArquivo.writeStartElement( "soapenv:Body" );
      AV18XMLArquivo.writeStartElement( "tem:EnviarArquivoEstoquePecas" );
      AV18XMLArquivo.writeElement( "tem:usuario" , "USUARIO_PLACEHOLDER");
      AV18XMLArquivo.writeElement( "tem:senha" , "SENHA_PLACEHOLDER");
      AV18XMLArquivo.writeElement( "tem:codigodn" , "CODIGO_DEALER_PLACEHOLDER");
      // The document is trimmed and passed through AV8HBase64GZIP.encode, so the envelope carries
      // the encoded form rather than raw XML, which keeps the inner ISO-8859-1 declaration from
      // clashing with the UTF-8 envelope.
      AV18XMLArquivo.writeElement( "tem:xmlarquivo" , AV8HBase64GZIP.encode(GXutil.trim( AV15Conteudo)));
      AV18XMLArquivo.writeElement( "tem:nomearquivo" , "CJDRM.12345678.201010071700");
      // The three end calls close, in order, the operation element, the Body and the Envelope; the
      // Header was already closed after it was opened.
      AV18XMLArquivo.writeEndElement();
      AV18XMLArquivo.writeEndElement();
      AV18XMLArquivo.writeEndElement();
      AV18XMLArquivo.close();
   }

   /**
    * Runs instalarcertificado before the client is set up, then configures and posts through S152,
    * hands the client to tratarretorno to fill AV25RetornoWS, and closes the client.
    */
   public void S132( )
   {
      /* Sends the request and reads the service result */
      new instalarcertificado(remoteHandle, context).execute() ;
      /* Execute user subroutine: S152 */
      S152 ();
      // If the configuration stops early through returnInSub, the post and the close are both
      // skipped.
      if (returnInSub) return;
      AV20Client.executepost();
      retornoWSOut[0] = AV25RetornoWS;
      // tratarretorno receives the client after the post, AV27Servico, which this class leaves at
      // its default of zero, and a one-element array whose element is copied back into
      // AV25RetornoWS.
      new tratarretorno(remoteHandle, context).execute(AV20Client, AV27Servico, retornoWSOut) ;
      AV25RetornoWS = retornoWSOut[0];
      AV20Client.close();
   }

   /**
    * Opens the client and then sets URL, headers, body and authentication on it; open comes first
    * so the settings apply to the opened client. Two log entries record the URL and SOAP action
    * under the program name.
    */
   public void S152( )
   {
      /* Configures the HTTP client */
      AV20Client.open();
      AV31UtilizaConexaoSegura = "S" ;
      // The URL is assembled from the scheme, the trimmed host and the trimmed service path.
      AV29URL = "https://" ;
      AV22Host = "portal.example" ;
      AV29URL += GXutil.trim( AV22Host) ;
      AV29URL += GXutil.trim( "/cjd_services/ServiceDealer.asmx") ;
      AV20Client.seturl( GXutil.trim( AV29URL));
      AV20Client.addheader("Content-Type", "text/xml;charset=utf-8");
      // The SOAPAction header is set from AV28SOAPAction, which is also what the second log entry
      // records.
      AV28SOAPAction = "http://tempuri.org/EnviarArquivoEstoquePeca" ;
      AV20Client.addheader("SOAPAction", AV28SOAPAction);
      // The request body is the trimmed envelope text produced by S122.
      AV20Client.setstring(GXutil.trim( AV18XMLArquivo.getResultingString()));
      /* Execute user subroutine: S162 */
      S162 ();
      if (returnInSub) return;
      new log(remoteHandle, context).execute( AV36Pgmname, "URL do serviço "+GXutil.trim( AV29URL)) ;
      new log(remoteHandle, context).execute( AV36Pgmname, "SOAP Action "+GXutil.trim( AV28SOAPAction)) ;
   }

   /**
    * Adds NTLM credentials to the client, passing the dealer number, user and password, each
    * trimmed, in that order.
    */
   public void S162( )
   {
      /* Adds NTLM authentication to the client */
      AV30Usuario = "USUARIO_PLACEHOLDER" ;
      AV26Senha = "SENHA_PLACEHOLDER" ;
      AV23NumeroDealer = "CODIGO_DEALER_PLACEHOLDER" ;
      AV20Client.addntlmauthentication(GXutil.trim( AV23NumeroDealer), GXutil.trim( AV30Usuario), GXutil.trim( AV26Senha));
   }

   protected void nextLoad( )
   {
   }

   protected void e120G2( )
   {
      /* Load Routine */
   }

   public void setparameters( Object[] os )
   {
   }

   /**
    * Renders the page into a string instead of a live response. It switches to wrapped mode, so
    * this class writes its own headers and form, and swaps in a local message list for the
    * duration so messages from this run do not reach the caller's list.
    */
   public String getresponse( String sDynURL )
   {
      initialize_properties( ) ;
      BackMsgLst = httpContext.GX_msglist ;
      httpContext.GX_msglist = LclMsgLst ;
      this.sDynURL = sDynURL ;
      // Marking parameters as received makes initweb skip Ajax parameter parsing on this path.
      nGotPars = 1 ;
      nGXWrapped = 1 ;
      httpContext.setWrapped(true);
      // Runs the same start, event and render sequence as the master page path, in the order
      // pa0G2, ws0G2, we0G2.
      pa0G2( ) ;
      ws0G2( ) ;
      we0G2( ) ;
      if ( httpContext.isAjaxCallMode( ) )
      {
         cleanup();
      }
      httpContext.setWrapped(false);
      httpContext.GX_msglist = BackMsgLst ;
      // The cast requires the context's output stream to be a ByteArrayOutputStream; any other
      // stream type raises ClassCastException here.
      return ((ByteArrayOutputStream) httpContext.getOutputStream() ).toString() ;
   }

   public void responsestatic( String s )
   {
   }

   /**
    * Adds the theme stylesheet, then every script listed on the form. The list is 1-based, so the
    * loop runs from 1 to getCount inclusive; an empty list adds nothing.
    */
   public void define_styles( )
   {
      httpContext.AddThemeStyleSheetFile("", "Default.css", "?16495250");
      idxLst = 1 ;
      while ( idxLst <= Form.getJscriptsrc().getCount() )
      {
         httpContext.AddJavascriptSource(GXutil.rtrim( Form.getJscriptsrc().item(idxLst)), "?10431280");
         idxLst = idxLst+1 ;
      }
   }

   public void include_jscripts( )
   {
      httpContext.AddJavascriptSource("messages.por.js", "?52331");
      httpContext.AddJavascriptSource("testecezar.js", "?10431280");
   }

   /**
    * These internal names are the request field names: strup0G0 reads vRESPOSTA and vCONTEUDO with
    * them, so renaming one breaks the round trip of that text area.
    */
   public void init_default_properties( )
   {
      bttButton1_Internalname = "BUTTON1" ;
      edtavResposta_Internalname = "vRESPOSTA" ;
      edtavConteudo_Internalname = "vCONTEUDO" ;
      Form.setInternalname( "FORM" );
   }

   /**
    * Called at the start of initweb and getresponse, so the control names and the form caption and
    * colours are set before anything renders.
    */
   public void initialize_properties( )
   {
      init_default_properties( ) ;
      Form.setHeaderrawhtml( "" );
      Form.setBackground( "" );
      Form.setIBackground( 0xFFFFFF );
      Form.setCaption( "teste Cezar" );
   }

   /**
    * Runs the base cleanup first, then closes cursors, which this class leaves as an empty method.
    */
   protected void cleanup( )
   {
      super.cleanup();
      CloseOpenCursors();
   }

   protected void CloseOpenCursors( )
   {
   }

   /**
    * Allocates every object field and empties every string, so later methods can assume none is
    * null. The two single-element arrays are the out-parameter holders used by S1431 and S132.
    */
   public void initialize( )
   {
      gxfirstwebparm = "" ;
      gxfirstwebparm_bkp = "" ;
      Form = new GXWebForm();
      sDynURL = "" ;
      FormProcess = "" ;
      GX_FocusControl = "" ;
      TempTags = "" ;
      ClassString = "" ;
      StyleString = "" ;
      bttButton1_Jsonclick = "" ;
      AV7Resposta = "" ;
      AV15Conteudo = "" ;
      sEvt = "" ;
      sEvtType = "" ;
      GXKey = "" ;
      AV36Pgmname = "" ;
      AV10Location = new Location() ;
      AV25RetornoWS = new SdtRetornoWS(remoteHandle, context);
      AV11testexml = new XMLWriter();
      conteudoOut = new String [1] ;
      AV18XMLArquivo = new XMLWriter();
      AV8HBase64GZIP = new SdtHBase64GZIP(remoteHandle, context);
      AV20Client = new SdtHNTLMClient(remoteHandle, context);
      retornoWSOut = new SdtRetornoWS [1] ;
      AV31UtilizaConexaoSegura = "" ;
      AV29URL = "" ;
      AV22Host = "" ;
      AV28SOAPAction = "" ;
      AV30Usuario = "" ;
      AV26Senha = "" ;
      AV23NumeroDealer = "" ;
      BackMsgLst = new MsgList();
      LclMsgLst = new MsgList();
      AV36Pgmname = "testeCezar" ;
   }

   /**
    * Set to 1 by getresponse so initweb skips parameter parsing.
    */
   private byte nGotPars ;
   /**
    * Non-zero after a failed Ajax validity check; stops start and render stages.
    */
   private byte GxWebError ;
   private byte gxajaxcallmode ;
   /**
    * Becomes 1 once pa0G2 has run, so its cookie and focus setup happen once per instance.
    */
   private byte nDonePA ;
   private byte AV27Servico ;
   /**
    * 1 only while getresponse renders the page itself; wb0G0 and we0G2 then write headers and the
    * form tags.
    */
   private byte nGXWrapped ;
   private int idxLst ;
   private String gxfirstwebparm ;
   private String gxfirstwebparm_bkp ;
   private String sDynURL ;
   private String FormProcess ;
   private String GX_FocusControl ;
   private String TempTags ;
   private String ClassString ;
   private String StyleString ;
   private String bttButton1_Internalname ;
   private String bttButton1_Jsonclick ;
   private String edtavResposta_Internalname ;
   private String edtavConteudo_Internalname ;
   private String sEvt ;
   private String sEvtType ;
   private String GXKey ;
   private String AV36Pgmname ;
   private String[] conteudoOut ;
   private String AV31UtilizaConexaoSegura ;
   /**
    * True once wb0G0 has written the body in this request; start0G2 clears it.
    */
   private boolean wbLoad ;
   private boolean wbErr ;
   /**
    * Checked after each subroutine call in e110G2, S132 and S152; when true the caller returns at
    * once.
    */
   private boolean returnInSub ;
   private String AV15Conteudo ;
   private String AV7Resposta ;
   private String AV29URL ;
   private String AV22Host ;
   private String AV28SOAPAction ;
   private String AV30Usuario ;
   private String AV26Senha ;
   private String AV23NumeroDealer ;
   private MsgList BackMsgLst ;
   private MsgList LclMsgLst ;
   private GXMasterPage MasterPageObj ;
   private SdtHBase64GZIP AV8HBase64GZIP ;
   private SdtRetornoWS AV25RetornoWS ;
   private GXWebForm Form ;
   private XMLWriter AV11testexml ;
   private XMLWriter AV18XMLArquivo ;
   private Location AV10Location ;
   private SdtHNTLMClient AV20Client ;
   private SdtRetornoWS[] retornoWSOut ;
}
