/*
 * Plain package-private holder of four string fields, with no behavior.
 */
package com.lenovo.lsf.push.net.handler;

class Ticket {

	String sid;
	String value;
	String expired;
	String error;
}
