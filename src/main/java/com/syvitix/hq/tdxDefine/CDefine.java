/*
 * Holds the tolerance used when comparing float values.
 */
package com.syvitix.hq.tdxDefine;

public class CDefine
{			
	//2.精度类		  	
	public static final float COMPPREC =0.00001f;					//浮点数比较精度	  	
}
