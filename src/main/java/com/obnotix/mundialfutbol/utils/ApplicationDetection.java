/*
 * Reports whether given sharing apps are installed by asking PackageManager for each package's
 * ApplicationInfo. A NameNotFoundException means the package is absent, and each method returns
 * false in that case.
 */
package com.obnotix.mundialfutbol.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApplicationDetection {
	
	public static Boolean  isFacebook(Context c)
	{
		 try  
		 {  
		     PackageManager pm = c.getPackageManager();  
		     // Flags 0 asks for no extra metadata; the returned info is discarded, and only
		     // whether the call throws matters.
		     pm.getApplicationInfo("com.facebook.katana", 0);  
		     return true;
		 } catch (PackageManager.NameNotFoundException e)  
		  {  
		     return false;
		  }  
	}

	public static Boolean  isTwitter(Context c)
	{
		 try  
		 {  
		     PackageManager pm = c.getPackageManager();  
		     pm.getApplicationInfo("com.twitter.android", 0);  
		     return true;
		 } catch (PackageManager.NameNotFoundException e)  
		  {  
		     return false;
		  }  
	}
	
	public static Boolean  isWhatsApp(Context c)
	{
		 try  
		 {  
		     PackageManager pm = c.getPackageManager();  
		     pm.getApplicationInfo("com.whatsapp", 0);  
		     return true;
		 } catch (PackageManager.NameNotFoundException e)  
		  {  
		     return false;
		  }  
	}
	
	public static Boolean  isTelegram(Context c)
	{
		 try  
		 {  
		     PackageManager pm = c.getPackageManager();  
		     pm.getApplicationInfo("org.telegram.messenger", 0);  
		     return true;
		 } catch (PackageManager.NameNotFoundException e)  
		  {  
		     return false;
		  }  
	}
	
	public static Boolean  isLine(Context c)
	{
		 try  
		 {  
		     PackageManager pm = c.getPackageManager();  
		     pm.getApplicationInfo("jp.naver.line.android", 0);  
		     return true;
		 } catch (PackageManager.NameNotFoundException e)  
		  {  
		     return false;
		  }  
	}
	
	public static Boolean  isApplication(Context c)
	{
		// True when at least one of the five apps is installed. The && chain stops at the first
		// installed package found, so later lookups are skipped.
		if(!isFacebook(c) && !isTwitter(c) && !isWhatsApp(c) && !isTelegram(c) && !isLine(c))
		{
			return false;
		}else{
			return true;
		}
	}
	
	
	
	
	
	
}
