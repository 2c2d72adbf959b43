/*
 * Element of the list getLoginServerList returns. Every field, ports included, is a String that
 * starts empty rather than null, so a port must be parsed before it can be used as a number.
 */
package org.selvevel.usercenter;

public class JNIRenterixUtils$ServerDeviceInfo {
		public String device_name_ = "";
		public String device_uuid_ = "";
		public String service_hostip_ = "";
		public String service_hostport_ = "";
		public String service_type_ = "";

		public String service_name_ = "";
		public String service_protocol_ = "";
		public String service_version_ = "";
		public String service_publicip_ = "";
		public String token_id = "";

		public String service_tcpport_ = "";
		public String service_vtxport_ = "";
	}
