/*
 * Sorts match status codes by exact, case-sensitive membership in two sets. isPend is true for any
 * string in neither set, so an unknown code or null counts as pending.
 */
package com.obnotix.mundialfutbol.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class StatusPartidos 
{

	public static Set<String> LIVE_STATUS = new HashSet<String>(Arrays.asList("Live", "1Par","2Par", "Desc", "1Pro", "2Pro", "Pen"));
	public static Set<String> FIN_STATUS = new HashSet<String>(Arrays.asList("Fin", "Canc", "Aban", "Post"));
	
	public static Boolean isLive(String status){
		return LIVE_STATUS.contains(status);
	}

	public static Boolean isFin(String status){
		return FIN_STATUS.contains(status);
	}

	public static Boolean isPend(String status){
		return !(LIVE_STATUS.contains(status) || FIN_STATUS.contains(status));
	}

}
