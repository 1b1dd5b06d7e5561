/*
 * Stand-in for the com.genexus runtime's XMLWriter, written from how the project calls it: it
 * hands on to the JDK's StAX writer, writing into a string.
 */
package com.genexus.xml;

import java.io.StringWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class XMLWriter
{
   private StringWriter result ;
   private XMLStreamWriter writer ;

   public void openToString( )
   {
      result = new StringWriter( ) ;
      call( ( ) -> writer = XMLOutputFactory.newFactory( ).createXMLStreamWriter( result ) ) ;
   }

   public void writeStartDocument( String encoding , byte standalone )
   {
      call( ( ) -> writer.writeStartDocument( encoding , "1.0" ) ) ;
   }

   public void writeStartElement( String name )
   {
      call( ( ) -> writer.writeStartElement( name ) ) ;
   }

   public void writeAttribute( String name , String value )
   {
      call( ( ) -> writer.writeAttribute( name , value ) ) ;
   }

   public void writeElement( String name , String value )
   {
      call( ( ) -> {
         writer.writeStartElement( name ) ;
         writer.writeCharacters( value ) ;
         writer.writeEndElement( ) ;
      } ) ;
   }

   public void writeEndElement( )
   {
      call( ( ) -> writer.writeEndElement( ) ) ;
   }

   public void close( )
   {
      call( ( ) -> {
         writer.writeEndDocument( ) ;
         writer.close( ) ;
         writer = null ;
      } ) ;
   }

   /** The document is handed over at close(); while the writer is still open the string is empty. */
   public String getResultingString( )
   {
      return ( writer == null ) ? result.toString( ) : "" ;
   }

   private interface Step
   {
      void run( ) throws XMLStreamException ;
   }

   private static void call( Step step )
   {
      try
      {
         step.run( ) ;
      }
      catch ( XMLStreamException e )
      {
         throw new IllegalStateException( e ) ;
      }
   }
}
