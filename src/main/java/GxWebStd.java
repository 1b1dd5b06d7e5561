/*
 * Writes the standard HTML pieces of a web panel straight into the HttpContext's output. Each
 * public method builds its tag by concatenation and passes every optional attribute through the
 * private attribute helper. That helper drops an attribute entirely when its value is empty and
 * HTML-encodes it otherwise. gx_html_headers writes the document only up to the head's meta tags,
 * so the caller must write the rest of the head and the body. gx_redirect only reads the context's
 * wjLoc and is the one method here that writes no markup.
 */
import com.genexus.GXutil;
import com.genexus.internet.HttpContext;
import com.genexus.webpanels.GXWebForm;
import com.genexus.webpanels.WebUtils;

/**
 * Standard HTML of the web panels: page headers, hidden fields, message list, buttons and
 * textareas. Every value written into the page is HTML-encoded.
 */
public final class GxWebStd
{
   /**
    * Opens the page and its head: the meta items, the http-equiv items and the compatibility
    * mode. A non-empty language or direction goes on the html tag.
    */
   public static void gx_html_headers( HttpContext httpContext ,
                                       int nType ,
                                       String sLanguage ,
                                       String sDirection ,
                                       GXWebForm.Items Meta ,
                                       GXWebForm.Items Metaequiv ,
                                       String sCompatible )
   {
      httpContext.writeTextNL( "<!DOCTYPE html>") ;
      // Empty values vanish through attribute: sLanguage "pt" with an empty sDirection gives <html
      // lang="pt">, and both empty give a bare <html>.
      httpContext.writeTextNL( "<html"+attribute( "lang", sLanguage)+attribute( "dir", sDirection)+">") ;
      httpContext.writeTextNL( "<head>") ;
      // The charset declaration is fixed and written before the compatibility tag and both meta
      // loops, so it is the first item of the head.
      httpContext.writeTextNL( "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>") ;
      // With an empty sCompatible this tag is still written, only without its content attribute.
      httpContext.writeTextNL( "<meta http-equiv=\"X-UA-Compatible\""+attribute( "content", sCompatible)+"/>") ;
      // Items are indexed from 1 up to getCount inclusive, so an empty collection writes no tags;
      // an item whose name or value is empty loses just that attribute.
      for ( int i = 1 ; i <= Meta.getCount() ; i++ )
      {
         httpContext.writeTextNL( "<meta"+attribute( "name", Meta.item( i))+attribute( "content", Meta.value( i))+"/>") ;
      }
      // Same walk as above, but each item's key becomes http-equiv instead of name.
      for ( int i = 1 ; i <= Metaequiv.getCount() ; i++ )
      {
         httpContext.writeTextNL( "<meta"+attribute( "http-equiv", Metaequiv.item( i))+attribute( "content", Metaequiv.value( i))+"/>") ;
      }
   }

   /**
    * Writes one hidden input whose name and id are both sName.
    */
   public static void gx_hidden_field( HttpContext httpContext ,
                                       String sName ,
                                       String sValue )
   {
      // Unlike the other attributes, value is written even when empty, so the field is always
      // present and posted back, possibly as an empty parameter.
      httpContext.writeTextNL( "<input type=\"hidden\""+attribute( "name", sName)+attribute( "id", sName)+" value=\""+WebUtils.htmlEncode( sValue)+"\"/>") ;
   }

   /**
    * The message list: one line per message of the context's list.
    */
   public static void gx_msg_list( HttpContext httpContext ,
                                   String sStyle ,
                                   int nDisplayMode ,
                                   String sClass ,
                                   String sTooltip ,
                                   String sId ,
                                   String sIsAjax )
   {
      // The viewer div is written even when the list holds no messages, giving an empty div; only
      // a non-empty sStyle adds a style attribute.
      httpContext.writeTextNL( "<div id=\"gxErrorViewer\" class=\"ErrorViewer\""+attribute( "style", sStyle)+">") ;
      // Messages come out in the list's order, each encoded and followed by a line break.
      for ( String sMessage : httpContext.GX_msglist.getItems() )
      {
         httpContext.writeTextNL( "<span class=\"gx-message\">"+WebUtils.htmlEncode( sMessage)+"</span><br/>") ;
      }
      httpContext.writeTextNL( "</div>") ;
   }

   /**
    * A button that posts its event (sEventName) through the client script. An invisible button
    * is hidden, a disabled one is written disabled.
    */
   public static void gx_button_ctrl( HttpContext httpContext ,
                                      String sInternalName ,
                                      String sTarget ,
                                      String sCaption ,
                                      String sJsonClick ,
                                      short nJScriptCode ,
                                      String sTooltip ,
                                      String sUserOnClick ,
                                      String sStyle ,
                                      String sClass ,
                                      short nVisible ,
                                      byte nEnabled ,
                                      String sButtonKind ,
                                      String sEventName ,
                                      String sTags ,
                                      String sImage ,
                                      String sButtonType ,
                                      String sHelpLink )
   {
      // An invisible button (nVisible 0) gets display:none; appended to sStyle as it stands. The
      // onclick runs sJsonClick first, then the event call. The whole attribute is HTML-encoded,
      // so the quotes around the event name appear as &#39;, e.g.
      // gx.evt.execEvt(&#39;EENTER.&#39;,this);.
      httpContext.writeTextNL( "<input"+attribute( "type", sButtonType)+attribute( "name", sInternalName)+attribute( "id", sInternalName)+" value=\""+WebUtils.htmlEncode( sCaption)+"\""+attribute( "title", sTooltip)+attribute( "class", sClass)+attribute( "style", sStyle+((nVisible==0) ? "display:none;" : ""))+((nEnabled==0) ? " disabled=\"disabled\"" : "")+attribute( "onclick", sJsonClick+"gx.evt.execEvt('"+sEventName+"',this);")+sTags+"/>") ;
   }

   /**
    * A textarea. Its size is given in columns ("chr") and rows ("row"), or as a CSS length.
    */
   public static void gx_html_textarea( HttpContext httpContext ,
                                        String sInternalName ,
                                        String sValue ,
                                        String sLink ,
                                        String sTags ,
                                        short nJScriptCode ,
                                        byte nVisible ,
                                        byte nEnabled ,
                                        byte nReadonly ,
                                        short nWidth ,
                                        String sWidthUnit ,
                                        short nHeight ,
                                        String sHeightUnit ,
                                        String sStyle ,
                                        String sClass ,
                                        String sMaxLength ,
                                        short nFormat ,
                                        String sAlign ,
                                        boolean bHtml ,
                                        String sHelpLink )
   {
      // Only the units chr and row become cols and rows attributes; any other unit goes to CSS
      // instead. Example: width 40 chr with height 10 px gives cols="40" here and height:10px; in
      // sCss.
      String sSize = ((GXutil.strcmp(sWidthUnit, "chr")==0) ? " cols=\""+nWidth+"\"" : "")+((GXutil.strcmp(sHeightUnit, "row")==0) ? " rows=\""+nHeight+"\"" : "") ;
      // The CSS lengths are placed before sStyle in the style attribute, so a width or height that
      // sStyle also sets comes later and takes precedence.
      String sCss = ((GXutil.strcmp(sWidthUnit, "chr")==0) ? "" : "width:"+nWidth+sWidthUnit+";")+((GXutil.strcmp(sHeightUnit, "row")==0) ? "" : "height:"+nHeight+sHeightUnit+";") ;
      // Disabled only when nEnabled is 0, readonly only when nReadonly is 1. writeText adds no
      // newline, so the value starts right after the opening tag.
      httpContext.writeText( "<textarea"+attribute( "name", sInternalName)+attribute( "id", sInternalName)+sSize+attribute( "style", sCss+sStyle+((nVisible==0) ? "display:none;" : ""))+attribute( "class", sClass)+attribute( "maxlength", sMaxLength)+((nEnabled==0) ? " disabled=\"disabled\"" : "")+((nReadonly==1) ? " readonly=\"readonly\"" : "")+sTags+">") ;
      // Encoding the value keeps posted text such as </textarea> from closing the element; it
      // comes back as &lt;/textarea&gt;.
      httpContext.writeTextNL( WebUtils.htmlEncode( sValue)+"</textarea>") ;
   }

   /**
    * Sends the redirect that the panel asked for (wjLoc); true when there was one.
    */
   public static boolean gx_redirect( HttpContext httpContext )
   {
      // An empty wjLoc means the panel asked for no redirect; the caller gets false and goes on
      // rendering.
      if ( GXutil.strcmp("", httpContext.wjLoc) != 0 )
      {
         httpContext.redirect( httpContext.wjLoc );
         return true ;
      }
      return false ;
   }

   private static String attribute( String sName ,
                                    String sValue )
   {
      // Returning "" for an empty value lets every caller concatenate attributes unconditionally.
      return ( GXutil.strcmp("", sValue) == 0 ) ? "" : " "+sName+"=\""+WebUtils.htmlEncode( sValue)+"\"" ;
   }
}
