/*
 * Makes one synchronous SOAP 1.1 call with string parameters and delivers the reply as text to a
 * Handler, under a message code the caller chooses.
 */
package com.lenovo.lenovomall.util;

import android.os.Handler;
import android.os.Message;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RequestNetworkData {
	
	/**
	 * arrays holds the namespace, method name, endpoint URL and SOAP action, in that order. values
	 * must have at least as many entries as properties.
	 */
	public static void getData(Handler mHandler,String [] arrays,String [] properties,String []values,int console,int error){
		try {
			SoapObject rpc=new SoapObject(arrays[0],arrays[1]);
			for(int i=0;i<properties.length;i++){
				rpc.addProperty(properties[i], values[i]);
			}
			SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet=true;
			envelope.bodyOut=rpc;
			envelope.setOutputSoapObject(rpc);
			HttpTransportSE transportSE=new HttpTransportSE(arrays[2]);
			transportSE.call(arrays[3], envelope);
		    // A null response sends no message at all.
		    if(envelope.getResponse()!=null){
				String str=envelope.getResponse().toString().toString();
			    Message msg=Message.obtain();
			    msg.what=console;
			    msg.obj=str;
			    mHandler.sendMessage(msg);
		    }
		} catch (Exception e) {
			Message msg=Message.obtain();
			msg.what=error;
			mHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}

}
