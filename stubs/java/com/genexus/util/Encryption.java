/*
 * Stand-in for the com.genexus runtime's Encryption, written from how the project calls it:
 * AES-GCM of the JDK under a 128-bit key written in hex, the result in URL-safe Base64.
 */
package com.genexus.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Encryption
{
   private static final SecureRandom RANDOM = new SecureRandom( ) ;
   private static final int IV_LENGTH = 12 ;

   public static String getNewKey( )
   {
      return HexFormat.of( ).formatHex( randomBytes( 16 ) ) ;
   }

   /**
    * The GeneXus runtime's Encrypt64 uses Twofish, so values it wrote give "" from decrypt64 here.
    */
   public static String encrypt64( String text , String key )
   {
      try
      {
         byte[] iv = randomBytes( IV_LENGTH ) ;
         byte[] sealed = cipher( Cipher.ENCRYPT_MODE , key , iv ).doFinal( text.getBytes( StandardCharsets.UTF_8 ) ) ;
         return Base64.getUrlEncoder( ).withoutPadding( ).encodeToString( ByteBuffer.allocate( iv.length + sealed.length ).put( iv ).put( sealed ).array( ) ) ;
      }
      catch ( GeneralSecurityException e )
      {
         throw new IllegalArgumentException( "key " + key , e ) ;
      }
   }

   /** The decrypted text, or "" when the value was not encrypted with this key. */
   public static String decrypt64( String value , String key )
   {
      try
      {
         byte[] data = Base64.getUrlDecoder( ).decode( value ) ;
         Cipher cipher = cipher( Cipher.DECRYPT_MODE , key , java.util.Arrays.copyOf( data , IV_LENGTH ) ) ;
         return new String( cipher.doFinal( data , IV_LENGTH , data.length - IV_LENGTH ) , StandardCharsets.UTF_8 ) ;
      }
      catch ( GeneralSecurityException | RuntimeException e )
      {
         return "" ;
      }
   }

   private static Cipher cipher( int mode , String key , byte[] iv ) throws GeneralSecurityException
   {
      Cipher cipher = Cipher.getInstance( "AES/GCM/NoPadding" ) ;
      cipher.init( mode , new SecretKeySpec( HexFormat.of( ).parseHex( key ) , "AES" ) , new GCMParameterSpec( 128 , iv ) ) ;
      return cipher ;
   }

   private static byte[] randomBytes( int count )
   {
      byte[] bytes = new byte[count] ;
      RANDOM.nextBytes( bytes ) ;
      return bytes ;
   }
}
