/*
 * Makes numeric IDs from one shared Random, or screen IDs by turning each space into an
 * underscore.
 */
package com.torlelor.sl.cli.util;

import java.util.Random;

public class IdUtil {
	
	private static Random rand = new Random();

	public static int generateId(){
		return Math.abs(rand.nextInt());
	}
	
	public static String generateId(String screenNm){
		return screenNm.replace(" ", "_");
	}
}
