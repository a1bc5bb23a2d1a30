/*
 * Shared mutable static values: two integer type codes and a default string.
 */
package com.garvador.app.Tiiku.Duia.KJZ.net;

public class Constants {
	public static int typeOne=1;
	public static int typeTwo=2;
	public static String defaultValue ="";
}
