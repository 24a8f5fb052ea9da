/*
 * Implements XXTEA encryption and decryption over 32-bit words, with wrappers for int arrays, byte
 * arrays and NIO buffers that either work in place or first copy the remaining input. The same
 * class reads a license.xml file, checks it through AuthorityProxy, and maps the outcome to
 * commercial, evaluation, invalid or error codes. switch_type uses such a code to add randomly
 * colored text marks to a GDataContainer. On an error code it first clears the container.
 */
package com.lanvorio.graphobfyscated.encrypt;

import com.pellevel.net.utils.ResourceUtils;
import com.pellevel.net.utils.ValidateUtils;
import com.pellevel.security.AuthorityProxy;
import com.pellevel.security.AuthorizedInfo;
import com.lanvorio.graph.GDataContainer;
import com.lanvorio.graph.GText;
import com.lanvorio.graph.GUIManager;
import com.lanvorio.graph.common.RandomUtils;
import com.lanvorio.graph.common.object.RectBounds;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Date;

public final class XXTEA {

	/**
	 * The TEA-family round constant, added to sum with wrapping 32-bit int arithmetic.
	 */
	private final static int DELTA = 0x9e3779b9;
	
	/********************************************
	 * xxtea                                    *
	 ********************************************/
	
	// encryption
	public static IntBuffer encryptInPlace(IntBuffer input, IntBuffer key) {
		// Only limit is checked, not remaining, so the key must hold exactly four ints (128 bits).
		if (key.limit() != 4) {
			// The key is used as a 128 bits key
			throw new IllegalArgumentException("XXTEA needs a 128-bits key");
		}
		// With fewer than two words there is no neighbour to mix with, so the input is returned
		// unchanged.
		if (input.limit() < 2) {
			// One block - useless
			return input;
		}
		int y, z, sum, p, rounds, e;
		int n = input.limit();
		// Fewer words get more rounds: n=2 gives 6+26=32 rounds, n=52 gives 7, and larger n gives
		// 6.
		rounds = 6 + 52 / input.limit();
		sum = 0;
		// Absolute indexes 0 to limit-1 are used throughout, so position is ignored. z starts as
		// the last word, which makes word 0 mix with its cyclic predecessor.
		z = input.get(n - 1);
		do {
			sum += DELTA;
			// e takes two bits of sum and is XORed with p&3 to choose the key word for each step.
			e = (sum >>> 2) & 3;
			// Each word is updated from its freshly updated predecessor z and its successor y.
			for (p = 0 ; p < n - 1 ; ++p) {
				y = input.get(p + 1);
				z = input.get(p) + (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))
						^ (sum ^ y) + (key.get((p & 3) ^ e) ^ z));
				input.put(p, z);
			}
			// The last word wraps around and uses word 0 as y. After the loop, p equals n-1.
			y = input.get(0);
			z = input.get(n - 1) + (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))
					^ (sum ^ y) + (key.get((p & 3) ^ e) ^ z));
			input.put(p, z);
		} while (--rounds > 0);
		return input;
	}
	
	// convenient function
	public static int[] encryptInPlace(int[] input, int[] key) {
		// IntBuffer.wrap shares the array, so the caller's array itself is encrypted.
		encryptInPlace(IntBuffer.wrap(input), IntBuffer.wrap(key));
		return input;
	}
	
	public static byte[] encryptInPlace(byte[] input, byte[] key) {
		encryptInPlace(ByteBuffer.wrap(input), ByteBuffer.wrap(key));
		return input;
	}
	
	/**
	 * asIntBuffer views the remaining bytes as big-endian ints, so a 16-byte key gives the four
	 * required ints. Trailing bytes beyond a multiple of four are outside the view and stay
	 * unchanged.
	 */
	public static ByteBuffer encryptInPlace(ByteBuffer input, ByteBuffer key) {
		encryptInPlace(input.asIntBuffer(), key.asIntBuffer());
		return input;
	}
	
	public static IntBuffer encrypt(IntBuffer input, IntBuffer key) {
		// Copies from position to limit into a new array, which moves input's position to its
		// limit. Only the copy is encrypted.
		int[] tmp = new int[input.limit() - input.position()];
		input.get(tmp);
		return encryptInPlace(IntBuffer.wrap(tmp), key);
	}
	
	public static int[] encrypt(int[] input, int[] key) {
		// array() returns the new encrypted copy, so the input array is not modified.
		return encrypt(IntBuffer.wrap(input), IntBuffer.wrap(key)).array();
	}
	
	public static ByteBuffer encrypt(ByteBuffer input, ByteBuffer key) {
		byte[] tmp = new byte[input.limit() - input.position()];
		input.get(tmp);
		return encryptInPlace(ByteBuffer.wrap(tmp), key);
	}
	
	public static byte[] encrypt(byte[] input, byte[] key) {
		return encrypt(ByteBuffer.wrap(input), ByteBuffer.wrap(key)).array();
	}
	
	// decryption
	public static IntBuffer decryptInPlace(IntBuffer input, IntBuffer key) {
		if (key.limit() != 4) {
			// The key is used as a 128 bits key
			throw new IllegalArgumentException("XXTEA needs a 128-bits key");
		}
		if (input.limit() < 2) {
			// One block - useless
			return input;
		}
		int y, z, sum, p, rounds, e;
		y = input.get(0);
		// Uses the same round count as encryption. sum starts at rounds*DELTA and steps down to
		// zero, which undoes the rounds in reverse order.
		rounds = 6 + 52 / input.limit();
		sum = rounds * DELTA;
		int n = input.limit();
		do {
			e = (sum >>> 2) & 3;
			// Walks from the last word down to word 1. z is the still-encrypted predecessor and y
			// is the successor that was just restored.
			for (p = input.limit() - 1 ; p > 0 ; --p) {
				z = input.get(p - 1);
				y = input.get(p) - (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))
						^ (sum ^ y) + (key.get((p & 3) ^ e) ^ z));
				input.put(p, y);
			}
			// Word 0 is restored last, using the last word as z. Here p is 0.
			z = input.get(n - 1);
			y = input.get(0) - (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))
					^ (sum ^ y) + (key.get((p & 3) ^ e) ^ z));
			input.put(0, y);
		} while ((sum -= DELTA) != 0);
		return input;
	}
	
	// convenient function
	public static int[] decryptInPlace(int[] input, int[] key) {
		decryptInPlace(IntBuffer.wrap(input), IntBuffer.wrap(key));
		return input;
	}
	
	public static byte[] decryptInPlace(byte[] input, byte[] key) {
		decryptInPlace(ByteBuffer.wrap(input), ByteBuffer.wrap(key));
		return input;
	}
	
	public static ByteBuffer decryptInPlace(ByteBuffer input, ByteBuffer key) {
		decryptInPlace(input.asIntBuffer(), key.asIntBuffer());
		return input;
	}
	
	public static IntBuffer decrypt(IntBuffer input, IntBuffer key) {
		int[] tmp = new int[input.limit() - input.position()];
		input.get(tmp);
		return decryptInPlace(IntBuffer.wrap(tmp), key);
	}
	
	public static int[] decrypt(int[] input, int[] key) {
		return decrypt(IntBuffer.wrap(input), IntBuffer.wrap(key)).array();
	}
	
	public static ByteBuffer decrypt(ByteBuffer input, ByteBuffer key) {
		byte[] tmp = new byte[input.limit() - input.position()];
		input.get(tmp);
		return decryptInPlace(ByteBuffer.wrap(tmp), key);
	}
	
	public static byte[] decrypt(byte[] input, byte[] key) {
		return decrypt(ByteBuffer.wrap(input), ByteBuffer.wrap(key)).array();
	}
	 private final static boolean isStopForce=false;       
	 private static final String 	ProductName  = "canvas";  
	 
	 /**
	  * Result codes of type(): 1 commercial, 0 evaluation, -1 invalid, -2 error.
	  */
	 private final static int CommercialAccounts=1;    
	 private final static int EvaluationAccounts=0;    
	 private final static int LicenseInvalidation=-1;
	 private final static int LicenseError=-2;
	 private static int count=0;
	 private static int maxCount=30;
	 /**
	  * Looks for license.xml in three places. It tries a resource-relative path, then the parent
	  * of the classpath root, then the working directory. Any exception yields LicenseError.
	  */
	 public	static int type(){
	        try{
	            AuthorizedInfo authorizedInfo = new AuthorizedInfo();  
	            authorizedInfo.setProduct(ProductName);       
	            String licensePath =  ResourceUtils.getRelativeResourceRealPath("../license.xml");  
	            // The fallbacks are used only when the first path fails
	            // ValidateUtils.checkProperty.
	            if(!ValidateUtils.checkProperty(licensePath)){
	            	if(ValidateUtils.checkProperty(ResourceUtils.class.getResource("/"))){
	            		licensePath=ResourceUtils.class.getResource("/").getPath()+"../license.xml";
	            	}else{
	            		licensePath=System.getProperty("user.dir")+"/license.xml";
                    }
                }
	            
	            File licenseFile = new File(licensePath); 
	            // A missing path or a path that is not a regular file prints a message and gives
	            // LicenseError.
	            if ((licensePath == null) || !(licenseFile.isFile())) {    
	                System.err.println("授权文件不存在，文件存放路径为："+licensePath+"!!");         
	                return LicenseError;
	            } else {                 
	                 try {                    
	                     // If the canonical path cannot be resolved, the stack trace is printed
	                     // and the uncanonicalised path is kept.
	                     licensePath = licenseFile.getCanonicalPath();              
	                  }                catch (IOException e) {                    
	                	  e.printStackTrace();               
	                  }         
	            }        
	            int res = AuthorityProxy.check(licensePath, authorizedInfo);      
	            // A check result of 0 means the file was accepted, so product and time are checked
	            // next. Any other result gives LicenseError.
	            if (res == 0) {      
	                return checkLicense4Product(authorizedInfo);
	            }else{
	            	 System.err.println("授权文件无法识别!!");    
	            	 return LicenseError;
	            }
	        }catch(Exception e){
	             return LicenseError;  
	        }  
	    }
	    
	private static int checkLicense4Product(AuthorizedInfo authorizedInfo){                          
	    long authorizedTime = authorizedInfo.getAuthorizedTime();
	    String product=authorizedInfo.getProduct();
	    // The licensed product must equal ProductName exactly, otherwise the result is
	    // LicenseInvalidation.
	    if(product.equals(ProductName)){
	    	return checkLicense4Time(authorizedTime);
	    }else{
	    	 System.err.println("授权文件不匹配!!当前产品为"+ProductName); 
	    	 return LicenseInvalidation;
	    }
	}
	private static int checkLicense4Time(long authorizedTime){                          
	         
	    // A time of 0 means no expiry and gives commercial. A future time gives evaluation and
	    // prints the expiry. A time now or in the past gives invalid.
	    if (authorizedTime == 0) {   
	    	return CommercialAccounts;
	    }else{
	    	if ((authorizedTime - System.currentTimeMillis()) > 0) {  
	    	    System.err.println("请注意，您当前使用的为临时授权，授权截至日期为" + (new Date(authorizedTime)).toLocaleString()+"!!");  
	    		return EvaluationAccounts;
	        } else {               
	                System.err.println("授权过期，无法启用!!");
	                return LicenseInvalidation;
	        }          
	    }
	}
	
	/**
	 * Does nothing in editor mode. Commercial and evaluation (0 falls to default) leave data
	 * unchanged. Invalid adds marks over the existing content, and error clears the content first.
	 */
	public static void switch_type(GDataContainer data, int type){
		if(GUIManager.ModeEditer){return;}
		count=count+1;
		  switch (type) {                                          
		  case CommercialAccounts:                
		   break;               
		  case LicenseInvalidation:  
		   type();
		   addWater(data);
		   break;          
		   case LicenseError:  
			   type();
			   IllegalLicenseWater(data);
			   break;            
		   default:           
		    break;        
		  }  

	}
	
	private static void IllegalLicenseWater(GDataContainer data){
		
		// Removes all existing elements, then adds two 380x40 marks at (10,10) and (12,12), so
		// they overlap slightly offset.
		data.clearAllElements();
        double dby=2;        
        for(int i=0;i<2;i++){            
        	GText WMark= new GText();   
        	WMark.setBounds(new RectBounds(10+(int)(dby*i),10+(int)(dby*i),380,40));
        	WMark.setTextColor(RandomUtils.randomColor());
            WMark.setText("授权错误,当前产品为"+ProductName+"! 请提供正确授权!");  
            data.addElement(WMark);
        }
        
	}
	
	private static void addWater(GDataContainer data){
		double dby=2;        
        double tH=40;         
        double tW=380;            
        // Centres a 380x40 mark, then shifts it randomly. Example: a 800x600 minimum size gives
        // x=210 minus up to 200 and y=280 minus up to 100.
        Double yH=(data.getBackGround().getMinSize().getHeight()-tH)/2;            
        Double xW=(data.getBackGround().getMinSize().getWidth()-tW)/2-Math.random()*dby*100;           
        yH=yH-Math.random()*dby*50;           
        for(int i=0;i<2;i++){
        	GText WMark= new GText();   
        	// The second mark is offset 2 pixels right and down. intValue truncates the random
        	// offsets toward zero.
        	WMark.setBounds(new RectBounds(xW.intValue()+(int)(dby*i),yH.intValue()+(int)(dby*i),380,40));
        	WMark.setTextColor(RandomUtils.randomColor());
            WMark.setText("图形组态未获取正式授权! ");  
            data.addElement(WMark);
        }
		
	}
	 /**
	  * Prints the license result code for a manual check.
	  */
	 public static void main(String[] args) {               
	        System.out.println(type()); 
	    } 
}
