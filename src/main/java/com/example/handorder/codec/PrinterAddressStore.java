/*
 * Saves one address string in the private "service" shared preferences under key "address";
 * getAddress returns an empty string until setAddress has stored a value.
 */
package com.example.handorder.codec;

import android.content.Context;
import android.content.SharedPreferences;

public class PrinterAddressStore {
	
	private Context context;

	public PrinterAddressStore(Context context){
		this.context = context;
	}
	
	public String getAddress(){
		SharedPreferences sp = context.getSharedPreferences("service",
				Context.MODE_PRIVATE);
		String address = sp.getString("address", "");
		return address;
	}


	public void setAddress(String address){
		SharedPreferences.Editor sp = context.getSharedPreferences("service",
				Context.MODE_PRIVATE).edit();
		sp.putString("address", address);
		// commit writes to storage synchronously before returning.
		sp.commit();
	}

}
